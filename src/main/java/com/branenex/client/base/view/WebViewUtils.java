/*
 * Offers resolveTitle, which ignores its listener argument and returns null whatever is passed,
 * null included.
 */
package com.branenex.client.base.view;

import androidx.annotation.Nullable;

public final class WebViewUtils {
    @Nullable
    public static String resolveTitle(@Nullable BaseWebFragment.PageCommandListener commandListener) {
        return null;
    }
}
