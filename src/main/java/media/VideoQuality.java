/*
 * Holds one quality choice. The constructor copies name into title, so both show the same text
 * until title is changed.
 */
package media;

/**
 * A selectable video quality: its position in the list, its name (also shown as title) and url.
 */
public class VideoQuality {
    public int index;
    public String name;
    public String title;
    public String url;

    public VideoQuality(int index, String name, String url) {
        this.index = index;
        this.name = name;
        this.title = name;
        this.url = url;
    }
}
