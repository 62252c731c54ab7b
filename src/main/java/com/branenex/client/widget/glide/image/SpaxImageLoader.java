/*
 * Exposes image loading through a static singleton that hides the back end behind the Loader
 * interface. init must run once with a context: it creates a GlideImageLoader, initializes it and
 * stores it, and getInstance throws until then. Each public method drops calls with a null view,
 * an empty URL or a missing listener, and otherwise forwards to the Loader unchanged.
 */
package com.branenex.client.widget.glide.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.branenex.client.widget.glide.image.loader.glide.GlideImageLoader;
import com.bumptech.glide.util.Preconditions;
import com.branenex.client.widget.glide.image.view.SpaxImageView;

/**
 * 分层设计：
 * 1）cat层封装不同图片框架接口，具体图片框架实现Loader接口； 2）cat层提供公共定制处理，包括默认失败图、默认占位图等；
 * 3）业务层通过SpaxImageView、SpaxImageLoader使用图片框架；
 */
public class SpaxImageLoader {

    /**
     * Callbacks for getBitmap. The Glide back end calls onBitmap or error first, and then complete
     * in either case.
     */
    public interface OnBitmapListener {

        void complete();

        void onBitmap(Bitmap bitmap);

        void error();
    }

    /**
     * Contract a back end implements. The Glide implementation treats a blurRadius of 0 as no
     * blur.
     */
    public interface Loader {

        void cleanAllData();

        void getBitmap(Context context, String url, SpaxImageLoader.OnBitmapListener resultBitmap);

        void getBitmap(Context context, String url, int blurRadius, SpaxImageLoader.OnBitmapListener resultBitmap);

        void init(Context context);

        void clear(final View view);

        void loadImageURL(Context context, final SpaxImageView iv, String url);

        void loadImageURL(Context context, final SpaxImageView iv, String url, int blurRadius);

        long getCacheSize();
    }

    /**
     * Set only by init, so a second init replaces the instance and its loader.
     */
    private static SpaxImageLoader self;
    private Loader loader;

    private SpaxImageLoader(SpaxImageLoader.Loader loader) {
        this.loader = loader;
    }

    /**
     * Init ImageLoader
     */
    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        SpaxImageLoader.Loader imageLoader = new GlideImageLoader();
        imageLoader.init(context);
        SpaxImageLoader.self = new SpaxImageLoader(imageLoader);
    }

    /**
     * Get ImageLoader instance
     */
    public static SpaxImageLoader getInstance() {
        if (self == null) {
            throw new RuntimeException("ImageLoader has not been initialized !");
        }
        return self;
    }

    /**
     * Load image on ImageView
     */
    public void setImageURL(Context context, SpaxImageView iv, String url) {
        // A null view or an empty URL returns silently, leaving the view's current content
        // untouched.
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        loader.loadImageURL(context, iv, url);
    }

    /**
     * Here blurRadius comes before url, the reverse of the order in the Loader call below.
     */
    public void setImageURL(Context context, SpaxImageView iv, int blurRadius, String url) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        loader.loadImageURL(context, iv, url, blurRadius);
    }

    /**
     * Clear ImageView(unbind)
     */
    public void clear(final View view) {
        loader.clear(view);
    }

    /**
     * Clean local cache and memory cache
     */
    public void cleanAllData() {
        loader.cleanAllData();
    }


    /**
     * Get image bitmap
     */
    public void getBitmap(Context context, String url, SpaxImageLoader.OnBitmapListener resultBitmap) {
        // A call with an empty URL or no listener is dropped without any callback, so such a
        // caller never receives complete.
        if (TextUtils.isEmpty(url) || resultBitmap == null) {
            return;
        }
        loader.getBitmap(context, url, resultBitmap);
    }

    /**
     * Get blur image bitmap
     */
    public void getBitmap(Context context, String url, int blurRadius, SpaxImageLoader.OnBitmapListener resultBitmap) {
        if (TextUtils.isEmpty(url) || resultBitmap == null) {
            return;
        }
        loader.getBitmap(context, url, blurRadius, resultBitmap);
    }

    /**
     * Returns whatever size the loader reports for its cache folder.
     */
    public long getCacheSize() {
        return loader.getCacheSize();
    }
}
