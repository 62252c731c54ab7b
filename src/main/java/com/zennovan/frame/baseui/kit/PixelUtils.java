/*
 * Scales a view tree in place by one factor: text size and line spacing, CardView radius,
 * elevation and content padding, view padding, and positive layout widths, heights and margins.
 * scaleView is the entry point and uses the root's tag as a done-marker; scaleViewInternal then
 * walks every descendant depth first and scaleViewImpl applies the factor to each node. A fixed
 * list of widths is also kept for isRightValue to match against.
 */
package com.zennovan.frame.baseui.kit;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

public class PixelUtils {

    /**
     * 正确的宽度值
     */
    public static final int[] Pixels = new int[]{1920 + 128, 1280 + 256, 720 + 80 + 54};

    /**
     * Exact float comparison against the int entries: a width of 2048.0 matches, 2047.9 does not.
     */
    public static boolean isRightValue(float width) {
        for (int pix : Pixels) {
            if (pix == width) {
                return true;
            }
        }
        return false;
    }

    public static void scaleView(View view, float scale) {
        if (view == null) {
            return;
        }
        // The tag is reserved: Boolean true means already scaled, Boolean false or no tag means
        // scale now, and any other tag type throws a RuntimeException.
        Object objectTag = view.getTag();
        if (objectTag != null) {
            if (objectTag instanceof Boolean) {
                boolean isScale = ((Boolean) objectTag).booleanValue();
                if (isScale) {
                    return;
                }
            } else {
                throw new RuntimeException("要缩放的View不要随意设置tag, 报错了吧...");
            }
        }
        scaleViewInternal(view, scale);
        // Only the root is marked; children keep their own tags, so a later scaleView on a child
        // would scale it a second time.
        view.setTag(Boolean.valueOf(true));
    }

    private static void scaleViewInternal(View view, float scale) {
        // Groups are scaled before their children are visited; leaves are measured with
        // unspecified specs before being scaled.
        if (view instanceof ViewGroup) {
            scaleViewImpl(view, scale);
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = group.getChildAt(i);
                scaleViewInternal(childView, scale);
            }
        } else {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            scaleViewImpl(view, scale);
        }
    }

    private static void scaleViewImpl(View view, float scale) {
        if (view instanceof TextView) {
            resetTextSize((TextView) view, scale);
        }
        if (view instanceof CardView) {
            resetCardViewAttr((CardView) view, scale);
        }
        int paddingLeft = convertFloatToInt(view.getPaddingLeft() * scale);
        int paddingTop = convertFloatToInt(view.getPaddingTop() * scale);
        int paddingRight = convertFloatToInt(view.getPaddingRight() * scale);
        int paddingBottom = convertFloatToInt(view.getPaddingBottom() * scale);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        scaleLayoutParams(lp, scale);
    }

    private static void resetCardViewAttr(CardView view, float scale) {
        view.setRadius(view.getRadius() * scale);
        view.setCardElevation(view.getCardElevation() * scale);
        // Content padding is truncated by the cast, whereas view padding is rounded by
        // convertFloatToInt.
        view.setContentPadding((int) (view.getContentPaddingLeft() * scale),
                (int) (view.getContentPaddingTop() * scale),
                (int) (view.getContentPaddingRight() * scale),
                (int) (view.getContentPaddingBottom() * scale));
    }

    public static void scaleLayoutParams(ViewGroup.LayoutParams lp, float scale) {
        if (lp == null) {
            return;
        }
        // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT (negative constants) and
        // zero are kept; width 100 at scale 1.5 becomes 150.
        if (lp.width > 0) {
            lp.width = convertFloatToInt(lp.width * scale);
        }
        if (lp.height > 0) {
            lp.height = convertFloatToInt(lp.height * scale);
        }
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            if (mlp.leftMargin > 0) {
                mlp.leftMargin = convertFloatToInt(mlp.leftMargin * scale);
            }
            if (mlp.rightMargin > 0) {
                mlp.rightMargin = convertFloatToInt(mlp.rightMargin * scale);
            }
            if (mlp.topMargin > 0) {
                mlp.topMargin = convertFloatToInt(mlp.topMargin * scale);
            }
            if (mlp.bottomMargin > 0) {
                mlp.bottomMargin = convertFloatToInt(mlp.bottomMargin * scale);
            }
        }
    }

    private static void resetTextSize(TextView textView, float scale) {
        // getTextSize returns pixels, so the new size is set with COMPLEX_UNIT_PX to avoid a
        // second density conversion.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        // getLineSpacingExtra needs API 16; below that, line spacing stays unscaled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setLineSpacing(textView.getLineSpacingExtra() * scale, textView.getLineSpacingMultiplier());
        }
    }

    public static int convertFloatToInt(float value) {
        // Adds 0.5 then truncates, which rounds non-negative values half up: 14.5 gives 15, 14.4
        // gives 14.
        return (int) (value + 0.5F);
    }

}
