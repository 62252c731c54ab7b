/*
 * A Serializable description of what the player plays, so it can travel in an Intent or Bundle.
 * Its fields are public and set directly. The two-argument constructor covers the single-url case
 * and leaves items empty and defaultIndex at 0.
 */
package media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the player is asked to play: one url, or a list of quality streams (items) of which
 * defaultIndex is played first; streamType 1 = on demand (seekable, position kept), 2 = live
 * (reloaded on resume); coverUrl is shown until the first frame.
 */
public class PlayerStreams implements Serializable {
    public String url;
    public String name;
    public String coverUrl;
    public int streamType;
    public int defaultIndex;
    /**
     * items starts as an empty list rather than null, so callers can iterate over it or add to it
     * without a null check.
     */
    public List<StreamItem> items = new ArrayList<>();

    public PlayerStreams() {
    }

    public PlayerStreams(String url, int streamType) {
        this.url = url;
        this.streamType = streamType;
    }

    /** One quality of the video: its url and the name shown in the quality list. */
    public static class StreamItem implements Serializable {
        /**
         * StreamItem must also be Serializable; otherwise serializing a PlayerStreams that has
         * items would fail.
         */
        public String url;
        public String name;

        public StreamItem(String url, String name) {
            this.url = url;
            this.name = name;
        }
    }
}
