/*
 * Maps a wire string to a clipboard format; fromValue throws NoSuchFieldException for any
 * unmatched string, null included.
 */
package channels;

import java.util.Objects;

public enum ClipboardFormat {
    PLAIN_TEXT("text/plain");

    public final String value;

    ClipboardFormat(String value) {
        this.value = value;
    }

    public static ClipboardFormat fromValue(String value) throws NoSuchFieldException {
        for (ClipboardFormat type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        throw new NoSuchFieldException("No such ClipboardFormat: " + value);
    }
}
