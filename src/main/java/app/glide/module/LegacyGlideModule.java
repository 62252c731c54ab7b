/*
 * Deprecated interface that combines both Glide hooks: implementers adjust GlideBuilder options
 * and register components into the Registry, both with the app Context.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule {
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder options);

    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
