/*
 * Holds the settings for one image load as a fluent builder: each setter stores a value and
 * returns this. into attaches the target view and hands the request to ImageLoaderManager.load, so
 * into must be the last call. Fields are protected, and GlideImageLoader in the same package reads
 * them directly. Static defaults seed each new request, so changing them affects only requests
 * created afterwards.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import loader.ImageLoaderManager;

public class ImageRequest {

    /**
     * Acts as the unset marker. The constructor also uses it for width and height, which keeps
     * size overrides off by default.
     */
    public static int defaultPlaceholder;

    static
    {
        defaultPlaceholder = -1;
    }

    /**
     * Left at 0, so new requests get no blur transformation unless setRadius is called.
     */
    public static int defaultRadius ;

    public static  int defaultCornerType = 1;

    protected int width;

    protected int height;

    protected int radius;

    protected int cornerType;

    protected Priority priority;

    // 加载的图片Uri
    protected Uri uri;

    // 加载的地址
    protected String url;

    // 加载的资源id
    protected int resourceId;

    // 加载的图片
    protected Bitmap bitmap;

    // 加载的byte[]
    protected byte[] bytes;

    protected Context context;

    protected boolean cacheDisabled ;

    protected ImageLoaderView view;

    /**
     * GlideImageLoader treats AUTOMATIC as no override, which keeps its own NONE choice for local
     * urls.
     */
    protected DiskCacheStrategy diskCacheStrategy;

    /**
     * May be null, in which case the success and error callbacks are skipped.
     */
    protected LoadCallback listener;


    /**
     * Starts from the static defaults with NORMAL priority and no source set.
     */
    public ImageRequest(Context context) {
        height = defaultPlaceholder;
        width = defaultPlaceholder;
        radius = defaultRadius;
        cornerType = defaultCornerType;
        priority = Priority.NORMAL;
        diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        cacheDisabled = false;
        this.context = context;
    }

    public ImageRequest disableCache()
    {
        this.cacheDisabled = true;
        return this;
    }

    public ImageRequest setListener(LoadCallback listener)
    {
        this.listener = listener;
        return this;
    }

    public ImageRequest setRadius(int radius)
    {
        this.radius = radius;
        return this;
    }

    /**
     * The view is stored before the hand-off because the loader reads it for scale types,
     * placeholder, failure image and as the target.
     */
    public void into(ImageLoaderView view) {
        this.view = view;
        ImageLoaderManager.load(this);
    }


    /**
     * A resource id is used only when url is null, and a value of 0 or less is ignored.
     */
    public ImageRequest setResourceId(@DrawableRes int resourceId) {
        this.resourceId  = resourceId;
        return this;
    }

    public ImageRequest setUrl(String url)
    {
        this.url = url;
        return this;
    }

    public ImageRequest setPriority(Priority priority)
    {
        this.priority = priority;
        return this;
    }

    /** Same as {@link #setUrl(String)}. */
    public ImageRequest load(String url) {
        return setUrl(url);
    }

    public ImageRequest loadUrl(String url) {
        return setUrl(url);
    }

    /** Same as {@link #setResourceId(int)}. */
    public ImageRequest load(@DrawableRes int resourceId) {
        return setResourceId(resourceId);
    }

    public ImageRequest loadResource(@DrawableRes int resourceId) {
        return setResourceId(resourceId);
    }

    /**
     * The uri is used only when url is null and resourceId is not positive.
     */
    public ImageRequest load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Same as {@link #setPriority(Priority)}. */
    public ImageRequest priority(Priority priority) {
        return setPriority(priority);
    }

    /** Same as {@link #setListener(LoadCallback)}. */
    public ImageRequest listener(LoadCallback listener) {
        return setListener(listener);
    }

    /** A fresh request on the same context. */
    public ImageRequest newRequest() {
        return new ImageRequest(context);
    }



    public interface LoadCallback
    {
        /**
         * 加载成功回调
         * @param bitmap
         */
        void onSuccess(Bitmap bitmap);

        /**
         * 加载失败回调
         */
        void onError();
    }

}
