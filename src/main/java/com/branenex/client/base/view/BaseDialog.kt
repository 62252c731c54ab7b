/*
 * Every configure or set method ends in configureView(), which sets the content, the cancel rules
 * and the window's background, gravity, size, dim and animation. The layout variants inflate the
 * layout, use a dim of 0.5 and differ only in the size they pass. The constructor removes the
 * title bar before any content is set.
 */
package com.branenex.client.base.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog that shows one layout or view at a gravity, with a size, a dim behind it and an
 * entry animation.
 */
open class BaseDialog(context: Context) : Dialog(context) {

    enum class AnimInType {
        CENTER,
        BOTTOM
    }

    init {
        // A window feature can only be requested before content is added, so this is done at
        // construction, ahead of any setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun configureView(
        view: View,
        alpha: Float,
        gravity: Int,
        animType: AnimInType,
        widthPx: Int,
        heightPx: Int,
        cancelable: Boolean
    ) {
        setContentView(view)
        setCancelable(cancelable)
        // The one flag drives both back-key and outside-touch cancelling.
        setCanceledOnTouchOutside(cancelable)
        window?.let {
            // A transparent window background lets the view's own background show instead of the
            // default frame.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(gravity)
            it.setLayout(widthPx, heightPx)
            // alpha is the dim behind the dialog, from 0 for none to 1 for fully dark.
            it.setDimAmount(alpha)
            // BOTTOM slides in like the keyboard; CENTER uses the standard dialog animation.
            it.setWindowAnimations(
                if (animType == AnimInType.BOTTOM) android.R.style.Animation_InputMethod
                else android.R.style.Animation_Dialog
            )
        }
    }

    fun configureLayoutDefaultDim(layoutId: Int, gravity: Int, animType: AnimInType, width: Int, height: Int, cancelable: Boolean) {
        configureView(inflate(layoutId), DEFAULT_DIM, gravity, animType, width, height, cancelable)
    }

    fun setContentLayout(layoutId: Int, gravity: Int, animType: AnimInType, width: Int, height: Int, cancelable: Boolean) {
        configureLayoutDefaultDim(layoutId, gravity, animType, width, height, cancelable)
    }

    /**
     * Full width, as high as the content.
     */
    fun setContentLayout(layoutId: Int, gravity: Int, animType: AnimInType, cancelable: Boolean) {
        configureLayoutDefaultDim(layoutId, gravity, animType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, cancelable)
    }

    fun setup(layoutId: Int, gravity: Int, animType: AnimInType, cancelable: Boolean) {
        setContentLayout(layoutId, gravity, animType, cancelable)
    }

    fun configureWrapContent(layoutId: Int, gravity: Int, animType: AnimInType, cancelable: Boolean) {
        configureLayoutDefaultDim(layoutId, gravity, animType, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, cancelable)
    }

    /**
     * With a null root, the layout's own width and height are dropped, so the size comes only from
     * setLayout().
     */
    private fun inflate(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null, false)

    companion object {
        private const val DEFAULT_DIM = 0.5f
    }
}
