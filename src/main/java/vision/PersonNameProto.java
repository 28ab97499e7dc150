/*
 * Holds a person's formatted name, pronunciation and separate name parts.
 */
package vision;

public class PersonNameProto {
    public String formattedName;
    public String pronunciation;
    public String prefix;
    public String first;
    public String middle;
    public String last;
    public String suffix;
}
