package app.options;

import androidx.annotation.NonNull;

import java.io.File;

/** Writes the given data to the given output file and returns True if successful. */
public interface FileEncoder<T> {
  /**
   * Returning false signals a failed write to the caller; options carry per-call encoder settings.
   */
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
