/*
 * Draws three concentric rings, each a full background ring plus, when drawStartEndCircle is set,
 * a sweep-gradient progress arc with a dot at each end. onMeasure sizes the stroke and the gap
 * from the smaller side. onDraw calls drawArcRing once per ring, each time with a larger inset,
 * and uses the three public degree fields as sweep angles. startAnimation takes the degrees set at
 * call time as targets and drives each from zero to its target through one shared ValueAnimator,
 * redrawing every frame. Callers therefore set the degree fields first and then call
 * startAnimation.
 */
package com.branenex.client.views.evtetra.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.branenex.client.R

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import app.util.ColorUtils
import util.Logger2

class ColorfulProgressCircle : View {

    private var viewSize = 0f //控件的大小
    private var strokeWidth: Float = 0f //圆环的粗细
    private var ringGap: Float = 0f //圆环之间的间隔
    /**
     * Sweep in degrees, clockwise from the top, for the ring drawn first, which is the outermost
     * and uses innerColors; values above 360 are drawn as a full ring.
     */
    var outDestDegree: Float = 0f
    private val innerColorStart: Int
    private val innerColorEnd: Int
    private val innerBackgroundColor: Int
    private val innerColors: IntArray
    private val midColorStart: Int
    private val midColorEnd: Int
    private val midBackgroundColor: Int
    private val midColors: IntArray
    private val outColorStart: Int
    private val outColorEnd: Int
    private val outBackgroundColor: Int
    private val outColors: IntArray
    /**
     * Sweep for the middle ring, drawn with midColors.
     */
    var midDestDegree: Float = 0f
    /**
     * Sweep for the innermost ring, which onDraw draws with outColors at the largest inset.
     */
    var innerDestDegree: Float = 0f

    /**
     * Reused on every draw to rotate the sweep gradient so it begins where the arc begins.
     */
    private val rotateMatrix = Matrix()

