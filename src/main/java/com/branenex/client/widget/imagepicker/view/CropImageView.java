/*
 * Positions its drawable with a private matrix. fitImage scales the image so it covers the centred
 * focus rectangle, and it runs again whenever the drawable, the frame size or the view size
 * changes, which discards any drag. Dragging translates that matrix, clamped so the frame stays
 * covered. onDraw darkens everything outside the frame. getCropBitmap inverts the matrix to map
 * the frame back onto the bitmap.
 */
package com.branenex.client.widget.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image under a centred focus frame (rectangle or circle) of a given size; the image can
 * be dragged under the frame, and {@link #getCropBitmap(int, int)} returns the part inside the
 * frame scaled to the output size.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * Translucent black for the area outside the frame. borderPaint draws a 2-pixel white outline
     * around the frame.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();
    /**
     * The only transform applied to the image. It is pushed into the view with setImageMatrix
     * after every change.
     */
    private final Matrix imageMatrix = new Matrix();
    private Style style = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        // Matrix scale type is required; otherwise ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setFocusStyle(Style style) {
        this.style = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        fitImage();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView.setImageBitmap also comes through here, so a new bitmap is always re-fitted.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image so that it covers the focus frame and centres it there. */
    private void fitImage() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Settings made before layout are only stored. onSizeChanged later runs the fit once the
        // view has a size.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The frame is clipped to the view. A 280-pixel frame in a 250-pixel-wide view becomes 250
        // wide.
        float fw = Math.min(focusWidth, w);
        float fh = Math.min(focusHeight, h);
        focusRect.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        // The larger ratio makes the image cover both sides of the frame. For a 280x280 frame and
        // a 1000x500 image, max(0.28, 0.56) = 0.56 gives 560x280, leaving 280 pixels of width to
        // drag across.
        float scale = Math.max(fw / d.getIntrinsicWidth(), fh / d.getIntrinsicHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        // Centres the scaled image in the view. Because the frame is centred too, it starts fully
        // covered.
        imageMatrix.postTranslate((w - d.getIntrinsicWidth() * scale) / 2f, (h - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            // The down event is consumed, so the following move events are delivered to this view.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getDrawable() != null) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            // The image's current on-screen rectangle, taken from the matrix.
            RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            imageMatrix.mapRect(bounds);
            // The image may move only as far as it still covers the frame.
            dx = Math.max(focusRect.right - bounds.right, Math.min(focusRect.left - bounds.left, dx));
            dy = Math.max(focusRect.bottom - bounds.bottom, Math.min(focusRect.top - bounds.top, dy));
            // For example, with image bounds 40 to 600 and frame edges 100 to 380, dx is kept
            // within -220 to 60, so a drag of +100 becomes +60.
            imageMatrix.postTranslate(dx, dy);
            setImageMatrix(imageMatrix);
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is empty until fitImage has run once.
        if (focusRect.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path frame = new Path();
        if (style == Style.CIRCLE) {
            // A circle uses the smaller frame side as its diameter. The saved crop is still the
            // full rectangle.
            float r = Math.min(focusRect.width(), focusRect.height()) / 2f;
            frame.addCircle(focusRect.centerX(), focusRect.centerY(), r, Path.Direction.CW);
        } else {
            frame.addRect(focusRect, Path.Direction.CW);
        }
        // Cutting the frame out of the full view rectangle means the mask darkens only the area
        // outside the frame.
        path.op(frame, Path.Op.DIFFERENCE);
        canvas.drawPath(path, maskPaint);
        canvas.drawPath(frame, borderPaint);
    }

    /** The part of the image inside the focus frame, scaled to outX x outY; null without image. */
    public Bitmap getCropBitmap(int outX, int outY) {
        Drawable d = getDrawable();
        // Only bitmap drawables can be cropped. Any other drawable, or a frame that has not been
        // fitted yet, gives null.
        if (!(d instanceof BitmapDrawable) || focusRect.isEmpty()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        // The inverse maps the frame from view coordinates into the drawable's coordinates, which
        // are then used as bitmap pixel positions.
        imageMatrix.invert(inverse);
        RectF src = new RectF(focusRect);
        inverse.mapRect(src);
        // Truncated to whole pixels and clamped into the bitmap. For example, a mapped frame from
        // 150.7 to 430.2 gives left 150 and width 279.
        int left = Math.max(0, (int) src.left);
        int top = Math.max(0, (int) src.top);
        int width = Math.min(source.getWidth() - left, (int) src.width());
        int height = Math.min(source.getHeight() - top, (int) src.height());
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        // A positive outX or outY stretches the crop to exactly that size, whatever the frame's
        // shape; the defaults give 800x800. A value of 0 or less keeps the cropped size.
        return Bitmap.createScaledBitmap(cropped, outX > 0 ? outX : width, outY > 0 ? outY : height, true);
    }
}
