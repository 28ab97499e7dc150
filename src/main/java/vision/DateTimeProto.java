/*
 * Holds a date-time only as its raw string.
 */
package vision;

public class DateTimeProto {
    public String rawValue;
}
