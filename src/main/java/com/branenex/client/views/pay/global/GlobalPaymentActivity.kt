/*
 * Shows a bottom-anchored payment sheet for the GlobalPaymentRequest passed in the launching
 * intent and pays for it with Alipay or WeChat. GlobalPaymentPresent loads the price and the
 * offered pay methods, and onPaymentInfo turns them into a single-choice list. The pay buttons
 * call commitOrder, which runs a series of checks and then asks the presenter for an order.
 * payAliMoney and toWXPay hand that order to a pay SDK and set isJumpToPay; if no result has
 * arrived by the time the activity resumes, onResume uses that flag to start waiting. Results come
 * back through mHandler and the EventBus subscribers, which report tracking events, tell
 * prineDexHandler whether closing may cancel, start order polling, and finish the activity in
 * direct-pay mode.
 */
package com.branenex.client.views.pay.global

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityGlobalPaymentBinding
import com.branenex.client.models.pojo.GlobalPaymentInfo
import com.branenex.client.models.pojo.PayOrderData
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.PrineDexHandler
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.views.pay.alipay.PayResult
import com.branenex.client.views.pay.view.PayPopWindow
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.dialog.HomeAlertManager
import config.AppConfig
import app.util.ColorUtils
import app.util.DateUtils
import app.util.ImageUtils
import util.Logger2
import app.util.NetworkUtils
import app.util.SensorsTracker
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

/**
 * The activity is driven by GlobalPaymentPresent, reached through present. globalPaymentRequest is
 * lateinit and is only set in initData, so reading it earlier throws
 * UninitializedPropertyAccessException.
 */
@QAPMInstrumented
class GlobalPaymentActivity : BaseModelActivity<GlobalPaymentPresent>() {
    /**
     * Inflated in setViewBinding; the views are reached through the extension properties at the
     * end of the file.
     */
    private lateinit var paymentBinding: ActivityGlobalPaymentBinding
    private lateinit var globalPaymentRequest: GlobalPaymentRequest
    /**
     * Stays null until onPaymentInfo runs; the reporting code checks it to tell whether payment
     * info was ever loaded.
     */
    private var globalPaymentInfo: GlobalPaymentInfo? = null
    /**
     * Each Method in the adapter data carries its own isSelect flag, and the code finds the chosen
     * method by scanning for it.
     */
    private var methodAdapter = MethodAdapter()

    /**
     * Created in initData and dereferenced with !! in commitOrder and toWXPay, so neither may run
     * before initData.
     */
    private var iwxapi: IWXAPI? = null
    /**
     * Keys are the method codes found in GlobalPaymentInfo.payMethods, and any code not in the map
     * is skipped. The Method instances are built once in init and reused by every onPaymentInfo
     * call, so their selection and installment lists carry over between calls.
     */
    private val methodMap = HashMap<String, PayMethod.Method>()
    /**
     * Set once an order is handed to a pay SDK and cleared in reportCallBack; onResume uses it to
     * decide whether to wait for a result.
     */
    private var isJumpToPay = false
    /**
     * Set in onPause and cleared at the end of onResume, so the wait logic in onResume only runs
     * on a resume that follows a pause, such as returning from the pay app.
     */
    private var isPause = false
    /**
     * Filled by setOrder; while it is empty pointPayScuu tracks no success event.
     */
    private var orderNo = ""
    /**
     * payMethodCN is the label passed to setOrder, used in tracking; payMethodEN is the code used
     * for order polling, with "huabei" mapped to "ali".
     */
    private var payMethodCN = ""
    private var payMethodEN = ""

    /**
     * Built during construction with this activity and shared with prineDexHandler on the next
     * line.
     */
    private var homeAlertManager = HomeAlertManager(this)
    /**
     * Its cancelGlobalPayment result decides whether the close button finishes the activity; the
     * success paths call setCancelPayment(true).
     */
    private var prineDexHandler = PrineDexHandler(homeAlertManager)
    // Comma-separated list of the offered pay methods, sent with the tracking events
    private var methodMaidian = ""

