/*
 * Draws a speech bubble: a rounded rectangle with a triangular arrow on one of its four sides,
 * optionally outlined. The Builder collects size, color and direction settings and passes them to
 * the private constructor. The constructor prepares the fill paint and, unless the stroke color is
 * -1, a stroke paint. setBounds must run before draw, because it creates the rectangles that draw
 * paints. draw layers stroke color under fill color, so the outline is whatever stroke-colored
 * area the fill leaves uncovered.
 */
package com.branenex.client.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

public class ArrowBubbleDrawable extends Drawable {

    // 箭头方向：0 上，1 下，2 左，3 右

    private RectF bodyRect;

    /**
     * bodyRect shrunk by strokeWidth on every side; the fill is drawn here so a strokeWidth band
     * of stroke color stays visible around it. Both rectangles are null until setBounds first
     * runs.
     */
    private RectF insetRect;

    private Paint fillPaint;

    /**
     * Null when the stroke color is -1; every outline step in draw is skipped then.
     */
    private Paint strokePaint;

    private int arrowDirection;

    /**
     * Horizontal extent of the arrow: its base for up and down arrows, its depth for left and
     * right ones.
     */
    private float arrowWidth;

    /**
     * Vertical extent of the arrow: its depth for up and down arrows, its base for left and right
     * ones.
     */
    private float arrowHeight;

    private int fillColor;

    private int strokeColor;

    private float radius;

    /**
     * When above 0, places the arrow tip at arrowOffset plus half the arrow's base from the start
     * of its side, instead of centering it on the body.
     */
    private float arrowOffset;

    private float strokeWidth;

    @Override
    public void draw(Canvas canvas) {

        // The stroke is drawn as a filled round rect over the whole body; the fill on insetRect
        // drawn next covers all but a strokeWidth border.
        if (strokePaint != null){
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
            canvas.drawRoundRect(bodyRect, radius, radius, strokePaint);
        }

        canvas.drawRoundRect(insetRect, radius, radius, fillPaint);

        Path path = new Path();
        Path lineP = new Path();

        // Arrow coordinates are measured from the canvas origin, not from bodyRect's left or top.
        // For an up arrow on a body 200 wide with offset 0, center x is 100 and the base corners
        // sit at 100 ± arrowWidth/2, each pulled in by strokeWidth.
        if (0 == arrowDirection) {
            float rectCenterX = bodyRect.width();
            if (arrowOffset > 0){
                // With offset 30 and arrowWidth 20 this gives 80, halved below to a center x of
                // 40.
                rectCenterX = arrowWidth + arrowOffset * 2;
            }
            rectCenterX = rectCenterX / 2;

            // The inner triangle's tip starts 2*strokeWidth below the outer tip, and its base is
            // pulled in by strokeWidth, so the stroke-colored triangle drawn under it shows as a
            // border.
            path.moveTo(rectCenterX, 2 * strokeWidth);
            path.lineTo((arrowWidth + rectCenterX * 2) / 2 - strokeWidth, arrowHeight + strokeWidth);
            path.lineTo((2 * rectCenterX - arrowWidth) / 2 + strokeWidth, arrowHeight + strokeWidth);
            if (strokePaint != null){
                // Outer triangle in stroke color, with its tip at the very top edge and its base
                // at arrowHeight, where it meets the body.
                lineP.moveTo(rectCenterX, 0);
                lineP.lineTo((arrowWidth + rectCenterX * 2) / 2 , arrowHeight );
                lineP.lineTo((2 * rectCenterX - arrowWidth) / 2 , arrowHeight);
            }
        } else if (1 == arrowDirection) {
            float rectCenterX = bodyRect.width();
            if (arrowOffset > 0){
                rectCenterX = arrowWidth + arrowOffset * 2;
            }
            rectCenterX = rectCenterX / 2;
            // Bottom edge of the drawable: the body's height plus the arrow strip below it.
            float bottomY = bodyRect.height() + arrowHeight;

            path.moveTo(rectCenterX, bottomY - 2 * strokeWidth);
            if (strokePaint == null){
                path.lineTo((arrowWidth + rectCenterX * 2) / 2, bottomY - arrowHeight);
                path.lineTo((2 * rectCenterX - arrowWidth) / 2, bottomY - arrowHeight);
            }
            else {
                path.lineTo((arrowWidth + rectCenterX * 2) / 2, bottomY - arrowWidth);
                path.lineTo((2 * rectCenterX - arrowWidth) / 2, bottomY - arrowWidth);

                lineP.moveTo(rectCenterX, bottomY);
                lineP.lineTo((arrowWidth + rectCenterX * 2) / 2 , bottomY - arrowHeight );
                lineP.lineTo((2 * rectCenterX - arrowWidth) / 2 , bottomY - arrowHeight);
            }
        }else if (2 == arrowDirection){
            // Left and right arrows mirror this on the y axis: arrowHeight is the base and
            // arrowWidth the depth. A positive offset puts the tip arrowOffset + arrowHeight/2
            // from the top.
            float rectCenterY = bodyRect.height();
            if (arrowOffset > 0){
                rectCenterY = arrowHeight + arrowOffset * 2;
            }
            rectCenterY = rectCenterY / 2;

            path.moveTo(2 * strokeWidth, rectCenterY);
            path.lineTo(arrowWidth + strokeWidth, (arrowHeight + rectCenterY * 2) / 2 - strokeWidth);
            path.lineTo(arrowWidth + strokeWidth, (2 * rectCenterY - arrowHeight) / 2 + strokeWidth);

            if (strokePaint != null){
                lineP.moveTo(0, rectCenterY);
                lineP.lineTo( arrowWidth, (arrowHeight + rectCenterY * 2) / 2);
                lineP.lineTo( arrowWidth, (2 * rectCenterY - arrowHeight) / 2);
            }

        }
        else if (3 == arrowDirection){
            float rectCenterY = bodyRect.height();
            // Right edge of the drawable, where the arrow tip sits.
            float xpos = bodyRect.width() + arrowWidth;
            if (arrowOffset > 0){
                rectCenterY = arrowHeight + arrowOffset * 2;
            }
            rectCenterY = rectCenterY / 2;

            path.moveTo(xpos - 2 * strokeWidth, rectCenterY);
            path.lineTo(xpos - arrowWidth - strokeWidth, (arrowHeight + rectCenterY * 2) / 2 - strokeWidth);
            path.lineTo(xpos - arrowWidth - strokeWidth, (2 * rectCenterY - arrowHeight) / 2 + strokeWidth);

            if (strokePaint != null){
                lineP.moveTo(xpos, rectCenterY);
                lineP.lineTo( xpos - arrowWidth, (arrowHeight + rectCenterY * 2) / 2);
                lineP.lineTo( xpos - arrowWidth, (2 * rectCenterY - arrowHeight) / 2);
            }
        }
        // Closing joins the last base corner back to the tip. The stroke triangle is drawn first,
        // so the fill triangle lands over it.
        path.close();
        if (strokePaint != null){
            lineP.close();
            canvas.drawPath(lineP, strokePaint);
        }
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return super.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // Reported as opaque whatever colors or alpha are set.
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill paint changes; the stroke paint's color is set again on each draw.
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Computes bodyRect, the bounds minus the arrow strip: arrowHeight comes off the top or
        // bottom, arrowWidth off the left or right. For example, bounds 0,0,200,120 with an up
        // arrow of height 20 give 0,20,200,120.
        super.setBounds(left, top, right, bottom);

        if (0 == arrowDirection) {
            bodyRect = new RectF(left, top + arrowHeight, right, bottom);
        } else if (1 == arrowDirection) {
            bodyRect = new RectF(left, top, right, bottom - arrowHeight);
        } else if (2 == arrowDirection) {
            bodyRect = new RectF(left + arrowWidth, top, right, bottom);
        } else if (3 == arrowDirection) {
            bodyRect = new RectF(left, top, right - arrowWidth, bottom);
        } else {
            // Any direction outside 0 to 3 ends here with this exception, so a bad direction
            // surfaces at first layout, not at build time.
            throw new NullPointerException("Arrow direction param error!");
        }
        insetRect = new RectF(bodyRect.left + strokeWidth, bodyRect.top + strokeWidth,
                bodyRect.right - strokeWidth, bodyRect.bottom - strokeWidth);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The color filter affects the fill paint only.
        fillPaint.setColorFilter(colorFilter);
    }

