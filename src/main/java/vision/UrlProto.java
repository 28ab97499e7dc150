/*
 * Holds a URL and its title.
 */
package vision;

public class UrlProto {
    public String title;
    public String url;
}
