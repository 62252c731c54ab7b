/*
 * Glide request builder whose chaining methods re-declare their return type as this subclass, so a
 * chain such as load(...).override(...) keeps the app builder type without casts at the call site.
 * Each override delegates to RequestBuilder and casts the result, which relies on the superclass
 * handing back this builder or a copy of it. The constructor is package-private, so only classes
 * in app.glide, such as AppRequestManager, create one.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Arguments pass straight to RequestBuilder; transcodeClass fixes TranscodeType, the type the
     * finished request delivers.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Begin overriding methods so the type of the builder is maintained when chaining.

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        // Each model overload here (String, byte[], Uri, resource Integer) sets what the request
        // loads and hands back the builder so options can follow.
        return ((AppRequestBuilder<TranscodeType>)super.load(string));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return ((AppRequestBuilder<TranscodeType>)super.load(model));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> r0() {
        // The short-named overrides below mirror the superclass's own method names; each only
        // delegates and narrows the return type.
        return ((AppRequestBuilder<TranscodeType>)super.r0());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> u0() {
        return ((AppRequestBuilder<TranscodeType>)super.u0());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> v0() {
        return ((AppRequestBuilder<TranscodeType>)super.v0());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> z0(int value) {
        return ((AppRequestBuilder<TranscodeType>)super.z0(value));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are in pixels and replace the target's measured size for this request.
        return ((AppRequestBuilder<TranscodeType>)super.override(width, height));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> B0(@DrawableRes int resourceId) {
        return ((AppRequestBuilder<TranscodeType>)super.B0(resourceId));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return ((AppRequestBuilder<TranscodeType>)super.priority(priority));
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return ((AppRequestBuilder<TranscodeType>)super.set(option, value));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return ((AppRequestBuilder<TranscodeType>)super.signature(key));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Values run from 0 to 1, per the annotation; 0.5, for example, asks for half of the
        // target's width and height.
        return ((AppRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> K0(boolean skipMemoryCache) {
        return ((AppRequestBuilder<TranscodeType>)super.K0(skipMemoryCache));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> L0(@NonNull Transformation<Bitmap> transformation) {
        return ((AppRequestBuilder<TranscodeType>)super.L0(transformation));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The bound ? super TranscodeType lets options written for Drawable be used on a builder
        // whose TranscodeType is a Drawable subclass such as GifDrawable.
        return ((AppRequestBuilder<TranscodeType>)super.transition(transitionOptions));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> P0(boolean onlyRetrieveFromCache) {
        return ((AppRequestBuilder<TranscodeType>)super.P0(onlyRetrieveFromCache));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> Q0(@Nullable RequestListener<TranscodeType> requestListener) {
        return ((AppRequestBuilder<TranscodeType>)super.Q0(requestListener));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Options from another object are merged onto this builder; the result keeps the app
        // builder type so chaining can continue.
        return ((AppRequestBuilder<TranscodeType>)super.apply(requestOptions));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> c() {
        return ((AppRequestBuilder<TranscodeType>)super.c());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> e() {
        return ((AppRequestBuilder<TranscodeType>)super.e());
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Copies the builder so one configured base can be branched into several requests; the
        // copy has this object's runtime class, so the cast holds.
        return ((AppRequestBuilder<TranscodeType>)super.clone());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        // decodeClass names the resource type the loaded data is decoded into, which may differ
        // from TranscodeType.
        return ((AppRequestBuilder<TranscodeType>)super.decode(decodeClass));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return ((AppRequestBuilder<TranscodeType>)super.diskCacheStrategy(strategy));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return ((AppRequestBuilder<TranscodeType>)super.downsample(strategy));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> k(@DrawableRes int resourceId) {
        return ((AppRequestBuilder<TranscodeType>)super.k(resourceId));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> l() {
        return ((AppRequestBuilder<TranscodeType>)super.l());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> d1(@Nullable RequestListener<TranscodeType> requestListener) {
        // Q0 and d1 both take a request listener; they are separate superclass methods, and both
        // are narrowed here.
        return ((AppRequestBuilder<TranscodeType>)super.d1(requestListener));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return ((AppRequestBuilder<TranscodeType>)super.load(uri));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The annotations mark the Integer as a drawable or raw resource id; null is allowed.
        return ((AppRequestBuilder<TranscodeType>)super.load(resourceId));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> g1(@Nullable Object model) {
        // Last of the delegating overrides; any superclass method that returns the builder needs a
        // matching override here, or a chain through it falls back to the plain RequestBuilder
        // type.
        return ((AppRequestBuilder<TranscodeType>)super.g1(model));
    }

}
