/*
 * Handles the same Alipay and WeChat Pay result events as BasePayedActivity, but on top of a
 * one-key login base activity and with no subclass callbacks. Failure states are only logged. An
 * order success whose sourceClazz equals this activity's runtime class name opens PayScuuActivity
 * with the parameters from getStartParams.
 */
package com.branenex.client.views.promotion

import util.Logger2
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.views.promotion.payscuss.PayScuuActivity
import com.zennovan.frame.baseui.mvp.ViewAttachable
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

abstract class BasePayedLoginActivity<P : ViewAttachable<*>> : BaseOneKeyLoginActivity<P>() {

    /**
     * Called only when a matching success arrives, so the returned parameters reflect the
     * activity's state at that moment.
     */
    abstract fun getStartParams(): ZalraTorStartParams

    private val logTag = "BasePayedLoginActivity"

    //支付宝支付回调

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showAliPayResult(eventBus: AlipayEventBus) {
        // States are compared by reference
        when {
            "order_fail" === eventBus.state -> {
                // Failures leave the screen unchanged, and unlike BasePayedActivity there is no
                // failure hook to override.
                Logger2.log(logTag, ">>>>>> Alipay ${eventBus.state}")
            }
            "fail" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> Alipay ${eventBus.state}")
            }
            "order_succ" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> Alipay order_scuu  ${eventBus.sourceClazz}")
                // Success events naming a different class are dropped, so only the screen that
                // started this payment navigates.
                if (eventBus.sourceClazz != javaClass.name) return
                PayScuuActivity.start(this, getStartParams())
            }
        }
    }

    //微信支付回调

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: WXpayEventBus) {
        // States are compared by reference
        when {
            "order_fail" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> WX ${eventBus.state}")
            }
            "fail" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> WX ${eventBus.state}")
            }
            "order_succ" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> WX order_scuu ${eventBus.sourceClazz}")
                if (eventBus.sourceClazz != javaClass.name) return
                PayScuuActivity.start(this, getStartParams())
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
