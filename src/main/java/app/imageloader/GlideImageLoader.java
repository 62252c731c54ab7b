/*
 * Turns an ImageRequest into a Glide load that targets the request's ImageLoaderView. load gets a
 * RequestManager for the request's own context, and buildRequest chooses the source model. Request
 * options, a result listener and a cross-fade transition are then applied before into starts the
 * load. init must run first: load throws while the stored context is null, and clearMemoryCache
 * uses that same stored context. Scale types are pushed onto the view as options are built, and
 * the listener reports failures and bitmap results to the request's LoadCallback.
 */
package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.io.ByteArrayOutputStream;

import com.branenex.client.widget.glide.imageload.transform.GlideBlurTransformation;
import util.Logger2;
import com.branenex.client.widget.glide.imageload.util.ScaleTypeUtil;
import imageutil.UrlUtils;

public class GlideImageLoader implements ImageLoader2 {

    private String tag = GlideImageLoader.class.getSimpleName();
    /**
     * Set by init. load uses it only as an initialization check, while Glide requests run against
     * the request's own context.
     */
    private Context context;

    /**
     * Picks the model in this order: a non-null url, else a positive resource id, then a uri, then
     * non-empty bytes, then a bitmap. With none of these set it still returns a builder on an
     * empty string model, and every branch carries the request priority.
     */
    private RequestBuilder buildRequest(RequestManager requestManager, ImageRequest request) {

        if (request.url == null)
        {
            if (request.resourceId > 0)
            {
                return (RequestBuilder) requestManager.asDrawable()
                        .load(request.resourceId)
                        .priority(request.priority);
            }
            else if (request.uri != null)
            {
                return (RequestBuilder) requestManager.asDrawable().load(request.uri).priority(request.priority);
            }
            else if (request.bytes != null && request.bytes.length > 0)
            {
                return (RequestBuilder)requestManager.load(request.bytes).priority(request.priority);
            }
            else if (request.bitmap != null)
            {
                // The bitmap is encoded to PNG bytes so it takes the same byte-array load as the
                // bytes branch.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                request.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                return (RequestBuilder)requestManager.load(stream.toByteArray()).priority(request.priority);
            }
            else
            {
                return (RequestBuilder) requestManager.asDrawable().load("").priority(request.priority);
            }
        }

        if (!isLocalUri(request.url))
        {
            String path;
            // Size is passed only when both sides are positive. With width 200 and the default
            // height of -1, 0 and 0 are passed instead.
            if (request.width > 0 && request.height > 0)
            {
                path = UrlUtils.getInstance().buildUrl(request.url, request.width, request.height, false);
            }
            else
            {
                path = UrlUtils.getInstance().buildUrl(request.url, 0, 0, false);
            }
            return (RequestBuilder) requestManager.asDrawable().load(path).priority(request.priority);
        }
        else
        {
            return (RequestBuilder) requestManager.asDrawable().load(request.url).priority(request.priority);
        }
    }

    /**
     * Both callbacks return false, so Glide still handles the result itself and sets the resource
     * or the error drawable on the view.
     */
    private RequestListener createListener(ImageRequest request) {
        final ImageLoaderView _imageView = request.view;
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failure scale type of 5 leaves the view's current scale type unchanged.
                if (_imageView.getFailureScaleType() != 5)
                {
                    _imageView.setScaleType(ScaleTypeUtil.getScaleType(_imageView.getFailureScaleType()));
                }

                if (request.listener != null)
                {
                    request.listener.onError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only bitmap-backed drawables reach onSuccess; any other drawable type finishes
                // without a callback.
                if (request.listener != null && resource instanceof BitmapDrawable)
                {
                    request.listener.onSuccess(((BitmapDrawable)resource).getBitmap());
                }

                return false;
            }
        };
    }

    /**
     * Returns null for a null context, for a finishing Activity, or when Glide.with throws. load
     * then returns without starting anything.
     */
    private RequestManager getRequestManager(Context context) {

        if (context == null)
        {
            return null;
        }
        try {

            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    return Glide.with(context);
                }
            } else {
                return Glide.with(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the options and also changes the view's scale type right away. The placeholder scale
     * type is set first, and the actual image scale type, when it is not 5, overwrites it before
     * the load starts.
     */
    private RequestOptions createRequestOptions(ImageRequest request) {

        final ImageLoaderView _imageView = request.view;
        RequestOptions requestOptions = new RequestOptions();
        // -1 means no placeholder; the failure image below uses the same sentinel.
        if (_imageView.getPlaceholderImage() != -1) {

            requestOptions.placeholder(_imageView.getPlaceholderImage());
            if (_imageView.getPlaceholderScaleType() != 5) {

                _imageView.setScaleType(ScaleTypeUtil.getScaleType(_imageView.getPlaceholderScaleType()));
            }

        }

        if (_imageView.getActualImageScaleType() != 5) {
            _imageView.setScaleType(ScaleTypeUtil.getScaleType(_imageView.getActualImageScaleType()));
        }

        if (_imageView.getFailureImage() != -1) {

            requestOptions.error(_imageView.getFailureImage());

        }

        // Local files skip the disk cache, but a non-AUTOMATIC strategy on the request is applied
        // later and replaces NONE.
        if (isLocalUri(request.url)) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // Uses the same both-positive rule as the URL size, so the default of -1 leaves Glide's
        // own sizing in place.
        if (request.width > 0 && request.height > 0) {

            requestOptions.override(request.width, request.height);
        }

        // A positive radius adds GlideBlurTransformation with the request's corner type. The
        // default radius is 0, so none is added unless it is set.
        if (request.radius > 0)
        {
            requestOptions.transform(new GlideBlurTransformation(request.radius, request.cornerType));
        }

        if (request.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) {
            requestOptions.diskCacheStrategy(request.diskCacheStrategy);
        }

        return requestOptions;
    }

    private DrawableTransitionOptions createTransitionOptions(ImageRequest request) {
        final ImageLoaderView _imageView = request.view;
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        // Without a positive fade duration the transition options stay empty and no cross-fade is
        // added.
        if (_imageView.getFadeDuration() > 0) {
            options.crossFade(_imageView.getFadeDuration());
        }

        return options;
    }

    private boolean isLocalUri(String uri) {
        return !TextUtils.isEmpty(uri) ? uri.startsWith("file://") || uri.startsWith("asset://") : false;
    }

    @Override
    public void load(ImageRequest request) {

        // Throws until init has been called, even though the request carries its own context.
        if (context == null)
        {
            throw new RuntimeException("没有初始化");
        }

        RequestManager requestManager = getRequestManager(request.context);

        if (requestManager == null) {
            return;
        }

        RequestBuilder requestBuilder = buildRequest(requestManager, request);

        if (requestBuilder != null) {

            // Options, listener and transition must be attached before into, because into starts
            // the load on the view.
            requestBuilder.apply(createRequestOptions(request))
                    .listener(createListener(request))
                    .transition(createTransitionOptions(request))
                    .into(request.view);

        } else {
            Logger2.log(tag, "没有设置加载地址");
        }

    }

    @Override
    public void clearMemoryCache() {
        // Uses the context from init, and Glide requires clearMemory to be called on the main
        // thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
