/*
 * Maps four system UI mode names to constants by exact, case-sensitive string match. fromValue
 * throws NoSuchFieldException naming the rejected value when no constant matches, null included.
 */
package channels;

import java.util.Objects;

public enum SystemUiMode {
    LEAN_BACK("SystemUiMode.leanBack"),
    IMMERSIVE("SystemUiMode.immersive"),
    IMMERSIVE_STICKY("SystemUiMode.immersiveSticky"),
    EDGE_TO_EDGE("SystemUiMode.edgeToEdge");

    public final String value;

    SystemUiMode(String value) {
        this.value = value;
    }

    public static SystemUiMode fromValue(String value) throws NoSuchFieldException {
        for (SystemUiMode type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        throw new NoSuchFieldException("No such SystemUiMode: " + value);
    }
}
