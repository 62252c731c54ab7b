/*
 * Runs a lottery home page. It asks LotteryPresenter to load the home data for the lotteryId
 * extra, and the presenter's result is shown through renderHome on success or through
 * showErrorState on failure. After each render, a Handler ticks once a second and recomputes the
 * time left until the draw from the server time plus the local time elapsed, then reloads the page
 * when the count reaches zero. The footer button opens CustomPayDialog, a chosen product opens a
 * dimmed PayPopWindow, and WeChat and Alipay results arrive over EventBus, which is registered in
 * onCreate and unregistered in onDestroy. onResume reloads the page after the custom pay dialog
 * was opened or after a pause.
 */
package com.branenex.client.views.lottery

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityLotteryHomeBinding
import com.branenex.client.models.pojo.CustomPay
import com.branenex.client.models.pojo.SenPayCLickData
import com.branenex.client.views.dialog.CustomPayDialog
import com.branenex.client.views.lottery.custom.LotteryOldAdapter
import com.branenex.client.views.lottery.model.History
import com.branenex.client.views.lottery.model.LotteryHomeModel
import com.branenex.client.views.lottery.model.Product
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.views.pay.view.PayPopWindow
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import lottery.presenter.LotteryPresenter

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus as EventDispatcher
import org.greenrobot.eventbus.Subscribe as Subscriber

import app.util.DateUtils
import util.DensityUtils
import app.util.ImageUtils
import app.util.SensorsTracker
import app.imageloader.ImageLoader2

/**
 * Activity for the lottery home, which also receives product choices from CustomPayDialog through
 * PayCallback.
 */
