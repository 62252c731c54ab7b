/*
 * Bitmap and screen-metric helpers. The two blur methods run the RenderScript intrinsic Gaussian
 * blur. blur keeps the full size with radius 25 and recycles the caller's bitmap, while blurScaled
 * shrinks first and blurs in place with a radius chosen by the caller. computePopupPosition
 * measures a dropdown and places it right-aligned above or below an anchor, using the screen-size
 * helpers. Methods that accept a null context fall back to the application instance, and the
 * trailing alias methods only delegate.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.branenex.client.MyApplication;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@QAPMInstrumented
public class ImageUtils {

    /**
     * Returns a new ARGB_8888 bitmap the size of sentBitmap holding the blurred image, or null for
     * null input; sentBitmap is recycled before returning, so callers must not draw it afterwards.
     */
    public static Bitmap blur(Bitmap sentBitmap, Context ctx) {
        if (sentBitmap == null) {
            return null;
        }

        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }

        //创建原始位图的一个副本用作输入
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, sentBitmap.getWidth(), sentBitmap.getHeight(), true);

        //创建输出位图

        Bitmap outBitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //创建RenderScript

        RenderScript rs = RenderScript.create(ctx);

        //创建高斯模糊脚本

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //创建输入数据的分配

        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);

        //创建新的可分配的接收输出数据缓冲区

        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        //通过半径值设置模糊的程度，值从1-25

        blurScript.setRadius(25.0f);

        //执行模糊并取得结果

        blurScript.setInput(allIn);

        blurScript.forEach(allOut);

        // Copies the script's result out of the allocation into outBitmap, which otherwise stays
        // blank.
        allOut.copyTo(outBitmap);

        //回收位图和破坏RenderScript执行以免内存泄漏

        sentBitmap.recycle();

        bitmap.recycle();

        // Destroying the context invalidates the script and allocations created from it, so they
        // are not touched after this point.
        rs.destroy();

        return outBitmap;

    }

    /**
     * Returns screen x,y for the dropdown's top-left corner. It goes above when the space under
     * the anchor (screen height minus anchor top minus anchor height) is less than the dropdown
     * height, else directly below. Example: screen 2000, anchor top 1800, height 100, dropdown
     * 300: 2000-1800-100 = 100 < 300, so y = 1800-300 = 1500. In both cases x is screen width
     * minus dropdown width.
     */
    public static int[] computePopupPosition(View view, View dropdownView) {
        int[] pos = new int[2];
        int[] itemLocation = new int[2];
        // 当前 item 在整个屏幕位置
        view.getLocationOnScreen(itemLocation);
        // 当前view高度
        int heightView = view.getHeight();
        int screenHeight = getScreenHeight(view.getContext());
        int screenWidth = getScreenWidthWithContext(view.getContext());

        //测量dropDown的大小
        dropdownView.measure(0, 0);
        //获取dropDownView的宽高.
        int dropHeight = dropdownView.getMeasuredHeight();
        int dropWidth = dropdownView.getMeasuredWidth();

        if (screenHeight - itemLocation[1] - heightView < dropHeight) {
            //上方显示
            pos[0] = screenWidth - dropWidth;
            pos[1] = itemLocation[1] - dropHeight;
        } else {
            //下方显示
            pos[0] = screenWidth - dropWidth;
            pos[1] = itemLocation[1] + heightView;
        }
        return pos;
    }

    static public int dpToPx(float dp) {
        Context ctx = MyApplication.getInstance();
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5+0.5, truncated to 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    static public int dpToPxWithContext(Context ctx, float dp) {
        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the URL and decodes the whole stream at full size on the calling thread, so it cannot
     * run on the main thread. Returns null when the URL is malformed, connecting or reading throws
     * IOException, or the data does not decode.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;

        try {
            final URL newUrl = new URL(url);
            final URLConnection conn = QAPMInstrumentation.openConnection(newUrl.openConnection());

            conn.connect();
            final InputStream in = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            // 16 KB scratch buffer reused by the decoder during decoding.
            options.inTempStorage = new byte[16 * 1024];
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

        } catch (final IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shrinks src by scaleRatio, e.g. 400x300 at 0.25 gives 100x75, then blurs that copy and
     * returns it; src is not recycled. blurPower becomes the blur radius, which the intrinsic
     * accepts only above 0 and up to 25.
     */
    public static Bitmap blurScaled(Context ctx, Bitmap src, int blurPower, float scaleRatio) {
        if (ctx == null || src == null) {
            return null;
        }

        Bitmap scaledBitmap;
        scaledBitmap = Bitmap.createScaledBitmap(src,
                Math.round(src.getWidth() * scaleRatio),
                Math.round(src.getHeight() * scaleRatio), false);
        RenderScript rs = RenderScript.create(ctx);
        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        // The output has the same type as the input, so copyTo fits the scaled bitmap exactly.
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blurPower);
        script.forEach(output);
        output.copyTo(scaledBitmap);
        rs.destroy();
        return scaledBitmap;
    }

    static public int getScreenHeight(Context ctx) {
        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }

        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    static public int getScreenWidth() {
        Context ctx = MyApplication.getInstance();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    static public int getScreenWidthWithContext(Context ctx) {
        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    static public int pxToDp(Context ctx, float pxValue) {
        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds to nearest for positive values: 85 px at density 3 gives 28.33+0.5, truncated to
        // 28.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Scales by target over source size through a matrix, e.g. 200x100 to 100x100 uses factors 0.5
     * and 1.0, and returns a filtered copy.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    // ---- the same work under the names some callers use ----

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context ctx) {
        return getScreenWidthWithContext(ctx);
    }

    public static Bitmap blurBitmap(Bitmap bitmap, Context ctx) {
        return blur(bitmap, ctx);
    }

    public static Bitmap getBitmapFromUrl(String url) {
        return downloadBitmap(url);
    }

    public static int[] getPopupLocation(View view, View dropdownView) {
        return computePopupPosition(view, dropdownView);
    }
}