    private val TAG = "GlobalPaymentActivity12"
    /**
     * The Message.what value that mHandler accepts for Alipay results.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * Each entry takes an icon, a display name, a subtitle, an initial selection of false and the
     * type code that commitOrder compares against.
     */
    init {
        methodMap["wx"] = PayMethod.Method(
            R.mipmap.ic_pay_wx,
            "微信",
            "可用信用卡",
            false,
            "wx"
        )
        methodMap["ali"] = PayMethod.Method(
            R.mipmap.ic_pay_alipay,
            "支付宝",
            "可用花呗，信用卡",
            false,
            "ali"
        )
        methodMap["huabei"] = PayMethod.Method(
            R.mipmap.ic_pay_huabei,
            "花呗",
            "免息",
            false,
            "huabei"
        )
    }

    companion object {
        /**
         * The intent extra key, shared by start and initData.
         */
        const val key = "globalPaymentRequest"

        @JvmStatic
        fun start(context: Context, globalPaymentRequest: GlobalPaymentRequest) {
            context.startActivity(
                Intent(context, GlobalPaymentActivity::class.java).putExtra(
                    key,
                    globalPaymentRequest
                )
            )
        }

        /**
         * Looks up the platform dimen "navigation_bar_height" by name and returns its pixel size,
         * or 0 when getIdentifier finds no such resource.
         */
        fun getNavigationBarHeight(context: Context): Int {
            var result = 0
            val resources = context.resources
            val navBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (navBarResId != 0) {
                result = resources.getDimensionPixelSize(navBarResId)
            }
            return result
        }
    }

