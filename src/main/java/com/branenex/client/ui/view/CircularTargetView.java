/*
 * Draws a circular progress dial: a ring of 60 ticks, a clockwise arc from twelve o'clock whose
 * sweep is the current count's share of the target, the current count in large text at the centre,
 * a hint above it and a target label below. setTarget and setCurrent each recompute the sweep from
 * both values and call invalidate, so either may be called first. A value of -1 in either field
 * means unknown and is shown as "--".
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.branenex.client.R;
import com.branenex.client.util.Helper;

public class CircularTargetView extends View {
    private static final int LINE_COUNTS = 60;
    private static final int LINE_WIDTH = 1;
    private static final int LINE_LENGTH = 10;
    private static final int TEXT_MARGIN = 4;

    private int mWidth;
    private int mHeight;
    private final float mStartAngle = -90;
    private float mSweepAngle = 0;// 角度
    private float mLineLength;
    private float mLineWidth;
    private float mFontTargetSize;
    private float mFontCurrentSize;
    private float mTextMargin;
    /**
     * -1 marks an unknown count. The sweep stays 0 until the target is positive and the current
     * count is known.
     */
    private int mCurrent = -1;
    private int mTarget = -1;
    private Paint mDefaultPaint = new Paint();

    private Paint mTextPaint;
    private String mTargetString;
    private String mHintString;
    private final Rect textBounds = new Rect();
    private int mDefaultColor;
    private int mFontCurrentColor;
    private int mFontTargetColor;
    private int mFontHintColor;
    private float mFontHintSize;
    private Typeface mTypeface;

    public CircularTargetView(Context context) {
        this(context, null);
    }

    public CircularTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularTargetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDefaultColor = getResources().getColor(R.color.app);
        mLineLength = Helper.dp2px(getContext(), LINE_LENGTH);
        mLineWidth = Helper.dp2px(getContext(), LINE_WIDTH);
        mTextMargin = Helper.dp2px(getContext(), TEXT_MARGIN);
        mDefaultPaint.setColor(mDefaultColor);
        mDefaultPaint.setAntiAlias(true);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mDefaultColor);
        mHintString = getResources().getString(R.string.main_week_hints);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mTypeface = getResources().getFont(R.font.futura_medium);
        }
        mFontCurrentColor = getResources().getColor(R.color.text_important);
        mFontHintColor = getResources().getColor(R.color.text_secondary);
        mFontTargetColor = 0xffb0c711;
        mFontTargetSize = Helper.dp2px(getContext(), 12);
        mFontCurrentSize = Helper.dp2px(getContext(), 48);
        mFontHintSize = Helper.dp2px(getContext(), 12);

        // Running setTarget(-1) makes mTargetString "--" rather than null before the first draw,
        // which measures its length.
        setTarget(mTarget);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the arc bounds keep the last positive size.
        if (w > 0 && h > 0) {
            mWidth = w;
            mHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = this.getWidth() / 2;
        float centerY = this.getHeight() / 2;

        // 坐标轴刻度
        mDefaultPaint.setStrokeWidth(mLineWidth);
        // Each pass draws one tick at the top edge and rotates the canvas 6 degrees about the
        // centre. After 60 passes the rotation totals 360 degrees, so the arc and text are drawn
        // in the original orientation.
        for (int i = 0; i < LINE_COUNTS; i++) {
            canvas.drawLine(centerX, 2, centerX, mLineLength - 2, mDefaultPaint);
            canvas.rotate(360f / LINE_COUNTS, centerX, centerY);
        }

        // The arc box is the largest square anchored at the top-left corner, inset by half the
        // stroke. The stroke is as wide as a tick is long, so it stays inside the view and covers
        // the tick ring when the view is square.
        int min = Math.min(mWidth, mHeight);
        // 圆弧的边界
        float inset = (float) (mLineLength / 2.0);
        RectF oval = new RectF(inset, inset, min - inset, min - inset);

        mDefaultPaint.setStrokeWidth(mLineLength);
        mDefaultPaint.setStrokeCap(Paint.Cap.ROUND);
        mDefaultPaint.setStyle(Paint.Style.STROKE);
        mDefaultPaint.setAntiAlias(true);
        canvas.drawArc(oval, mStartAngle, mSweepAngle, false, mDefaultPaint);

        // 绘制当前次数
        String text;
        if (mCurrent == -1) {
            text = "--";
        } else {
            text = String.valueOf(mCurrent);
        }
        // The custom font is used only for the count, and the previous typeface is restored
        // afterwards for the hint and target label. Below API 26, mTypeface stays null and the
        // default font is used throughout.
        Typeface defaultTypeface = mTextPaint.getTypeface();
        if (mTypeface != null) {
            mTextPaint.setTypeface(mTypeface);
        }
        mTextPaint.setColor(mFontCurrentColor);
        mTextPaint.setTextSize(mFontCurrentSize);
        mTextPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Subtracting the bounds' exact centre puts the glyphs' visual centre on the view centre,
        // whatever the baseline.
        canvas.drawText(text, centerX - textBounds.exactCenterX(), centerY - textBounds.exactCenterY(), mTextPaint);

        mTextPaint.setTypeface(defaultTypeface);

        // The hint sits one count-height plus the margin above centre, and the target label sits
        // the same distance below.
        float currentHeight = textBounds.height();
        mTextPaint.setColor(mFontHintColor);
        mTextPaint.setTextSize(mFontHintSize);
        mTextPaint.getTextBounds(mHintString, 0, mHintString.length(), textBounds);
        canvas.drawText(mHintString, centerX - textBounds.exactCenterX(), centerY - currentHeight - mTextMargin - textBounds.exactCenterY(), mTextPaint);

        // 绘制 "目标x次"
        mTextPaint.setColor(mFontTargetColor);
        mTextPaint.setTextSize(mFontTargetSize);
        mTextPaint.getTextBounds(mTargetString, 0, mTargetString.length(), textBounds);
        canvas.drawText(mTargetString, centerX - textBounds.exactCenterX(), centerY + currentHeight + mTextMargin - textBounds.exactCenterY(), mTextPaint);

    }

    public void setTarget(int target) {
        mTarget = target;
        mTargetString = (mTarget == -1) ? "--" : String.format("目标%d次", target);
        // This uses integer division: current 3 of target 8 gives 3*360/8 = 135 degrees, and 5 of
        // 7 gives 1800/7 = 257, truncated before it becomes a float.
        mSweepAngle = (mTarget > 0 && mCurrent != -1) ? (mCurrent * 360 / mTarget) : 0f;
        invalidate();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        // Uses the same integer rule as setTarget, so an update to either value yields the same
        // angle.
        mSweepAngle = (mTarget > 0 && mCurrent != -1) ? (mCurrent * 360 / mTarget) : 0;
        invalidate();
    }
}
