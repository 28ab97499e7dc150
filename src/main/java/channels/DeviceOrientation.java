/*
 * Maps orientation names to four constants. fromValue compares each constant's value using
 * Objects.equals and throws NoSuchFieldException when none matches, so a null name also throws.
 * Matching is exact and case-sensitive.
 */
package channels;

import java.util.Objects;

public enum DeviceOrientation {
    PORTRAIT_UP("DeviceOrientation.portraitUp"),
    PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
    LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
    LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

    public final String value;

    DeviceOrientation(String value) {
        this.value = value;
    }

    public static DeviceOrientation fromValue(String value) throws NoSuchFieldException {
        for (DeviceOrientation type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        throw new NoSuchFieldException("No such DeviceOrientation: " + value);
    }
}
