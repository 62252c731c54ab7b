package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.d_2;
import com.bumptech.glide.request.e;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.io.ByteArrayOutputStream;

import app.blur.BlurTransformation;
import util.Logger2;
import imageutil.ScaleTypeConverter;
import imageutil.UrlUtils;
import k2.c;
import r2.j;

/**
 * Glide-backed loader; init must be called with a non-null context before load, or load throws.
 */
public class GlideImageLoader implements ImageLoader2 {

    private String tag = GlideImageLoader.class.getSimpleName();
    private Context context;

    /**
     * Picks the source in fixed precedence when url is null: resourceId, then uri, then non-empty
     * bytes, then bitmap, else an empty string model so the request still runs and takes the
     * failure path.
     */
    private g_2 buildRequest(h_2 requestManager, ImageRequest request) {

        if (request.url == null)
        {
            if (request.resourceId > 0)
            {
                return (g_2) requestManager.k()
                        .f1(request.resourceId)
                        .C0(request.priority);
            }
            else if (request.uri != null)
            {
                return (g_2) requestManager.k().e1(request.uri).C0(request.priority);
            }
            else if (request.bytes != null && request.bytes.length > 0)
            {
                return (g_2)requestManager.w(request.bytes).C0(request.priority);
            }
            else if (request.bitmap != null)
            {
                // The bitmap is re-encoded as lossless PNG bytes so it goes through the same
                // byte-array request as bytes.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                request.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                return (g_2)requestManager.w(stream.toByteArray()).C0(request.priority);
            }
            else
            {
                return (g_2) requestManager.k().h1("").C0(request.priority);
            }
        }

        if (!isLocalUri(request.url))
        {
            String path;
            // Both sizes must be positive to be sent; otherwise 0,0 is passed. Defaults are -1, so
            // an unset size means 0,0.
            if (request.width > 0 && request.height > 0)
            {
                path = UrlUtils.getInstance().buildUrl(request.url, request.width, request.height, false);
            }
            else
            {
                path = UrlUtils.getInstance().buildUrl(request.url, 0, 0, false);
            }
            return (g_2) requestManager.k().h1(path).C0(request.priority);
        }
        else
        {
            return (g_2) requestManager.k().h1(request.url).C0(request.priority);
        }
    }

    /**
     * Both callbacks return false so Glide still applies the failure image or result to the view
     * itself.
     */
    private d_2 createListener(ImageRequest request) {
        final ImageLoaderView _imageView = request.view;
        return new d_2<Drawable>() {
            @Override
            public boolean l0(@Nullable GlideException e, Object model, j<Drawable> target, boolean isFirstResource) {
                // A scale type of 5 means leave the view's current scale type untouched; the same
                // rule is used for placeholder and actual scale types.
                if (_imageView.getFailureScaleType() != 5)
                {
                    _imageView.setScaleType(ScaleTypeConverter.toScaleType(_imageView.getFailureScaleType()));
                }

                if (request.listener != null)
                {
                    request.listener.onError();
                }
                return false;
            }

            @Override
            public boolean t(Drawable resource, Object model, j<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // onSuccess fires only for BitmapDrawable results; other drawable types succeed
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
     * Returns null for a null context or a finishing Activity, and load then silently skips the
     * request.
     */
    private h_2 getRequestManager(Context context) {

        if (context == null)
        {
            return null;
        }
        try {

            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    return com.bumptech.glide.c.u(context);
                }
            } else {
                return com.bumptech.glide.c.u(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private e createRequestOptions(ImageRequest request) {

        final ImageLoaderView _imageView = request.view;
        e requestOptions = new e();
        // -1 marks an unset placeholder or failure image.
        if (_imageView.getPlaceholderImage() != -1) {

            requestOptions.B0(_imageView.getPlaceholderImage());
            // The placeholder scale type is set first and then overwritten by the actual scale
            // type when that is not 5, so only one of them stays on the view.
            if (_imageView.getPlaceholderScaleType() != 5) {

                _imageView.setScaleType(ScaleTypeConverter.toScaleType(_imageView.getPlaceholderScaleType()));
            }

        }

        if (_imageView.getActualImageScaleType() != 5) {
            _imageView.setScaleType(ScaleTypeConverter.toScaleType(_imageView.getActualImageScaleType()));
        }

        if (_imageView.getFailureImage() != -1) {

            requestOptions.k(_imageView.getFailureImage());

        }

        // Local files get their own disk cache strategy, but a non-default
        // request.diskCacheStrategy below replaces it because it is applied later.
        if (isLocalUri(request.url)) {
            requestOptions.i(com.bumptech.glide.load.engine.h_2.b);
        }

        if (request.width > 0 && request.height > 0) {

            requestOptions.A0(request.width, request.height);
        }

        // Blur is added only for a positive radius; the default radius is 0.
        if (request.radius > 0)
        {
            requestOptions.L0(new BlurTransformation(request.radius, request.cornerType));
        }

        // The strategy ImageRequest uses as its default is skipped here, leaving Glide's setting
        // or the local-file one in place.
        if (request.diskCacheStrategy != com.bumptech.glide.load.engine.h_2.e) {
            requestOptions.i(request.diskCacheStrategy);
        }

        return requestOptions;
    }

    private c createTransitionOptions(ImageRequest request) {
        final ImageLoaderView _imageView = request.view;
        c options = new c();
        if (_imageView.getFadeDuration() > 0) {
            options.g(_imageView.getFadeDuration());
        }

        return options;
    }

    private boolean isLocalUri(String uri) {
        // Empty or null input is not local.
        return !TextUtils.isEmpty(uri) ? uri.startsWith("file://") || uri.startsWith("asset://") : false;
    }

    @Override
    public void load(ImageRequest request) {

        if (context == null)
        {
            // Only the context from init is checked; the request's own context picks the Glide
            // request manager.
            throw new RuntimeException("没有初始化");
        }

        h_2 requestManager = getRequestManager(request.context);

        if (requestManager == null) {
            return;
        }

        g_2 requestBuilder = buildRequest(requestManager, request);

        if (requestBuilder != null) {

            requestBuilder.a(createRequestOptions(request))
                    .d1(createListener(request))
                    .l1(createTransitionOptions(request))
                    .b1(request.view);

        } else {
            Logger2.log(tag, "没有设置加载地址");
        }

    }

    @Override
    public void clearMemoryCache() {
        // Uses the context stored by init, so calling this before init passes null to Glide.
        com.bumptech.glide.c.c(context).b();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
