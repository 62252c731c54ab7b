package app.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/** Provides a method to transform resources based on the given width and height. */
public interface ResourceTransformation<T> extends Key2 {
  /**
   * Extends Key2, so any parameter that changes the output belongs in updateDigest, equals and
   * hashCode.
   */
  @NonNull
  Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
