/*
 * Drives the payment screen's order flow: it loads product pricing, places a unified order and
 * hands the result to the view's Alipay or WeChat path, then confirms the outcome. Confirmation
 * either polls the order status on a background thread or simply waits briefly. Both routes end by
 * posting a message to a main-thread handler, which posts the success or failure event-bus event,
 * updates the view and closes it. The fields payMethod and currentQueryCount are shared between
 * these steps. payMethod must be set before a result message is built, and the counter holds both
 * the number of polls and the outcome.
 */
package com.branenex.client.views.pay.global

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.api.ApiManager
import app.api.ResponseCallback
import org.greenrobot.eventbus.EventBus
import util.Logger2
import app.util.ToastUtils
import com.branenex.client.models.pojo.GlobalPaymentInfo
import com.branenex.client.models.pojo.OrderStatus
import com.branenex.client.models.pojo.PayOrderData
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.WXpayEventBus
import com.zennovan.frame.baseui.mvp.BasePresenter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class GlobalPaymentPresent : BasePresenter<GlobalPaymentActivity>() {
    private val TAG = "GlobalPaymentPresent"
    /**
     * Message codes for loopHandler. Any code its branches do not match, loopOrderFailed included,
     * falls into the failure branch.
     */
    private val loopOrderStatus1 = 256
    private val loopOrderFailed = 257
    private val waitPayResult = 258
    private val havePayResultWhat = 259
    private val orderDelayWhat = 260
    private val justPayComplete=261
    private var payMethod: String = ""
    /**
     * Counter value written by stopQuery. It lies outside the 30..101 failure range, so the poll
     * thread ends without reporting anything.
     */
    private val need_skip_count = 102
    internal var currentQueryCount = 0
    /**
     * Runs on the main looper, so view calls and toasts happen on the UI thread even when the
     * polling thread sends the messages.
     */
    private val loopHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (loopOrderStatus1 == msg.what) {
                // arg1 is 1 only on the polled path, where the server confirmed the order; the
                // timed path in justDelayOrder sends 0 and shows no toast.
                if (msg.arg1 > 0) {
                    ToastUtils.show("订单已受理")
                }
                ApiManager.getInstance().submitPrineDex("pay", "")
                Log.d(TAG, ">>>>>> " + msg.what + msg.obj)
               // obj holds the payMethod set by loopOrderNormal or justDelayOrder. Any value other
               // than "ali" or "wx" posts no event, but the view is still closed.
               if (msg.obj == "ali") {
                    EventBus.getDefault().post(AlipayEventBus("order_succ").apply {
                        sourceClazz = viewOrNull?.getRequest()?.sourceClazz

                    })
                } else if (msg.obj == "wx") {
                    EventBus.getDefault().post(WXpayEventBus("order_succ", null).apply {
                        sourceClazz = viewOrNull?.getRequest()?.sourceClazz
                    })
                }
                viewOrNull?.hideLoading()
                viewOrNull?.finish()
            } else if (waitPayResult == msg.what) {
                viewOrNull?.waitPayResultFailed()
            } else if (havePayResultWhat == msg.what) {
                // The 3-second have-result message has fired, so the pending 5-second wait timeout
                // is cancelled before it can report a failure.
                cannelWait()
            } else if (orderDelayWhat == msg.what) {
                viewOrNull?.showOrderDialogLoading()
            }else if(justPayComplete==msg.what){
                sendOrderScuss(false)
            }
             else {
                if (msg.obj == "ali") {
                    EventBus.getDefault().post(AlipayEventBus("order_fail"))
                } else if (msg.obj == "wx") {
                    EventBus.getDefault().post(WXpayEventBus("order_fail", null))
                }
                ToastUtils.show("查询订单失败")
                viewOrNull?.showOrderFailed()
            }
        }
    }

    //发送查询成功的消息
    private fun sendOrderScuss(isNeedToast: Boolean) {
        val message = Message.obtain()
        message.what = loopOrderStatus1
        message.obj = payMethod
        message.arg1 = if (isNeedToast) 1 else 0
        loopHandler.sendMessage(message)
    }

    //发送查询失败的信息
    private fun sendQueryFailed() {
        val message = Message.obtain()
        message.what = loopOrderFailed
        message.obj = payMethod
        loopHandler.sendMessage(message)
    }

    fun cannelWait() {
        loopHandler.removeMessages(waitPayResult)
    }

    /**
     * Repeated calls within 1 second restart the timer, so the loading dialog appears once, 1
     * second after the last call.
     */
    fun delayShow() {
        loopHandler.removeMessages(orderDelayWhat)
        loopHandler.sendEmptyMessageDelayed(orderDelayWhat, 1000)
    }

    /**
     * Rejects a missing profile or a user id of 0 before any request is made, because that id is
     * sent as the order's user.
     */
    fun getOrder(globalPaymentInfo: GlobalPaymentInfo, method: PayMethod.Method, isDirectPay: Boolean) {
        val user = ApiManager.getInstance().getUserProfile()
        if (user == null) {
            viewOrNull?.showError("支付失败，当前用户信息为空，请退出登录重新登录后重试，或联系客服")
            return
        } else if (user.id == 0) {
            viewOrNull?.showError("支付失败，当前用户ID为0，请退出登录重新登录后重试，或联系客服")
            return
        }
        val userId = ApiManager.getInstance().getUserProfile()?.id.toString()
        val productId = globalPaymentInfo.id.toString()
        val brandId = ""
        val fundChannel = ""
        val isFirstPay = globalPaymentInfo.isUseAgreementPlan
        var fqNumber = 0
        // Takes the num of the first selected installment and stays 0 if none is selected. For
        // example, a selected 6-period option gives fqNumber 6.
        for (fq in method.installments) {
            if (fq.isSelect) {
                fqNumber = fq.num.toInt()
                break
            }
        }
        // This display label goes to setOrder. The request itself uses payMethodType, with
        // "huabei" sent as "ali".
        val originPayMethod = method.payMethod
        ApiManager.getInstance().unifiedOrder(brandId, fundChannel, userId, productId, globalPaymentInfo.couponId,
                globalPaymentInfo.couponActivityId,
                if (method.payMethodType == "huabei") "ali" else method.payMethodType, isFirstPay, fqNumber, isDirectPay,
                object : ResponseCallback<PayOrderData> {
                    override fun onSucceed(code: Int, message: String, obj: PayOrderData) {
                        viewOrNull?.setOrder(obj, originPayMethod)
                        // A non-null ali block means an Alipay order; any other response is
                        // treated as WeChat.
                        if (obj.ali != null) {
                            viewOrNull?.payAliMoney(obj)
                        } else {
                            viewOrNull?.toWXPay(obj)
                        }
                    }

                    override fun onFailed(code: Int, message: String, data: Any) {
                        Logger2.log(TAG, message)
                        viewOrNull?.showError(message)
                    }
                })
    }

    fun getPaymentInfo(globalPaymentRequest: GlobalPaymentRequest) {
        viewOrNull?.showLoading()
        ApiManager.getInstance().getProductInfo(globalPaymentRequest.productId,
                globalPaymentRequest.payMethod,
                globalPaymentRequest.fqNum,
                globalPaymentRequest.isDisabledCoupon,
                globalPaymentRequest.couponId,
                object : ResponseCallback<GlobalPaymentInfo> {
                    override fun onSucceed(code: Int, message: String?, obj: GlobalPaymentInfo?) {
                        viewOrNull?.hideLoading()
                        obj?.let {
                            viewOrNull?.onPaymentInfo(it)
                            // For direct pay, the order is placed as soon as pricing arrives,
                            // without waiting for the user.
                            if (globalPaymentRequest.isDirectPay) {
                                viewOrNull?.commitOrder()
                                viewOrNull?.showOrderLoading()
                            }
                        }
                    }

                    override fun onFailed(code: Int, message: String?, data: Any?) {
                        viewOrNull?.showError("网络连接异常，请检查网络\n${message}")
                    }

                })
    }

    /**
     * True while the 3-second message from sendHavePayResult is still pending.
     */
    fun havePayResultMsg(): Boolean {
        return loopHandler.hasMessages(havePayResultWhat)
    }

    /**
     *@method 不循环检查支付结果
     */
    fun justDelayOrder(payMethod: String, orderNo: String) {
        // The success toast shows even when orderNo is empty, but then nothing else happens.
        // Otherwise the success message is posted 2 seconds later without polling and replaces any
        // earlier pending one.
        ToastUtils.show("购买成功")
        if (orderNo.length == 0) {
            return
        }
        this.payMethod = payMethod
        viewOrNull?.showOrderLoading()
        loopHandler.removeMessages(justPayComplete)
        loopHandler.sendEmptyMessageDelayed(justPayComplete, 2000)
    }

    fun loopOrderNormal(payMethod: String, orderNo: String) {
        ToastUtils.show("购买成功，正在查询订单状态，稍等")
        if (orderNo.length == 0) {
            return
        }
        this.payMethod = payMethod
        viewOrNull?.showOrderLoading()
        // Reset so that each call starts with a fresh budget of 30 tries.
        currentQueryCount = 0

        Thread(Runnable {
            // Each reply either adds one to the counter or sets it to 100 on status 1. Both 100
            // and 102 end the loop because they are above 30.
            while (currentQueryCount < MAX_HAVE_ORDER_TRY_COUNT) {
                val latch = CountDownLatch(2)
                ApiManager.getInstance().getOrderStatus(orderNo, object : ResponseCallback<OrderStatus> {
                    override fun onSucceed(code: Int, message: String?, obj: OrderStatus?) {
                        latch.countDown()
                        if (obj != null && obj.status==1) {
                            currentQueryCount = 100
                        } else if (currentQueryCount < MAX_HAVE_ORDER_TRY_COUNT) {
                            currentQueryCount += 1
                        }
                    }

                    override fun onFailed(code: Int, message: String?, data: Any?) {
                        if (currentQueryCount < MAX_HAVE_ORDER_TRY_COUNT) {
                            currentQueryCount += 1
                        }
                        latch.countDown()
                    }

                })
                try {
                    // Blocks each round for up to 2 seconds, which spaces out the requests; apart
                    // from an exception, the loop ends only through the counter.
                    latch.await(2, TimeUnit.SECONDS)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    currentQueryCount++
                    break
                }
            }
            Log.d(TAG, ">>>>>" + currentQueryCount)
            // Checked before the range test because 100 also lies in 30..101. For example, 30
            // failed replies leave 30 and give a failure, while stopQuery leaves 102 and gives no
            // message.
            if (currentQueryCount == 100) {
                sendOrderScuss(true)
            } else if (currentQueryCount in MAX_HAVE_ORDER_TRY_COUNT until need_skip_count) {
                sendQueryFailed()
            }
        }).start()
    }

    /**
     * Drops pending success, failure, wait-timeout and have-result messages. The delayed-loading
     * and justPayComplete messages stay queued.
     */
    fun release() {
        loopHandler.removeMessages(loopOrderStatus1)
        loopHandler.removeMessages(loopOrderFailed)
        loopHandler.removeMessages(waitPayResult)
        loopHandler.removeMessages(havePayResultWhat)
    }

    /**
     * Restarts a 3-second timer; when it fires, the wait timeout is cancelled, and until then
     * havePayResultMsg returns true.
     */
    fun sendHavePayResult() {
        loopHandler.removeMessages(havePayResultWhat)
        loopHandler.sendEmptyMessageDelayed(havePayResultWhat, 3000)
    }

    /**
     * If cannelWait is not called within 5 seconds, the view's waitPayResultFailed runs.
     */
    fun startWaitPayResult() {
        loopHandler.removeMessages(waitPayResult)
        loopHandler.sendEmptyMessageDelayed(waitPayResult, 5000)
    }

    fun stopQuery(isNeedShowOrderTime: Boolean) {
        // Setting the counter to 102 ends the polling loop. Any reply still in flight leaves it
        // there, outside the failure range, so no second failure message is sent.
        currentQueryCount = need_skip_count
        if (isNeedShowOrderTime) {
            sendQueryFailed()
        }
    }

    companion object {
        const val MAX_HAVE_ORDER_TRY_COUNT = 30
    }

}
