/*
 * Maps the two system sound names to constants. fromValue returns the first constant whose value
 * equals the input and throws NoSuchFieldException otherwise.
 */
package channels;

import java.util.Objects;

public enum SoundType {
    CLICK("SystemSoundType.click"),
    ALERT("SystemSoundType.alert");

    public final String value;

    SoundType(String value) {
        this.value = value;
    }

    public static SoundType fromValue(String value) throws NoSuchFieldException {
        for (SoundType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        throw new NoSuchFieldException("No such SoundType: " + value);
    }
}
