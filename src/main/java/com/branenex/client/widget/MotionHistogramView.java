/*
 * Draws a row of vertical rounded bars, each a background track with up to three coloured segments
 * stacked on it, and a label under the bar. setData stores one float array and one label per bar,
 * reapplies the gradients and restarts a 0-to-1 phase animation. onMeasure fixes the view size,
 * the bar width and gap and the bottom offset. onDraw multiplies each segment height by the
 * current phase, so the segments grow from the baseline while the background tracks stay at full
 * height. Every animation frame calls postInvalidate, and onDraw reads the phase again on each
 * pass.
 */
package com.branenex.client.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.branenex.client.R;

import java.util.ArrayList;
import java.util.List;

import util.Logger2;

public class MotionHistogramView extends View {
    private static final String TAG = "MotionHistogramView";
    private int viewWidth;
    private int viewHeight;
    /**
     * Added to bottomRatio in onMeasure to give bottomOffset, so both ratios only ever act through
     * their sum.
     */
    private float topRatio = 0.1f;//上部分占整个的比例
    private float bottomRatio = 0.05f;
    private Paint backgroundPaint;//背景画布
    private Paint firstBarPaint;//第一部分
    private Paint thirdBarPaint;//第三部分
    private Paint secondBarPaint;//第二部分
    private Paint textPaint;//文字画布
    private PhaseAnimator animator;
    private int animDuration = 1000;//动画时间
    /**
     * Each array needs at least four entries: indexes 0 to 2 are segment heights and index 3 is
     * the background height, all as fractions of validHeight. onDraw skips shorter arrays.
     */
    private List<float[]> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private int labelMode = 1;//文字模式，1：全显示，其他：隔一个显示一个文字

    private LinearGradient primaryGradient;//普通渐变色
    private LinearGradient secondaryGradient;//普通渐变色
    private LinearGradient tertiaryGradient;
    /**
     * Chooses which gradient the second and third segments get. Only 1 is checked, and every other
     * value gives the reverse pairing.
     */
    private int layoutMode;
    /**
     * Set to viewHeight * (topRatio + bottomRatio) in onMeasure. With a 400px height and the
     * default ratios 0.1 and 0.05 it is 60px.
     */
    private float bottomOffset;
    /**
     * Read from a dimension in onMeasure. onDraw may shrink it, and the next measure pass resets
     * it.
     */
    private float barWidth;
    private float barGap;


