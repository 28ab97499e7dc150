/*
 * Maps haptic feedback names to constants, and STANDARD carries a null value.
 */
package channels;

import java.util.Objects;

public enum HapticType {
    /**
     * Because Objects.equals treats two nulls as equal, fromValue(null) returns STANDARD; every
     * unmatched non-null string throws.
     */
    STANDARD(null),
    LIGHT_IMPACT("HapticFeedbackType.lightImpact"),
    MEDIUM_IMPACT("HapticFeedbackType.mediumImpact"),
    HEAVY_IMPACT("HapticFeedbackType.heavyImpact"),
    SELECTION_CLICK("HapticFeedbackType.selectionClick");

    public final String value;

    HapticType(String value) {
        this.value = value;
    }

    public static HapticType fromValue(String value) throws NoSuchFieldException {
        for (HapticType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        throw new NoSuchFieldException("No such HapticType: " + value);
    }
}
