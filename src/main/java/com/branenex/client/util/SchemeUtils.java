package com.branenex.client.util;

import android.content.Context;

import app.util.SchemeRouter2;

/** Opens the page of a scheme or web link (the router is app.util.SchemeRouter2). */
public class SchemeUtils {
    public static boolean skipTo(Context context, String url, String from) {
        return SchemeRouter2.skipTo(context, url, from);
    }
}
