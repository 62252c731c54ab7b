/*
 * Completes BasePayedActivity by answering a matching payment success with PayScuuActivity,
 * started with the parameters each subclass returns from getPlanStartParams.
 */
package com.branenex.client.views.promotion

import com.branenex.client.views.promotion.payscuss.PayScuuActivity
import com.zennovan.frame.baseui.mvp.ViewAttachable

abstract class BasePayedPlanActivity<P : ViewAttachable<*>> : BasePayedActivity<P>() {

    abstract fun getPlanStartParams(): ZalraTorStartParams

    override fun onPaySuccess() {
        PayScuuActivity.start(this, getPlanStartParams())
    }

}
