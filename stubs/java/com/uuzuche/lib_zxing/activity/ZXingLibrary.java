// Stand-in for lib_zxing (not served by Maven): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/** Keeps the screen size and density that the scanner uses to size its frame. */
public class ZXingLibrary {
    static int screenWidth;
    static int screenHeight;
    static float density = 1f;

    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
