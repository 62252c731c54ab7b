package app.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/** Writes resources to files and reports the encode strategy to use. */
public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
  /**
   * Asked per call, since the options may change which strategy applies.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
