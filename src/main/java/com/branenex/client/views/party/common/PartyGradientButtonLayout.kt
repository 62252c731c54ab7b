/*
 * Draws its own rounded, vertically graded button background with a soft drop shadow underneath,
 * behind children laid out horizontally and centered. The bottom shadow space is reserved as
 * bottom padding so children stay centered over the visible rectangle, and onDraw shrinks the
 * shape by the same amount.
 */
package com.branenex.client.views.party.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

open class PartyGradientButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    /**
     * Shared scale for every dp size below, e.g. the corner radius is 12 × 0.846 ≈ 10.2 dp.
     */
    private val ratio = 0.846f

    private val cornerRadius = ratio * 12f * density

    private val shadowRadius = 12f * ratio * density
    private val shadowOffsetY = 8f * ratio * density

    /**
     * Equal to the shadow blur radius; used both as bottom padding and as the gap left under the
     * drawn rectangle.
     */
    private val bottomInset = shadowRadius


    private val rect = RectF()

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(
            bottomInset,
            0f,
            shadowOffsetY,
            Color.argb(64, 0xFF, 0x3F, 0x84)
        )
    }

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        // LinearLayout skips onDraw by default, so without this no background would appear.
        setWillNotDraw(false)


        // Shadow layers on shapes are not drawn by hardware rendering on older Android versions,
        // so this view renders in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        background = null

        orientation = HORIZONTAL
        gravity = Gravity.CENTER


        // Replaces any bottom padding given in XML with the shadow inset.
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            bottomInset.toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Example at density 2: inset ≈ 20.3 px, so a 100 px tall view draws a rectangle about
        // 79.7 px tall.
        val drawHeight = (height - bottomInset).coerceAtLeast(0f)
        rect.set(
            0f,
            0f,
            width.toFloat(),
            drawHeight
        )


        // The white fill is covered by the gradient drawn next, leaving only its offset shadow
        // visible.
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            shadowPaint
        )

        // Rebuilt on each draw so the gradient spans the current drawable height.
        gradientPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            drawHeight,
            Color.parseColor("#FF738A"),
            Color.parseColor("#FF2450"),
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            gradientPaint
        )

        super.onDraw(canvas)
    }
}