    /**
     * Returns false as well when reading the configuration throws.
     */
    private fun isCurOriLand(context: Context): Boolean {
        try {
            val configuration = context.resources.configuration
            return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * The content view is set in setViewBinding instead, which returns true.
     */
    override fun getLayoutId(): Int {
        return -1;
    }

    override fun newPresent(): GlobalPaymentPresent {
        return GlobalPaymentPresent()
    }

    /**
     * Calls present.sendHavePayResult, clears isJumpToPay so a later onResume does not start
     * waiting again, and shows the sheet again outside direct-pay mode. It then parses priceFinal
     * to a Float for tracking, so "12.50" gives 12.5f while an unparseable value leaves 0f.
     */
    private fun reportCallBack(isPay: Boolean, statusCode: String) {
        Logger2.log(TAG, "reportCallBack $isPay")
        present.sendHavePayResult()
        isJumpToPay = false
        if (!globalPaymentRequest.isDirectPay) {
            hideLoading()
            showContent()
        }
        var price = 0F
        if (globalPaymentInfo != null && globalPaymentInfo!!.priceFinal != null) {
            try {
                price = globalPaymentInfo!!.priceFinal.toFloat()
            } catch (e: Exception) {
            }
        }
        // pointPayScuu also needs a non-empty orderNo before it reports anything.
        if (isPay) {
            pointPayScuu()
        }
        SensorsTracker.getInstance().trackPayResult(
            globalPaymentRequest.source,
            if (isPay) "success" else "fail",
            price,
            globalPaymentRequest.productId,
            payMethodCN,
            orderNo,
            paymentBinding.titleText.text.toString(),
            statusCode
        )
    }

    /**
     * Before any info has loaded, the event carries the request's productName and a null price.
     * Afterwards it carries the shown title and priceFinal, and the boolean argument records which
     * of the two cases applies.
     */
    private fun reportCancel() {
        var name: String? = globalPaymentRequest.productName
        var price: String? = null
        if (globalPaymentInfo != null) {
            price = globalPaymentInfo!!.priceFinal
            name = paymentBinding.titleText.text.toString()
        }
        SensorsTracker.getInstance().trackPayCancel(
            globalPaymentRequest.referPage,
            methodMaidian,
            globalPaymentRequest.extra,
            globalPaymentInfo != null,
            globalPaymentRequest.productId,
            price,
            name,
            globalPaymentRequest.source

        )
    }

    /**
     * In landscape the two panels sit side by side with weight 1 each, split by a divider 1px
     * wide, and the landscape pay button is shown. In portrait they stack at full width with a
     * divider 1px high, the action layout gets a 20dp top margin, and a spacer is sized to the
     * navigation bar. The LayoutParams objects are changed in place, and the casts require each
     * view's parent to be a LinearLayout.
     */
    private fun setLayout() {
        val context = MyApplication.getContext()
        val curOriLand = isCurOriLand(context)
        val layoutParams1 = paymentBinding.startPanel.layoutParams as LinearLayout.LayoutParams
        val layoutParams2 = paymentBinding.endPanel.layoutParams as LinearLayout.LayoutParams
        val layoutParams3 = paymentBinding.panelDivider.layoutParams as LinearLayout.LayoutParams
        val layoutParams4 = paymentBinding.actionLayout.layoutParams as LinearLayout.LayoutParams
        if (curOriLand) {
            layoutParams4.topMargin = 0
            layoutParams4.bottomMargin = ImageUtils.dpToPxWithContext(MyApplication.getContext(), 0F)
            paymentBinding.panelContainer.orientation = LinearLayout.HORIZONTAL
            layoutParams1.width = 0
            layoutParams1.weight = 1F
            layoutParams2.width = 0
            layoutParams2.weight = 1F
            layoutParams3.width = 1
            layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT
            paymentBinding.landscapePayButton.visibility = View.VISIBLE
            paymentBinding.portraitPayButton.visibility = View.GONE
        } else {
            layoutParams4.topMargin = ImageUtils.dpToPxWithContext(MyApplication.getContext(), 20F)
            paymentBinding.panelContainer.orientation = LinearLayout.VERTICAL
            // This spacer height is only set in portrait, using the system dimen, or 0 if that
            // dimen is missing.
            paymentBinding.navigationBarSpace.layoutParams.height = getNavigationBarHeight(this)
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams1.weight = 0F
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams2.weight = 0F
            layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams3.height = 1
            paymentBinding.landscapePayButton.visibility = View.GONE
            paymentBinding.portraitPayButton.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the binding, sets it as the content view and attaches the error view to its root;
     * returning true signals that the binding supplied the layout.
     */
    override fun setViewBinding(): Boolean {
        paymentBinding = ActivityGlobalPaymentBinding.inflate(
            layoutInflater
        )
        setContentView(paymentBinding.root)
        createErrorView(paymentBinding.root)
        return true
    }

    override fun useEventBus(): Boolean {
        return true;
    }

    override fun isReloadSplash(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        setLayout()
        // Read before anything below uses globalPaymentRequest; setLayout above does not touch it.
        globalPaymentRequest =
            intent.getSerializableExtra(key) as GlobalPaymentRequest
        paymentBinding.methodRecyclerView.layoutManager = LinearLayoutManager(this@GlobalPaymentActivity)
        iwxapi = WXAPIFactory.createWXAPI(context, null)
        paymentBinding.methodRecyclerView.adapter = methodAdapter
        // Keeps the choice single: the tapped method is marked, every other one is cleared, and
        // the whole list is redrawn.
        methodAdapter.setOnItemChildClickListener { adapter, view, position ->
            methodAdapter.data[position].isSelect = true
            methodAdapter.data.forEach {
                if (methodAdapter.data[position] != it) {
                    it.isSelect = false
                }
            }
            adapter.notifyDataSetChanged()
        }
        paymentBinding.closeButton.setOnClickListener {
            // Closing only happens when prineDexHandler allows cancelling; the error screen's close
            // button below skips that check.
            if (prineDexHandler.cancelGlobalPayment()) {
                finish()
                reportCancel()
            }
        }
        paymentBinding.errorCloseButton.setOnClickListener {
            finish()
            reportCancel()
        }

        // The agreement state is stored as a Boolean tag on agreementCheckLayout and mirrored in
        // the icon's selected state. Every path here sets both together, and PayPopWindow.isSelect
        // reads the layout back.
        if (AppConfig.isAgreementChecked()) {
            paymentBinding.agreementCheckLayout.tag = true
            paymentBinding.agreementCheckIcon.isSelected = true
        }
        // Subscription requests get the subscription wording for the agreement text.
        if (!globalPaymentRequest.isSubscribe) {
            PayPopWindow.setRead(
                context,
                paymentBinding.agreementText,
                ColorUtils.getString(R.string.agreement_default_desc)
            )
        } else {
            PayPopWindow.setRead(
                context,
                paymentBinding.agreementText,
                ColorUtils.getString(R.string.agreement_default_desc_subscribe)
            )
        }
        // When the agreement is hidden it counts as accepted, so commitOrder never prompts for it.
        if (globalPaymentRequest.isShowAgreement) {
            paymentBinding.agreementLayout.visibility = View.VISIBLE
        } else {
            paymentBinding.agreementLayout.visibility = View.GONE
            paymentBinding.agreementCheckLayout.tag = true
            paymentBinding.agreementCheckIcon.isSelected = true
        }
        paymentBinding.agreementCheckLayout.setOnClickListener {
            val isSelect = PayPopWindow.isSelect(paymentBinding.agreementCheckLayout)
            paymentBinding.agreementCheckLayout.tag = !isSelect
            paymentBinding.agreementCheckIcon.isSelected = !isSelect
        }
        // Retry issues the same info request as the first load, and the result arrives again in
        // onPaymentInfo.
        paymentBinding.retryButton.setOnClickListener {
            present.getPaymentInfo(globalPaymentRequest)
        }
        paymentBinding.portraitPayButton.setOnClickListener {
            commitOrder()
        }
        paymentBinding.landscapePayButton.setOnClickListener {
            commitOrder()
        }
        present.getPaymentInfo(globalPaymentRequest)
    }

    /**
     * Shows priceFinal, and hides the discount and original-price views when couponId is 0. It
     * keeps the server's order of pay methods, preselects the first one, and titles the sheet with
     * the request's productName when that is non-empty, otherwise with the info title. The
     * page-show event is tracked only outside direct-pay mode.
     */
    fun onPaymentInfo(globalPaymentInfo: GlobalPaymentInfo) {
        this.globalPaymentInfo = globalPaymentInfo
        paymentBinding.contentLayout.visibility = View.VISIBLE
        paymentBinding.priceFinalText.text = "￥" + globalPaymentInfo.priceFinal
        if (globalPaymentInfo.couponId == 0L) {
            paymentBinding.discountLayout.visibility = View.GONE
            paymentBinding.subPriceLayout.visibility = View.GONE
        } else {
            paymentBinding.discountLayout.visibility = View.VISIBLE
            paymentBinding.subPriceLayout.visibility = View.VISIBLE
            paymentBinding.subPriceText.text = "￥" + globalPaymentInfo.priceSub
            paymentBinding.discountText.text = "￥" + globalPaymentInfo.priceDiscount
        }
        val mutableList: MutableList<PayMethod.Method> =
            mutableListOf<PayMethod.Method>()
        globalPaymentInfo.payMethods.forEach {
            val method = methodMap[it]
            if (method != null) {
                // For huabei the installment list is replaced with fqDatas, and the first
                // installment is preselected so that commitOrder's installment check passes by
                // default.
                if ("huabei" == it) {
                    //花呗
                    if (globalPaymentInfo.fqDatas != null && globalPaymentInfo.fqDatas?.isNotEmpty() == true) {
                        method.installments?.clear()
                        globalPaymentInfo.fqDatas[0].isSelect = true
                        method.installments?.addAll(globalPaymentInfo.fqDatas)
                    }
                }
                mutableList.add(method)
                // Builds the comma list for tracking, so payMethods ["wx", "ali"] appends
                // "wx,ali".
                if (mutableList.size == 1) {
                    methodMaidian += method.payMethod
                } else {
                    methodMaidian += "," + method.payMethod
                }
            }
        }
        // The first listed method starts selected.
        if (mutableList.isNotEmpty()) {
            mutableList[0].isSelect = true
            Logger2.log(TAG, ">>>>>>>>$methodMaidian")
        }
        if (globalPaymentRequest.productName?.isNotEmpty() == true) {
            paymentBinding.titleText.text = globalPaymentRequest.productName
            paymentBinding.describeText.text = globalPaymentInfo.describe
            paymentBinding.describeText.visibility = View.VISIBLE
        } else {
            paymentBinding.titleText.text = globalPaymentInfo.title
            paymentBinding.describeText.visibility = View.GONE
        }
        methodAdapter.data.clear()
        methodAdapter.data.addAll(mutableList)
        methodAdapter.notifyDataSetChanged()
        if (!globalPaymentRequest.isDirectPay) {
            SensorsTracker.getInstance().trackPayPageShow(
                globalPaymentRequest.referPage,
                methodMaidian,
                globalPaymentRequest.extra,
                true,
                globalPaymentRequest.productId,
                globalPaymentInfo.priceFinal,
                paymentBinding.titleText.text.toString(),
                globalPaymentRequest.source
            )
        }
    }

    /**
     * Checks run in this order: agreement, selected method, a selected installment when the method
     * has installments, WeChat installed for "wx", then network. If the agreement is unchecked,
     * PayTipsDialog is shown in mode 3 for subscriptions and 2 otherwise, and its callback checks
     * the agreement and calls commitOrder again. Every later failed check shows a toast and calls
     * onlyFinish.
     */
    fun commitOrder() {
        if (!PayPopWindow.isSelect(paymentBinding.agreementCheckLayout)) {
            PayTipsDialog.showLoading(
                supportFragmentManager,
                if (globalPaymentRequest.isSubscribe) 3 else 2,
                {
                    paymentBinding.agreementCheckLayout.tag = true
                    paymentBinding.agreementCheckIcon.isSelected = true
                    commitOrder()
                })
            return
        }
        val method = methodAdapter.data.firstOrNull {
            it.isSelect
        }
        if (method == null) {
            ToastUtils.show("请选择一种支付方式")
            onlyFinish()
            return
        }
        if (method.installments?.isNotEmpty() == true) {
            val installment = method.installments?.firstOrNull {
                it.isSelect
            }
            if (installment == null) {
                ToastUtils.show("请选择一种分期方式")
                onlyFinish()
                return
            }
        }
        if (method.payMethodType == "wx") {
            if (!iwxapi!!.isWXAppInstalled) {
                ToastUtils.show("安装微信后才能支付")
                onlyFinish()
                return
            }
        }
        if (NetworkUtils.isConnected(context)) {
            // If payment info never loaded, nothing is ordered.
            globalPaymentInfo?.let {
                // Huabei is paid through Alipay, so polling uses "ali".
                payMethodEN =
                    if (method.payMethodType == "huabei") "ali" else method.payMethodType
                present.getOrder(it, method, globalPaymentRequest.isDirectPay)
            }
        } else {
            ToastUtils.show("网络不给力")
            onlyFinish()
        }
    }

    /**
     * Only direct-pay mode closes the activity; otherwise the sheet stays open for another
     * attempt.
     */
    fun onlyFinish() {
        if (globalPaymentRequest.isDirectPay) {
            finish()
        }
    }

    /**
     * INVISIBLE keeps the content's space in the layout, while loading and error are removed with
     * GONE.
     */
    fun hideLoading() {
        paymentBinding.contentLayout.visibility = View.INVISIBLE
        paymentBinding.loadingLayout.visibility = View.GONE
        paymentBinding.errorLayout.visibility = View.GONE
    }

    /**
     * Tracks success with the renewal flag from isUseAgreementPlan, the current date, the raw
     * priceFinal text and the price parsed as in reportCallBack. It does nothing while orderNo is
     * still empty.
     */
    fun pointPayScuu() {
        val isXUFEI: Boolean = if (globalPaymentInfo == null) {
            false
        } else {
            globalPaymentInfo?.isUseAgreementPlan ?: false
        }
        if (orderNo.isNotEmpty()) {
            var price = 0F
            if (globalPaymentInfo != null && globalPaymentInfo!!.priceFinal != null) {
                try {
                    price = globalPaymentInfo!!.priceFinal.toFloat()
                } catch (e: Exception) {
                }
            }
            SensorsTracker.getInstance().trackPaySuccess(
                globalPaymentRequest.referPage,
                payMethodCN,
                orderNo,
                paymentBinding.titleText.text.toString(), isXUFEI,
                DateUtils.formatDate(Date()), "${globalPaymentInfo?.priceFinal}",
                globalPaymentRequest.extra,
                globalPaymentRequest.productId,
                price,
                globalPaymentRequest.source,
                globalPaymentRequest.isDirectPay
            )
        }
    }

    /**
     * Switches to the full-screen transparent loading state and shows the order query dialog on
     * top.
     */
    fun showOrderDialogLoading() {
        showOrderLoading()
        PayOrderQueryDialog.showLoading(supportFragmentManager)
    }

    /**
     * Closes the query and timeout dialogs before the failure dialog is shown, so only one of them
     * remains.
     */
    fun showOrderFailed() {
        hideLoading()
        PayOrderQueryDialog.hideLoading(supportFragmentManager)
        PayWaitTimeoutDialog.hideLoading(supportFragmentManager)
        PayOrderFailedDialog.showLoading(supportFragmentManager)
    }

    /**
     * Shows the timeout dialog and reports a failed result with a text status code.
     */
    fun waitPayResultFailed() {
        hideLoading()
        PayWaitTimeoutDialog.showLoading(supportFragmentManager)
        reportCallBack(false, "未收到三方结果")
    }

    /**
     * Window and root become MATCH_PARENT (-1) with a transparent background. showLoading instead
     * keeps the height at WRAP_CONTENT (-2) and uses the sheet background.
     */
    fun showOrderLoading() {
        getWindow().setLayout(-1, -1)
        paymentBinding.root.layoutParams.width = -1
        paymentBinding.root.layoutParams.height = -1
        paymentBinding.root.background = ColorDrawable(Color.TRANSPARENT)
        paymentBinding.contentLayout.visibility = View.INVISIBLE
        paymentBinding.loadingLayout.visibility = View.VISIBLE
        paymentBinding.errorLayout.visibility = View.GONE
    }


    /**
     * Leaving for a pay app triggers this, so any running wait is cancelled and isPause is set for
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        Logger2.log(TAG, "onPause>>>>>")
        present.cannelWait()
        isPause = true
    }

    override fun onBackPressed() {
        reportCancel()
        super.onBackPressed()
    }

    /**
     * On returning after a pause, if an order was handed to a pay SDK and the presenter has no
     * result yet, the loading state is shown and the presenter starts waiting for the result.
     */
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(GlobalPaymentActivity::class.java.name)
        super.onResume()
        Logger2.log(TAG, "onResume>>>>>")
        if (isPause) {
            if (!present.havePayResultMsg() && isJumpToPay) {
                showOrderLoading()
                present.startWaitPayResult()
            }
        }
        isPause = false
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The presenter is released after the base class's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        present.release()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, GlobalPaymentActivity::class.java.name)
        return super.onKeyDown(keyCode, keyEvent)
    }

    /**
     * Stores the order number and method label for later tracking, and tracks order submission
     * only outside direct-pay mode.
     */
    fun setOrder(payOrderData: PayOrderData, payMethod: String) {
        orderNo = payOrderData.order_no
        payMethodCN = payMethod
        val isXUFEI: Boolean = if (globalPaymentInfo == null) {
            false
        } else {
            globalPaymentInfo?.isUseAgreementPlan ?: false
        }
        if (!globalPaymentRequest.isDirectPay) {
            SensorsTracker.getInstance().trackOrderSubmit(
                globalPaymentRequest.referPage,
                payMethod,
                globalPaymentInfo?.title,
                isXUFEI,
                "${globalPaymentInfo?.priceFinal}",
                globalPaymentRequest.extra,
                globalPaymentRequest.productId,
                globalPaymentRequest.source
            )
        }
    }

    /**
     * payV2 blocks until Alipay returns, so it runs on a worker thread. Its result map is posted
     * to mHandler with SDK_PAY_FLAG, which handles it on the looper the handler was created on.
     * isJumpToPay is set right after the thread starts, before any result exists.
     */
    fun payAliMoney(payOrderData: PayOrderData) {
        Thread(Runnable {
            val alipay = PayTask(context)
            val result = alipay.payV2(payOrderData.ali.order_info, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }).start()
        isJumpToPay = true
    }

    /**
     * The app id is registered on the calling thread, and the PayReq is built and sent from a
     * worker thread; WeChat results are handled in onWxPayEvent.
     */
    fun toWXPay(obj: PayOrderData) {
        iwxapi!!.registerApp(obj.wx.appid)
        Thread(Runnable {
            val req = PayReq()
            req.appId = obj.wx.appid
            req.partnerId = obj.wx.partnerid
            req.prepayId = obj.wx.prepayid
            req.packageValue = obj.wx.package_name
            req.nonceStr = obj.wx.noncestr
            // PayReq.timeStamp is a String, so the timestamp is turned into text.
            req.timeStamp = "${obj.wx.timestamp}"
            req.sign = obj.wx.sign
            iwxapi!!.sendReq(req)
        }).start()
        isJumpToPay = true
    }

    // Receives the Alipay SDK result posted from the payment thread
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // Only status "9000" takes the success path: it posts a "succ" event, allows
                // cancelling, and starts the delayed order query for "ali". Any other status shows
                // a toast, posts "fail", asks prineDexHandler to cancel and calls onlyFinish;
                // onAliPayEvent's fail branch, receiving that event, also calls the last two.
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(AlipayEventBus("succ", resultStatus))
                    prineDexHandler.setCancelPayment(true)
                    startLoopQueryOrder("ali", orderNo)
                } else {
                    ToastUtils.showWithContext(context, "支付失败，请重试")
                    EventBus.getDefault().post(AlipayEventBus("fail", resultStatus))
                    prineDexHandler.cancelGlobalPayment()
                    onlyFinish()
                }
            }
        }
    }

