/*
 * Extends ImageView to draw its drawable clipped to a circle, a rounded rectangle with one radius,
 * or a rounded rectangle with four corner radii, with an optional stroked border on top. Layout
 * attributes are read once at construction into fields, and public setters change them later. For
 * each shaped draw, onDraw calls updateShader, which turns the current drawable into a bitmap,
 * wraps it in a clamped BitmapShader and positions it with the shared Matrix chosen by the
 * scale-type number. The shared Paint then fills the shape. GIF drawables are started when the
 * view is attached and stopped when it is detached.
 */
package com.branenex.client.widget.glide.imageload.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.branenex.client.R;

import com.branenex.client.widget.glide.imageload.util.ScaleTypeUtil;

@SuppressLint("AppCompatCustomView")
public class ImageLoaderView extends ImageView  {


    /**
     * A value of -1 marks an attribute not given in XML. In this class fadeDuration and
     * failureImage are only stored and returned by accessors, while placeholderImage is applied at
     * construction.
     */
    private int fadeDuration = -1;
    private int failureImage = -1;
    private int placeholderImage = -1;
    /**
     * Scale-type codes default to 5. Only actualImageScaleType steers updateShader; a placeholder
     * type of 5 defers to the actual type when the view's scale type is set.
     */
    private int placeholderScaleType = 5;
    private int failureScaleType = 5;
    private int actualImageScaleType = 5;

    /**
     * onDraw picks a shape in priority order: circle first, then the single radius when
     * roundCornerRadius is not -1, then the corner radii when any is non-zero.
     */
    private boolean roundAsCircle = false;
    private float roundCornerRadius = -1f;
    /**
     * A width of 0 or less makes getBorderPath return null, so no border is drawn.
     */
    private float roundingBorderWidth = 0;
    private int roundingBorderColor = Color.TRANSPARENT;
    private float topLeftRadius = 0f;
    private float topRightRadius = 0f;
    private float bottomRightRadius = 0f;
    private float bottomLeftRadius = 0f;

    /**
     * Created in initFromAttributes and reused on every shaped draw; updateShader replaces its
     * shader each time.
     */
    private Paint paint;

    private BitmapShader shader;

    /**
     * Reused as the shader's local matrix across draws, so every branch must fully set it rather
     * than add to it.
     */
    private Matrix matrix;

    /**
     * Uses the Path.addRoundRect layout of x,y pairs, starting at top-left and going clockwise;
     * each corner gets equal x and y, so the corners are circular arcs.
     */
    private float[] cornerRadii = new float[8];

    public ImageLoaderView(Context context) {
        this(context, null);
    }

