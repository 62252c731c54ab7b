package com.branenex.client.widget.glide.image.loader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.branenex.client.util.FileUtil;
import com.branenex.client.widget.glide.image.SpaxImageLoader;
import app.blur.BlurTransformation;
import com.bumptech.glide.util.Util;
import com.branenex.client.widget.glide.image.view.SpaxImageView;

import java.io.File;

public class GlideImageLoader implements SpaxImageLoader.Loader {

    /**
     * Sent as the Referer header on every remote request.
     */
    private static final String IMAGE_REFERER = "https://apiv2.douyucdn.cn";
    /**
     * The overloads without a radius pass this value, and getGenericOptions then applies no
     * transformation.
     */
    private static final int DEFAULT_BLUR_RADIUS = 0;// 0： 不模糊

    private Context mContext;

    public void init(Context context) {
        // Only the application context is kept, so the loader holds no Activity. The cache
        // directory is created if it is missing.
        this.mContext = context.getApplicationContext();
        if (!context.getApplicationContext().getCacheDir().exists()) {
            context.getApplicationContext().getCacheDir().mkdirs();
        }
    }

    public void clear(final View view) {
        if (view != null) {
            Glide.with(view).clear(view);
        }
    }

    public void cleanAllData() {
        // 内存缓存在主线程清理，磁盘缓存在子线程清理
        if (Util.isOnMainThread()) {
            Glide.get(mContext).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(mContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(mContext).clearDiskCache();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(mContext).clearMemory();
                }
            });
        }
    }

    @Override
    public void loadImageURL(Context context, final SpaxImageView iv, String url) {
        loadImageURL(context, iv, url, DEFAULT_BLUR_RADIUS);
    }

    @Override
    public void loadImageURL(Context context, final SpaxImageView iv, String url, int blurRadius) {
        RequestManager requestManager = getRequestManager(context);
        // A null manager, from a finishing Activity or a Glide failure, cancels the load without
        // any callback.
        if (requestManager == null) {
            return;
        }
        RequestOptions options = getGenericOptions(blurRadius,url);
        // Placeholder and error drawables come from the view's own attributes.
        options = getDYImageViewRequestOption(options, iv);

        RequestBuilder<Drawable> builder = requestManager.asDrawable();
        builder = getRefererRequest(builder, url);
        builder = getTransitionRequestBuilder(builder, iv);

        // The listener is built before into(), and building it already switches the view to its
        // placeholder scale type.
        builder.apply(options).listener(getRequestListener(iv)).into(iv);
    }

    private RequestListener getRequestListener(final SpaxImageView iv) {
        // The placeholder scale type is applied right away; the callbacks below later switch to
        // the failure or actual scale type.
        ImageView.ScaleType defaultScaleType = iv.getPlaceHolderImageScaleType();
        if (defaultScaleType != null && defaultScaleType != iv.getScaleType()) {
            iv.setScaleType(defaultScaleType);
        }
        return new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                ImageView.ScaleType failScaleType = iv.getFailureImageScaleType();
                if (failScaleType != null && failScaleType != iv.getScaleType()) {
                    iv.setScaleType(failScaleType);
                }
                // Returning false lets Glide go on to show the error drawable itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                ImageView.ScaleType actualScaleType = iv.getActualImageScaleType();
                if (actualScaleType != null && actualScaleType != iv.getScaleType()) {
                    iv.setScaleType(actualScaleType);
                }
                // Returning false lets Glide set the loaded drawable on the view.
                return false;
            }
        };
    }

    /**
     * 获取图片的bitmap
     *
     */
    @Override
    public void getBitmap(Context context, String url, SpaxImageLoader.OnBitmapListener resultBitmap) {
        getBitmap(context, url, DEFAULT_BLUR_RADIUS, resultBitmap);
    }

    @Override
    public void getBitmap(Context context, String url, int blurRadius, final SpaxImageLoader.OnBitmapListener resultBitmap) {
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        RequestOptions options = getGenericOptions(blurRadius,url);
        RequestBuilder<Bitmap> builder = requestManager.asBitmap();
        builder = getRefererRequest(builder, url);
        // A SimpleTarget has no view, so the bitmap goes to the listener instead, with complete
        // following onBitmap or error.
        builder.apply(options).into((new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                resultBitmap.onBitmap(bitmap);
                resultBitmap.complete();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                resultBitmap.error();
                resultBitmap.complete();
            }
        }));
    }

    @Override
    public long getCacheSize() {
        // Measures the image_cache folder under the app cache directory.
        return FileUtil.getFolderSize(new File(mContext.getCacheDir() + "/image_cache"));
    }

    private RequestBuilder getRefererRequest(RequestBuilder builder, String url) {
        // Local URLs load as plain strings. Remote ones are wrapped in a GlideUrl so the Referer
        // header travels with the request.
        if (isLocalRes(url)) {
            builder = builder.load(url);
        } else {
            builder = builder.load(new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", IMAGE_REFERER).build()));
        }
        return builder;
    }

    /**
     * 判断是否为本地资源
     */
    private boolean isLocalRes(String url) {
        return url.startsWith("file://") || url.startsWith("asset://");
    }

    private RequestManager getRequestManager(Context context) {
        try {
            // A finishing Activity returns null, so no request starts against it. Any non-Activity
            // context uses the stored application context.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return null;
                } else {
                    return Glide.with(context);
                }
            } else {
                return Glide.with(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private RequestOptions getGenericOptions(int blurRadius,String url) {
        RequestOptions initOptions = new RequestOptions();
        // A radius of 0 gives empty options. Any other radius applies a BlurTransformation and
        // caches all variants on disk. For a local URL, disk caching is then forced off, so a
        // blurred local image is kept only in memory.
        RequestOptions requestOptions = blurRadius == 0 ? initOptions : RequestOptions.bitmapTransform(new BlurTransformation(blurRadius, 1)).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (isLocalRes(url)) {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return requestOptions;
    }

    private RequestOptions getDYImageViewRequestOption(RequestOptions requestOptions, SpaxImageView iv) {
        RequestOptions dyImageViewOptions = requestOptions;
        int defaultId = iv.getPlaceholderImage();
        // Resource IDs of 0 or less mean the view set none, so no placeholder or error drawable is
        // applied.
        if (defaultId > 0) {
            dyImageViewOptions = dyImageViewOptions.placeholder(defaultId);
        }
        int failId = iv.getFailureImage();
        if (failId > 0) {
            dyImageViewOptions = dyImageViewOptions.error(failId);
        }
        return dyImageViewOptions;
    }

    private RequestBuilder getTransitionRequestBuilder(RequestBuilder builder, SpaxImageView iv) {
        // Any positive fade duration turns on a 300 ms cross-fade; the value itself only acts as
        // an on switch.
        if (iv.getFadeDuration() > 0) {
            builder = builder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)
                    .build()));
        }
        return builder;
    }
}