    private ArrowBubbleDrawable(@IntRange(from = 0, to = 3) int direction,
                                float arrowWidth,
                                float arrowHeight,
                                float radius,
                                float arrowOffset,
                                @ColorInt int fillColor,
                                @ColorInt int strokeColor,
                                float strokeWidth) {
        this.arrowDirection = direction;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.radius = radius;
        this.arrowOffset = arrowOffset;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;

        this.fillPaint = new Paint();
        this.fillPaint.setColor(fillColor);
        this.fillPaint.setAntiAlias(true);
        // -1 is the Builder's default; any other value creates the stroke paint, whose color and
        // width are set in draw.
        if (-1 != strokeColor){
            this.strokePaint = new Paint();
        }
    }

    /**
     * Defaults are a left-pointing arrow with no offset, no outline and zero stroke width; sizes,
     * radius and fill color start at 0.
     */
    public static class Builder {

        // 箭头方向：0 上，1 下，2 左，3 右
        private int direction = 2;

        private float arrowWidth;

        private float arrowHeight;

        private float radius;

        private float arrowOffset = 0;

        private int strokeColor = -1;

        private int fillColor;

        private float strokeWidth = 0;

        public ArrowBubbleDrawable build() {
            return new ArrowBubbleDrawable(direction, arrowWidth, arrowHeight, radius,
                    arrowOffset, fillColor, strokeColor, strokeWidth);

        }

        public Builder setDirection(@IntRange(from = 0, to = 3) int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder setFillColor(@ColorInt int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setArrowOffset(float arrowOffset) {
            this.arrowOffset = arrowOffset;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }
    }
}
