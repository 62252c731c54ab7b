/*
 * Draws a circular progress ring: a full background circle, a gradient arc whose sweep grows with
 * the value, and a centered label chosen from the current value, the maximum and the sport status.
 * setCurrentValue clamps the value to the maximum and, unless an animation is running, flags a
 * reset and invalidates. The next onDraw sees the flag and starts a one-second animator that
 * counts finalCurrentValue from 0 up to the target, redrawing as it climbs. setMaxValue should
 * come before setCurrentValue, since the clamp reads mMaxValue.
 */
package com.branenex.client.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.branenex.client.R;

public class CompletedProgressView extends View {

    public static final int SPORT_FINISHED=1;
    public static final int SPORT_UNFINISHED=2;

    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mBgArcPaint;
    /**
     * Stroke widths in pixels; both are 16, so the arc and the background ring end up on the same
     * rectangle in onSizeChanged.
     */
    private float mArcWidth = 16;
    private float mBgArcWidth = 16;
    private int mRadius;
    private int mWidth;
    private int mHeight;
    private int mTextColor;
    private SweepGradient mSweepGradient;
    private SweepGradient mFinalGradient;
    private int mCurrentValue;
    private int mMaxValue;

    /**
     * True while an animation has not yet reached its target; setCurrentValue then only stores the
     * new value instead of starting another run.
     */
    private boolean isRun = false;
    private boolean isNeedToReset = false;
    private int mStartAngle = -90;
    private int mSportStatus;
    /**
     * The value the arc is drawn with, moved by the animator, while mCurrentValue holds the target
     * used for the label.
     */
    private int finalCurrentValue;
    /**
     * The last value that caused a redraw during the current animation; onDraw resets it to 0
     * before each run.
     */
    private int tempValue;
    private Point mCenterPoint = new Point();
    private RectF mRectF = new RectF();
    private RectF mBgRectF = new RectF();

    public CompletedProgressView(Context context) {
        this(context,null);
    }

    public CompletedProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CompletedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float arcWidth = Math.max(mArcWidth, mBgArcWidth);
        // 计算控件可用绘制空间
        int availableWidth = w - getPaddingLeft() - getPaddingRight();
        int availableHeight = h - getPaddingTop() - getPaddingBottom();
        int widthRadius = availableWidth - 2 * (int) arcWidth;
        int heightRadius = availableHeight - 2 * (int) arcWidth;
        // Example with a 200x200 view and no padding: 200 - 2*16 = 168 on each axis, radius = 84,
        // and mRadius = 84 - 28 = 56.
        int radius = Math.min(widthRadius, heightRadius) / 2;
        mRadius=radius-28;
        // 确定圆心点的坐标
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;

        // 确定圆弧的绘制空间
        mRectF.left = mCenterPoint.x - mRadius - arcWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - arcWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + arcWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + arcWidth / 2;

        // With equal widths the difference term is 0, so this rectangle matches mRectF.
        mBgRectF.left = mCenterPoint.x - mRadius - (mArcWidth - mBgArcWidth) - mBgArcWidth / 2;
        mBgRectF.top = mCenterPoint.y - mRadius - (mArcWidth - mBgArcWidth) - mBgArcWidth / 2;
        mBgRectF.right = mCenterPoint.x + mRadius + (mArcWidth - mBgArcWidth) + mBgArcWidth / 2;
        mBgRectF.bottom = mCenterPoint.y + mRadius + (mArcWidth - mBgArcWidth) + mBgArcWidth / 2;