    public ImageLoaderView(Context context, @Nullable  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLoaderView(Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the first draw, because it creates the paint and matrix that
        // updateShader and onDraw dereference.
        initFromAttributes(context, attrs);
    }



    /**
     * Rebuilds the shader from the current drawable on every call. Returns without touching the
     * paint when there is no drawable or bitmap, so the previous shader stays in use. dW and dH
     * are the content size inside the padding.
     */
    private void updateShader(){
        Drawable drawable = getDrawable();
        if (drawable == null) {
         return;
        }

        Bitmap b = createBitmapFromDrawable(drawable);
        if (b == null) {
            return;
        }

        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        int bW = b.getWidth();
        int bH = b.getHeight();
        int dW = getWidth() - getPaddingLeft() - getPaddingRight();
        int dH = getHeight() - getPaddingTop() - getPaddingBottom();
        // in some cases, the bitmap doesn't fill the view size(width, height) at the beginning
        boolean fitXY = (bW >= 0 && dW != bW) || (bH >= 0 && dH != bH);
        // scale type 0 stretches the drawable over the content area
        if(bW <= 0 || bH <= 0 || actualImageScaleType == 0) {
            // Intrinsic size unknown or scale type 0: the drawable is sized to the content area
            // and, for scale type 0, the shader is scaled to the same area.
            drawable.setBounds(0, 0, dW, dH);
            // Rescales only when the intrinsic size is known, which avoids dividing by zero.
            // Example: a 100x50 bitmap in a 200x200 area gets scale 2 by 4 and is stretched to
            // fill.
            if (actualImageScaleType == 0 && bW > 0 && bH > 0) {
                matrix.setScale((float) dW / (float) bW, (float) dH / (float) bH);
                shader.setLocalMatrix(matrix);
            }

        }else {
            // The drawable keeps its intrinsic size, and the shader matrix decides where it lands.
            drawable.setBounds(0, 0, bW, bH);
            // Type 7 copies the view's own transformation matrix into the shared matrix, or resets
            // it when the view's matrix is the identity.
            if(actualImageScaleType == 7) {
                if(getMatrix().isIdentity()) {
                    matrix.reset();
                }else {
                    matrix.set(getMatrix());
                }
            }else if (fitXY){
                if(actualImageScaleType == 4) {
                    // Type 4 centers the bitmap without scaling. Example: a 100x100 bitmap in a
                    // 200x300 area is translated by (50, 100).
                    matrix.setTranslate(Math.round((dW - bW) * 0.5f), Math.round((dH - bH) * 0.5f));
                    shader.setLocalMatrix(matrix);
                }else  if(actualImageScaleType == 6) {
                    float scale;
                        float dx = 0, dy = 0;
                        // Type 6 scales the bitmap to cover the area and centers the overflow.
                        // Comparing bW*dH with dW*bH compares aspect ratios without dividing.
                        // Example: 200x100 into 100x100 gives scale 1 and dx = (100 - 200) / 2 =
                        // -50.
                        if (bW * dH > dW * bH) {
                            scale = (float) dH / (float) bH;
                            dx = (dW - bW * scale) * 0.5f;
                        } else {
                            scale = (float) dW / (float) bW;
                            dy = (dH - bH * scale) * 0.5f;
                        }
                        matrix.setScale(scale, scale);
                        matrix.postTranslate(Math.round(dx), Math.round(dy));
                        shader.setLocalMatrix(matrix);
                }else if(actualImageScaleType == 5) {
                    float scale = 1;
                    int dX;
                    int dY;
                    // Type 5 only shrinks: a bitmap that fits stays at scale 1 and is centered.
                    // Example: 400x200 into 200x200 gives scale 0.5, a 200x100 result and dY = 50.
                    if (bW > dW || bH > dH) {
                        scale = Math.min((float) dW / (float) bW, (float) dH / (float) bH);
                    }
                    dX = Math.round((dW - bW * scale) * 0.5f);
                    dY = Math.round((dH - bH * scale) * 0.5f);

                    matrix.setScale(scale, scale);
                    matrix.postTranslate(dX, dY);
                    shader.setLocalMatrix(matrix);
                }else {
                    // Any other type scales by the larger view-to-bitmap ratio, using the full
                    // view size rather than the content area, with no translation, so the image is
                    // anchored top-left. Example: a 50x100 bitmap in a 100x100 view gets scale 2.
                    float scale = 1;
                    if (b.getWidth() != getWidth() || b.getHeight() != getHeight()) {
                        scale = Math.max(getWidth() * 1.0f / b.getWidth(), getHeight() * 1.0f / b.getHeight());
                    }
                    matrix.setScale(scale, scale);
                    shader.setLocalMatrix(matrix);
                }
            }

        }


        // The shaped draws in onDraw fill using this paint, so the shader must be set before they
        // run.
        paint.setShader(shader);

    }

    /**
     * A BitmapDrawable's bitmap is returned directly. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, falling back to the view size when that is not
     * positive. Bitmap.createBitmap throws if the resulting width or height is zero.
     */
    private Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // These bounds serve only this render; updateShader sets the bounds again afterward.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }



    /**
     * When attrs is null, only the paint and matrix are created and every field keeps its default.
     */
    private void initFromAttributes(Context context, @Nullable  AttributeSet attrs) {

        if(attrs != null) {

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageLoaderView);
            fadeDuration = ta.getInt(R.styleable.ImageLoaderView_fadeDuration, -1);
            failureImage = ta.getResourceId(R.styleable.ImageLoaderView_failureImage, -1);
            placeholderImage =  ta.getResourceId(R.styleable.ImageLoaderView_placeholderImage, -1);
            placeholderScaleType = ta.getInt(R.styleable.ImageLoaderView_placeholderImageScaleType, 5);


            failureScaleType = ta.getInt(R.styleable.ImageLoaderView_failureImageScaleType, 5);
            actualImageScaleType = ta.getInt(R.styleable.ImageLoaderView_actualImageScaleType, 5);


            roundAsCircle = ta.getBoolean(R.styleable.ImageLoaderView_roundAsCircle, false);
            roundCornerRadius = ta.getDimension(R.styleable.ImageLoaderView_roundedCornerRadius, -1);
            roundingBorderWidth = ta.getDimension(R.styleable.ImageLoaderView_roundingBorderWidth, 0);
            roundingBorderColor = ta.getColor(R.styleable.ImageLoaderView_roundingBorderColor, Color.TRANSPARENT);

            topLeftRadius = ta.getDimension(R.styleable.ImageLoaderView_topLeftRadius, 0);
            topRightRadius = ta.getDimension(R.styleable.ImageLoaderView_topRightRadius, 0);
            bottomRightRadius =  ta.getDimension(R.styleable.ImageLoaderView_bottomRightRadius, 0);
            bottomLeftRadius = ta.getDimension(R.styleable.ImageLoaderView_bottomLeftRadius, 0);


            // The placeholder is set only when the XML gives no android src resource, so an
            // explicit src takes precedence.
            if(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src",0) == 0) {
                if (placeholderImage != -1) {
                    setImageDrawable(getResources().getDrawable(placeholderImage));
                }
            }

            // A placeholder scale type other than 5 sets the view's scale type; otherwise the
            // actual-image type is mapped through ScaleTypeUtil.
            if(placeholderScaleType != 5) {
                setScaleType(ScaleTypeUtil.getScaleType(placeholderScaleType));
            }else {
                setScaleType(ScaleTypeUtil.getScaleType(actualImageScaleType));
            }



            // The TypedArray is recycled after every attribute has been read.
            ta.recycle();
        }


        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);


