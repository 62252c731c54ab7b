/*
 * Glide request manager that hands out AppRequestBuilder instances, so every request started from
 * it chains with the app's builder type, and that stores its default options as AppRequestOptions.
 * The typed helpers and load overloads delegate to the superclass and narrow the result.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of the app type are stored as given; any other RequestOptions are copied
        // onto a fresh AppRequestOptions through apply, so the stored defaults end up in the app
        // type either way.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }

    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates comes through here, which is what makes the casts
        // below valid: the superclass builds its typed and load requests through as().
        return new AppRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return ((AppRequestBuilder<Bitmap>)super.asBitmap());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return ((AppRequestBuilder<Drawable>)super.asDrawable());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<File> l() {
        // Same pattern as asBitmap; here the builder's resource type is File.
        return ((AppRequestBuilder<File>)super.l());
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<GifDrawable> asGif() {
        return ((AppRequestBuilder<GifDrawable>)super.asGif());
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return ((AppRequestBuilder<Drawable>)super.load(uri));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return ((AppRequestBuilder<Drawable>)super.load(resourceId));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Object model) {
        // The Object overload takes models with no more specific overload; like the others, it
        // yields a Drawable builder.
        return ((AppRequestBuilder<Drawable>)super.load(model));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return ((AppRequestBuilder<Drawable>)super.load(string));
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return ((AppRequestBuilder<Drawable>)super.load(model));
    }

}
