/*
 * Shows a purchase screen for a paid plan: a training calendar built from the plan, a looping
 * body-change animation picked by gender, and a list of products that can be selected. The
 * activity is started through createIntent, and initData reads the start params and asks the
 * presenter to load data. updateProductionInfo then fills the screen from a PayPlan and wires
 * every click handler, so it needs binding and startParams to be ready first. Selection and
 * agreement state are kept on the product objects themselves (isSelect, isAgree), which the
 * adapter, the click handlers and startPay all read and change. The lifecycle overrides only wrap
 * the super calls with QAPM tracing markers.
 */
package com.branenex.client.views.promotion.back

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import app.util.FileUtil
import app.api.ApiManager
import calendar.CalendarBuilder
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPayv3Binding
import com.branenex.client.loginv8.question.BaseQuestionSelectAdapter
import com.branenex.client.loginv8.question.calender.bean.BaseCalender
import com.branenex.client.loginv8.question.calender.bean.CalenderCurrentMonth
import com.branenex.client.loginv8.question.calender.bean.CalenderEndDay
import com.branenex.client.loginv8.question.calender.bean.CalenderLastMonth
import com.branenex.client.loginv8.question.calender.bean.CalenderStartDay
import com.branenex.client.loginv8.question.calender.bean.CalenderTitle
import com.branenex.client.loginv8.question.calender.bean.CalenderTrainingDay
import com.branenex.client.loginv8.question.calender.bean.CalenderWeekDay
import com.branenex.client.loginv8.question.calender.viewbinder.CurrentMonthBinder
import com.branenex.client.loginv8.question.calender.viewbinder.EndDayBinder
import com.branenex.client.loginv8.question.calender.viewbinder.LastMonthBinder
import com.branenex.client.loginv8.question.calender.viewbinder.StartDayBinder
import com.branenex.client.loginv8.question.calender.viewbinder.TitleBinder
import com.branenex.client.loginv8.question.calender.viewbinder.TrainingDayBinder
import com.branenex.client.loginv8.question.calender.viewbinder.WeekDayBinder
import com.branenex.client.models.pojo.PayPlan
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.payhandler.bean.BasePayProduct
import com.branenex.client.views.pay.view.PayPopWindow
import com.branenex.client.views.promotion.BasePayedPlanActivity
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.MultiTypeAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import config.AppConfig
import app.imageloader.ImageLoader2
import presenter.PayPresenter
import java.util.Locale

@QAPMInstrumented
class PayV3Activity : BasePayedPlanActivity<PayPresenter>() {
    /**
     * Set once in initData from the intent extra and read later by getPlanStartParams, the
     * tracking calls and every payment request; reading it before initData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startParams: ZalraTorStartParams

    private lateinit var binding: FragmentPayv3Binding

    override fun getLayoutId(): Int {
        return -1
    }

    override fun setViewBinding(): Boolean {
        binding = FragmentPayv3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The non-null cast throws when the "startParams" extra is absent, so the screen has to be
        // opened with an intent from createIntent.
        startParams = ColorUtils.getSerializableExtra(
            intent,
            "startParams",
            ZalraTorStartParams::class.java
        ) as ZalraTorStartParams
        StatusBarUtils.applyCornerRadius(
            binding.calenderContainer,
            ImageUtils.dpToPx(30f)
        )
        StatusBarUtils.setupCloseIcon(
            binding.ivClose
        )
        // This is the default close behaviour; updateProductionInfo replaces it when the plan
        // carries an exit offer.
        binding.ivClose.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Called last, so binding and startParams are already set before any loaded data is
        // applied to the screen.
        present.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override puts its begin marker before the super call and its end marker
        // after it, so the measured span covers the base class work.
        QAPMTraceEngine.startTracing(PayV3Activity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PayV3Activity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PayV3Activity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PayV3Activity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PayV3Activity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PayV3Activity::class.java.name)
        super.onStop()
    }

    override fun newPresent(): PayPresenter {
        return PayPresenter()
    }

    /**
     * Returns the lateinit field, so calling it before initData throws.
     */
    override fun getPlanStartParams(): ZalraTorStartParams {
        return startParams
    }