    /**
     * Chains to the three-argument constructor, which builds the animator before reading
     * attributes.
     */
    public MotionHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads attributes by index from the CylinderView styleable. The defaults stay in place when
     * attrs is null or an attribute is absent. The paints must exist before initGradients runs,
     * because it sets shaders on them.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.CylinderView, 0, 0);
            topRatio = a.getFloat(5, topRatio);
            bottomRatio = a.getFloat(9, bottomRatio);
            animDuration = a.getInteger(0, animDuration);
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        firstBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstBarPaint.setAntiAlias(true);
        firstBarPaint.setDither(true);
        firstBarPaint.setStyle(Paint.Style.FILL);
        firstBarPaint.setStrokeCap(Paint.Cap.ROUND);

        secondBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondBarPaint.setAntiAlias(true);
        secondBarPaint.setDither(true);
        secondBarPaint.setStyle(Paint.Style.FILL);
        firstBarPaint.setStrokeCap(Paint.Cap.ROUND);

        thirdBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thirdBarPaint.setAntiAlias(true);
        thirdBarPaint.setDither(true);
        thirdBarPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1f);

        initGradients();
    }

    /**
     * Runs on every animation frame and only requests a redraw, since onDraw reads the current
     * phase itself.
     */
    private void onAnimationTick(ValueAnimator valueAnimator) {
        postInvalidate();
    }

    /**
     * The gradients start at (getWidth(), 400) and end at (0, 0). Before layout the width is 0, so
     * the gradient is vertical; after layout it runs diagonally. CLAMP repeats the end colours
     * outside that span.
     */
    private void initGradients() {
        int[] primaryColors = {getResources().getColor(2131034343), getResources().getColor(2131034344)};
        int[] secondaryColors = {getResources().getColor(2131034379), getResources().getColor(2131034318)};
        int[] tertiaryColors = {getResources().getColor(2131034242), getResources().getColor(2131034224)};

        primaryGradient = new LinearGradient(getWidth(), 400f, 0f, 0f,
                primaryColors[0], primaryColors[1], Shader.TileMode.CLAMP);
        secondaryGradient = new LinearGradient(getWidth(), 400f, 0f, 0f,
                secondaryColors[0], secondaryColors[1], Shader.TileMode.CLAMP);
        tertiaryGradient = new LinearGradient(getWidth(), 400f, 0f, 0f,
                tertiaryColors[0], tertiaryColors[1], Shader.TileMode.CLAMP);
        firstBarPaint.setShader(primaryGradient);
        if (layoutMode == 1) {
            thirdBarPaint.setShader(secondaryGradient);
            secondBarPaint.setShader(tertiaryGradient);
        } else {
            thirdBarPaint.setShader(tertiaryGradient);
            secondBarPaint.setShader(secondaryGradient);
        }
    }

    /**
     * 赋予数据
     *
     * @param values     柱形数据，其中的值分别为：阶段1，阶段2，阶段3，整体比例
     * @param labels     标签
     * @param labelMode  文字模式:1：每个都显示文字，其他：隔一个显示文字
     * @param layoutMode 布局模式，决定第二、三部分使用的渐变色
     */
    public void setData(List<float[]> values, List<String> labels, int labelMode, int layoutMode) {
        // Both modes are stored even when the data is rejected, so they apply to whatever data is
        // already held.
        this.labelMode = labelMode;
        this.layoutMode = layoutMode;
        // Data is accepted only when there is one label per bar. The list references are kept as
        // given, not copied.
        if (values != null && labels != null && values.size() == labels.size()) {
            this.values = values;
            this.labels = labels;
            // layoutMode is stored before the gradients are re-applied, so a layoutMode change
            // takes effect with this call.
            initGradients();
            // Restarts the phase from 0 so that the new bars grow in.
            animator.startAnimator(animDuration);
        } else {
            Logger2.error(TAG, "invalid data");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the phase animation so that no frame posts an invalidate after the view leaves the
        // window.
        animator.cancelAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both sizes stay 0 until measured, and the width stays 0 under an UNSPECIFIED spec. In
        // those cases nothing is drawn.
        if (viewWidth <= 0 || viewHeight <= 0) return;
        float validWidth = viewWidth;
        float validHeight = viewHeight - bottomOffset;
        if (values != null && values.size() > 0) {
            // If all bars at their nominal width, with the gaps between them, overflow the view,
            // barWidth and barGap shrink in proportion. For example, 14 bars of 30px with 5px gaps
            // in a 360px view give ratio 485/360, so barWidth becomes about 22.3px. The shrunk
            // values persist into later draws.
            float barLength = values.size() * barWidth + (values.size() - 1) * barGap;
            if (barLength > validWidth) {
                float ratio = barLength / validWidth;
                barWidth /= ratio;
                barGap /= ratio;
            }
            for (int i = 0; i < values.size(); i++) {
                float[] value = values.get(i);
                if (value.length >= 4) {
                    // phase runs from 0 to 1 while the animation plays and starts at 1, so a draw
                    // before any animation shows full heights.
                    float phase = animator.getPhase();
                    // The background height is not scaled by phase. drawRoundBar derives its
                    // corner radius from the rect width alone.
                    float topBarHeight = value[3] * validHeight;
                    RectF backgroundRect = new RectF();
                    backgroundRect.top = 0;
                    // Bar i starts at i * (barWidth + barGap). With a 20px width and a 10px gap,
                    // bar 3 spans 90 to 110.
                    backgroundRect.left = (barWidth + barGap) * i;
                    backgroundRect.right = i * (barGap + barWidth) + barWidth;
                    backgroundRect.bottom = validHeight - bottomOffset;
                    backgroundPaint.setColor(getResources().getColor(2131034382));
                    drawRoundBar(canvas, backgroundRect, topBarHeight, backgroundPaint);

                    // For example, value[0] 0.3, validHeight 340 and phase 0.5 give a first
                    // segment 51px tall.
                    float firstBarHeight = value[0] * validHeight * phase;
                    RectF firstBarRect = new RectF();
                    firstBarRect.top = validHeight - firstBarHeight - bottomOffset;
                    firstBarRect.bottom = backgroundRect.bottom;
                    firstBarRect.left = backgroundRect.left;
                    firstBarRect.right = backgroundRect.right;

                    // A tall value would push top above the view, so top is held at 0.
                    if (firstBarRect.top < 0) {
                        firstBarRect.top = 0;
                    }
                    if (firstBarRect.bottom > backgroundRect.bottom) {
                        firstBarRect.bottom = backgroundRect.bottom;
                    }
                    // The check uses the raw value, not the scaled height. A zero value draws
                    // nothing even though its rect has height.
                    if (value[0] != 0) {//如果值为0，则不应该去画
                        drawRoundBar(canvas, firstBarRect, firstBarHeight, firstBarPaint);
                    }
                    float secondBarHeight = value[1] * validHeight * phase;
                    RectF secondBarRect = new RectF();
                    // The second segment sits directly above the first, so its top subtracts both
                    // heights from the baseline.
                    secondBarRect.top = validHeight - secondBarHeight - firstBarHeight - bottomOffset;

                    // 底部向下延伸12，与下一段重叠
                    secondBarRect.bottom = firstBarRect.top + 12;
                    secondBarRect.left = backgroundRect.left;
                    secondBarRect.right = backgroundRect.right;

                    // 以下两个if语句是为了防越界
                    if (secondBarRect.top < 0) {
                        secondBarRect.top = 0;
                    }

                    if (secondBarRect.bottom > backgroundRect.bottom) {
                        secondBarRect.bottom = backgroundRect.bottom;
                    }
                    if (value[1] != 0) {//如果值为0，则不应该去画
                        drawRoundBar(canvas, secondBarRect, secondBarHeight, secondBarPaint);
                    }

                    // The third segment stacks on the first two in the same way, and it also
                    // overlaps the segment below by 12px.
                    float thirdBarHeight = value[2] * validHeight * phase;
                    RectF thirdBarRect = new RectF();
                    thirdBarRect.top = validHeight - thirdBarHeight - secondBarHeight - firstBarHeight - bottomOffset;
                    thirdBarRect.bottom = secondBarRect.top + 12;
                    thirdBarRect.left = backgroundRect.left;
                    thirdBarRect.right = backgroundRect.right;

                    // 以下两个if语句是为了防越界
                    if (thirdBarRect.top < 0) {
                        thirdBarRect.top = 0;
                    }

                    if (thirdBarRect.bottom > backgroundRect.bottom) {
                        thirdBarRect.bottom = backgroundRect.bottom;
                    }

                    if (value[2] != 0) {//如果值为0，则不应该去画
                        drawRoundBar(canvas, thirdBarRect, thirdBarHeight, thirdBarPaint);
                    }

                    // Text is centred on the bar because textPaint is CENTER-aligned, and its
                    // baseline sits at viewHeight - bottomOffset.
                    if (labelMode == 1) {
                        textPaint.setTextSize(getResources().getDimension(2131099802));
                        textPaint.setColor(getResources().getColor(2131034285));
                        canvas.drawText(labels.get(i), backgroundRect.centerX(), viewHeight - bottomOffset, textPaint);
                    } else {
                        // Only even indexes get a label in this mode, so bars 0, 2, 4 and so on
                        // are labelled.
                        if (i % 2 == 0) {
                            textPaint.setTextSize(getResources().getDimension(2131099802));
                            textPaint.setColor(getResources().getColor(2131034285));
                            canvas.drawText(labels.get(i), backgroundRect.centerX(), viewHeight - bottomOffset, textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 画圆头矩形
     */
    private void drawRoundBar(Canvas canvas, RectF barRect, float barHeight, Paint paint) {
        // 计算圆的半径 = barWidth/2
        float radius = (barRect.right - barRect.left) / 2;
        // 创建圆头矩形
        RectF circleRect = new RectF();
        circleRect.left = barRect.left;
        circleRect.right = barRect.right;
        circleRect.bottom = barRect.bottom;
        circleRect.top = barRect.bottom - radius * 2 - 1;

        // 计算圆弧所对圆心角度数=acos( (radius - barHeight) / radius )
        float angle = (float) Math.acos((radius - barHeight) / radius);

        // 绘制圆头矩形
        canvas.drawRoundRect(barRect, (barRect.right - barRect.left) / 2, (barRect.right - barRect.left) / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the spec size. UNSPECIFIED leaves the width at 0, which
        // stops onDraw.
        if (widthSpecMode == MeasureSpec.EXACTLY ||
                widthSpecMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSpecSize;
        } else {
            viewWidth = 0;
        }

        // Any height spec other than EXACTLY takes the height from a dimension resource.
        if (heightSpecMode == MeasureSpec.AT_MOST ||
                heightSpecMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = (int) (getResources().getDimension(2131100103));
        } else {
            viewHeight = heightSpecSize;
        }

        barWidth = getResources().getDimension(2131100140);
        // Spreads 12 bars over the width with 11 gaps, less 1px per gap. A 360px width with 20px
        // bars gives (360 - 240) / 11 - 1, about 9.9px.
        barGap = (viewWidth - 12 * barWidth) / 11 - 1;

        bottomOffset = viewHeight * (topRatio + bottomRatio);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change restarts the grow animation.
        animator.startAnimator(animDuration);
    }

    // 驱动柱形动画并在每帧回调刷新
    private class PhaseAnimator {
        /**
         * Starts at 1 so that bars draw at full height before any animation has run.
         */
        private float phase = 1f;
        private ObjectAnimator phaseAnimator;
        private ValueAnimator.AnimatorUpdateListener updateListener;

        private float getPhase() {
            return this.phase;
        }

        /**
         * end() pushes the animator to its final value, and cancel() then stops it. The field is
         * cleared so a new animator can be created.
         */
        private void cancelAnimator() {
            if (phaseAnimator != null) {
                phaseAnimator.end();
                phaseAnimator.cancel();
                phaseAnimator = null;

            }
        }

        private void startAnimator(int animDuration) {
            // Cancels any running animation first so that two animators never write phase at once.
            cancelAnimator();
            // The "phaseY" property is animated through reflection. phase itself has no setter
            // here, so the first listener copies each animated value into it; the second
            // triggers a redraw.
            phaseAnimator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
            phaseAnimator.setDuration(animDuration);
            phaseAnimator.addUpdateListener(a -> phase = (float) a.getAnimatedValue());
            phaseAnimator.addUpdateListener(updateListener);
            phaseAnimator.start();
        }


        private PhaseAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
            this.updateListener = updateListener;
        }
    }

    public MotionHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The animator has to exist before readAttributes runs.
        animator = new PhaseAnimator(this::onAnimationTick);
        readAttributes(attrs);
    }
}
