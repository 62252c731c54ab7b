/*
 * Describes a media entry by name, non-null URI and non-null id; nested subtypes add a size, a
 * start-end range with size, or a duration with size.
 */
package app.media;

import androidx.annotation.NonNull;

public interface MediaItem {
    String getName();

    @NonNull
    String getUri();

    @NonNull
    String getId();

    interface SizedItem extends MediaItem {
        long getSize();
    }

    interface RangeItem extends MediaItem {
        long getStart();
        long getEnd();
        long getSize();
    }

    interface DurationItem extends MediaItem {
        long getDuration();
        long getSize();
    }
}
