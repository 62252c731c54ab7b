/*
 * Shows a cash-back countdown panel and a rules panel, both bound from views passed in by the
 * caller, and opens a payment popup from the rules panel. The first non-null bindCountDown fills
 * both panels once. updateCountDown then advances both progress badges and the remaining-time
 * texts from an elapsed time value. setPanelVisible and updateCountDown check each other's flags,
 * so the countdown panel only appears after it has been requested and the timer has ticked.
 * Payment result events arrive through EventBus, which is registered at construction and must be
 * released with unregisterEventBus.
 */
package com.branenex.client.views.living

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.bumptech.glide.Priority
import com.branenex.client.MyApplication
import com.branenex.client.databinding.LayoutCashBackCountdownBinding
import com.branenex.client.databinding.LayoutCashBackRulesBinding
import com.branenex.client.models.pojo.CashBackCountDown
import com.branenex.client.models.pojo.SenPayCLickData
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.views.pay.view.PayPopWindow
import app.util.DateUtils
import app.util.SensorsTracker
import imageloader.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CashBackController(countDown: View, rules: View, onPay: PayCallback) {

    private val payPopWindow: PayPopWindow
    /**
     * Holds the last value passed to setPanelVisible; updateCountDown does nothing while this is
     * false.
     */
    private var shown = false
    /**
     * Set by the first updateCountDown call; until then setPanelVisible records the request but
     * leaves the visibility unchanged.
     */
    private var timerStarted = false
    /**
     * Set only by the first non-null bindCountDown and never replaced afterwards, so later data is
     * ignored.
     */
    private var cashBackData: CashBackCountDown? = null
    private var countdownBinding: LayoutCashBackCountdownBinding
    private var rulesBinding: LayoutCashBackRulesBinding
    private lateinit var payCallback: PayCallback
    private var payPopupShowing = false
    private lateinit var rulesView: View

    /**
     * These are the host activity's window attributes; the alpha is dimmed to 0.6 while the pay
     * popup is open and restored to 1.0 when it is dismissed.
     */
    lateinit var layoutParams:WindowManager.LayoutParams

    init {
        countdownBinding = LayoutCashBackCountdownBinding.bind(countDown)
        // Precondition: the countdown view's context must be an Activity with a window, otherwise
        // the non-null assertion throws during construction.
        layoutParams = (countDown.context as Activity?)?.window?.attributes!!
        payPopWindow = PayPopWindow(countDown.context as Activity?, "", true)
        payPopWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            layoutParams.alpha = 1.0F
            (countDown.context as Activity?)?.window?.attributes = layoutParams
        })
        rulesView = rules
        rulesBinding = LayoutCashBackRulesBinding.bind(rules)
        payCallback = onPay
        // Registration happens here, so each instance keeps receiving payment events until
        // unregisterEventBus is called.
        registerEventBus()
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    fun bindCountDown(cashBackCountDown: CashBackCountDown?) {
        // For null data both panels are hidden, and the rules root is tagged so that every later
        // updateCountDown returns early.
        if (cashBackCountDown == null) {
            countdownBinding.root.visibility = View.GONE
            rulesBinding.root.visibility = View.GONE
            rulesBinding.root.tag = 1
            return
        }
        if (cashBackData == null) {
            cashBackData = cashBackCountDown
            // The tag marks that the user closed the countdown layout, so updateCountDown will not
            // reopen it when the time reaches zero.
            countdownBinding.icon.setOnClickListener {
                countdownBinding.countdownLayout.visibility = View.GONE
                countdownBinding.countdownLayout.tag = 1
            }
            ImageLoader.with(MyApplication.getAppContext())
                    .setUrl(cashBackCountDown.icon)
                    .setPriority(Priority.NORMAL).into(countdownBinding.avatar)
            ImageLoader.with(MyApplication.getAppContext())
                    .setUrl(cashBackCountDown.background)
                    .setPriority(Priority.NORMAL).into(rulesBinding.imageOne)
            // Progress is the time already elapsed; for example, daySecond 86400 and
            // remainingSeconds 3600 give progress 82800 of 86400.
            countdownBinding.badge.setMax(cashBackCountDown.daySecond)
            countdownBinding.badge.setProgress(cashBackCountDown.daySecond - cashBackCountDown.remainingSeconds)
            rulesBinding.badge.setMax(cashBackCountDown.daySecond)
            rulesBinding.badge.setProgress(cashBackCountDown.daySecond - cashBackCountDown.remainingSeconds)
            countdownBinding.titleText.text = DateUtils.formatSeconds(cashBackCountDown.remainingSeconds)
            countdownBinding.contentLayout.setOnClickListener {
                rulesBinding.root.visibility = View.VISIBLE
            }
            countdownBinding.messageText.text = cashBackCountDown.text
            rulesBinding.footerText.text = cashBackCountDown.text
            rulesBinding.closeIcon.setOnClickListener {
                rulesBinding.root.visibility = View.GONE
            }
            rulesBinding.titleText.text = cashBackCountDown.price
            rulesBinding.firstRuleText.text = cashBackCountDown.priceText
            rulesBinding.secondRuleText.text = cashBackCountDown.priceHint
            rulesBinding.ruleList.setOnClickListener {
                showPayPopup()
            }
        }
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    fun setPanelVisible(isShow: Boolean) {
        shown = isShow
        // Both data and a started timer are needed before the visibility can change.
        if (cashBackData == null) return
        if (!timerStarted) return
        countdownBinding.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun updateCountDown(time: Int) {
        timerStarted = true
        if (cashBackData == null) return
        if (!shown) return
        // This tag is set only when bindCountDown received null.
        if (rulesBinding.root.tag != null) {
            return
        }
        if (!countdownBinding.root.isShown) {
            countdownBinding.root.visibility = View.VISIBLE
        }
        // Seconds left: progress still missing after the already elapsed part and the current time
        var secondTemp = countdownBinding.badge.maxProgress - time - (cashBackData!!.daySecond - cashBackData!!.remainingSeconds)
        // Clamped so the text never shows a negative time. For example, max 86400, time 600 and
        // elapsed 82800 give 3000; a time of 4000 would give -400, which becomes 0.
        if (secondTemp < 0) {
            secondTemp = 0
        }
        // When the time reaches zero, the countdown layout is revealed unless the user already
        // dismissed it through the icon.
        if (secondTemp == 0 && !countdownBinding.countdownLayout.isShown && countdownBinding.countdownLayout.tag == null) {
            countdownBinding.countdownLayout.visibility = View.VISIBLE
        }
        // Progress is the elapsed part from the data plus the time passed to this call.
        countdownBinding.badge.setProgress(cashBackData!!.daySecond - cashBackData!!.remainingSeconds + time)
        countdownBinding.titleText.text = DateUtils.formatSeconds(secondTemp)
        rulesBinding.badge.setProgress(time + (cashBackData!!.daySecond - cashBackData!!.remainingSeconds))
        rulesBinding.thirdRuleText.text = String.format("剩%s", DateUtils.formatSeconds(secondTemp))
    }

    private fun showPayPopup() {
        // Without bound data, no popup is shown.
        val cashBack = cashBackData ?: return
        payPopupShowing = true
        payPopWindow.setData(cashBack.price, "", "", cashBack.productId.toString(), cashBack.couponId, cashBack.payWay, cashBack.priceText, "cashback", 0)
        payPopWindow.showAtLocation(rulesView, Gravity.BOTTOM, 0, 0)

        // Dims the window behind the popup; the dismiss listener set in init restores it.
        layoutParams.alpha = 0.6F
        (countdownBinding.root.context as Activity?)?.window?.attributes = layoutParams

        val data = SenPayCLickData()
        data.order_type = cashBack.productId.toString()
        data.original_price = cashBack.priceText
        data.refer_page = "返现年卡"
        data.order_time = DateUtils.getCurrentTime()
        data.payment_price = cashBack.price
        data.page_title = "返现年卡"

        // Stored on the popup so the WeChat result handler can complete and report the same
        // record.
        payPopWindow.senPayFinishData = data
        SensorsTracker.getInstance().trackPaymentClickData(data)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: WXpayEventBus) {
        // On a successful WeChat order the stored record gets the method and time and is tracked
        // before the callback runs; the popup is dismissed for every state.
        if ("order_succ" == eventBus.state) {
            val senPayFinishData = payPopWindow.senPayFinishData
            if (senPayFinishData != null) {
                senPayFinishData.pay_method = "微信"
                senPayFinishData.pay_time = DateUtils.getCurrentTime()
                SensorsTracker.getInstance().trackPaymentSucceeded(senPayFinishData)
            }
            payCallback.onPaySuccess()
        }
        payPopWindow.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: AlipayEventBus) {
        // The Alipay path only invokes the callback on success and tracks no success record; the
        // popup is dismissed for every state.
        if ("order_succ" == eventBus.state) {
            payCallback.onPaySuccess()
        }
        payPopWindow.dismiss()
    }

    /**
     * The owner implements this to react when a cash-back purchase succeeds.
     */
    interface PayCallback {
        fun onPaySuccess()
    }
}
