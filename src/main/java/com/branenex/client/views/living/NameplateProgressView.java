/*
 * Draws a horizontal rounded bar: a translucent track across the whole view, then an image
 * revealed over a rounded strip whose width is the fraction displayedCount / totalCount. setCounts
 * stores the target count, and onDraw then steps the shown count toward it one unit per frame,
 * which animates the bar. onSizeChanged has to run before a non-empty draw, because the track
 * bounds, the view size and the corner radius are only set there.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branenex.client.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NameplateProgressView extends View {
    private int color;
    /**
     * Filled fraction of the width, normally 0 to 1. It is recomputed at the start of every
     * onDraw.
     */
    private float progress;
    private float cornerRadius;
    /**
     * When false, onDraw jumps straight to the current count instead of stepping toward it.
     */
    private boolean animate;
    private Paint fillPaint;
    private PorterDuffXfermode xfermode;
    private Paint maskPaint;
    private RectF bounds;
    private Bitmap imageBitmap;
    /**
     * Count the bar currently shows. It starts at 0, so the first frames grow the bar from empty
     * up to currentCount.
     */
    private float displayedCount;
    private float totalCount;
    private float currentCount;
    private int viewWidth;
    private int viewHeight;
    public NameplateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context, attrs);
        initPaints();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 5 dp at density
     * 2.75 is 13.75, plus 0.5 gives 14.25, which becomes 14.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }


    private void drawTrack(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
    }

    /**
     * Composes the bar in an offscreen layer. It first paints a rounded mask of width viewWidth *
     * progress, then draws the image with SRC_IN so it shows only where the mask has pixels. For
     * example, width 200 and progress 0.33 reveal the leftmost 66 px.
     */
    private void drawProgress(Canvas canvas) {
        if (progress == 0) {
            return;
        }

        Bitmap drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(drawBitmap);
        if (imageBitmap == null) {
            // The image is decoded on the first draw with non-zero progress and then kept for
            // later frames.
            imageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.text_one);
        }
        RectF rect = new RectF(0, 0, viewWidth * progress, viewHeight);
        layerCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
        maskPaint.setXfermode(xfermode);
        // The image is scaled to the full view bounds, so it stays in place as the mask widens and
        // only more of it is revealed.
        layerCanvas.drawBitmap(imageBitmap, null, bounds, maskPaint);
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        // Clearing the transfer mode means the next frame's mask is painted normally rather than
        // with SRC_IN.
        maskPaint.setXfermode(null);

    }

    private void initDefaults(Context context, AttributeSet attrs) {

        // ARGB colour for the track: white at alpha 0x42, so it is translucent.
        color = 0x42ffffff;
        animate = true;

        totalCount = 100;
        currentCount = 50;
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Sets the total and current counts, capping the current count at the total, and redraws.
     */
    public void setCounts(float total, float value) {
        this.totalCount = total;
        // The value is capped at the total, so total 100 and value 130 store 100. postInvalidate
        // lets this be called from a thread other than the UI thread.
        this.currentCount = value > total ? total : value;
        postInvalidate();
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public float getTotalCount() {
        return totalCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!animate) {
            displayedCount = currentCount;
        }

        // A zero total would divide by zero, so it yields an empty bar instead.
        if (totalCount == 0) {
            progress = 0;
        } else {
            // The ratio is rounded to two decimals through DecimalFormat and parsed back; for
            // example, 33/100 gives 0.33. Formatting uses root locale symbols so the decimal
            // separator is always '.'.
            progress = Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(displayedCount / totalCount));
        }

        // displayedCount can still be above totalCount while it steps down after setCounts lowers
        // the total, so the fraction is capped at a full bar.
        if (progress >= 1.0) {
            progress = 1;
        }
        drawTrack(canvas);
        drawProgress(canvas);

        // The displayed count moves one unit per frame toward the current count and keeps
        // invalidating until the two meet, which animates the bar. A step never passes the
        // current count, so a non-integer gap also closes.
        if (displayedCount != currentCount) {
            if (displayedCount < currentCount) {
                displayedCount = Math.min(displayedCount + 1, currentCount);
            } else {
                displayedCount = Math.max(displayedCount - 1, currentCount);
            }

            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
         // These sizes set the offscreen layer and the filled width in drawProgress.
         viewWidth = getMeasuredWidth();
         viewHeight = getMeasuredHeight();

         cornerRadius = dpToPx(5);

         // bounds is built only on the first size change, and it serves as both the track
         // rectangle and the image destination.
         if(bounds==null) {
             bounds = new RectF(0, 0, viewWidth, viewHeight);
         }
    }
}
