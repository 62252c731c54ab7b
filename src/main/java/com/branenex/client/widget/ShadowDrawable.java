/*
 * Draws a rounded rectangle or a circle with a drop shadow, filled with one color or a horizontal
 * gradient. The rounded rectangle can also get an outline. setBounds shrinks the drawing area by
 * shadowRadius and shifts it against the shadow offset to leave room for the blur; draw needs that
 * area, so setBounds must run first. applyBackground puts the view on a software layer, since
 * Paint shadow layers on shapes are not drawn by hardware acceleration on older Android versions.
 * The Builder has no shape setter, so drawables it builds use shape 1.
 */
package com.branenex.client.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {

    private int shape;

    /**
     * One entry gives a solid fill, and two or more give a left-to-right gradient; with null, the
     * fill paint keeps its default color.
     */
    private int[] colors;

    private int radius;

    private int shadowRadius;

    private int shadowDx;

    private int shadowDy;

    private int strokeColor = 0;

    private int strokeWidth = 0;

    private Paint strokePaint;

    private RectF bounds;

    private Paint fillPaint;

    private Paint shadowPaint;

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (colors != null){
            if (colors.length == 1){
                fillPaint.setColor(colors[0]);
            }
            else{
                // A new gradient is created on every draw, running horizontally from bounds.left
                // to bounds.right.
                Shader linearGradient = new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP);
                fillPaint.setShader(linearGradient);
            }
        }
        fillPaint.setAntiAlias(true);
        // 1 为圆角矩形，其他为圆形
        if (shape == 1) {
            // The shadow paint is drawn first so its blur lies under the fill. Its own color is
            // transparent, so only the shadow shows outside the shape.
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            // Circles never get the outline; only this branch draws it.
            if (strokeWidth > 0){
                canvas.drawRoundRect(bounds, radius, radius, strokePaint);
            }
        }
        else{
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, fillPaint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha affects only the shadow paint; the fill and stroke keep their own alpha.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Bounds 0,0,200,100 with shadowRadius 18, dx 0 and dy 4 give 18,14,182,78. This leaves 18
        // px for the blur and raises the shape by 4 so the shadow below it fits.
        this.bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The color filter applies to the shadow paint only.
        shadowPaint.setColorFilter(colorFilter);
    }

    private ShadowDrawable(int shape, int[] colors, int radius, int shadowColor, int shadowRadius,
                           int strokeColor, int strokeWidth, int shadowDx, int shadowDy) {
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        this.shape = shape;

        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;

        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(0);
        this.shadowPaint.setAntiAlias(true);
        // The blur radius and offset here match the inset that setBounds applies.
        this.shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));


        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(strokeColor);

        this.fillPaint.setAntiAlias(true);
    }

    public static void applyBackground(View targetView, Drawable drawable){
        targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(targetView, drawable);
    }

    public static class Builder{

        private int shadowDx = 0;

        private int shadowDy = 0;

        private int[] colors;

        private int shape = 1;

        private int radius = 12;

        private int shadowRadius = 18;

        private int shadowColor = Color.parseColor("#4d000000");

        private int strokeColor;

        private int strokeWidth;

        public Builder(){
            this.shadowDx = 0;
            this.shadowDy = 0;
            // The Builder starts with a one-color array, so drawables it builds use a solid fill.
            // setColor writes into this array, and build hands it to the drawable by reference, so
            // a later setColor also changes drawables already built from this Builder.
            this.colors = new int[1];
            this.colors[0] = Color.TRANSPARENT;
        }

        public ShadowDrawable build(){
            return new ShadowDrawable(this.shape, this.colors, this.radius, this.shadowColor,
                    this.shadowRadius, this.strokeColor, this.strokeWidth, this.shadowDx, this.shadowDy);
        }

        public Builder setColor(@ColorInt int color){
            this.colors[0] = color;
            return this;
        }

        public Builder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public Builder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public Builder setShadowColor(@ColorInt int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }
    }

}
