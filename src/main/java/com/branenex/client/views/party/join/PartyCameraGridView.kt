/*
 * Draws a faint rule-of-thirds grid over its whole area, with two vertical and two horizontal
 * lines splitting the view into nine equal cells and no other content.
 */
package com.branenex.client.views.party.join

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PartyCameraGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(20, 255, 255, 255)
        // Multiplying by density gives a line one dp thick, so it is 3 px on a density-3.0 screen.
        strokeWidth = context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The thirds are recomputed on every draw, so the grid follows resizes. A 900 px wide view
        // gets lines at x = 300 and x = 600.
        val columnX = width / 3f
        val rowY = height / 3f
        canvas.drawLine(columnX, 0f, columnX, height.toFloat(), gridPaint)
        canvas.drawLine(columnX * 2f, 0f, columnX * 2f, height.toFloat(), gridPaint)
        canvas.drawLine(0f, rowY, width.toFloat(), rowY, gridPaint)
        canvas.drawLine(0f, rowY * 2f, width.toFloat(), rowY * 2f, gridPaint)
    }
}
