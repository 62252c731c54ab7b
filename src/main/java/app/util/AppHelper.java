/*
 * Static helpers shared across screens: converting dp to pixels and clipping views to rounded
 * corners, rendering a QR code or the full content of a WebView or NestedScrollView into bitmaps,
 * checking whether a fixed package is installed, turning URL query strings into maps of
 * ConditionSenceBean, capping EditText length and building upload options tagged with the current
 * user id. The methods keep no mutable state between calls. applyRoundOutline reuses dpToPx, and
 * parseQueryParams reads only the names listed in queryKeys.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import app.api.ApiManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.ConditionSenceBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.qiniu.android.storage.UploadOptions;

public class AppHelper {
    public static final String sportTypes[] = {
            "fitness", "yoga", "running",
            "fast", "cycle", "elliptical"};

    /**
     * The only query parameter names that parseQueryParams reads; its result map uses these names
     * as keys.
     */
    public static final String[] queryKeys = {
            "coach_id", "category_id", "level", "class_id",
            "sort_by", "class_id", "minute", "exercise_part_id",
            "calorie", "distance", "music_type_id", "course_type_id",
            "categories", "class"
    };

    /**
     * dp to px
     *
     * @param size 尺寸
     * @return px
     */
    public static int dpToPx(float size) {
        // Uses the application's resources, so the density is the app-wide one rather than that of
        // a particular Activity.
        DisplayMetrics metrics = MyApplication.instance.getResources().getDisplayMetrics();
        // The float result is truncated by the cast: at density 2.0, 1.5 dp gives 3 px, while at
        // density 1.5, 1.3 dp gives 1.95 and becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);
    }

    /**
     * 裁剪圆角
     *
     * @param view   需要圆角的view
     * @param radius 圆角半径
     */
    public static void applyRoundOutline(View view, float radius) {
        // The radius is converted to pixels once, when the provider is installed; width and height
        // are read on each getOutline call, so the rounded rect follows later size changes.
        final int px = dpToPx(radius);
        // Without clip-to-outline the outline would only shape shadows, not the drawn content.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
            }
        });
    }

    public static Bitmap createQrCode(String url) {
        // An empty url returns null before any encoding work.
        if (EmptyUtils.isEmptyString(url)) return null;
        //首先声明需要的变量
        Bitmap bitmap = null;
        BitMatrix bitMatrix = null;
        QRCodeWriter write = new QRCodeWriter();
        HashMap<EncodeHintType, String> hsp = new HashMap<EncodeHintType, String>();
        // The UTF-8 hint lets non-ASCII characters in the url be encoded.
        hsp.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The 180×180 size must match the loops and pixel array below; if encoding fails
            // null is returned.
            bitMatrix = write.encode(url, BarcodeFormat.QR_CODE, 180, 180, hsp);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        //生成二维码
        int[] pixels = new int[180 * 180];
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 180; x++) {
                // Set modules become opaque black (0xff000000) and unset ones opaque white,
                // filling the row-major array at index y * 180 + x.
                if (bitMatrix.get(y, x)) {
                    pixels[y * 180 + x] = 0xff000000;
                } else {
                    pixels[y * 180 + x] = 0xffffffff;
                }
            }
        }
        // RGB_565 has no alpha, which a black and white image doesn't need, and uses two bytes per
        // pixel.
        bitmap = Bitmap.createBitmap(pixels, 180, 180, Bitmap.Config.RGB_565);
        return bitmap;
    }

    /***
     * 根据WEbview进行截图
     */
    public static Bitmap captureWebView(WebView webView) {
        if (webView == null) return null;

        Bitmap bitmap;
        // getContentHeight is in CSS pixels; multiplying by the scale gives the rendered height in
        // screen pixels that the bitmap needs.
        int contentH = (int) (webView.getContentHeight() * webView.getScale());//webview内容的高度
        int width = webView.getWidth();
        int height = webView.getHeight();
        // Returns null when the view has no width or no content yet, since createBitmap rejects
        // zero sizes.
        if (width <= 0 || contentH <= 0) return null;
        bitmap = Bitmap.createBitmap(width, contentH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        //webview 截屏，从底部开始分段绘制
        while (contentH > 0) {
            if (contentH < height) {
                contentH = 0;
            } else {
                contentH -= height;
            }
            canvas.save();
            // The clip keeps each pass from overwriting the bands already drawn.
            canvas.clipRect(0, contentH, width, contentH + height);
            webView.scrollTo(0, contentH);
            webView.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /***
     * 对给定的视图进行截图,截图对象必须是NestedScrollView
     */
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        Bitmap bitmap = null;
        int h = 0;
        // The bitmap height is the summed height of the children, so the whole scrollable content
        // is captured, not only the visible part.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Returns null if the view or its content has no size yet.
        if (scrollView.getWidth() > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
            final Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Any successful lookup means the package is installed; NameNotFoundException means it isn't.
     */
    public static boolean isHuaweiHealthInstalled(Context context) {
        try {
            // From API 33 the int-flags overload is deprecated in favour of PackageInfoFlags; both
            // calls ask for no extra package info.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getPackageManager().getPackageInfo("com.huawei.health", PackageManager.PackageInfoFlags.of(0));
            } else {
                context.getPackageManager().getPackageInfo("com.huawei.health", 0);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /***
     * 解析URL,并将结果存进hashMap,
     * @param url 待解析的URL
     */
    public static HashMap<String, ConditionSenceBean> parseQueryParams(String url) {
        // Each key in queryKeys that has a value in the url produces one entry keyed by the
        // parameter name, whose bean holds that value in mKey and an empty mValue; for "x?level=2"
        // the map holds "level" with a bean whose key is "2".
        HashMap<String, ConditionSenceBean> params = new HashMap<>();
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception exception) {

        }

        ConditionSenceBean sence = null;
        for (int j = 0; j < queryKeys.length; j++) {
            String key = queryKeys[j];
            if (!EmptyUtils.isEmptyString(uri.getQueryParameter(key))) {
                sence = new ConditionSenceBean();
                sence.setmKey(uri.getQueryParameter(key));
                sence.setmValue("");
                params.put(queryKeys[j], sence);
            }
        }

        return params;
    }

    /**
     * The whole string is URL-decoded first and only then split on & and =, so "a=1,2&b=3" maps a
     * to beans 1 and 2 and b to bean 3. Items without "=" are skipped, a repeated key keeps its
     * last list, and text after a second "=" is dropped. Any exception leaves the map with the
     * entries built so far.
     */
    public static HashMap<String, List<ConditionSenceBean>> parseCategoryParams(String url) {
        HashMap<String, List<ConditionSenceBean>> params = new HashMap<>();
        try {
            String pair = URLDecoder.decode(url, "utf-8");
            String items[] = pair.split("[&]");
            for (int i = 0; i < items.length; i++) {
                String kv[] = items[i].split("[=]");
                if (kv.length > 1) {
                    String key = kv[0];
                    String value = kv[1];
                    List<ConditionSenceBean> sences = new ArrayList<>();
                    String[] values = value.split(",");
                    // Java's split drops trailing empty strings, so the array is empty only when
                    // the value is all commas, such as ","; that value is then kept whole as one
                    // bean.
                    if (values.length > 0) {
                        for (String v : values) {
                            sences.add(new ConditionSenceBean(v, ""));
                        }
                    } else {
                        sences.add(new ConditionSenceBean(value, ""));
                    }
                    params.put(key, sences);
                } else {
                    FormatUtils.isNotEmpty(kv[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void limitInputLength(EditText editText, int length) {
        InputFilter filter[] = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(length);
        // setFilters replaces any filters already on the field with this single length cap.
        editText.setFilters(filter);
    }

    public static UploadOptions buildUserParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // The user id is sent as the "x:user" custom parameter; if reading it throws, the
            // trace is printed and the options carry an empty map.
            String id = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
            params.put("x:user", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UploadOptions(params, null, false, null, null);
    }
}