        matrix = new Matrix();


        // cornerRadii is filled only when some radius is non-zero; otherwise it stays all zeros.
        if(topLeftRadius != 0f || topRightRadius != 0f || bottomRightRadius !=0f || bottomLeftRadius != 0f) {
            cornerRadii[0] = topLeftRadius;
            cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = topRightRadius;
            cornerRadii[3] = topRightRadius;
            cornerRadii[4] = bottomRightRadius;
            cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = bottomLeftRadius;
            cornerRadii[7] = bottomLeftRadius;
        }
    }


    /**
     * Builds a new stroke paint on each call from the current border width and color, or returns
     * null when the width is not positive.
     */
    private Paint getBorderPath(){
        Paint path = null;
        if(roundingBorderWidth > 0) {
            path = new Paint();
            path.setStyle(Paint.Style.STROKE);
            path.setStrokeWidth(roundingBorderWidth);
            path.setColor(roundingBorderColor);
            path.setAntiAlias(true);
            path.setFilterBitmap(true);
        }
        return path;
    }

    /**
     * Keeps the corner fields and cornerRadii in step, because onDraw tests the fields but draws
     * with the array. No redraw is requested here.
     */
    public void setCornerRadii(float topLeftR, float topRightR, float bottomRightR, float bottomLeftR){
        topLeftRadius  = topLeftR;
        topRightRadius = topRightR;
        bottomRightRadius = bottomRightR;
        bottomLeftRadius = bottomLeftR;
        //设置圆角
        cornerRadii[0] =  topLeftR;
        cornerRadii[1] =  topLeftR;
        cornerRadii[2] =  topRightR;
        cornerRadii[3] =  topRightR;
        cornerRadii[4] = bottomRightR;
        cornerRadii[5] = bottomRightR;
        cornerRadii[6] = bottomLeftR;
        cornerRadii[7] = bottomLeftR;
    }

    public int getActualImageScaleType() {
        return actualImageScaleType;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public int getFailureImage() {
        return failureImage;
    }

    public int getFailureScaleType() {
        return failureScaleType;
    }

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    public int getPlaceholderScaleType() {
        return placeholderScaleType;
    }

    public float getRoundCornerRadius() {
        return roundCornerRadius;
    }

    public int getRoundingBorderColor() {
        return roundingBorderColor;
    }

    public float getRoundingBorderWidth() {
        return roundingBorderWidth;
    }

    /**
     * Restarts a GIF drawable when the view returns to a window, pairing with the stop in
     * onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        if(drawable instanceof GifDrawable) {
            ((GifDrawable)drawable).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if(drawable instanceof  GifDrawable) {
            ((GifDrawable)drawable).stop();
        }
    }

    /**
     * A shaped draw replaces ImageView's own drawing entirely, so the view's scale type and image
     * matrix apply only on the fallback path. Any shape or border settings made after this draw
     * take effect on the next redraw.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing without border, first!
        if(getDrawable() == null) {
            // With no drawable, the plain ImageView draw runs and the border is skipped as well.
            super.onDraw(canvas);
            return;
        }


        if(roundAsCircle){
            updateShader();
            // The center is (R, R), with R half the smaller side, so in a non-square view the
            // circle sits at the top-left. Example: a 200x100 view gets center (50, 50) and radius
            // 50.
            int RADIUS = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(RADIUS, RADIUS, RADIUS, paint);

        }else if(roundCornerRadius != -1) {
            updateShader();
            // The shape covers the whole view, padding included, while the shader is placed
            // against the content area.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, roundCornerRadius, roundCornerRadius, paint);
        }else if (topLeftRadius != 0f || topRightRadius != 0f || bottomRightRadius !=0f || bottomLeftRadius != 0f) {
            updateShader();
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            Path path = new Path();
            path.addRoundRect(rectF, cornerRadii,  Path.Direction.CCW);
            canvas.drawPath(path, paint);
        }else {
            // With no shape set, ImageView draws normally, but a border can still follow.
            super.onDraw(canvas);
        }

        // Then draw the border.
        Paint borderPath = getBorderPath();
        if (borderPath != null ) {
            if(roundAsCircle){
                int RADIUS = Math.min(getWidth(), getHeight()) / 2;
                // The radius is reduced by half the stroke width so that the stroke, which is
                // centered on the path, stays inside the circle. Example: R 50 and width 4 give a
                // radius of 48 and a stroke spanning 46 to 50.
                canvas.drawCircle(RADIUS, RADIUS, RADIUS- roundingBorderWidth / 2, borderPath);
            }else {
                float border = roundingBorderWidth / 2;
                // The rectangle is inset by half the stroke width for the same reason, keeping the
                // border inside the view.
                RectF rectF = new RectF(border, border, getWidth() - border , getHeight() - border);
                // A radius of zero or more draws a rounded-rectangle border; otherwise the corner
                // radii are used. With neither set, no border appears even when a width is given.
                if(roundCornerRadius >= 0) {
                    canvas.drawRoundRect(rectF, roundCornerRadius, roundCornerRadius, borderPath);
                }else if (topLeftRadius != 0f || topRightRadius != 0f || bottomRightRadius !=0f || bottomLeftRadius != 0f) {
                    Path path = new Path();
                    path.addRoundRect(rectF, cornerRadii,  Path.Direction.CCW);
                    canvas.drawPath(path, borderPath);
                }
            }
        }
    }

    /**
     * These setters only store values; they neither redraw the view nor reapply its scale type.
     */
    public void setActualImageScaleType(int actualImageScaleType) {
        this.actualImageScaleType = actualImageScaleType;
    }

    public void setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public void setFailureImage(int failureImage) {
        this.failureImage = failureImage;
    }

    public void setFailureScaleType(int failureScaleType) {
        this.failureScaleType = failureScaleType;
    }


    public void setPlaceholderImage(int placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public void setPlaceholderScaleType(int placeholderScaleType) {
        this.placeholderScaleType = placeholderScaleType;
    }


    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
    }

    public void setRoundCornerRadius(float roundCornerRadius) {
        this.roundCornerRadius = roundCornerRadius;
    }


    public void setRoundingBorderColor(int roundingBorderColor) {
        this.roundingBorderColor = roundingBorderColor;
    }


    public void setRoundingBorderWidth(float roundingBorderWidth) {
        this.roundingBorderWidth = roundingBorderWidth;
    }
}
