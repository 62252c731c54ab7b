/*
 * Holds no state; it only hands the call to ImageLoader2, which builds the request.
 */
package imageloader;

import android.content.Context;

import app.imageloader.ImageLoader2;
import app.imageloader.ImageRequest;

/**
 * Starts an image request, as {@link ImageLoader2#with(Context)}.
 */
public class ImageLoader {

    public static ImageRequest with(Context context) {
        return ImageLoader2.with(context);
    }
}
