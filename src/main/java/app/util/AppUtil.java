/*
 * Static helpers for an Android app: bitmap encoding and saving, click debouncing, dp conversion,
 * Chinese numeral formatting, pace conversion, image loading, and storing strings, ints and JSON
 * objects in the private "Spax" SharedPreferences file. The preference methods all use that one
 * file, so a value written with putSpString or putSpObject is read back by getSpString or
 * getSpObject under the same key. The click checks keep their last timestamps in static fields, so
 * each check is shared by every caller in the process. toChineseNumber splits a number into
 * four-digit sections and hands each section to formatChineseDigits.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.imageloader.ImageLoader2;
import com.branenex.frame.util.parser.JsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.branenex.client.MyApplication;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class AppUtil {
    /**
     * Uptime of the last click that isFastClick accepted. It is updated only when a click is not
     * rejected, so a burst of taps is measured from the first accepted tap.
     */
    private static long lastClickTime;
    private static long lastViewClickTime;
    /**
     * Digit names indexed by value 0 to 9. Index 0 is also the zero inserted between non-adjacent
     * digits and sections.
     */
    private static String[] sDigitStrings = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Positional units for ones, tens, hundreds and thousands within one four-digit section,
     * indexed by the digit's position counted from the right.
     */
    private static String[] sChineseUnitStrings = {"", "十", "百", "千"};
    /**
     * Held weakly so the remembered view can still be garbage collected after its screen goes
     * away. A collected reference reads as null and never matches.
     */
    private static WeakReference<Object> lastClickView;
    /**
     * Units for the first, second and third four-digit sections. An int has at most ten digits, so
     * three entries cover every positive value.
     */
    private static String[] sBigDigitsStrings = {"", "万", "亿"};

    /**
     * Encodes the bitmap as PNG into memory. Recycling, when requested, happens only after
     * compress has written the pixel data, so the caller must not use the bitmap afterwards. A
     * failure closing the in-memory stream is only logged, and the bytes are still returned.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap,boolean needRecycleOriginBitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (needRecycleOriginBitmap) {
            bitmap.recycle();
        }
        byte[] result = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 把已经打开的页面（如首页）移到任务栈最前面，不新建实例
     */
    public static void bringToFront(Activity activity) {
        // Starts an intent for the activity's own class with REORDER_TO_FRONT, which moves the
        // existing instance to the top of its task instead of creating another one. Nothing
        // happens for a null or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Returns true when called within 350 ms of the last accepted call. It uses uptimeMillis, so
     * wall-clock changes have no effect. Example: with a call accepted at 1000, a call at 1300 is
     * rejected (1000 >= 950) and a call at 1360 is accepted (1000 < 1010).
     */
    public static boolean isFastClick() {
        long curTime = SystemClock.uptimeMillis();
        if (lastClickTime >= curTime - 350) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns "" both for a null context and for a missing key, so these cases look the same as a
     * stored empty string.
     */
    public static String getSpString(Context ctx, String key) {
        if (ctx == null) {
            return "";
        }

        SharedPreferences pref = ctx.getSharedPreferences("Spax", Activity.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Reads the stored JSON string and parses it into cls with JsonUtil. Returns null for a null
     * context, a missing or empty value, or a parse exception, which is only logged.
     */
    public static <T> T getSpObject(Context ctx, String key, Class<T> cls) {
        if (ctx == null) {
            return null;
        }
        SharedPreferences pref = ctx.getSharedPreferences("Spax", Activity.MODE_PRIVATE);
        String result = pref.getString(key, "");
        if (!TextUtils.isEmpty(result)) {
            try {
                return JsonUtil.getInstance().fromJson(result, cls);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isTopActivity(Activity activity) {
        if (activity == null)
            return false;
        return isTopActivityNamed(activity, activity.getClass().getName());
    }

    /**
     * Compares clsName with the class name of the top activity in the single most recent task that
     * ActivityManager reports. Returns false for a null context, an empty name, or when no task
     * comes back.
     */
    public static boolean isTopActivityNamed(Context context, String clsName) {
        if (context == null || TextUtils.isEmpty(clsName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (clsName.equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects a second click on the same view object within 500 ms. A click on a different view
     * resets the tracking to that view, so clicks that alternate between two views are never
     * rejected. The method is synchronized because the two static fields are read and written
     * together.
     */
    public synchronized static boolean isFastClickView(View v) {
        long curTime = SystemClock.uptimeMillis();
        if (lastClickView != null && lastClickView.get() == v && curTime - lastViewClickTime < 500) {
            return true;
        }
        lastClickView = new WeakReference<Object>(v);
        lastViewClickTime = curTime;
        return false;
    }

    /**
     * Works through the number four digits at a time, starting from the low end. Each section is
     * converted by formatChineseDigits and given its unit from sBigDigitsStrings. needZero records
     * that the section just handled was between 1 and 999, so "零" is prefixed before the next
     * higher section is added. Example: 10005 gives "五" for section 5, then section 1 adds "零" and
     * produces "一万零五". Zero returns "零", and a negative number skips the loop and returns "".
     */
    public static String toChineseNumber(int number) {
        if (number == 0) {
            return "零";
        }
        String result = "";
        int section = 0;
        int secIndex = 0;
        boolean needZero = false;
        while (number > 0) {
            section = number % 10000;
            if (needZero) {
                result = sDigitStrings[0] + result;
            }
            String sectionToChinese = formatChineseDigits(section);
            String unit = "";
            // An all-zero section converts to "" and gets no unit. For 100000, the low section
            // adds nothing and the next section adds "一十万".
            if (section != 0) {
                unit = sBigDigitsStrings[secIndex];
            }
            result = sectionToChinese + unit + result;
            needZero = (section < 1000 && section > 0);
            number = number / 10000;
            secIndex++;
        }
        // Drops the leading "一" from two- or three-character results that contain "一十". So 10
        // becomes "十", 15 becomes "十五", and "一十万" for 100000 becomes "十万".
        if ((result.length() == 2 || result.length() == 3) && result.contains("一十")) {
            result = result.substring(1, result.length());
        }
        // Longer results that start with "一十" also lose the leading "一", so 150000 goes from
        // "一十五万" to "十五万".
        if (result.indexOf("一十") == 0) {
            return result.replaceFirst("一十", "十");
        }
        return result;
    }

    public static void removeSp(Context ctx, String key) {
        if (ctx == null) {
            return;
        }
        // commit saves the removal synchronously before returning, like the put methods below.
        SharedPreferences sp = ctx.getSharedPreferences("Spax", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void dismissActivityDialog(Activity activity) {
        // Gets the dialog handler from the application's dialogHost and dismisses the dialog for
        // this activity. Nothing happens when no handler is set.
        com.zennovan.frame.baseui.mvp.View.DialogHandler pm = MyApplication.dialogHost.getDialogHandler();
        if (pm != null) {
            pm.dismissDialog(activity);
        }
    }

    /**
     * Writes the bitmap as a quality-80 JPEG named fileName in a "spax" folder at the root of
     * external storage, creating the folder if needed. It then asks the media scanner to index the
     * file and shows a toast. A file with the same name is overwritten. Returns false for a null
     * bitmap, a failed compress or an IOException.
     */
    public static boolean saveBitmap(Context context, Bitmap b, String fileName) {
        if (b == null) {
            return false;
        }
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "spax";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }

        File targetFile = new File(folder, fileName);
        try {
            FileOutputStream fout = new FileOutputStream(targetFile);
            boolean success = b.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            fout.flush();
            fout.close();
            Uri uri = Uri.fromFile(targetFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            // A system broadcast so that the media scanner indexes the saved file.
            MyApplication.getInstance().sendBroadcast(intent);
            if (success) {
                AppUtil.showToast(context, "保存成功");
                return true;
            } else {
                AppUtil.showToast(context, "保存失败");
                return false;
            }

        } catch (IOException e) {
            AppUtil.showToast(context, "保存失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将四位的数字转成中文.
     *
     * @param number
     * @return
     */
    public static String formatChineseDigits(int number) {
        // Walks the digits from the lowest. Each non-zero digit is prefixed with its name and
        // positional unit. A run of zeros becomes a single "零" only when a non-zero digit has
        // already been placed below it, so trailing zeros disappear. Example: 1010 gives "一十", the
        // hundreds zero adds "零", and the thousands digit gives "一千零一十". Zero returns "". Input
        // must be below 10000, because sChineseUnitStrings has four entries.
        StringBuilder result = new StringBuilder();
        int unitCount = 0;
        boolean needZero = false;
        while (number > 0) {
            int digit = number % 10;
            if (digit == 0) {
                if (needZero) {
                    needZero = false;
                    result.insert(0, sDigitStrings[0]);
                }
            } else {
                needZero = true;
                result.insert(0, sChineseUnitStrings[unitCount]);
                result.insert(0, sDigitStrings[digit]);
            }
            number = number / 10;
            unitCount++;
        }
        return result.toString();
    }

    /**
     * Does nothing for a null context, whereas putSpInt and putSpObject fall back to the
     * application context.
     */
    public static void putSpString(Context ctx, String key, String value) {
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences("Spax", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putSpInt(Context ctx, String key, int value) {
        if (ctx == null) {
            ctx = MyApplication.getContext();
        }
        SharedPreferences sp = ctx.getSharedPreferences("Spax", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Stores the object as a JSON string made by JsonUtil. getSpObject parses this form back when
     * given a class.
     */
    public static void putSpObject(Context ctx, String key, Object value) {
        if (ctx == null) {
            ctx = MyApplication.getContext();
        }
        SharedPreferences sp = ctx.getSharedPreferences("Spax", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, JsonUtil.getInstance().toJson(value));
        editor.commit();
    }

    /**
     * The text is always resolved from the application's resources. ctx is only passed on to
     * ToastUtils and falls back to the application context when null.
     */
    public static void showToastRes(Context ctx, int textResId) {
        if (ctx == null) {
            ctx = MyApplication.getContext();
        }
        ToastUtils.show(ctx, MyApplication.getContext().getResources().getString(textResId));
    }

    /**
     * Any exception from showing the toast is caught and logged, so callers such as saveBitmap do
     * not fail because of it.
     */
    public static void showToast(Context ctx, String message) {
        try {
            if (ctx == null) {
                ctx = MyApplication.getContext();
            }
            ToastUtils.show(ctx, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides 60 by speed/10 and packs the result into one double as minutes.seconds: the whole
     * part, plus the fractional part converted to seconds and divided by 100. Example: speed 80
     * gives 60 / 8 = 7.5, which is 7 minutes 30 seconds, returned as 7.30. Seconds are truncated,
     * not rounded, and speed 0 returns 0 before any division.
     */
    public static double paceFromSpeed(int speed) {
        if (speed == 0) {
            return 0;
        }
        double pace = 0.0f;
        float mPace = 60f / ((float) speed / 10);
        int realM = (int) mPace;
        float f = mPace - realM;
        int realS = (int) (f * 60);
        pace = realM + realS * 1.0f / 100;

        return pace;
    }

    /**
     * @brief 去除字符串右面的控制字符
     */
    public static String trimTrailingWhitespace(String str) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        int len = str.length();
        char[] val = str.toCharArray();

        // Every char up to and including the space (code 32) counts as trailing, so spaces, tabs
        // and line breaks are removed. The original string object is returned when nothing was
        // cut.
        while ((len > 0) && (val[len - 1] <= ' ')) {
            len--;
        }

        return (len < str.length()) ? str.substring(0, len) : str;
    }

    /**
     * True when the app may reconnect a device by itself: a device was connected before and the
     * Bluetooth permissions are granted.
     */
    public static boolean canAutoConnect(Context context) {
        java.util.List<?> devices = BluetoothHistory.getDevices(1);
        return devices != null && !devices.isEmpty()
                && PermissionUtils.getDeniedPermissions(context, BluetoothUtils.getRequiredPermissions()).isEmpty();
    }

    /**
     * A null or empty URL shows placeHolderId at once, even without a context. ImageLoaderView
     * targets go through ImageLoader2, which is given no placeholder or error image here. Other
     * ImageViews use Glide at normal priority, with placeHolderId as both the placeholder and the
     * error image.
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl, int placeHolderId) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageView.setImageResource(placeHolderId);
            return;
        }
        if(EmptyUtils.isNull(context)) return;

        if (imageView instanceof ImageLoaderView) {
            imageView = (ImageLoaderView) imageView;
            ImageLoader2.with(context)
                    .load(imageUrl)
                    .priority(Priority.NORMAL)
                    .into((ImageLoaderView) imageView);
        } else {
            Glide.with(context).load(imageUrl)
                    .priority(Priority.NORMAL)
                    .placeholder(placeHolderId)
                    .error(placeHolderId)
                    .into(imageView);
        }
    }

    /**
     * Follows the same flow as loadImage, but passes the caller's priority to whichever loader is
     * used.
     */
    public static void loadImageWithPriority(Context context, ImageView imageView, String imageUrl, int placeHolderId, Priority priority) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageView.setImageResource(placeHolderId);
            return;
        }
        if(EmptyUtils.isNull(context)) return;

        if (imageView instanceof ImageLoaderView) {
            imageView = (ImageLoaderView) imageView;
            ImageLoader2.with(context)
                    .load(imageUrl)
                    .priority(priority)
                    .into((ImageLoaderView) imageView);
        } else {
            Glide.with(context).load(imageUrl)
                    .priority(priority)
                    .placeholder(placeHolderId)
                    .error(placeHolderId)
                    .into(imageView);
        }
    }

}