    private val progressPaint: Paint
    private val fillPaint = Paint()
    private val shadowPaint = Paint()
    private val backgroundPaint = Paint()
    private var shadowColors: IntArray
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F)

    var drawStartEndCircle: Boolean = false //是否绘制进度弧以及起点和终点的圆点
    
    /**
     * Shared by all three rings; drawArcRing resets it before each use, so no rectangle is
     * allocated per frame.
     */
    private val arcRect = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth //获取宽度
        val height = measuredHeight //获取高度

        //控件大小取宽度 和 高度的较小值
        viewSize = width.toFloat().coerceAtMost(height.toFloat())

        // For a 200px view, strokeWidth is 25 and ringGap is 4, so three strokes plus two gaps
        // take 83 of the 100px radius and leave a 17px hole.
        strokeWidth = (viewSize * 0.125).toFloat()

        ringGap = viewSize * 0.02f

        // The paints are updated here rather than in onDraw, so they change only when the size
        // changes.
        progressPaint.strokeWidth = strokeWidth
        backgroundPaint.strokeWidth = strokeWidth

    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attribute indexes 0 to 5 are read as end/start pairs for out, mid and inner, each
        // falling back to a color resource; the background colors are not styleable. The array is
        // recycled once all six are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorfulProgressCircle)

        innerColorStart =
            typedArray.getColor(5, ColorUtils.getColor(R.color.progress_inner_start))
        innerColorEnd =
            typedArray.getColor(4, ColorUtils.getColor(R.color.progress_inner_end))
        innerBackgroundColor = ColorUtils.getColor(R.color.progress_bg_inner)
        innerColors = intArrayOf(innerColorStart, innerColorEnd)

        midColorStart = typedArray.getColor(3, ColorUtils.getColor(R.color.progress_mid_start))
        midColorEnd = typedArray.getColor(2, ColorUtils.getColor(R.color.progress_mid_end))
        midBackgroundColor = ColorUtils.getColor(R.color.progress_bg_mid)
        midColors = intArrayOf(midColorStart, midColorEnd)

        outColorStart = typedArray.getColor(1, ColorUtils.getColor(R.color.progress_out_start))
        outColorEnd = typedArray.getColor(0, ColorUtils.getColor(R.color.progress_out_end))
        outBackgroundColor = ColorUtils.getColor(R.color.progress_bg_out)
        outColors = intArrayOf(outColorStart, outColorEnd)


        typedArray.recycle()
        progressPaint = Paint()
        progressPaint.style = Paint.Style.STROKE
        progressPaint.isAntiAlias = true

        fillPaint.style = Paint.Style.FILL

        backgroundPaint.style = Paint.Style.STROKE
        // These are three stops that the RadialGradient in drawDot spreads evenly, because it is
        // given no positions.
        shadowColors =
            intArrayOf(ColorUtils.getColor(R.color.color_spec_ffffff), ColorUtils.getColor(R.color.color_spec_ffffff_copy_1), ColorUtils.getColor(R.color.color_spec_ffffff_copy_2))
    }


    /**
     * Draws one ring inset by offset: always the background circle, and the progress arc and dots
     * only if drawStartEndCircle is set. For destDegree 270 the gradient covers positions 0 to
     * 0.75 and is rotated by -90°, so it begins at the top, as the arc that starts at -90° does.
     */
    private fun drawArcRing(canvas: Canvas?, colorList: IntArray, bgColor: Int, offset: Float, destDegree: Float) {
        val center = viewSize / 2
        val positionList = floatArrayOf(0f, destDegree / 360)
        // Past one turn, the gradient spans the whole circle.
        if (destDegree > 360) {
            positionList[1] = 1f
        }

        val sweepGradient = SweepGradient(center, center, colorList, positionList)
        // Above 360 the ring is full and the gradient is turned so that it ends at the end dot.
        // For 450 the rotation is 0, so both the arc and the gradient start at 3 o'clock, and the
        // end color meets the dot at 450°, which is also 3 o'clock.
        if (destDegree > 360) {
            rotateMatrix.setRotate(destDegree - 360 - 90f, center, center)
        } else {
            rotateMatrix.setRotate(-90f, center, center)
        }
        sweepGradient.setLocalMatrix(rotateMatrix)
        progressPaint.setShader(sweepGradient)
        arcRect.set(offset, offset, viewSize - offset, viewSize - offset)
        backgroundPaint.setColor(bgColor)
        canvas?.drawArc(arcRect, 0f, 360f, false, backgroundPaint)
        if (drawStartEndCircle) {
            // A start dot in the start color is drawn only for sweeps of one turn or less.
            if (destDegree <= 360f) {
                canvas?.drawArc(arcRect, -90f, destDegree, false, progressPaint)
                drawDot(canvas, arcRect, center - offset, 0f, colorList[0], false)
            } else {
                canvas?.drawArc(arcRect, destDegree - 360 - 90f, 360f, false, progressPaint)
            }
            // center - offset equals the arc's radius, so the end dot sits on the stroke's
            // centerline. It is drawn last, so it covers the end of the arc.
            drawDot(canvas, arcRect, center - offset, destDegree, colorList[1], true)
        }
    }

    /**
     * angle is measured clockwise from the top. Subtracting 90 converts it to canvas angles, where
     * 0 is 3 o'clock and y grows downward. A radius of strokeWidth / 2 makes the dot exactly as
     * wide as the ring.
     */
    private fun drawDot(canvas: Canvas?, rectF: RectF, radius: Float, angle: Float, color: Int, shadow: Boolean) {
        if (shadow) {
            // The shadow is centred 5° further along than the dot and is drawn first, so the dot
            // covers most of it and only the part ahead of the dot shows.
            val rad = (angle - 90f + 5) * (PI / 180)
            val centerX = (rectF.left + rectF.width() / 2 + radius * cos(rad)).toFloat()
            val centerY = (rectF.top + rectF.height() / 2 + radius * sin(rad)).toFloat()
            val shader = RadialGradient(centerX, centerY, strokeWidth / 2, shadowColors, null, Shader.TileMode.CLAMP)
            shadowPaint.setShader(shader)
            canvas?.drawCircle(centerX, centerY, strokeWidth / 2, shadowPaint)
        }
        val rad = (angle - 90f) * (PI / 180)
        fillPaint.setColor(color)
        canvas?.drawCircle((rectF.left + rectF.width() / 2 + radius * cos(rad)).toFloat(), (rectF.top + rectF.height() / 2 + radius * sin(rad)).toFloat(), strokeWidth / 2, fillPaint)
    }


    /**
     * The insets step by strokeWidth + ringGap. With a stroke of 25 and a gap of 4 they are 12.5,
     * 41.5 and 70.5, so the first ring's outer edge touches the view bounds.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArcRing(canvas, innerColors, innerBackgroundColor, strokeWidth / 2, outDestDegree)
        drawArcRing(canvas, midColors, midBackgroundColor, strokeWidth + strokeWidth / 2 + ringGap, midDestDegree)
        drawArcRing(canvas, outColors, outBackgroundColor, 2 * strokeWidth + strokeWidth / 2 + ringGap + ringGap, innerDestDegree)
    }

    /**
     * Duration in milliseconds. It is read on each startAnimation, so a change applies from the
     * next call.
     */
    var animateDuration = 500
    /**
     * Scales each target by the animated fraction; at 0.5, a 270° target is drawn as 135°.
     */
    private fun updateDegrees(circle: ColorfulProgressCircle, degree1: Float, degree2: Float, degree3: Float, animation: ValueAnimator) {
        val part: Float = animation.animatedValue as Float
        circle.outDestDegree = degree1 * part
        circle.midDestDegree = degree2 * part
        circle.innerDestDegree = degree3 * part
        circle.invalidate()
    }
    /**
     * When false, startAnimation only redraws with the degrees already set.
     */
    var animate = true
    fun startAnimation() {
        if (animate) {
            // Listeners from an earlier call are dropped first, so end() only stops a running
            // animation and cannot write its old targets over the new values.
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            if (animator.isRunning) {
                animator.end()
            }
            // The current degrees become the targets, so each ring restarts from zero rather than
            // from its previous sweep.
            val di = outDestDegree
            val er = midDestDegree
            val san = innerDestDegree
            animator.setDuration(animateDuration.toLong())
            animator.setInterpolator(AccelerateDecelerateInterpolator())
            // Listeners are added for this call only; those of earlier calls were removed above.
            animator.addUpdateListener { animation: ValueAnimator -> updateDegrees(this@ColorfulProgressCircle, di, er, san, animation) }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    outDestDegree = di
                    midDestDegree = er
                    innerDestDegree = san
                    invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // The animator runs from fraction 0, so the first frame sets all three fields to zero
            // before they grow.
            animator.start()
        } else {
            this.invalidate()
            Logger2.log("ColorfulProgressCircle", "animate close")
        }
    }
}
