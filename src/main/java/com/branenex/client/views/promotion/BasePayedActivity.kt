/*
 * Listens for Alipay and WeChat Pay result events on the main thread and turns them into callbacks
 * for concrete payment screens. Both handlers follow the same path. A failure state is logged and
 * calls onPayFailed. An order success is logged and calls onPaySuccess only if the event's
 * sourceClazz matches this activity's runtime class name.
 */
package com.branenex.client.views.promotion

import util.Logger2
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.WXpayEventBus
import com.zennovan.frame.baseui.mvp.ViewAttachable
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

abstract class BasePayedActivity<P : ViewAttachable<*>> : BaseModelActivity<P>() {

    private val logTag = "BasePayedActivity"

    //支付宝支付回调

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showAliPayResult(eventBus: AlipayEventBus) {
        // States are compared by reference
        when {
            "order_fail" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> Alipay ${eventBus.state}")
                onPayFailed()
            }
            "fail" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> Alipay ${eventBus.state}")
                onPayFailed()
            }
            "order_succ" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> Alipay order_scuu  ${eventBus.sourceClazz}")
                // javaClass.name is the concrete subclass's fully qualified name. When several
                // payment screens are subscribed, only the one named by the event reacts to the
                // success.
                if (eventBus.sourceClazz != javaClass.name) return
                onPaySuccess()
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
                onPayFailed()
            }
            "fail" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> WX ${eventBus.state}")
                onPayFailed()
            }
            "order_succ" === eventBus.state -> {
                Logger2.log(logTag, ">>>>>> WX order_scuu ${eventBus.sourceClazz}")
                if (eventBus.sourceClazz != javaClass.name) return
                onPaySuccess()
            }
        }
    }


    abstract fun onPaySuccess()

    /**
     * Reached for both failure states with no sourceClazz check, so every subscribed screen
     * receives it.
     */
    fun onPayFailed() {
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
