/*
 * Static helpers that all resolve through the application context from MyApplication.getContext,
 * so they work without an Activity but need the application to be set up first. Many public
 * methods are aliases. The colour, string and HTML variants each end in one core method. The extra
 * getters all end in cast, which returns null rather than throwing on a missing or wrongly typed
 * value.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.branenex.client.MyApplication;


/**
 * Resources of the application context (colours, strings), styled texts and typed extras.
 * Styled texts are HTML as the app writes it in strings and server texts
 * (e.g. {@code <font color='#FF5A00'>30</font>}, {@code <b>}, {@code <br>}).
 */
public class ColorUtils {

    private static Context context() {
        return MyApplication.getContext();
    }

    /**
     * ContextCompat resolves the colour the same way on every API level; the result is an ARGB
     * int.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /**
     * Despite its name, this returns the resolved colour, not the resource id.
     */
    public static int getColorRes(int colorRes) {
        return getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return context().getString(stringRes);
    }

    /**
     * The arguments fill the format placeholders of the string resource.
     */
    public static String getString(int stringRes, Object... args) {
        return context().getString(stringRes, args);
    }

    public static String getStringRes(int stringRes) {
        return getString(stringRes);
    }

    public static String formatString(int stringRes, Object... args) {
        return getString(stringRes, args);
    }

    /** The HTML text as styled text; null gives an empty text. */
    public static Spanned fromHtml(String html) {
        String text = html == null ? "" : html;
        // API 24 and later need an explicit mode; the legacy mode separates block elements the way
        // the one-argument call below does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    public static Spanned toHtmlText(String html) {
        return fromHtml(html);
    }

    public static Spanned toStyledText(String html) {
        return fromHtml(html);
    }

    public static Spanned formatText(String html) {
        return fromHtml(html);
    }

    public static Spanned parseColorText(String html) {
        return fromHtml(html);
    }

    public static Spanned formatHint(String html) {
        return fromHtml(html);
    }

    public static Spanned highlight(String html) {
        return fromHtml(html);
    }

    /** An original price shown struck through, e.g. "¥299". */
    public static CharSequence formatOriginalPrice(String price) {
        // A null price gives a lone "¥", struck through.
        SpannableString text = new SpannableString("¥" + (price == null ? "" : price));
        // The span is exclusive at both ends, so text inserted later at either edge is not struck
        // through.
        text.setSpan(new StrikethroughSpan(), 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The serializable extra if it is of the given class, else null. */
    public static <T> T getSerializableExtra(Intent intent, String key, Class<? extends T> type) {
        return intent == null ? null : cast(intent.getSerializableExtra(key), type);
    }

    public static <T> T getSerializableExtra(Bundle bundle, String key, Class<? extends T> type) {
        return bundle == null ? null : cast(bundle.getSerializable(key), type);
    }

    public static <T> T getExtra(Intent intent, String key, Class<T> type) {
        return getSerializableExtra(intent, key, type);
    }

    public static <T> T getObject(Intent intent, String key, Class<T> type) {
        return getSerializableExtra(intent, key, type);
    }

    private static <T> T cast(Object value, Class<? extends T> type) {
        // isInstance is false for null, so a missing key gives null just as a wrong type does;
        // e.g. asking for a Date where a String is stored gives null.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
