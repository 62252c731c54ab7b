/*
 * Draws a horizontal ruler picker with ticks, labels and a fixed centre line, and reports the
 * value under that line as the user drags or flings. One pixel offset, scrollOffset, positions the
 * whole scale, and valueToX and the centre-value formula in drawRuler convert between that offset
 * and values at scaleGap * scaleCount pixels per unit. onTouchEvent moves the offset and passes
 * the release velocity to startFling, which either sets needsSnap at once or runs a fling whose
 * end sets it. The next drawRuler then animates to the nearest tick and confirms the value.
 * drawRuler also consumes one-shot requests held in firstScale and targetScale.
 */
package com.branenex.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import app.util.ImageUtils;

import com.branenex.client.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 自定义标尺
 */

public class CustomRulerView extends View {
    private int viewWidth;
    private int viewHeight;
    private int smallScaleColor = -6710887;
    private int midScaleColor = -10066330;
    private int largeScaleColor = -11487866;
    private int scaleNumColor = -13421773;
    private int smallScaleLength;
    private int largeScaleLength;
    private int rulerLineLength;
    private int resultNumColor = -11487866;
    private int bgColor = -196612;
    private String unit = "kg";
    private int smallScaleStroke = 1;
    private int midScaleStroke = 2;
    private int largeScaleStroke = 3;
    private RectF bgRect;
    private Rect resultBounds;
    private Rect scaleNumBounds;
    private Rect unitBounds;

