/*
 * Glide RequestOptions subclass whose setters re-declare their return type as AppRequestOptions,
 * so chained option calls stay in the app type; AppRequestManager stores its defaults in this
 * type. Every override delegates to RequestOptions and casts the result, relying on the superclass
 * returning this object or a copy of it.
 */
package app.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options into this object; AppRequestManager uses it to convert plain
        // options, as in new AppRequestOptions().apply(defaults).
        return ((AppRequestOptions)super.apply(options));
    }

    @NonNull
    @Override
    public AppRequestOptions b() {
        // Unlike most overrides here, b and q0 carry no @CheckResult, so lint won't flag a caller
        // that ignores what they return.
        return ((AppRequestOptions)super.b());
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // The copy keeps this object's runtime class, which makes the cast hold.
        return ((AppRequestOptions)super.clone());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return ((AppRequestOptions)super.decode(resourceClass));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return ((AppRequestOptions)super.diskCacheStrategy(strategy));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return ((AppRequestOptions)super.downsample(strategy));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions k(@DrawableRes int i) {
        return ((AppRequestOptions)super.k(i));
    }

    @NonNull
    @Override
    public AppRequestOptions q0() {
        return ((AppRequestOptions)super.q0());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions r0() {
        return ((AppRequestOptions)super.r0());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions u0() {
        return ((AppRequestOptions)super.u0());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions v0() {
        return ((AppRequestOptions)super.v0());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions override(int width, int height) {
        // Width and height in pixels replace the target's measured size.
        return ((AppRequestOptions)super.override(width, height));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions B0(@DrawableRes int i) {
        return ((AppRequestOptions)super.B0(i));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions priority(@NonNull Priority priority) {
        return ((AppRequestOptions)super.priority(priority));
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        // Stores value under option; Y ties the value's type to the option's, so an
        // Option<Boolean> takes only a Boolean.
        return ((AppRequestOptions)super.set(option, y));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions signature(@NonNull Key signature) {
        return ((AppRequestOptions)super.signature(signature));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // Accepts 0 to 1, per the annotation; 1 keeps the target size.
        return ((AppRequestOptions)super.sizeMultiplier(sizeMultiplier));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions K0(boolean skipMemoryCache) {
        return ((AppRequestOptions)super.K0(skipMemoryCache));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions L0(@NonNull Transformation<Bitmap> transformation) {
        return ((AppRequestOptions)super.L0(transformation));
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions P0(boolean onlyRetrieveFromCache) {
        // Last override; any RequestOptions setter left without one returns the plain type and
        // breaks a chain that expects AppRequestOptions.
        return ((AppRequestOptions)super.P0(onlyRetrieveFromCache));
    }
}