    /**
     * Uses the stored payMethodEN and orderNo, calling delayShow first; the overload below takes
     * both as arguments instead.
     */
    fun startLoopQueryOrder() {
        present.delayShow()
        present.loopOrderNormal(payMethodEN, orderNo)
        Logger2.log(TAG, "loopOrderNormal method $payMethodEN orderNo $orderNo")
    }

    fun startLoopQueryOrder(method: String, orderNo: String) {
        // Overwrites payMethodEN so that later polling uses the same method.
        payMethodEN = method
        present.justDelayOrder(method, orderNo)
        Logger2.log(TAG, "method $method orderNo $orderNo")
    }

    /**
     * Lets the presenter read the request that initData took from the intent.
     */
    fun getRequest(): GlobalPaymentRequest {
        return globalPaymentRequest
    }

    fun stopQuery(isNeedShowOrderTime: Boolean) {
        present.stopQuery(isNeedShowOrderTime)
    }

    fun showContent() {
        paymentBinding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * The window spans the full width but keeps its height at WRAP_CONTENT, so the loading state
     * stays inside a bottom sheet with its background.
     */
    fun showLoading() {
        getWindow().setLayout(-1, -2)
        paymentBinding.root.layoutParams.width = -1
        paymentBinding.root.layoutParams.height = -2
        paymentBinding.root.setBackgroundResource(R.drawable.bg_global_payment)
        paymentBinding.contentLayout.visibility = View.INVISIBLE
        paymentBinding.loadingLayout.visibility = View.VISIBLE
        paymentBinding.errorLayout.visibility = View.GONE
    }

    /**
     * The page-show event is tracked with loaded set to false, a null price and the request's
     * productName, since no info is available.
     */
    fun showError(errorInfo: String) {
        paymentBinding.contentLayout.visibility = View.INVISIBLE
        paymentBinding.loadingLayout.visibility = View.GONE
        paymentBinding.errorLayout.visibility = View.VISIBLE
        paymentBinding.errorText.text = errorInfo
        if (!globalPaymentRequest.isDirectPay) {
            SensorsTracker.getInstance().trackPayPageShow(
                globalPaymentRequest.referPage,
                methodMaidian,
                globalPaymentRequest.extra,
                false,
                globalPaymentRequest.productId,
                null,
                globalPaymentRequest.productName,
                globalPaymentRequest.source
            )

        }
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(GlobalPaymentActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    @Subscribe
    fun onAliPayEvent(aliPay: AlipayEventBus) {
        // "order_succ" events are received but ignored.
        if (aliPay.state == "order_succ") {

        } else if (aliPay.state == "succ") {
            reportCallBack(true, aliPay.statusCode)
        } else if ("fail" == aliPay.state) {
            reportCallBack(false, aliPay.statusCode)
            // After a failure prineDexHandler is told to cancel, and in direct-pay mode the activity
            // finishes.
            prineDexHandler.cancelGlobalPayment()
            onlyFinish()
        }
    }

    @Subscribe
    fun onWxPayEvent(wxPay: WXpayEventBus) {
        // A WeChat success reports the result, starts polling with "wx" and the current orderNo,
        // and allows cancelling.
        if (wxPay.state == "succ") {
            reportCallBack(true, wxPay.statusCode)
            startLoopQueryOrder("wx", orderNo)
            prineDexHandler.setCancelPayment(true)
        } else if ("fail" == wxPay.state) {
            reportCallBack(false, wxPay.statusCode)
            prineDexHandler.cancelGlobalPayment()
            onlyFinish()
        }
    }

    /**
     * Reports the start to the QAPM state monitor before the base call and ends start tracing
     * after it.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(GlobalPaymentActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * The stop is reported to the QAPM monitor before the base call.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(GlobalPaymentActivity::class.java.name)
        super.onStop()
    }

/**
 * In portrait the window is full width with wrapped height. In landscape its width is the screen
 * width minus 50dp, so a 1920px screen at density 3 gives 1920 − 150 = 1770px. Either way the
 * window sits at the bottom, and QAPM tracing wraps the whole method.
 */
override fun onCreate(savedInstanceState: Bundle?) {
    QAPMTraceEngine.startTracing(GlobalPaymentActivity::class.java.name)
    super.onCreate(savedInstanceState)
    val context = MyApplication.getContext()
    val curOriLand = isCurOriLand(context)
    if (!curOriLand) {
        window.setLayout(-1, -2)
    } else {
        window.setLayout(
            ImageUtils.getScreenWidthWithContext(MyApplication.getContext()) - ImageUtils.dpToPxWithContext(MyApplication.getContext(), 50F),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    window.setGravity(Gravity.BOTTOM)
    QAPMAppInstrumentation.activityCreateEndIns()
}
}

// The screen's views under the names this file uses; the binding of activity_global_payment.xml
// holds them under its own names.
private val ActivityGlobalPaymentBinding.contentLayout get() = frameContainer
private val ActivityGlobalPaymentBinding.panelContainer get() = linearContainer
private val ActivityGlobalPaymentBinding.startPanel get() = linearRow
private val ActivityGlobalPaymentBinding.endPanel get() = linearColumn
private val ActivityGlobalPaymentBinding.panelDivider get() = dividerView
/**
 * setLayout sizes this spacer to the navigation bar height in portrait.
 */
private val ActivityGlobalPaymentBinding.navigationBarSpace get() = buttonLayout
private val ActivityGlobalPaymentBinding.describeText get() = subtitleText
private val ActivityGlobalPaymentBinding.priceFinalText get() = priceText
private val ActivityGlobalPaymentBinding.subPriceText get() = originalPriceText
/**
 * subPriceText and subPriceLayout both resolve to originalPriceText, and discountLayout resolves
 * to discountText, so onPaymentInfo's visibility and text changes land on those same views.
 */
private val ActivityGlobalPaymentBinding.subPriceLayout get() = originalPriceText
private val ActivityGlobalPaymentBinding.discountLayout get() = discountText
private val ActivityGlobalPaymentBinding.methodRecyclerView get() = paymentList
private val ActivityGlobalPaymentBinding.closeButton get() = leftArrowImage
private val ActivityGlobalPaymentBinding.errorCloseButton get() = rightArrowImage
private val ActivityGlobalPaymentBinding.agreementLayout get() = detailLayout
private val ActivityGlobalPaymentBinding.agreementCheckLayout get() = frameBadge
private val ActivityGlobalPaymentBinding.agreementCheckIcon get() = badgeImage
private val ActivityGlobalPaymentBinding.agreementText get() = noteText
/**
 * Both pay buttons call commitOrder, and setLayout shows only one of them for the current
 * orientation.
 */
private val ActivityGlobalPaymentBinding.portraitPayButton get() = totalText
private val ActivityGlobalPaymentBinding.landscapePayButton get() = amountText
private val ActivityGlobalPaymentBinding.loadingLayout get() = loadingProgress
private val ActivityGlobalPaymentBinding.errorLayout get() = footerLayout
private val ActivityGlobalPaymentBinding.errorText get() = statusText
private val ActivityGlobalPaymentBinding.retryButton get() = labelText
