/*
 * Draws a ring-shaped progress indicator. Both constructors read colours, stroke widths, maximum
 * and start angle from the RoundView styleable and then build three stroke paints from them, so
 * readAttributes must run before initPaints. onMeasure ties the height to the content width, and
 * onDraw draws a full circle plus an arc sweeping currentProgress out of maxProgress from
 * startAngle, switching to a short marker at the wrapped position once progress passes the
 * maximum.
 */
package com.branenex.client.view.philips.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.branenex.client.R;

public class PhilipsRoundView extends View {
    private int progressColor;
    private int secondaryColor;
    private float strokeWidth;
    private float arcStrokeWidth;
    private float startAngle;

    private Paint progressPaint;
    private Paint secondaryPaint;
    private Paint highlightPaint;

    private int currentProgress = 1;
    private int maxProgress = 10;

    private RectF arcBounds;
    private boolean measured = false;

    public PhilipsRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public PhilipsRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        // An arc stroke width of 0, the attribute default, means derive it as two thirds of
        // strokeWidth, so a strokeWidth of 12 gives 8.
        if (arcStrokeWidth == 0) {
            arcStrokeWidth = strokeWidth / 3 * 2;
        }
        progressPaint.setStrokeWidth(arcStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setStrokeCap(Paint.Cap.ROUND);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(strokeWidth);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();
    }

    /**
     * Reads by index into the RoundView attribute array; defaults are blue and white, a stroke of
     * 12, an arc stroke of 0, a maximum of 100 and a start angle of 245 degrees.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        progressColor = array.getColor(0, Color.BLUE);
        secondaryColor = array.getColor(2, Color.WHITE);
        strokeWidth = array.getDimension(14, 12);
        arcStrokeWidth = array.getDimension(13, 0);
        currentProgress = array.getColor(7, 30);
        maxProgress = array.getInt(6, 100);
        startAngle = array.getFloat(10, 245);
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        array.recycle();
    }

    public int getCurrentProgress(){
        return currentProgress;
    }
    public int getMaxProgress(){
        return maxProgress;
    }

    /** Same as getMaxProgress; with setMax it makes {@code max} a property for Kotlin callers. */
    public int getMax(){
        return maxProgress;
    }

    /** Same as getCurrentProgress; with setProgress it makes {@code progress} a property. */
    public int getProgress(){
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();

        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingBottom - paddingTop;

        float startAngle = this.startAngle;

        // Arc bounds are inset by strokeWidth on every side, so the stroke, which is centred on
        // the path, stays inside the padded area.
        arcBounds.set(paddingLeft + strokeWidth, paddingTop + strokeWidth, paddingLeft + width - strokeWidth, paddingTop + height - strokeWidth);

        if(currentProgress <= maxProgress) {
            // The colour is set on each draw because the other branch switches this same paint to
            // secondaryColor.
            progressPaint.setColor(progressColor);
            canvas.drawCircle(paddingLeft + width/2f,paddingTop + height/2f,height/2f - strokeWidth,progressPaint);
            // Example: progress 30 of 100 sweeps 0.3 × 360 = 108 degrees clockwise from
            // startAngle, and progress equal to the maximum closes the ring.
            float sweepAngle = (currentProgress / (maxProgress * 1.0f)) * 360;

            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, secondaryPaint);
        }else {
            progressPaint.setColor(secondaryColor);
            canvas.drawCircle(paddingLeft + width/2f,paddingTop + height/2f,height/2f - strokeWidth,progressPaint);
            // Past the maximum the position wraps: progress 130 of 100 gives 130 % 100 = 30, so
            // 108 degrees. maxProgress must be nonzero here, because an integer modulo by 0 throws
            // ArithmeticException.
            float sweepAngle = ((currentProgress % maxProgress) / (maxProgress * 1.0f)) * 360;

            // The marker ends at the wrapped angle: a 7-degree white arc with a 6-degree secondary
            // arc drawn over it from the same start, leaving a white edge at the leading end.
            canvas.drawArc(arcBounds, startAngle + sweepAngle - 6, 7, false, highlightPaint);
            canvas.drawArc(arcBounds, startAngle + sweepAngle - 6, 6, false, secondaryPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();

        // Example: a width spec of 300 with 10 px padding on each side gives 280, and the height
        // spec becomes exactly 280; padding is not added back, so the content height is 280 minus
        // the top and bottom padding.
        int width = widthSpecSize - paddingLeft - paddingRight;
        int height = heightSpecSize - paddingBottom - paddingTop;

        // square view: height follows the content width
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(width/1.+0.5),MeasureSpec.EXACTLY));
    }

    public void setMax(int maxSteps){
        this.maxProgress = maxSteps;
        invalidate();
        requestLayout();
    }

    /**
     * With maxProgress 0 the value becomes both progress and maximum, so setProgress(5) gives 5 of
     * 5 and a closed ring; that branch requests no redraw, so the change shows at the next draw.
     * Otherwise only progress changes and a redraw is requested.
     */
    public void setProgress(int donePercentage){
        if (maxProgress == 0) {
            //Not yet set
            this.currentProgress = donePercentage;
            this.maxProgress = donePercentage;
        } else {
            this.currentProgress = donePercentage;
            invalidate();
            requestLayout();
        }
    }
}
