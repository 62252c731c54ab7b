/*
 * Clips a FrameLayout's drawn content to rounded corners, each with its own radius. dispatchDraw
 * opens an offscreen layer, lets the children draw into it, then erases each corner whose radius
 * is positive, and restores the layer onto the canvas. Each erased region lies between the padded
 * corner and its quarter-circle arc and is drawn with a DST_OUT paint. initAttributes reads the
 * radii, and a shared corner_radius fills in any corner not set on its own.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.capture.screen.spaxui.R;

public class RoundFrameLayout extends FrameLayout {
    private Paint clearPaint;
    /**
     * Radius in pixels for each corner; 0 or less (-1 when unset) leaves that corner square.
     */
    private float cornerRadiusTopRight;
    private float cornerRadiusTopLeft;
    private float cornerRadiusBottomLeft;
    private float cornerRadiusBottomRight;
    private Paint layerPaint;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0 so both constructors go through initAttributes.
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }



    private void drawBottomLeftCorner(Canvas canvas) {
        if (cornerRadiusBottomLeft > 0f) {
            int measuredHeight = getHeight();
            Path bPath = new Path();
            // The path starts one radius above the padded bottom-left corner, goes down to the
            // corner and then one radius right. arcTo then runs along the circle inscribed in the
            // 2r square back to the start, so the closed shape is the sliver outside the arc.
            bPath.moveTo(getPaddingLeft(), measuredHeight - cornerRadiusBottomLeft - getPaddingBottom());
            bPath.lineTo(getPaddingLeft(), measuredHeight - getPaddingBottom());
            bPath.lineTo(getPaddingLeft() + cornerRadiusBottomLeft, measuredHeight - getPaddingBottom());
            RectF bRectF = new RectF(getPaddingLeft(), measuredHeight - cornerRadiusBottomLeft * 2 - getPaddingBottom(), cornerRadiusBottomLeft * 2 + getPaddingLeft(), measuredHeight  - getPaddingBottom());
            bPath.arcTo(bRectF, 90f, 90f);
            bPath.close();
            canvas.drawPath(bPath, clearPaint);
        }
    }

    /**
     * 右下角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (cornerRadiusBottomRight > 0f) {
            int measuredHeight = getHeight();
            int measuredWidth = getWidth();
            // 下边扣边部分
            Path bPath = new Path();
            bPath.moveTo(measuredWidth - cornerRadiusBottomRight - getPaddingRight(), measuredHeight - getPaddingBottom());
            bPath.lineTo(measuredWidth - getPaddingRight(), measuredHeight - getPaddingBottom());
            bPath.lineTo(measuredWidth - getPaddingRight(), measuredHeight - cornerRadiusBottomRight - getPaddingBottom());
            RectF bRectF = new RectF(
                    measuredWidth - cornerRadiusBottomRight * 2 - getPaddingRight(),
                    measuredHeight - cornerRadiusBottomRight * 2 - getPaddingBottom(),
                    measuredWidth - getPaddingRight(),
                    measuredHeight - getPaddingBottom());
            // The arc starts at the oval's right point, which is the path's current point, and
            // sweeps clockwise to its bottom point, where the path began.
            bPath.arcTo(bRectF, 0f, 90f);
            bPath.close();
            canvas.drawPath(bPath, clearPaint);
        }
    }

    /**
     * 左上角部分
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (cornerRadiusTopLeft > 0f) {
            // 左上角扣边部分
            Path lPath = new Path();
            // 左下定点
            lPath.moveTo(getPaddingLeft(), cornerRadiusTopLeft + getPaddingTop());
            // 左上定点
            lPath.lineTo(getPaddingLeft(), getPaddingTop());
            // 右上定点
            lPath.lineTo(getPaddingLeft() + cornerRadiusTopLeft, getPaddingTop());
            RectF lRectF = new RectF(getPaddingLeft(), getPaddingTop(), cornerRadiusTopLeft * 2 + getPaddingLeft(), cornerRadiusTopLeft * 2 + getPaddingTop());
            // The negative sweep runs counterclockwise from the oval's top point to its left
            // point, which match the path's current point and its start, so close() seals the
            // sliver.
            lPath.arcTo(lRectF, -90f, -90f);
            lPath.close();
            canvas.drawPath(lPath, clearPaint);
        }
    }

    /**
     * 右上角部分
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (cornerRadiusTopRight > 0f) {
            int measuredWidth = getWidth();
            // 上边扣边部分
            Path lPath = new Path();
            // 左上定点
            lPath.moveTo(measuredWidth - cornerRadiusTopRight - getPaddingRight(), getPaddingTop());
            // 右上定点
            lPath.lineTo(measuredWidth - getPaddingRight(), getPaddingTop());
            // 右底定点
            lPath.lineTo(measuredWidth - getPaddingRight(), cornerRadiusTopRight + getPaddingTop());
            RectF lRectF = new RectF(
                    measuredWidth - cornerRadiusTopRight * 2 - getPaddingRight(),
                    getPaddingTop(),
                    measuredWidth - getPaddingRight(),
                    cornerRadiusTopRight * 2 + getPaddingTop());
            // Sweeps counterclockwise from the oval's right point up to its top point, meeting the
            // path's current point and its start.
            lPath.arcTo(lRectF, 0f, -90f);
            lPath.close();
            canvas.drawPath(lPath, clearPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps DST_OUT confined to what the children draw into it; the layer
        // spans the whole canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        // Children must draw first, since the corner erasures that follow cut into their pixels.
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // restore composites the layer, with its corners removed, back onto the canvas.
        canvas.restore();
    }

    protected void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout, defStyle, 0);
        // The shared radius is rounded to a whole pixel, while the per-corner values keep their
        // fractions.
        float cornerRadius = Math.round(a.getDimension(R.styleable.RoundFrameLayout_corner_radius, -1f));
        cornerRadiusTopRight = a.getDimension(R.styleable.RoundFrameLayout_corner_radius_top_right, -1f);
        cornerRadiusTopLeft = a.getDimension(R.styleable.RoundFrameLayout_corner_radius_top_left, -1f);
        cornerRadiusBottomLeft = a.getDimension(R.styleable.RoundFrameLayout_corner_radius_bottom_left, -1f);
        cornerRadiusBottomRight = a.getDimension(R.styleable.RoundFrameLayout_corner_radius_bottom_right, -1f);
        // Per-corner attributes take precedence, and the shared radius only replaces values still
        // below zero. For example, corner_radius 8dp with corner_radius_top_left 0 leaves top-left
        // square and rounds the other three corners.
        if (cornerRadius > 0) {
            cornerRadiusTopRight = cornerRadiusTopRight < 0 ? cornerRadius : cornerRadiusTopRight;
            cornerRadiusTopLeft = cornerRadiusTopLeft < 0 ? cornerRadius : cornerRadiusTopLeft;
            cornerRadiusBottomLeft = cornerRadiusBottomLeft < 0 ? cornerRadius : cornerRadiusBottomLeft;
            cornerRadiusBottomRight = cornerRadiusBottomRight < 0 ? cornerRadius : cornerRadiusBottomRight;
        }
        a.recycle();
        clearPaint = new Paint();
        // Only the alpha matters here: DST_OUT scales the destination by one minus the source
        // alpha, so opaque white removes those pixels completely.
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the layer wherever a corner shape is drawn
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        // With no xfermode set, the layer blends back onto the canvas in the normal way.
        layerPaint.setXfermode(null);
    }
}