    private int resultNumTextSize = 20;
    private int scaleNumTextSize = 16;
    private Paint bgPaint;
    private Paint smallScalePaint;
    private Paint midScalePaint;
    private Paint largeScalePaint;
    private Paint scaleNumPaint;
    private Paint resultNumPaint;
    private Paint unitPaint;
    private ValueAnimator animator;
    private boolean showScaleResult = true;
    private int rulerHeight = 50;
    /**
     * Integer division makes the default 12, which initAttributes treats as dp when no attribute
     * overrides it.
     */
    private int rulerToResultGap = 50 / 4;
    /**
     * Ticks per labelled division; together with scaleGap it sets the pixels per unit, e.g. a 20
     * px gap and 10 ticks give 200 px per unit.
     */
    private int scaleCount = 10;
    private int scaleGap = 20;
    /**
     * Pixels already stepped across in the current tick loop; reset to 0 at the start of each
     * drawRuler and compared against viewWidth to end the loop.
     */
    private int tickOffset;
    private float minScale = 0.0F;
    /**
     * Value to jump to on the next draw, in the same internal units as minScale and maxScale;
     * drawRuler applies it once and then sets it to -1, which marks that nothing is pending.
     */
    private float firstScale = 50.0F;
    private float maxScale = 100.0F;
    private boolean isBgRoundRect = true;
    /**
     * Divisor applied to the min, first and max attributes and multiplier applied to displayed
     * values, so each labelled division spans scaleLimit displayed units: with 10, an attribute
     * range 0..1000 is stored as 0..100 and labels read 10.0kg, 20.0kg and so on.
     */
    private int scaleLimit = 1;
    /**
     * Value the ruler animates to on a later draw, with -1 meaning none; it is cleared when that
     * animation ends or when a touch-down cancels it.
     */
    private float targetScale = -1f;
    /**
     * Value under the centre line as of the last draw, rounded to one decimal and already
     * multiplied by scaleLimit.
     */
    public float currentScale = 50.0F;
    private Context context;
    /**
     * Shared across gestures and cleared on each ACTION_UP.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Field initialisers run before the constructor body, so this starts as "50.0" from the
     * default firstScale whatever the first_scale attribute says; initPaints measures resultBounds
     * from it, and drawRuler replaces it on each draw.
     */
    private String resultText=String.valueOf(firstScale);
  /**
   * Screen x of tick index 0, the minScale tick, so tick k sits at scrollOffset + k * scaleGap.
   * Drags and flings keep it between valueToX(maxScale) and viewWidth / 2, which equals
   * valueToX(minScale), so a larger offset means a smaller value.
   */
  private float scrollOffset = 0;
    /**
     * Base a drag is measured from: ACTION_MOVE adds the finger's travel since ACTION_DOWN to it,
     * so it is refreshed on release and on every animation frame; without that, the next drag
     * would jump back.
     */
    private float lastScrollOffset = 0;
    private float touchDownX;
    /**
     * Set once motion has stopped; the next drawRuler starts a snap animation and clears it, and
     * every touch event clears it first.
     */
    private boolean needsSnap = false;
    private int flingVelocity;
    private OnResultChooseListener resultListener;
    private int snapDistanceBack;
    private int snapDistanceForward;
    private int unitX;
    /**
     * Only prepends a minus sign to the displayed number and widens the gap before the unit; the
     * value passed to the listener stays unsigned.
     */
    private boolean isNegativeResult = false;
    private int unitColor = -11487866;
    private int unitTextSize = 13;


    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawRuler(canvas);
        // With showScaleResult, drawRuler moves the canvas down by resultHeight + gap and
        // drawResult moves it up by resultHeight + gap / 2, which leaves the result text's top at
        // gap / 2.
        drawResult(canvas, resultText);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 上面的方法super.onMeasure可以通过源码发现是计算出了子View的大小
        // 然后赋值给了mMeasuredWidth、mMeasuredHeight最后都会调用setMeasureDimension方法进行赋值
        // You should always call setMeasuredDimension(int, int) after onMeasure(int,
        // int), with the values you derived.
        int hSize;
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST and UNSPECIFIED use the content height: rulerHeight, plus the result text height
        // when shown, plus a gap above and below, e.g. 150 + 40 + 2 * 36 = 262 px before padding.
        // EXACTLY and the default branch add the vertical padding on top of the given size.
        switch (hMode) {
            case MeasureSpec.AT_MOST:
                // 如果测量模式是最大取值为size
                hSize = rulerHeight + (showScaleResult? resultBounds.height():0)+(rulerToResultGap*2)+getPaddingTop()+getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                hSize = hSpecSize + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.UNSPECIFIED:
                // 如果是UNSPECIFIED模式，一般是系统内部的测量模式
                hSize = rulerHeight + (showScaleResult? resultBounds.height():0)+(rulerToResultGap*2)+getPaddingTop()+getPaddingBottom();
                break;
            default:
                hSize = hSpecSize + getPaddingTop() + getPaddingBottom();
                break;
        }
        // If you override onMeasure(int, int) you must call setMeasuredDimension(int, int) to store the measured width and height of this view
        viewWidth =  wSpecSize + getPaddingLeft() + getPaddingRight();
        // Width ignores the width mode and adds horizontal padding to the spec size; these two
        // fields, not getWidth(), drive the drawing and the clamping code.
        viewHeight = hSize;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public CustomRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read first because initPaints builds the paints from the colours, strokes
        // and text sizes they set.
        initAttributes(attrs, defStyleAttr);
        initPaints();
    }


    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint.setColor(bgColor);
        smallScalePaint.setColor(smallScaleColor);
        midScalePaint.setColor(midScaleColor);
        largeScalePaint.setColor(largeScaleColor);
        scaleNumPaint.setColor(scaleNumColor);
        resultNumPaint.setColor(resultNumColor);
        unitPaint.setColor(unitColor);

        resultNumPaint.setStyle(Paint.Style.FILL);
        unitPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStyle(Paint.Style.FILL);
        smallScalePaint.setStyle(Paint.Style.FILL);
        midScalePaint.setStyle(Paint.Style.FILL);
        largeScalePaint.setStyle(Paint.Style.FILL);

        largeScalePaint.setStrokeCap(Paint.Cap.ROUND);
        midScalePaint.setStrokeCap(Paint.Cap.ROUND);
        smallScalePaint.setStrokeCap(Paint.Cap.ROUND);

        smallScalePaint.setStrokeWidth(smallScaleStroke);
        midScalePaint.setStrokeWidth(midScaleStroke);
        largeScalePaint.setStrokeWidth(largeScaleStroke);
        resultNumPaint.setTextSize(resultNumTextSize);

        // Loaded from the app's assets and shared by the result number and the unit; the scale
        // labels keep the default typeface.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/rule_num.otf");


        resultNumPaint.setTypeface(typeface);

        unitPaint.setTextSize(unitTextSize);
        unitPaint.setTypeface(typeface);



        scaleNumPaint.setTextSize(scaleNumTextSize);
        bgRect = new RectF();
        resultBounds = new Rect();
        scaleNumBounds = new Rect();
        unitBounds = new Rect();
        // Measured here so onMeasure, which runs before any draw, has a result height; drawResult
        // re-measures it with the current text.
        resultNumPaint.getTextBounds(resultText, 0, resultText.length(), resultBounds);
        // Only the first character is measured, because drawResult uses just the height of
        // unitBounds to place the unit's baseline.
        unitPaint.getTextBounds(resultText, 0, 1, unitBounds);

        // Tick lengths and the centre line are in dp; rulerLineLength is also where the label band
        // below the ticks begins.
        smallScaleLength = ImageUtils.dpToPxWithContext(context, 7);
        largeScaleLength = ImageUtils.dpToPxWithContext(context, 17);
        rulerLineLength = ImageUtils.dpToPxWithContext(context, 25);

        // A placeholder animator, so the isRunning() checks in drawRuler and onTouchEvent have an
        // object before any animation has been created.
        animator = new ValueAnimator();
    }


    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomRulerView, defStyleAttr, 0);
        // scale_limit is read before the bounds below because they are divided by it; a value of 0
        // makes those float divisions infinite or NaN.
        scaleLimit = a.getInt(R.styleable.CustomRulerView_scale_limit, scaleLimit);
        // Each dimension default is the field's value taken as dp (sp for text sizes) and
        // converted to pixels with the display metrics.
        rulerHeight = a.getDimensionPixelSize(R.styleable.CustomRulerView_ruler_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerHeight, getResources().getDisplayMetrics()));
        rulerToResultGap = a.getDimensionPixelSize(R.styleable.CustomRulerView_ruler_to_result_gap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerToResultGap, getResources().getDisplayMetrics()));
        scaleCount = a.getInt(R.styleable.CustomRulerView_scale_count, scaleCount);
        scaleGap = a.getDimensionPixelSize(R.styleable.CustomRulerView_scale_gap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleGap, getResources().getDisplayMetrics()));
        minScale = a.getFloat(R.styleable.CustomRulerView_min_scale, minScale) / scaleLimit;
        firstScale = a.getFloat(R.styleable.CustomRulerView_first_scale, firstScale) / scaleLimit;
        maxScale = a.getFloat(R.styleable.CustomRulerView_max_scale, maxScale) / scaleLimit;
        bgColor = a.getColor(R.styleable.CustomRulerView_bg_color, bgColor);
        smallScaleColor = a.getColor(R.styleable.CustomRulerView_small_scale_color, smallScaleColor);
        midScaleColor = a.getColor(R.styleable.CustomRulerView_mid_scale_color, midScaleColor);
        largeScaleColor = a.getColor(R.styleable.CustomRulerView_large_scale_color, largeScaleColor);
        scaleNumColor = a.getColor(R.styleable.CustomRulerView_scale_num_color, scaleNumColor);
        resultNumColor = a.getColor(R.styleable.CustomRulerView_result_num_color, resultNumColor);
        unitColor = a.getColor(R.styleable.CustomRulerView_unit_color, unitColor);
        // getString returns null when the attribute is absent, and TextUtils.isEmpty treats that
        // like an empty value, so both fall back to the default unit.
        String unit1 = unit;
        unit = a.getString(R.styleable.CustomRulerView_unit);
        if (TextUtils.isEmpty(unit))unit = unit1;

        smallScaleStroke = a.getDimensionPixelSize(R.styleable.CustomRulerView_small_scale_stroke, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallScaleStroke, getResources().getDisplayMetrics()));
        midScaleStroke = a.getDimensionPixelSize(R.styleable.CustomRulerView_mid_scale_stroke, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, midScaleStroke, getResources().getDisplayMetrics()));
        largeScaleStroke = a.getDimensionPixelSize(R.styleable.CustomRulerView_large_scale_stroke, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeScaleStroke, getResources().getDisplayMetrics()));
        resultNumTextSize = a.getDimensionPixelSize(R.styleable.CustomRulerView_result_num_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, resultNumTextSize, getResources().getDisplayMetrics()));
        scaleNumTextSize = a.getDimensionPixelSize(R.styleable.CustomRulerView_scale_num_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaleNumTextSize, getResources().getDisplayMetrics()));
        unitTextSize = a.getDimensionPixelSize(R.styleable.CustomRulerView_unit_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unitTextSize, getResources().getDisplayMetrics()));
        showScaleResult = a.getBoolean(R.styleable.CustomRulerView_show_scale_result, showScaleResult);
        isBgRoundRect = a.getBoolean(R.styleable.CustomRulerView_is_bg_round_rect, isBgRoundRect);
        isNegativeResult = a.getBoolean(R.styleable.CustomRulerView_is_negative_result, isNegativeResult);
        a.recycle();
    }

    private void drawBackground(Canvas canvas) {
        // Covers the whole measured area including padding; the rounded corners use a fixed 20 px
        // radius.
        bgRect.set(0, 0, viewWidth, viewHeight);
        if (isBgRoundRect)
            canvas.drawRoundRect(bgRect, 20, 20, bgPaint);
        else
            canvas.drawRect(bgRect, bgPaint);
    }

    private void drawResult(Canvas canvas, String resultText) {
        if (!showScaleResult) return;
        canvas.translate(0, -resultBounds.height()-rulerToResultGap / 2);
        resultNumPaint.getTextBounds(((isNegativeResult) ? "-" : "")+resultText, 0, resultText.length(), resultBounds);

        // The number is centred on viewWidth / 2, with its baseline at the measured text height so
        // that its top sits at the translated origin.
        canvas.drawText(((isNegativeResult) ? "-" : "")+resultText, viewWidth/ 2 - resultBounds.width() / 2, resultBounds.height(), resultNumPaint);
        // The unit starts 10 dp to the right of the number's right edge, or 20 dp when a minus
        // sign is prepended; unitX keeps that position.
        unitX = viewWidth / 2 + resultBounds.width() / 2 + ImageUtils.dpToPxWithContext(context, 10+((isNegativeResult) ? 10 : 0));
        canvas.drawText(unit, unitX, unitBounds.height() + ImageUtils.dpToPxWithContext(context, 15), unitPaint);

    }

    private void drawRuler(Canvas canvas) {
        // Shifts the ruler below the result text and gap; when the result is hidden, only the gap
        // is skipped.
        canvas.translate(0, ( (showScaleResult)?resultBounds.height() : 0) + rulerToResultGap);
        // One-shot jump: converts firstScale to an offset, syncs lastScrollOffset so the next drag
        // starts there, then marks it consumed with -1.
        if (!(firstScale == -1f)) {
            scrollOffset = valueToX(firstScale);
            lastScrollOffset = scrollOffset;
            firstScale = -1f;
        }


        // Animated move to targetScale from the current value's offset, with both offsets updated
        // each frame; a new animator is only built when none is running, so a pending target waits
        // for the running animation to finish.
        if (targetScale != -1f) {
            lastScrollOffset = scrollOffset;
            if (animator != null && !animator.isRunning()) {
                animator = ValueAnimator.ofFloat(valueToX(currentScale), valueToX(targetScale));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float animatedValue = (Float) animation.getAnimatedValue();
                        scrollOffset = animatedValue;
                        lastScrollOffset = scrollOffset;
                        invalidate();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        targetScale =-1f;
                    }
                });
                // Duration in ms is the pixel distance divided by 100: at 200 px per unit, moving
                // from 50 to 60 covers 2000 px and takes 20 ms.
                animator.setDuration(Math.abs((long) ((valueToX(targetScale) - valueToX(currentScale)) / 100f)));
                animator.start();
            }
        }

        // Index of the first tick drawn, within one gap of x = 0. Java's truncating division and a
        // remainder that keeps the dividend's sign together put tick k at scrollOffset + k *
        // scaleGap: for -9465 with a 20 px gap, tickIndex is 473 and offset is -5, so tick 473
        // lands at -5; for 105, tickIndex is -5 and offset is 5.
        int tickIndex = -(int) (scrollOffset/scaleGap);
        float offset = scrollOffset % scaleGap;

        canvas.save();
        tickOffset = 0;
        if (needsSnap) {
            // A tick sits under the centre line when scrollOffset and viewWidth / 2 differ by a
            // multiple of scaleGap. newDiff is how far past such a position the ruler is, folded
            // into (0, scaleGap]; the snap moves back by it if it is at most half a gap, and
            // forward by the rest otherwise. With viewWidth 1080, gap 20 and offset -9467, newDiff
            // -7 becomes 13, so the ruler moves forward 7 to -9460. An already aligned offset
            // gives newDiff 20 and a forward move of 0.
            float diff = scrollOffset - ( viewWidth/ 2 % scaleGap);
            float newDiff =  diff % scaleGap;
            if (newDiff <= 0)
                newDiff = scaleGap - Math.abs(newDiff);
            snapDistanceBack = (int) Math.abs(newDiff);
            snapDistanceForward =(int)(scaleGap - Math.abs(newDiff));
            float targetRawOffset = (newDiff <= scaleGap/2) ? scrollOffset - snapDistanceBack : scrollOffset + snapDistanceForward;
            // If another animation is running, the snap is not started and needsSnap stays set, so
            // a later draw tries again.
            if (animator != null && !animator.isRunning()) {
                animator = ValueAnimator.ofFloat(scrollOffset, targetRawOffset);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float animatedValue = (Float) animation.getAnimatedValue();
                        scrollOffset = animatedValue;
                        lastScrollOffset = scrollOffset;
                        invalidate();
                    }
                });

                // resultText holds the value from the most recent draw when this fires.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (resultListener!=null){
                            resultListener.onResultConfirmed(resultText);
                        }
                    }
                });

                animator.setDuration(300);
                animator.start();
                needsSnap = false;
            }
            tickIndex = -(int) (scrollOffset/scaleGap);
            offset = scrollOffset % scaleGap;

        }

        // Moves to the first tick; each loop step below translates by one more gap, and the
        // save/restore pair undoes all of it before the centre line is drawn.
        canvas.translate(offset, 0);
        // Inverse of valueToX, in displayed units: with viewWidth 1080, gap 20, count 10, minScale
        // 0 and scaleLimit 1, an offset of -9460 gives (540 + 9460) / 200 = 50.
        float centreValue = ((viewWidth / 2 - scrollOffset) / (scaleGap * scaleCount) + minScale)*scaleLimit;


        WeakReference<BigDecimal> bdr = new WeakReference<>(new BigDecimal(centreValue));
        // new BigDecimal(float) keeps the float's exact binary value, and HALF_UP to one decimal
        // then turns 50.25 into 50.3; String.valueOf on the float result gives text such as
        // "50.3".
        BigDecimal round = bdr.get().setScale(1,BigDecimal.ROUND_HALF_UP);
        currentScale =round.floatValue();
        resultText =String.valueOf(currentScale);
        // Fires on every draw, including frames where the value is unchanged.
        if (resultListener!=null){
            resultListener.onResultChanged(resultText);
        }


        while (tickOffset < viewWidth) {
            // Every scaleCount-th tick is a labelled major tick, negative indices included since
            // -10 % 10 is 0. Majors are hidden left of the minimum and at or beyond the position
            // of maxScale + 1. The left test allows one extra gap because tickOffset lags the
            // tick's true x by offset: at scrollOffset 105 the minimum tick is at x 105 with
            // tickOffset 100, which the minor test (100 < 105) would hide but this test (100 < 85)
            // keeps.
            if (0 == (tickIndex % scaleCount)) {
                //大刻度（旁边数字的那种刻度）
                if (((scrollOffset >= 0 && tickOffset < scrollOffset - scaleGap)
                        ||
                        (viewWidth / 2 - tickOffset <= valueToX(maxScale + 1) - scrollOffset))) {
                } else {
                    // Major ticks use midScalePaint and start 8 dp below the top, with the same
                    // length as the half-way minor ticks.
                    canvas.drawLine(0, ImageUtils.dpToPxWithContext(context, 8), 0, largeScaleLength + ImageUtils.dpToPxWithContext(context, 8), midScalePaint);
                    // tickIndex is a multiple of scaleCount here, so the integer division is
                    // exact; the float sum gives labels such as "50.0kg" for tick 500 with count
                    // 10, minScale 0 and limit 1.
                    String scaleText = (tickIndex / scaleCount + minScale)*scaleLimit + unit;
                    scaleNumPaint.getTextBounds(scaleText, 0, scaleText.length(), scaleNumBounds);
                    // Centred on the tick horizontally, and vertically within the band between
                    // rulerLineLength and rulerHeight.
                    canvas.drawText(scaleText, -scaleNumBounds.width() / 2, rulerLineLength + (rulerHeight - rulerLineLength) / 2+scaleNumBounds.height() / 2, scaleNumPaint);
                }
            } else {

                // Minor ticks are hidden left of the minimum tick and past maxScale's position;
                // the right-hand test reduces to tickOffset > scrollOffset + scaleGap * scaleCount
                // * (maxScale - minScale).
                if ((scrollOffset >= 0 && tickOffset < scrollOffset) || viewWidth / 2 - tickOffset < valueToX(maxScale) - scrollOffset) {
                    //小刻度
                } else {
                    // Every fifth tick is drawn long from 8 dp and the rest short from 18 dp; 8 +
                    // 17 and 18 + 7 both end at 25 dp, so all ticks share a bottom edge.
                    if (0 == tickIndex % 5) {
                        canvas.drawLine(0, ImageUtils.dpToPxWithContext(context, 8), 0, largeScaleLength + ImageUtils.dpToPxWithContext(context, 8), smallScalePaint);
                    } else {
                        canvas.drawLine(0, ImageUtils.dpToPxWithContext(context, 18), 0, smallScaleLength + ImageUtils.dpToPxWithContext(context, 18), smallScalePaint);
                    }
                }
            }
            tickIndex++;
            tickOffset += scaleGap;
            canvas.translate(scaleGap, 0);
        }
        // Returns to the ruler's origin, so the centre line is placed at viewWidth / 2 of the view
        // rather than relative to the last tick.
        canvas.restore();

        //中心线
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, rulerLineLength, largeScalePaint);
    }

    /**
     * For value 50, with viewWidth 1080, 200 px per unit and minScale 0, this gives 540 - 10000 =
     * -9460; valueToX(minScale) is viewWidth / 2, the drag limit.
     */
    private float valueToX(float value) {
        // Inverse of the centre-value formula: the scrollOffset that puts value under the
        // centre line.
        return viewWidth / 2 - scaleGap * scaleCount * (value - minScale);
    }

    private float touchX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // needsSnap is cleared on every event, so a touch stops a pending snap. Velocity is
        // computed in pixels per 500 ms before the current event is added, so the value read on
        // ACTION_UP covers movement up to the previous event.
        touchX =  event.getX();
        needsSnap=false;
        velocityTracker.computeCurrentVelocity(500);
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Listeners are removed before cancel() because cancel fires onAnimationEnd, which
                // would otherwise confirm a result or start a snap in the middle of the touch.
                if (animator!=null&&animator.isRunning()){
                    animator.removeAllListeners();
                    animator.cancel();
                    targetScale = -1f;
                }
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the drag distance to the offset left by the previous gesture or animation,
                // then clamps it to the value range.
                scrollOffset =  (touchX - touchDownX) + lastScrollOffset;
                if(scrollOffset >= viewWidth /2){
                    scrollOffset = viewWidth /2;
                }else if(scrollOffset <= valueToX(maxScale)){
                    scrollOffset =valueToX(maxScale);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Saving the offset here makes the next drag continue from where this one stopped.
                lastScrollOffset = scrollOffset;
                //计算fling速度
                flingVelocity = (int) velocityTracker.getXVelocity();
                startFling(flingVelocity);
                velocityTracker.clear();
                break;
        }

        invalidate();
        return true;
    }

    private void startFling(int velocity) {
        // Slow releases snap at once. Otherwise the animator runs from 0 to velocity / 20 over
        // |velocity / 10| ms with deceleration, and each frame adds the current animated value
        // rather than its change, so the distance is the sum over frames: 2000 px per 500 ms runs
        // 0..100 over 200 ms.
        if (Math.abs(velocity ) < 50) {
            needsSnap = true;
        } else {
            // While another animation runs, the fling is dropped and no snap is scheduled for this
            // release.
            if (animator.isRunning()) return;
            animator = ValueAnimator.ofInt(0, velocity/ 20).setDuration(Math.abs(velocity/10));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    scrollOffset += animatedValue;
                    if (scrollOffset >= viewWidth /2){
                        scrollOffset = viewWidth /2;
                    }else if(scrollOffset <= valueToX(maxScale)){
                        scrollOffset = valueToX(maxScale);
                    }
                    lastScrollOffset = scrollOffset;
                    invalidate();
                }
            });
            //终止时进行吸附
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending the fling only flags the snap; the next drawRuler starts it.
                    needsSnap = true;
                    invalidate();
                }
            });
            animator.start();
        }
    }



    public void setResultNumTextSize(int resultNumTextSize) {
        this.resultNumTextSize = resultNumTextSize;
        resultNumPaint.setTextSize(resultNumTextSize);
        invalidate();
    }


    /**
     * Only redraws and requests no new layout, so the height measured in onMeasure stays until
     * something else triggers a layout; the same holds for the gap and showScaleResult setters.
     */
    public void setRulerHeight(int rulerHeight) {
        this.rulerHeight = rulerHeight;
        invalidate();
    }

    /**
     * @param rulerToResultGap 标尺到刻度结果的距离
     */
    public void setRulerToResultgap(int rulerToResultGap) {
        this.rulerToResultGap = rulerToResultGap;
        invalidate();
    }

    /**
     * @param scaleGap 刻度密度（1的刻度间距）
     */
    public void setScaleGap(int scaleGap) {
        // Changes the pixels per unit without moving scrollOffset, so the value under the centre
        // line changes: halving a 20 px gap at offset -9460 (viewWidth 1080, count 10) moves it
        // from 50 to 100.
        this.scaleGap = scaleGap;
        invalidate();
    }

    /**
     * @param bgColor 标尺背景色
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * @param scaleCount 每个大刻度包含的刻度个数
     */
    public void setScaleCount(int scaleCount) {
        // Affects the centre value as setScaleGap does, and also changes which ticks are labelled.
        this.scaleCount = scaleCount;
        invalidate();
    }

    public void setFirstScale(float firstScale) {
        // Stored as given, without the division by scaleLimit that the first_scale attribute
        // receives; it is applied once on the next draw.
        this.firstScale = firstScale;
        invalidate();
    }

    /**
     * 是否圆角
     */
    public void setIsBgRoundRect(boolean isBgRoundRect) {
        this.isBgRoundRect = isBgRoundRect;
        invalidate();
    }

    /**
     * 刻度被选中的结果值字体颜色
     */
    public void setResultNumColor(int resultNumColor) {
        this.resultNumColor = resultNumColor;
        resultNumPaint.setColor(resultNumColor);
        invalidate();
    }

    /**
     * 大刻度颜色
     */
    public void setLargeScaleColor(int largeScaleColor) {
        // Like the other setters this updates its paint and redraws.
        this.largeScaleColor = largeScaleColor;
        largeScalePaint.setColor(largeScaleColor);
        invalidate();
    }

    /**
     * @param largeScaleStroke 大刻度线宽
     */
    public void setLargeScaleStroke(int largeScaleStroke) {
        this.largeScaleStroke = largeScaleStroke;
        largeScalePaint.setStrokeWidth(largeScaleStroke);
        invalidate();
    }

    /**
     * 最大刻度值
     */
    public void setMaxScale(float maxScale) {
        // Also stored without dividing by scaleLimit; it sets the drag and fling clamp and where
        // the ticks stop.
        this.maxScale = maxScale;
        invalidate();
    }

    /**
     * 中刻度颜色
     */
    public void setMidScaleColor(int midScaleColor) {
        this.midScaleColor = midScaleColor;
        midScalePaint.setColor(midScaleColor);
        invalidate();
    }

    /**
     * 中刻度线宽
     */
    public void setMidScaleStroke(int midScaleStroke) {
        this.midScaleStroke = midScaleStroke;
        midScalePaint.setStrokeWidth(midScaleStroke);
        invalidate();
    }

    /**
     * 最小刻度值
     */
    public void setMinScale(float minScale) {
        // minScale is the value of tick 0 and feeds valueToX; the offset is not adjusted, so the
        // centre value shifts by the difference.
        this.minScale = minScale;
        invalidate();
    }

    /**
     * onResultChanged is called from every drawRuler, and onResultConfirmed when a snap animation
     * ends.
     */
    public void setOnChooseResulterListener(OnResultChooseListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setScaleNumTextSize(int scaleNumTextSize) {
        this.scaleNumTextSize = scaleNumTextSize;
        scaleNumPaint.setTextSize(scaleNumTextSize);
        invalidate();
    }

    /**
     * 刻度下面的数字字体颜色
     */
    public void setScaleNumColor(int scaleNumColor) {
        this.scaleNumColor = scaleNumColor;
        scaleNumPaint.setColor(scaleNumColor);
        invalidate();
    }

    /**
     * @param scaleLimit 刻度圈圈限制 是1和10 是13"1.3"这种形式
     */
    public void setScaleLimit(int scaleLimit) {
        // Changes displayed values and labels only; the internal min, first and max values already
        // divided at construction are kept.
        this.scaleLimit = scaleLimit;
        invalidate();
    }

    /**
     * 刻度值单位 默认kg
     */
    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setUnitTextSize(int unitTextSize) {
        this.unitTextSize = unitTextSize;
        unitPaint.setTextSize(unitTextSize);
        invalidate();
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        unitPaint.setColor(unitColor);
        invalidate();
    }

    /**
     * @param showScaleResult 是否显示刻度结果值
     */
    public void setShowScaleResult(boolean showScaleResult) {
        this.showScaleResult = showScaleResult;
        invalidate();
    }

    /**
     * 小刻度颜色
     */
    public void setSmallScaleColor(int smallScaleColor) {
        this.smallScaleColor = smallScaleColor;
        smallScalePaint.setColor(smallScaleColor);
        invalidate();
    }

    /**
     * 小刻度线宽
     */
    public void setSmallScaleStroke(int smallScaleStroke) {
        this.smallScaleStroke = smallScaleStroke;
        smallScalePaint.setStrokeWidth(smallScaleStroke);
        invalidate();
    }

    /**
     * Both callbacks receive the centre value as text rounded to one decimal, without the unit or
     * minus sign.
     */
    public interface OnResultChooseListener {
        public void onResultChanged(String value);
        public void onResultConfirmed(String value);
    }

}
