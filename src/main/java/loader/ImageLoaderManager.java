/*
 * Creates one GlideImageLoader the first time it is needed and initialises it with MyApplication's
 * context. getLoader is synchronized, so concurrent first calls still create and initialise only
 * one loader, and load passes each request to that loader.
 */
package loader;

import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader2;
import app.imageloader.ImageRequest;

import com.branenex.client.MyApplication;

/**
 * Holds the app's image loader (Glide), set up with the application context on first use, and
 * runs the image requests on it.
 */
public class ImageLoaderManager {

    private static ImageLoader2 loader;

    public static synchronized ImageLoader2 getLoader() {
        if (loader == null) {
            loader = new GlideImageLoader();
            loader.init(MyApplication.getContext());
        }
        return loader;
    }

    public static void load(ImageRequest request) {
        getLoader().load(request);
    }
}