    /**
     * Builds the whole screen from one plan in this order: calendar grid, image or footer,
     * animation, default product, product list, click handlers, and finally the page-show event.
     */
    fun updateProductionInfo(data: PayPlan) {
        val totalWeightLoss = data.targetWeight
        val cal = CalendarBuilder()
        cal.setDays(data.days)
        // A missing bodyFocus falls back to a one-item whole-body list.
        val part = data.bodyFocus ?: listOf("全身")
        if (part != null) {
            // Upper-cases only the first character with Locale.US, so "arms" becomes "Arms" and
            // CJK text is left as it was; an empty entry would make substring(0, 1) throw.
            val normalizePart = part.map {
                val str = it.toString()
                str.substring(0, 1).uppercase(Locale.US) + str.substring(1)
            }
            // "whole body" expands into the four single body parts
            val parts = arrayListOf<String>()
            // Duplicates are not removed: for example, ["全身", "臀腿"] turns into five entries, with
            // "臀腿" appearing twice.
            normalizePart.forEach { str ->
                if (str == "全身") {
                    parts.add("上肢")
                    parts.add("胸肌")
                    parts.add("腰腹")
                    parts.add("臀腿")
                } else {
                    parts.add(str)
                }
            }
            // The weight and the body parts are set before build(), so the built items reflect
            // days, weight and parts.
            cal.setWeight(totalWeightLoss.toString(), "kg")
            cal.setBodyParts(parts)
            cal.build()
        }
        val adapter = MultiTypeAdapter()
        adapter.register(CalenderCurrentMonth::class.java, CurrentMonthBinder())
        adapter.register(CalenderWeekDay::class.java, WeekDayBinder(true))
        adapter.register(CalenderTrainingDay::class.java, TrainingDayBinder(true))
        adapter.register(CalenderStartDay::class.java, StartDayBinder(true))
        adapter.register(CalenderEndDay::class.java, EndDayBinder(true))
        adapter.register(CalenderLastMonth::class.java, LastMonthBinder())
        adapter.register(CalenderTitle::class.java, TitleBinder(true))
        // Seven columns give one per weekday; the lookup below lets a calendar item span several
        // columns, so an item whose spanCount is 7 fills a whole row while an item with spanCount
        // 1 fills one cell.
        val layoutManager = GridLayoutManager(binding.root.context, 7)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items that are not BaseCalender fall back to a single column.
                return if (adapter.items[position] is BaseCalender) {
                    (adapter.items[position] as BaseCalender).spanCount
                } else {
                    1
                }
            }
        }
        binding.listFirst.layoutManager = layoutManager
        binding.listFirst.addItemDecoration(
            SpacesItemDecoration(
                ImageUtils.dpToPx(3f),
                ImageUtils.dpToPx(3f)
            )
        )
        binding.listFirst.adapter = adapter
        // Items are set after the adapter is attached, and the full notify redraws the grid with
        // them.
        adapter.setItems(cal.getItems())
        adapter.notifyDataSetChanged()
        val url = data.productsPageImage
        // A non-empty image URL shows the content layout with the loaded image and hides the
        // footer; a null or empty URL does the reverse.
        if (!url.isNullOrEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE
            ImageLoader2.with(this)
                .setUrl(url)
                .setPriority(Priority.NORMAL)
                .into(binding.avatarView)
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
        }
        // The image folder is set before the JSON is loaded, so Lottie can resolve the image files
        // that the JSON names.
        binding.animationView.setImageAssetsFolder("lottie_chart/physique_ba/images")
        var json = FileUtil.readAppAssetText("lottie_chart/physique_ba/weight_change2.json")
        val userProfile = ApiManager.getInstance().getUserProfile()
        // swap the placeholder masks for the body type images matching the user's gender
        json = if (userProfile != null && userProfile.gender == 1) {
            json.replace("fat_mask.png", "ic_man_body_type_5.png")
                .replace("muscle_mask.png", "ic_man_body_type_1.png")
        } else {
            json.replace("fat_mask.png", "ic_woman_body_type_5.png")
                .replace("muscle_mask.png", "ic_woman_body_type_1.png")
        }
        // The cache key ends with the gender, so each variant of the same file is cached on its
        // own; with no profile the suffix is the text "null".
        binding.animationView.setAnimationFromJson(
            json,
            "lottie_chart/physique_ba/weight_change2.json" + ApiManager.getInstance()
                .getUserProfile()?.gender
        )
        binding.animationView.repeatCount = LottieDrawable.INFINITE
        binding.animationView.playAnimation()
        // Only the product at defaultIndex is marked and bound. If no index matches, nothing is
        // selected, and startPay does nothing until the user taps a product.
        data.products.forEachIndexed { index, product ->
            if (data.defaultIndex == index) {
                product.isSelect = true
                bindSelectedProduct(product)
            }
        }
        binding.listSecond.layoutManager = LinearLayoutManager(this)
        // Kept in a field so that startPay and the agreement toggle read the same list the user is
        // editing.
        val productAdapter = ProductAdapter(data.products)
        this.productAdapter = productAdapter
        binding.listSecond.adapter = productAdapter
        // Selection is compared with ==, so only the tapped product stays selected and every other
        // product loses its agreement; for example, tapping the second of three clears isSelect
        // and isAgree on the first and third. The checkbox icon then shows the tapped product's
        // own agreement.
        productAdapter.setOnItemClickListener { adapter, view, position ->
            val item = productAdapter.getItem(position) ?: return@setOnItemClickListener
            data.products.forEach { product ->
                product.isSelect = item == product
                if (product.isSelect) {
                    bindSelectedProduct(product)
                }
                if (!product.isSelect) {
                    product.isAgree = false
                }
                productAdapter.notifyDataSetChanged()
            }
            if (item.isSelect) {
                binding.iconFirst.isSelected = item.isAgree
            }
        }
        // This is the main pay button: it counts as a click-pay, and the direct flag is the
        // inverse of the app's direct-pay setting.
        binding.detailLayout.setOnClickListener { view ->
            startPay(!AppConfig.isDirectPayEnabled(), true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Toggles agreement on the selected product, or on the last one if several are marked;
        // when none is selected, only the tracking call runs.
        binding.iconFirst.setOnClickListener { view ->
            val list = productAdapter.data
            var promotion: BasePayProduct? = null
            list.forEach {
                if (it.isSelect) {
                    promotion = it
                }
            }
            promotion?.let {
                it.isAgree = !it.isAgree
                binding.iconFirst.isSelected = it.isAgree
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // With an exit offer, closing opens the cash-back screen with the plan params and then
        // finishes; without one, the plain finish from initData stays in place.
        if (data.exit != null) {
            binding.ivClose.setOnClickListener { view ->
                val backStartParams = BackStartParams.Builder()
                    .planStartParams(startParams)
                    .cashBack(data.exit)
                    .build()
                MoneyBack1Activity.start(
                    this,
                    backStartParams
                )
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // Both this view and iconFourth start a non-direct payment with isClickPay false, which
        // logs the more-payment-options event rather than the pay-click event.
        binding.captionView.setOnClickListener { view ->
            startPay(false, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.iconFourth.setOnClickListener { view ->
            startPay(false, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // planId is widened to Long to match the tracker's parameter.
        SensorsTracker.getInstance().trackPollVipPageShow(
            startParams.planId.toLong(),
            startParams.source,
            null
        )
    }

    /**
     * Finds the selected product; if several are marked, the last one wins, and if none is marked
     * the method returns without doing anything. It logs one of two events, then either launches
     * payment at once when the product is already agreed, or first shows the tips dialog and
     * launches payment from its callback.
     */
    private fun startPay(isDirectPay: Boolean, isClickPay: Boolean) {
        val list = productAdapter.data
        var promotion: QuestionNaire.Promotion.Product? = null
        list.forEach {
            if (it.isSelect) {
                promotion = it
            }
        }
        promotion?.let { product ->
            val request = product.globalPaymentRequest
            val payMethod = AppConfig.normalizePayMethod(request.payMethod)
            // The pay-click event carries the normalized pay method only when the payment is
            // direct, and null otherwise.
            if (isClickPay) {
                SensorsTracker.getInstance().trackPollVipPagePayClick(
                    startParams.source,
                    startParams.planId.toLong(),
                    product.title,
                    product.price,
                    product.id.toString(),
                    null,
                    if (isDirectPay) {
                        payMethod
                    } else {
                        null
                    },
                    product.isAgree
                )
            } else {
                SensorsTracker.getInstance().trackMorePaymentOptionsClick(
                    payMethod,
                    startParams.source, binding.iconFirst.isSelected
                )
            }
            // The fields are written onto the product's own request object, so they remain set on
            // it for any later attempt.
            if (product.isAgree) {
                request.extra = startParams.planId.toString()
                request.showAgreement = false
                request.referPage = startParams.source
                request.directPay = isDirectPay
                SchemeRouter2.startGlobalPayment(this, request)
            } else {
                // The dialog type is 2 for "onetime" agreements and 3 for any other agreementType,
                // including null.
                val agreeType = if ("onetime" == product.agreementType) {
                    2
                } else {
                    3
                }
                // Confirming the dialog marks the product as agreed and ticks the checkbox, so a
                // second attempt skips the dialog.
                PayTipsDialog.showLoading(supportFragmentManager, agreeType) { view ->
                    product.isAgree = true
                    request.extra = startParams.planId.toString()
                    request.showAgreement = false
                    request.referPage = startParams.source
                    request.directPay = isDirectPay
                    SchemeRouter2.startGlobalPayment(this, request)
                    binding.iconFirst.isSelected = true
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }

    /**
     * Updates the agreement text, the button labels and the pay-method row for the product that
     * just became selected. It is called both for the default product and on each tap.
     */
    private fun bindSelectedProduct(product: QuestionNaire.Promotion.Product) {
        // A "onetime" product gets a fixed mandate string; any other type gets the continue string
        // followed by the product's own agreementText, with an icon appended.
        if ("onetime" == product.agreementType) {
            PayPopWindow.setRead(
                this,
                binding.summaryView,
                ColorUtils.getStringRes(R.string.agree_onetime_mandate),
                Color.parseColor("#757575")
            )
        } else {
            PayPopWindow.setReadAppendIcon(
                this,
                binding.summaryView,
                ColorUtils.getStringRes(R.string.agree_xxx_continue) + product.agreementText,
                Color.parseColor("#757575")
            )
        }
        binding.nameView.text = product.btnText1
        // A null or empty btnText2 hides the second label rather than showing an empty one.
        if (product.btnText2.isNullOrEmpty()) {
            binding.levelView.visibility = View.GONE
        } else {
            binding.levelView.visibility = View.VISIBLE
            binding.levelView.text = product.btnText2
        }
        // With auto-agree turned on, every product bound here is agreed straight away, so startPay
        // launches payment without the dialog.
        if (AppConfig.isAutoAgree()) {
            product.isAgree = true
            binding.iconFirst.isSelected = true
        }
        if (AppConfig.isPayMethodVisible()) {
            val methodPayMethod = product.globalPaymentRequest.payMethod
            // Only the first code in the comma-separated list is used: "ali,wx" shows the "ali"
            // icon and label. A code that matches no branch leaves the previous icon and label in
            // place.
            val payMethod = methodPayMethod.split(",")
            if (payMethod.isNotEmpty()) {
                binding.actionsLayout.visibility = View.VISIBLE
                when (payMethod[0]) {
                    "wx" -> {
                        binding.iconThird.setImageResource(R.drawable.ic_wechat)
                        binding.footnoteView.text = "微信支付"
                    }
                    "ali" -> {
                        binding.iconThird.setImageResource(R.drawable.ic_alipay)
                        binding.footnoteView.text = "支付宝支付"
                    }
                    "huabei" -> {
                        binding.iconThird.setImageResource(R.drawable.ic_huabai_pay)
                        binding.footnoteView.text = "花呗支付"
                    }
                }
            } else {
                binding.actionsLayout.visibility = View.GONE
            }
        } else {
            binding.actionsLayout.visibility = View.GONE
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Assigned in updateProductionInfo before any listener that calls startPay or reads the list
     * is registered.
     */
    private lateinit var productAdapter: ProductAdapter

    /**
     * Renders one row per product, with the look driven by the product's current isSelect and
     * badge.
     */
    class ProductAdapter(list: List<QuestionNaire.Promotion.Product>) :
        BaseQuestionSelectAdapter<QuestionNaire.Promotion.Product, BaseViewHolder>(
            R.layout.fragment_payv3_product,
            list
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: QuestionNaire.Promotion.Product
        ) {
            // The badge view is shown only when the badge text is non-empty.
            helper.setGone(
                R.id.tag_view,
                !item.badge.isNullOrEmpty()
            )
            helper.setGone(
                2131300014,
                !item.badge.isNullOrEmpty()
            )
            // The badge background is cleared when there is no badge, and otherwise chosen by
            // selection, so a recycled row does not keep a stale label drawable.
            if (item.badge.isNullOrEmpty()) {
                helper.getView<View>(R.id.tag_view).background = null
            } else {
                if (item.isSelect) {
                    helper.setBackgroundRes(R.id.tag_view, R.drawable.bg_payv3_product_label1)
                } else {
                    helper.setBackgroundRes(R.id.tag_view, R.drawable.bg_payv3_product_label2)
                }
            }
            // A selected row gets the selected background with dark text at full opacity; an
            // unselected row gets the shadow background with grey text at 0.85 alpha.
            if (item.isSelect) {
                helper.setBackgroundRes(R.id.root_layout, R.drawable.bg_payv3_product_selected)
                helper.setTextColor(R.id.title, ColorUtils.getColorRes(R.color.color_161616))
                helper.setTextColor(R.id.value_view, ColorUtils.getColorRes(R.color.color_161616))
                helper.setAlpha(R.id.title, 1f)
                helper.setAlpha(R.id.value_view, 1f)
            } else {
                ShadowDrawable.applyBackground(
                    helper.getView(R.id.root_layout),
                    normalBackground
                )
                helper.setTextColor(R.id.title, ColorUtils.getColorRes(R.color.color_757575))
                helper.setTextColor(R.id.value_view, ColorUtils.getColorRes(R.color.color_757575))
                helper.setAlpha(R.id.title, 0.85f)
                helper.setAlpha(R.id.value_view, 0.85f)
            }
            helper.setText(R.id.tag_view, item.badge)
            helper.setText(R.id.title, item.title)
            // The price text is prefixed with the U+00A5 currency sign.
            helper.setText(R.id.value_view, "\u00A5" + item.price)
            // hint_view shows btnText2 and action_view shows hint; each view is hidden when its
            // text is null or empty.
            helper.setGone(R.id.hint_view, !item.btnText2.isNullOrEmpty())
            item.btnText2?.let {
                if (it.isNotEmpty()) {
                    helper.setText(R.id.hint_view, item.btnText2)
                }
            }
            helper.setGone(R.id.action_view, !item.hint.isNullOrEmpty())
            item.hint?.let {
                if (it.isNotEmpty()) {
                    helper.setText(R.id.action_view, item.hint)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, startParams: ZalraTorStartParams): Intent {
            val intent = Intent(context, PayV3Activity::class.java)
            intent.putExtra("startParams", startParams)
            return intent
        }
    }
}
