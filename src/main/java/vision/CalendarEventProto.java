/*
 * Holds a calendar event's text fields and its start and end times.
 */
package vision;

public class CalendarEventProto {
    public String summary;
    public String description;
    public String location;
    public String organizer;
    public String status;
    public DateTimeProto start;
    public DateTimeProto end;
}