@QAPMInstrumented
class LotteryHomeActivity : BaseModelActivity<LotteryPresenter>(),
    CustomPayDialog.PayCallback {
    
    companion object {
        val launcher = IntentLauncher()
    }

    /**
     * Builds the launch intent; it sets only showAction, so reloadData falls back to lotteryId 0
     * when that extra is absent.
     */
    class IntentLauncher {
        fun newIntent(context: Context?, showAction: Boolean): Intent {
            val intent = Intent(context, LotteryHomeActivity::class.java)
            // Read by initView, where a missing extra defaults to true and shows the title text.
            intent.putExtra("showAction", showAction)
            return intent
        }
    }

    
    private val adapter by lazy { LotteryOldAdapter() }
    private lateinit var binding: ActivityLotteryHomeBinding
    /**
     * Set in onPause and consumed by the next onResume, which then does a silent reload without
     * the loading overlay.
     */
    private var wasPaused: Boolean = false
    /**
     * Set when the custom pay dialog is opened; the next onResume clears it and does a full reload
     * with the overlay.
     */
    private var customPayPending: Boolean = false
    /**
     * Wall-clock time of the last render; the countdown adds the time elapsed since then to the
     * server time, and the custom pay dialog receives it as time spent on the page.
     */
    private var loadStartTime: Long = 0
    /**
     * Makes the enter_for_lottery event fire at most once per activity instance, even though
     * renderHome runs on every reload.
     */
    private var enterReported: Boolean = false
    /**
     * Gates countdownTask; when false, a queued tick does nothing and does not reschedule.
     */
    private var refreshing: Boolean = false

    private val handler = Handler()
    /**
     * Reposts itself every 1000 ms while refreshing is true. stopCountdown also removes queued
     * posts, so a tick cannot run against data that is being reloaded.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (refreshing) {
                updateCountdown()
                handler.postDelayed(this, 1000)
            } else {
                return
            }
        }
    }

    
    /**
     * The same attributes object is mutated both to dim the window in startPurchase and to restore
     * it on dismiss.
     */
    private val windowParams by lazy {
        window.attributes
    }
    private val payPopup by lazy {
        PayPopWindow(this@LotteryHomeActivity, "").apply {
            // Undoes the 0.6 alpha that startPurchase applies, so the page is undimmed however the
            // popup closes.
            setOnDismissListener {
                windowParams.alpha = 1.0F
                this@LotteryHomeActivity.window.attributes = windowParams
            }
        }
    }

    /**
     * Stops the countdown before loading so that no ticks run against the previous data. With
     * inApp true the loading overlay stays hidden for a silent refresh.
     */
    private fun reloadData(inApp: Boolean) {
        stopCountdown()
        if (!inApp) {
            binding.loadingLayoutInclude.loadingLayout.visibility = View.VISIBLE
        }
        present.loadLotteryHome(intent.getIntExtra("lotteryId", 0), inApp)
    }

    override fun newPresent(): LotteryPresenter = LotteryPresenter()

    /**
     * The layout comes from view binding instead; setViewBinding inflates the binding and sets its
     * root as the content view.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityLotteryHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    /**
     * Views are set up and listeners bound before the first load, which shows the loading overlay.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        bindListeners()
        reloadData(false)
    }

    /**
     * Collapse progress of the app bar from 0 to 1, measured against the divider's height.
     */
    private var scrollFraction: Float = 1.0F

    private fun bindListeners() {
        binding.errorViewInclude.retryButton.setOnClickListener {
            reloadData(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.ruleText.setOnClickListener {
            // The flag makes the next onResume run a full reload, for example when the user comes
            // back from a payment screen.
            customPayPending = true
            val customPay = CustomPay.getCustomPay(present.lotteryHome, System.currentTimeMillis() - loadStartTime)
            val dialog: Dialog = CustomPayDialog(this, 2131886890, customPay, this)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Maps the app bar offset to a fraction. With a divider 40 px high, an offset of -10 gives
        // 0.25 (white back icon and title, light status bar text, divider alpha 0.25), -30 gives
        // 0.75 (black variants), and anything past -40 gives 1.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            val abs: Int = Math.abs(i)
            val h: Float = binding.dividerView.measuredHeight.toFloat()
            scrollFraction = when {
                abs < 0 -> 0f
                abs <= h -> abs / h
                else -> 1.0F
            }
            if (scrollFraction < 0.5f) {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                binding.titleText.setTextColor(Color.WHITE)
                ImmersionBar.with(this).statusBarDarkFont(false).init()
            } else {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.common_ic_ab_back)
                binding.titleText.setTextColor(Color.BLACK)
                ImmersionBar.with(this).statusBarDarkFont(true).init()
            }
            binding.dividerView.alpha = scrollFraction
        })

        // A history row opens its detail with false; the header image below opens the current
        // lottery with true.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val history = baseQuickAdapter.data[i] as History
            startActivity(LotteryDetailActivity.newIntent(this@LotteryHomeActivity, history.id, false))
        }
        binding.imageLoaderView.setOnClickListener {
            present.lotteryHome?.let {
                startActivity(LotteryDetailActivity.newIntent(this@LotteryHomeActivity, it.current_lottery_id, true))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.titleText.setOnClickListener {
            // Opens the rules page only once home data has loaded; before that, the tap does
            // nothing.
            present.lotteryHome?.let { startActivity(LotteryRuleActivity.buildIntent(this, it.lottery_rules)) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initView() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)

        // Makes the action bar container transparent so the header image shows behind the toolbar.
        findViewById<View>(R.id.action_bar_container)?.setBackgroundColor(0)

        ImageUtils.getScreenWidth(this)
        // Header height is the status bar plus 1.31 times the screen width; for example, a 72 px
        // status bar and a 1080 px width give 72 + 1414.8, which truncates to 1486 px.
        binding.imageLoaderView.layoutParams.height =
            (ImmersionBar.getStatusBarHeight(this) + ImageUtils.getScreenWidth(this) * 1.31F).toInt()
        binding.bannerImage.layoutParams.height =
            (ImmersionBar.getStatusBarHeight(this) + ImageUtils.getScreenWidth(this) * 1.31F).toInt()

        // Keeps the collapsed area at least as tall as the status bar plus the action bar, so the
        // toolbar stays on screen.
        binding.linearContainer.minimumHeight =
            ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this)
        // Row animations are turned off because setNewData replaces the whole list on each reload.
        binding.recycler.itemAnimator = null
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        binding.titleText.visibility = if ((intent.getBooleanExtra("showAction", true))) View.VISIBLE else View.GONE
    }

    /**
     * Fills and shows the pay popup at the bottom above the footer, dims the window, and records a
     * pay-click event.
     */
    private fun startPurchase(product: Product) {
        SensorsTracker.getInstance().trackButtonClick("抽奖活动", "购买")
        payPopup.setData(product.pay_price, "", "", product.id.toString(), product.coupon_id,
            product.pay_method, product.title, "lottery", 0)
        payPopup.showAtLocation(binding.footerFrame, Gravity.BOTTOM, 0, 0)
        windowParams.alpha = 0.6F
        window.attributes = windowParams
        val data = SenPayCLickData()
        data.order_type = product.title
        data.original_price = product.pay_price
        data.refer_page = "模式跑"
        data.order_time = DateUtils.now()
        data.payment_price = product.pay_price
        data.page_title = "模式购买"
        // Stored on the popup so that the WeChat success handler can complete the same record with
        // the pay method and time.
        payPopup.senPayFinishData = data
        SensorsTracker.getInstance().trackPayClick(data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press to QAPM before normal handling.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called by renderHome before it may add a decoration, to remove those from earlier renders.
     */
    private fun clearItemDecorations(rv: RecyclerView) {
        for (i in 0 until rv.itemDecorationCount) {
            rv.removeItemDecorationAt(i)
        }
    }

    private fun loadBackground(url: String) {
        ImageLoader2
            .with(this)
            .load(url)
            .priority(Priority.NORMAL).into(binding.imageLoaderView)
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        // Posts at once so that the first tick runs without waiting a second.
        refreshing = true
        handler.post(countdownTask)
    }

    private fun stopCountdown() {
        refreshing = false
        handler.removeCallbacks(countdownTask)
    }

    /**
     * Computes the time left until the draw. The current time is estimated as server_time plus
     * local milliseconds since the render, and the result is split into days, hours, minutes and
     * seconds. Each number is shown with a bold 16 dp accent span. Once the draw time has passed,
     * the result icon and the formatted lottery_time are shown instead.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCountdown() {
        present.lotteryHome?.let {
            val lotteryMillis = DateUtils.parse(it.lottery_time, "yyyy-MM-dd HH:mm").time
            val serverMillis: Long =
                DateUtils.parse(it.server_time, "yyyy-MM-dd HH:mm:ss").time
            val now: Long = serverMillis + (System.currentTimeMillis() - loadStartTime)
            var remainder: Long = lotteryMillis - now
            if (remainder >= 0L) {
                binding.iconImage.setImageResource(R.drawable.lottery_header_label_day)
                val day: Long = remainder / DateUtils.DAY_MILLIS
                remainder %= DateUtils.DAY_MILLIS
                val hour: Long = remainder / DateUtils.HOUR_MILLIS
                remainder %= DateUtils.HOUR_MILLIS
                val minute: Long = remainder / DateUtils.MINUTE_MILLIS
                remainder %= DateUtils.MINUTE_MILLIS
                val second: Long = remainder / DateUtils.SECOND_MILLIS
                val countdownText = binding.subtitleText
                
                // The day part is shown only when at least one whole day remains; otherwise the
                // three-unit format is used.
                if (day > 0) {
                    val str = String.format(
                        "%s 天 %s 时 %s 分 %s 秒",
                        formatTimeUnit(day), formatTimeUnit(hour),
                        formatTimeUnit(minute), formatTimeUnit(second)
                    )
                    val span = SpannableString(str)
                    // Each span runs from just after one unit character to the next. For "01 天 02
                    // 时 03 分 04 秒" the first covers indices 0 to 3 ("01 ") and the second covers "
                    // 02 ".
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), 0, span.indexOf("天"), 33
                    )
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), span.indexOf("天") + 1, span.indexOf("时"), 33
                    )
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), span.indexOf("时") + 1, span.indexOf("分"), 33
                    )
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), span.indexOf("分") + 1, span.indexOf("秒"), 33
                    )
                    countdownText.text = span
                } else {
                    val str = String.format(
                        "%s 时 %s 分 %s 秒",
                        formatTimeUnit(hour),
                        formatTimeUnit(minute),
                        formatTimeUnit(second)
                    )
                    val span = SpannableString(str)
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), 0, span.indexOf("时"), 33
                    )
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), span.indexOf("时") + 1, span.indexOf("分"), 33
                    )
                    span.setSpan(
                        TextAppearanceSpan(
                            null, Typeface.BOLD, DensityUtils.dpToPx(16f),
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ykc_lottery_accent)),
                            null), span.indexOf("分") + 1, span.indexOf("秒"), 33
                    )
                    countdownText.text = span
                }
                // All four units are zero once less than a second is left. A full reload then
                // fetches the post-draw state, and reloadData stops this countdown first.
                if (0L == day && 0L == hour && 0L == minute && 0L == second) {
                    reloadData(false)
                }
            } else {
                binding.iconImage.setImageResource(R.drawable.lottery_header_label_result)
                binding.subtitleText.text = DateUtils.format(it.lottery_time, false, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm")
            }
        }
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12", and zero or a negative value gives "00".
     */
    private fun formatTimeUnit(value: Long): String {
        return if (value > 0L) {
            if (value < 10L) "0$value" else value.toString()
        } else {
            "00"
        }
    }

    /**
     * Hides the loading overlay. Code 1003 shows the empty view; any other code shows the error
     * view, whose retry button reloads the page.
     */
    fun showErrorState(code: Int) {
        binding.loadingLayoutInclude.loadingLayout.visibility = View.GONE
        if (code == 1003) {
            binding.emptyViewInclude.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.errorViewInclude.errorLayout.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderHome(response: LotteryHomeModel, inApp: Boolean) {
        // renderHome runs on every load, but the flag limits this event to the first one.
        if (!enterReported) {
            enterReported = true
            val props = HashMap<String, Any>()
            props["lottery_id"] = response.current_lottery_id
            SensorsTracker.getInstance().trackEvent("enter_for_lottery", props)
        }
        binding.errorViewInclude.errorLayout.visibility = View.GONE
        binding.emptyViewInclude.emptyLayout.visibility = View.GONE
        binding.loadingLayoutInclude.loadingLayout.visibility = View.GONE
        // Reset before startCountdown so that the elapsed time added to server_time starts from
        // this response.
        loadStartTime = System.currentTimeMillis()
        startCountdown()
        loadBackground(response.background)
        // The footer and its button text appear only when show_payment is true.
        if (response.show_payment) {
            binding.footerText.text = response.button.hint
            binding.ruleText.text = response.button.text
            binding.footerFrame.visibility = View.VISIBLE
        } else {
            binding.footerFrame.visibility = View.GONE
        }
        binding.recycler.adapter = adapter
        clearItemDecorations(binding.recycler)
        // The extra decoration is added only when the footer is visible.
        if (response.show_payment) {
            val decoration = CourseItemDecoration(ImageUtils.dpToPxWithContext(this, 7F),
                ImageUtils.dpToPxWithContext(this, 75F))
            binding.recycler.addItemDecoration(decoration)
        }
        adapter.setNewData(response.history)
        binding.recycler.visibility = View.VISIBLE
    }

    override fun initImmersionBar() {
        // Sets the title bar colour and light status bar text for the initial, uncollapsed state.
        ImmersionBar.with(this).titleBar(R.color.color_top_bg).statusBarDarkFont(false).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        // Registers for the WeChat and Alipay result events; onDestroy unregisters.
        EventDispatcher.getDefault().register(this)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Removes pending ticks so that the Handler stops posting to this activity.
        stopCountdown()
        super.onDestroy()
        EventDispatcher.getDefault().unregister(this)
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // customPayPending takes priority. If both flags are set, wasPaused stays true, and the
        // following resume does another silent reload.
        when {
            customPayPending -> {
                customPayPending = false
                reloadData(false)
            }
            wasPaused -> {
                wasPaused = false
                reloadData(true)
            }
            else -> {}
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * Called by CustomPayDialog when a product is chosen, and hands it to the pay popup.
     */
    override fun onProductSelected(product: Product) {
        startPurchase(product)
    }

    /**
     * 微信 支付回调
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: WXpayEventBus) {
        // Only a successful WeChat order completes and sends the stored pay record. The popup is
        // dismissed in every case, which restores the window alpha.
        if ("order_succ" == eventBus.state) {
            payPopup.senPayFinishData?.let {
                it.pay_method = "微信"
                it.pay_time = DateUtils.now()
                SensorsTracker.getInstance().trackPayFinish(it)
            }
        }
        payPopup.dismiss()
    }

    /**
     * 支付宝 支付回调
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: AlipayEventBus) {
        if ("order_succ" == eventBus.state) {
        }
        // The popup is dismissed whatever the Alipay state is, which undims the window.
        payPopup.dismiss()
    }
}

// The page's views under the names this file uses; the bindings hold them under their own names.
private val ActivityLotteryHomeBinding.recycler get() = recyclerView
/**
 * The error view's retry control, which bindListeners wires to reloadData(false).
 */
private val com.branenex.client.databinding.ViewErrorBinding.retryButton get() = textView3
/**
 * Root of the error view, which renderHome hides and showErrorState shows.
 */
private val com.branenex.client.databinding.ViewErrorBinding.errorLayout get() = relativeLayout
/**
 * Root of the empty view, shown by showErrorState for code 1003.
 */
private val com.branenex.client.databinding.ViewEmptyBinding.emptyLayout get() = relativeLayout
