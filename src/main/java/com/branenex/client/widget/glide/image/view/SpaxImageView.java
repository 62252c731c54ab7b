/*
 * ImageView that reads image-loading settings from XML attributes and draws itself clipped to a
 * circle or rounded rectangle, with an optional border. Each constructor runs initAttributes,
 * which fills the fields the getters expose, using -1 for an absent duration or resource id; the
 * view itself loads nothing with them. onDraw clips the canvas before the ImageView draws the
 * image, then strokes the border over it. dispatchTouchEvent records the last press and release
 * points in public fields.
 */
package com.branenex.client.widget.glide.image.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.branenex.client.R;

@SuppressLint("AppCompatCustomView")
public class SpaxImageView extends ImageView{
    /**
     * View-local coordinates, truncated to whole pixels, of the latest ACTION_DOWN; upX and upY
     * hold the latest ACTION_UP, and neither pair is ever reset.
     */
    public int downX = 0;
    public int downY = 0;
    public int upX = 0;
    public int upY = 0;
    public SpaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SpaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public void setFailureImage(@DrawableRes int resourceId) {
        this.failureImage = resourceId;
    }

    private int fadeDuration = -1;

    private int failureImage = -1;

    private int placeholderImage = -1;

    public static final ScaleType
            DEFAULT_ACTUAL_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final ScaleType
            DEFAULT_PLACEHOLDER_SCALE_TYPE = ScaleType.CENTER_INSIDE;

    /** The default failure scale type. */
    public static final ScaleType
            DEFAULT_FAILURE_SCALE_TYPE = DEFAULT_PLACEHOLDER_SCALE_TYPE;

    private ScaleType actualImageScaleType = DEFAULT_ACTUAL_SCALE_TYPE;
    private ScaleType placeholderImageScaleType = DEFAULT_PLACEHOLDER_SCALE_TYPE;
    private ScaleType failureImageScaleType = DEFAULT_FAILURE_SCALE_TYPE;

    private boolean roundAsCircle = false;
    private int roundingBorderColor = Color.WHITE;
    private float roundingBorderWidth = 0;
    private float roundedCornerRadius = 0;
    private Paint borderPaint=null;

    private static ScaleType parseScaleType(TypedArray typedArray, int attrId, ScaleType
            defaultType) {
        // The values 0 to 6 map onto the attribute's scale types; -1 for an absent attribute and
        // any other value fall back to defaultType.
        int index = typedArray.getInt(attrId, -1);
        switch (index) {
            case 0:
                return ScaleType.FIT_XY;
            case 1:
                return ScaleType.FIT_START;
            case 2:
                return ScaleType.FIT_CENTER;
            case 3:
                return ScaleType.FIT_END;
            case 4:
                return ScaleType.CENTER;
            case 5:
                return ScaleType.CENTER_INSIDE;
            case 6:
                return ScaleType.CENTER_CROP;
        }
        return defaultType;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaxImageView);

        // The numbers are positions in the R.styleable.SpaxImageView array and must match its
        // order: 0 actual scale type, 1 fade duration, 2 failure image, 3 failure scale type, 4
        // placeholder, 5 placeholder scale type, 6 circle flag, 7 corner radius, 8 border color, 9
        // border width.
        fadeDuration = typedArray.getInt(1, -1);
        failureImage = typedArray.getResourceId(2, -1);
        placeholderImage = typedArray.getResourceId(4, -1);

        roundAsCircle = typedArray.getBoolean(6, false);
        roundingBorderColor = typedArray.getColor(8, Color.WHITE);
        roundingBorderWidth = typedArray.getDimension(9, 0);
        roundedCornerRadius = typedArray.getDimension(7, 0);

        actualImageScaleType = parseScaleType(typedArray, 0, DEFAULT_ACTUAL_SCALE_TYPE);
        placeholderImageScaleType = parseScaleType(typedArray, 5,
                DEFAULT_PLACEHOLDER_SCALE_TYPE);
        failureImageScaleType = parseScaleType(typedArray, 3, DEFAULT_FAILURE_SCALE_TYPE);

        // The TypedArray must not be read after recycling, so every value is copied into a field
        // first.
        typedArray.recycle();
    }

    private Paint getBorderPath(){
        // Built once, on the first draw that has a positive border width; with width 0 it stays
        // null and onDraw draws no border.
        if(roundingBorderWidth>0&&borderPaint==null){
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            // A stroke is centred on the shape's edge, and the clip from onDraw still applies, so
            // the outer half is cut off. Doubling keeps the visible band at the configured width:
            // 3 px requested gives a 6 px stroke and 3 px shown.
            borderPaint.setStrokeWidth(roundingBorderWidth * 2);
            borderPaint.setColor(roundingBorderColor);
            borderPaint.setAntiAlias(true);
        }
        return  borderPaint;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is not masked, so only the plain first-pointer down and up actions match, and
        // secondary-pointer events fall to default.
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
            default:break;
        }
        // Coordinates are only recorded; the event still goes through normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获得图片可见时的 ScaleType.
     *
     */
    public ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }

    /**
     * 获得淡入的时间.
     *
     */
    public int getFadeDuration() {
        return fadeDuration;
    }

    /**
     * 获得加载失败时的图片id
     *
     */
    public int getFailureImage() {
        return failureImage;
    }

    /**
     * 获得加载失败时的 ScaleType.
     *
     */
    public ScaleType getFailureImageScaleType() {
        return failureImageScaleType;
    }


    public ScaleType getPlaceHolderImageScaleType() {
        return placeholderImageScaleType;
    }

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    /**
     * 获得圆角半径
     *
     */
    public float getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    /**
     * 获得边框的颜色
     *
     */
    public int getRoundingBorderColor() {
        return roundingBorderColor;
    }

    /**
     * 获得边框的宽度
     *
     */
    public float getRoundingBorderWidth() {
        return roundingBorderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundAsCircle) {
            Path clipPath = new Path();
            // The circle is anchored at the top-left corner: a 200×100 view gives size 100 and a
            // radius-50 circle centred at (50, 50), not at the view's centre.
            final int size = Math.min(getWidth(), getHeight());

            final int halfSize = size / 2;
            clipPath.addCircle(halfSize, halfSize, halfSize, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else {
            // A zero radius skips clipping entirely, so only the view bounds apply.
            if(roundedCornerRadius!=0){
                Path clipPath = new Path();
                RectF rect = new RectF(0,0,getWidth(),getHeight());
                clipPath.addRoundRect(rect,roundedCornerRadius,roundedCornerRadius,Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
        }
        // The clip is not saved and restored, so it also limits the border drawn below.
        super.onDraw(canvas);
        Paint border = getBorderPath();
        if(border!=null){
            if(roundAsCircle){
                final  int size = Math.min(getWidth(), getHeight());
                final int halfSize = size/2;
                canvas.drawCircle(halfSize,halfSize,halfSize,border);
            }else{
                RectF rect = new RectF(0,0,getWidth(),getHeight());
                // With a zero radius this strokes a plain rectangle along the view bounds.
                canvas.drawRoundRect(rect,roundedCornerRadius,roundedCornerRadius,border);
            }
        }
    }

    public void setPlaceholderImage(@DrawableRes int resourceId) {
        placeholderImage = resourceId;
    }
}
