/*
 * Base for an application-level Glide module that adds an empty hook for adjusting GlideBuilder
 * options and keeps manifest parsing enabled.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AppOptionsModule extends LibraryComponentModule {
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder options) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
