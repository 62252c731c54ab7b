/*
 * Animator listener that removes the given TextView from its group when the animation ends, which
 * also happens after a cancel.
 */
package com.branenex.client.views.party.room

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.widget.TextView

class RemoveViewOnEnd(private val group: ViewGroup, private val view: TextView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        group.removeView(view)
    }
}
