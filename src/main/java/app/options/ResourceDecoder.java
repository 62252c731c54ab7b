/*
 * canDecode first reports whether a decoder accepts a source under the given options; decode then
 * builds a Resource at the requested size, or returns null.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
  boolean canDecode(@NonNull T source, @NonNull Options options) throws IOException;

  @Nullable
  Resource<Z> decode(
      @NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
