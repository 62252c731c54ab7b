/*
 * Applies a tint colour or colour state list to a drawable through the support library's
 * DrawableCompat. Every overload funnels into the four-argument version, which wraps the drawable,
 * sets the mode and tint list on the wrapper, and returns that wrapper.
 */
package com.zennovan.frame.baseui.kit;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    public static Drawable tint(Drawable drawable, int color) {
        return tint(drawable, ColorStateList.valueOf(color));
    }


    public static Drawable tint(Drawable drawable, int color, Mode tintMode) {
        return tint(drawable, ColorStateList.valueOf(color), tintMode);
    }


    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        return tint(drawable, colors, null);
    }


    public static Drawable tint(Drawable drawable, ColorStateList colors, Mode tintMode) {
        // The tint is set on the wrapped object, so callers should use the returned drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // With a null mode, setTintMode is never called and the wrapper keeps its current tint
        // mode.
        if (tintMode != null) {
            DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        }
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

}