        // 重新初始化渐变色圆弧
        updateArcPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the offered size for EXACTLY and AT_MOST and becomes 0 when unspecified;
        // height falls back to 25dp unless it is exact.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight=dipToPx(25);
        } else {
            mHeight = heightSize;
        }

        setMeasuredDimension(mWidth,mHeight);

    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 in the direction of the sign before truncating; with density 1.5, 11dp gives
        // 16.5 + 0.5 = 17.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotating by -90 moves angle 0 to the top, so both arcs begin at the top of the circle.
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        // 绘制背景圆弧
        canvas.drawArc(mBgRectF, 0, 360, false, mBgArcPaint);

        if (mCurrentValue < 0) {
            return;
        }
        // 绘制当前角度圆弧
        float sweepAngle = finalCurrentValue * 1.0f / mMaxValue * 360;
        canvas.drawArc(mRectF,4,sweepAngle,false, mPaint);
        // Undoes the earlier -90 rotation so the label is drawn upright.
        canvas.rotate(90,mCenterPoint.x,mCenterPoint.y);
        // A finished sport shows one of the two status labels. Otherwise a full value with a
        // nonzero maximum shows the completion label, and anything else shows a fraction.
        if(mSportStatus==SPORT_FINISHED){
            if(mCurrentValue==mMaxValue) {
                mTextPaint.setColor(getContext().getResources().getColor(R.color.progress_start_color));
                canvas.drawText("完成", mWidth / 2, mHeight / 2 + 15, mTextPaint);
            }else{
                mTextPaint.setColor(getContext().getResources().getColor(R.color.my_result_indro));
                canvas.drawText("未完成", mWidth / 2, mHeight / 2 + 15, mTextPaint);
            }
        }else if(mCurrentValue==mMaxValue&&mMaxValue!=0){
            mTextPaint.setColor(getContext().getResources().getColor(R.color.progress_start_color));
            canvas.drawText("完成",mWidth / 2 , mHeight / 2 + 15, mTextPaint);
        }else{
            if(mCurrentValue==0){
                mTextPaint.setColor(getContext().getResources().getColor(R.color.my_result_indro));
            }else {
                mTextPaint.setColor(getContext().getResources().getColor(R.color.progress_start_color));
            }
            // Both numbers are divided by 10 with integer division, so 35 of 100 reads 3/10.
            canvas.drawText(mCurrentValue/10+"/"+mMaxValue/10,mWidth / 2 , mHeight / 2 + 15, mTextPaint);
        }

        // Set by setCurrentValue; the animator starts from inside drawing, and the shader choice
        // below is skipped for this frame.
        if(isNeedToReset){
            isNeedToReset=false;
            tempValue=0;
            startAnimator();
            return;
        }

        // The shader set here is used by mPaint on the following draw; once the target reaches the
        // maximum, the arc switches to the single-color gradient.
        if(mCurrentValue<mMaxValue){
            mPaint.setShader(mSweepGradient);
        }else {
            mPaint.setShader(mFinalGradient);
        }

    }

    private void initPaint() {
        // 外部圆弧
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // 文本
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dipToPx(11));
        // mTextColor is still 0 at construction, and onDraw sets the color before every drawText.
        mTextPaint.setColor(mTextColor);


        // 内部背景圆弧
        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setColor(getContext().getResources().getColor(R.color.pay_line_color));
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
    }

    private void updateArcPaint() {
        // 设置渐变色
        int[] sweepGradientColors = new int[2];
        sweepGradientColors[0] = getResources().getColor(R.color.progress_start_color);
        sweepGradientColors[1] = getResources().getColor(R.color.progress_end_color);

        float[] sweepGradientPos = new float[2];
        sweepGradientPos[0] = 0.0f; // 设置颜色变化点的位置
        // The start color sits at the beginning of the sweep and the end color at halfway, so the
        // second half of the circle keeps the end color.
        sweepGradientPos[1] = 0.5f; // 设置颜色变化点的位置
        mSweepGradient = new SweepGradient(mCenterPoint.x,
                mCenterPoint.y, sweepGradientColors, sweepGradientPos);
        int[] finalGradientColors = new int[2];
        finalGradientColors[0] = getResources().getColor(R.color.progress_end_color);
        finalGradientColors[1] = getResources().getColor(R.color.progress_end_color);
        // Both stops use the end color, which gives a uniform arc once progress is full.
        mFinalGradient=new SweepGradient(mCenterPoint.x,mCenterPoint.y,finalGradientColors,sweepGradientPos);

    }

    private void needToReset(){
        isNeedToReset=true;
        invalidate();
    }

    private void startAnimator(){
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0,mCurrentValue);
        valueAnimator.setDuration(1000);
        // Captures the target, so a later setCurrentValue during the run cannot change the point
        // at which isRun turns false.
        final int finalTempCurrentValue=mCurrentValue;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                finalCurrentValue = (int) animation.getAnimatedValue();
                // isRun clears on the update that reaches the target; with a target of 0 that
                // happens on the first update.
                isRun= (finalCurrentValue != finalTempCurrentValue);
                // Redraws when the value increases or the target arrives, and tempValue is reset
                // to 0 before each run, so repeated values do not trigger extra redraws.
                if(finalCurrentValue>tempValue||!isRun){
                    tempValue=finalCurrentValue;
                    invalidate();
                }
            }
        });
        valueAnimator.start();
    }

    public void setmSportStatus(int mSportStatus) {
        this.mSportStatus = mSportStatus;
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public void setCurrentValue(int currentValue) {
        this.mCurrentValue=currentValue;
        // Clamps against the maximum set at this moment; a later setMaxValue does not clamp again.
        if(mCurrentValue>mMaxValue){
            this.mCurrentValue=mMaxValue;
        }
        // During a run the new value changes only the label and the completion checks; the arc
        // keeps animating toward the earlier target.
        if(isRun){
            return;
        }
        needToReset();
    }

    public void setMaxValue(int maxValue) {
        this.mMaxValue=maxValue;
    }
}
