/*
 * Scales its drawable to fill the view height, keeping the aspect ratio, and aligns the drawable's
 * right edge with the view's right edge so any extra width is cut off on the left. The matrix is
 * recomputed whenever the size or the drawable changes.
 */
package com.branenex.client.views.party.entry

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView

class PartyMineEntryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageLoaderView(context, attrs, defStyleAttr) {

    private val imageMatrix = Matrix()

    init {
        setActualImageScaleType(7)
        // MATRIX makes the view apply imageMatrix instead of a built-in fit.
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun updateImageMatrix() {
        val currentDrawable = drawable ?: return

        val viewWidth = width
        val viewHeight = height
        val drawableWidth = currentDrawable.intrinsicWidth
        val drawableHeight = currentDrawable.intrinsicHeight

        // Skips the matrix before layout or for drawables without an intrinsic size, such as those
        // reporting -1.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return
        }

        val scale = viewHeight.toFloat() / drawableHeight.toFloat()

        imageMatrix.apply {
            reset()
            setScale(scale, scale)
            // Example: view 300×100, drawable 200×50 gives scale 2 and width 400; the shift of 300
            // − 400 = −100 cuts 100 px from the left.
            postTranslate(viewWidth - drawableWidth * scale, 0f)
        }

        setImageMatrix(imageMatrix)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateImageMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateImageMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateImageMatrix()
    }
}
