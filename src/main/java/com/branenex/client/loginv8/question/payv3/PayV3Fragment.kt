/*
 * Builds a paywall step of a question flow from earlier answers and a promotion. The target-weight
 * and body-part answers feed a chart builder whose calendar items fill a seven-column grid, and an
 * animation is played with gender-specific images. The promotion's products appear in a nested
 * adapter, and the selected product, marked by its isSelect flag, sets the footer's agreement
 * text, button labels and payment-method row through updateProductView. Each pay button calls
 * startPay, which sends a tracking event and then opens payment, first confirming the agreement
 * when it is not yet accepted. onViewCreated relies on bindUI having already assigned binding.
 */
package com.branenex.client.loginv8.question.payv3

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.media.R as MediaR
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPayv3Binding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.loginv8.question.BaseQuestionSelectAdapter
import com.branenex.client.loginv8.question.calender.bean.CalenderCurrentMonth
import com.branenex.client.loginv8.question.calender.bean.CalenderEndDay
import com.branenex.client.loginv8.question.calender.bean.CalenderLastMonth
import com.branenex.client.loginv8.question.calender.bean.CalenderStartDay
import com.branenex.client.loginv8.question.calender.bean.CalenderTitle
import com.branenex.client.loginv8.question.calender.bean.CalenderTrainingDay
import com.branenex.client.loginv8.question.calender.bean.CalenderWeekDay
import com.branenex.client.loginv8.question.calender.bean.BaseCalender
import com.branenex.client.loginv8.question.calender.viewbinder.CurrentMonthBinder
import com.branenex.client.loginv8.question.calender.viewbinder.EndDayBinder
import com.branenex.client.loginv8.question.calender.viewbinder.LastMonthBinder
import com.branenex.client.loginv8.question.calender.viewbinder.StartDayBinder
import com.branenex.client.loginv8.question.calender.viewbinder.TitleBinder
import com.branenex.client.loginv8.question.calender.viewbinder.TrainingDayBinder
import com.branenex.client.loginv8.question.calender.viewbinder.WeekDayBinder
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.view.PayPopWindow
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.MultiTypeAdapter
import app.imageloader.ImageLoader2
import config.AppConfig
import chart.ChartBuilder
import app.questions.QuestionCounter
import app.util.ColorUtils
import app.util.FileUtil
import app.util.ImageUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import java.util.Locale

class PayV3Fragment : BaseQuestionFragment() {

    private val pageName = "RightRespiratoryFragment"
    /**
     * Starts at 1 and is replaced in bindUI by the id of newUserCustomize when that is non-null.
     * It is sent in tracking events and as the payment request's extra.
     */
    private var questionId = 1L
    private lateinit var binding: FragmentPayv3Binding
    /**
     * Assigned in onViewCreated before any listener that reads it is set. startPay and the
     * agreement icon take the selected product from its data.
     */
    private lateinit var productAdapter: PayV3Fragment.ProductAdapter

    companion object {

        /**
         * Stores the page under the "page" argument key. This class itself never reads that
         * argument back.
         */
        @JvmStatic
        fun newInstance(page: String): PayV3Fragment {
            val fragment = PayV3Fragment()
            val bundle = Bundle().apply {
                putString("page", page)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payv3
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun isTitleBarHidden(): Boolean = true

    override fun canGoBack(): Boolean = false

    override fun useEventBus(): Boolean = true

    /**
     * Binds the already inflated root view. A null newUserCustomize keeps questionId at 1.
     */
    override fun bindUI(rootView: View) {
        binding = FragmentPayv3Binding.bind(rootView)

        val customize = newUserCustomize
        if (customize == null) {
            questionId = 1
        } else {
            questionId = customize.id
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtils.fitStatusBar(binding.calenderContainer)
        StatusBarUtils.fitStatusBar(binding.ivClose)

        //目标体重
        val targetWeight = getDataByKey("target_weight")
        // Stays at 60 when the answer is missing or has no dash. Otherwise the text before the
        // first dash is used, so "55-60" gives 55. That part must parse as an Int, or toInt
        // throws.
        var targetWeightNumber = 60

        if (targetWeight != null && targetWeight.toString().contains("-")) {
            targetWeightNumber = targetWeight.toString().split("-")[0].toInt()

        }
        val chartBuilder = ChartBuilder()
        chartBuilder.setDayCount(28)
        // A missing answer falls back to a single whole-body entry. A value that is not a List
        // skips the whole block, so setTargetWeight, setBodyParts and build are not called.
        val focusBodyParts = getDataByKey("focus_body_part") ?: listOf("全身")
        if (focusBodyParts is List<*>) {
            val mapping = focusBodyParts.map {
                var key = it.toString()
                // Upper-cases only the first character, using Locale.US. Every entry must be
                // non-empty, or substring(0, 1) throws.
                key =
                        key.substring(0, 1).uppercase(Locale.US) + key.substring(1)

                //全身拆分为各个部位
                if (key == "全身") {
                    key = "上肢"
                    listOf(
                        key,
                        "胸肌",
                        "腰腹",
                        "臀腿"
                    )
                } else {
                    listOf(key)
                }

            }.flatten()
            // The weight goes to the builder as text, with "kg" passed as its unit.
            chartBuilder.setTargetWeight(targetWeightNumber.toString(), "kg")
            chartBuilder.setBodyParts(mapping)
            chartBuilder.build()

        }
        // Each calendar bean class is registered with its own binder, so every item type the chart
        // builder produces is covered here.
        val adapter = MultiTypeAdapter()

        adapter.register(
            CalenderCurrentMonth::class.java,
            CurrentMonthBinder()
        )
        adapter.register(
            CalenderWeekDay::class.java,
            WeekDayBinder(true)
        )
        adapter.register(
            CalenderTrainingDay::class.java,
            TrainingDayBinder(true)
        )
        adapter.register(
            CalenderStartDay::class.java,
            StartDayBinder(true)
        )
        adapter.register(
            CalenderEndDay::class.java,
            EndDayBinder(true)
        )
        adapter.register(
            CalenderLastMonth::class.java,
            LastMonthBinder()
        )

        adapter.register(
            CalenderTitle::class.java,
            TitleBinder(true)
        )
        val gridLayoutManager = GridLayoutManager(mContext, 7)
        // In the 7-column grid, a BaseCalender item takes its own spanCount. An item with
        // spanCount 7 fills a whole row, while an item with 1 takes a single day cell. Any other
        // item takes one cell.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter.getItems()[position] is BaseCalender) {
                    val baseCalender = adapter.getItems()[position] as BaseCalender
                    return baseCalender.spanCount
                } else
                    return 1
            }

        }
        binding.listFirst.layoutManager = gridLayoutManager
        val dp5 = ImageUtils.dpToPx(3.0f)
        binding.listFirst.addItemDecoration(SpacesItemDecoration(dp5, dp5))
        binding.listFirst.adapter = adapter
        // The items are read from the chart builder after the block above has had the chance to
        // call build.
        adapter.setItems(chartBuilder.getCalenderItems());
        adapter.notifyDataSetChanged()

        // The animation reads its images from this asset folder. Its JSON is loaded as text so the
        // two mask image names can be rewritten before parsing.
        val imagePrefix = "lottie_chart/physique_ba/images"
        binding.animationView.setImageAssetsFolder(imagePrefix)
        val lottieJson =
            FileUtil.readAppAssetText("lottie_chart/physique_ba/weight_change2.json")
        val changedLottieJson: String
        // A gender of 1 selects the man images. Any other value selects the woman images.
        if (gender == 1) {
            changedLottieJson = lottieJson.replace(
                "fat_mask.png",
                "ic_man_body_type_5.png"
            ).replace(
                "muscle_mask.png",
                "ic_man_body_type_1.png"
            )
        } else {
            changedLottieJson = lottieJson.replace(
                "fat_mask.png",
                "ic_woman_body_type_5.png"
            ).replace(
                "muscle_mask.png",
                "ic_woman_body_type_1.png"
            )
        }
        // The gender is appended to the asset path in the second argument, so each rewritten
        // variant gets its own name.
        binding.animationView.setAnimationFromJson(changedLottieJson, "lottie_chart/physique_ba/weight_change2.json" + gender)
        binding.animationView.setRepeatCount(-1)
        binding.animationView.playAnimation()

        val questionNaire = promotion

        // Selects the product at defaultIndex and fills the footer from it. If defaultIndex is
        // outside the list, nothing is selected until a tap, and startPay does nothing.
        for (index in questionNaire.products.indices) {

            if (questionNaire.defaultIndex == index) {
                questionNaire.products[index].isSelect = true
                updateProductView(questionNaire.products[index])
            }
        }

        // With no products page image, the content layout is hidden and the footer is shown. With
        // an image, the image is loaded at normal priority into avatarView.
        if (TextUtils.isEmpty(questionNaire.productsPageImage)) {
            binding.contentLayout.setVisibility(View.GONE)
            binding.footerLayout.setVisibility(View.VISIBLE)

        } else {
            binding.contentLayout.setVisibility(View.VISIBLE)
            binding.footerLayout.setVisibility(View.GONE)

            ImageLoader2.with(mContext)
                .load(questionNaire.productsPageImage)
                .priority(Priority.NORMAL)
                .into(binding.avatarView)
        }

        binding.listSecond.layoutManager = LinearLayoutManager(mContext)
        val products = questionNaire.products

        productAdapter = ProductAdapter(products)
        binding.listSecond.adapter = productAdapter
        // Every product equal to the tapped one becomes selected. The others are deselected and
        // lose their agreement flag, and the list is refreshed. The agreement icon then mirrors
        // the tapped product's flag, which updateProductView may already have set when pre-check
        // is on.
        productAdapter.setOnItemClickListener { adapter, view, position ->

            val product: QuestionNaire.Promotion.Product? =
                productAdapter.getItem(position)

            if (product != null) {

                for (p in questionNaire.products) {
                    p.isSelect = product == p
                    if (p.isSelect) {
                        updateProductView(p)
                    }
                    if (!p.isSelect) {
                        p.isAgree = false
                    }
                    productAdapter.notifyDataSetChanged()
                }
                if (product.isSelect)
                    binding.iconFirst.setSelected(product.isAgree)

            }

        }
        // Opens payment with click tracking. Direct pay is requested only when the config says the
        // pay method is not selectable.
        binding.detailLayout.setOnClickListener {
            startPay(!AppConfig.isPayMethodSelectable(), true)
        }

        // Toggles the agreement on the last selected product in the adapter data. With no product
        // selected, the tap is ignored.
        binding.iconFirst.setOnClickListener {

            var product: QuestionNaire.Promotion.Product? = null
            for (p in productAdapter.getData()) {
                if (p.isSelect) {
                    product = p
                }
            }
            if (product != null) {
                product.isAgree = !product.isAgree
                binding.iconFirst.setSelected(product.isAgree)
            }


        }

        // Passes the result of submitDevices, given the promotion's showRetainPage value, to
        // sendResultCode.
        binding.ivClose.setOnClickListener {
            sendResultCode(
                submitDevices(questionNaire.showRetainPage)
            )
        }


        // The page-show event is tracked only when newUserCustomize is non-null.
        val newUserCustomize1 = newUserCustomize
        if (newUserCustomize1 != null) {
            SensorsTracker.getInstance().trackPollVipPageShow(
                questionId,
                getStartParams().source,
                null
            )
        }

        // Both this view and iconFourth open payment without direct pay. Because isClickPay
        // defaults to false, they send the more-payment-options event.
        binding.captionView.setOnClickListener {

            startPay(false)
        }

        binding.iconFourth.setOnClickListener {

            startPay(false)
        }
        // Runs each time onViewCreated runs, including after the view is recreated.
        QuestionCounter.incrementQuestionCount()
    }

    /**
     * Fills the footer from one product. A "onetime" agreement type shows the plain agreement_top
     * line, and any other type shows agreement_top_auto followed by the product's agreementText,
     * with an icon appended. levelView is hidden whenever btnText2 is empty.
     */
    private fun updateProductView(product: QuestionNaire.Promotion.Product) {
        val isOne = product.agreementType.equals("onetime")
        if (isOne) {
            PayPopWindow.setRead(
                requireContext(),
                binding.summaryView, ColorUtils.getString(R.string.agreement_top),
                Color.parseColor("#757575")
            )
        } else {
            PayPopWindow.setReadAppendIcon(
                requireContext(),
                binding.summaryView, ColorUtils.getString(R.string.agreement_top_auto) + product.agreementText,
                Color.parseColor("#757575")
            )
        }
        binding.nameView.setText(product.btnText1)
        if (TextUtils.isEmpty(product.btnText2)) {
            binding.levelView.setVisibility(View.GONE)
        } else {
            binding.levelView.setVisibility(View.VISIBLE)
            binding.levelView.setText(product.btnText2)
        }
        // With pre-check enabled, selecting a product marks it agreed. The click handler clears
        // isAgree only on unselected products, so the selected one stays agreed.
        val enableAgreement = AppConfig.isAgreementPreChecked()
        if (enableAgreement) {
            product.isAgree = true
            binding.iconFirst.setSelected(true)
        }

        val showPayMethod = AppConfig.isPayMethodVisible()
        if (showPayMethod) {
            val globalPaymentRequest = product.globalPaymentRequest
            val payMethod = globalPaymentRequest.payMethod
            // Only the first comma-separated method sets the icon and label. A first value other
            // than "wx", "ali" or "huabei" leaves the previous icon and text in place, but the row
            // stays visible.
            val paymentMethods = payMethod.split(",")
            if (paymentMethods.isNotEmpty()) {
                binding.actionsLayout.setVisibility(View.VISIBLE)
                when (paymentMethods.get(0)) {
                    "wx" -> {
                        binding.iconThird.setImageResource(R.drawable.ico_wx)
                        binding.footnoteView.setText("微信支付")
                    }

                    "ali" -> {
                        binding.iconThird.setImageResource(R.drawable.ico_alipay)
                        binding.footnoteView.setText("支付宝支付")
                    }

                    "huabei" -> {
                        binding.iconThird.setImageResource(R.drawable.ico_jd)
                        binding.footnoteView.setText("花呗支付")
                    }
                }
            } else {
                binding.actionsLayout.setVisibility(View.GONE)
            }
        } else {
            binding.actionsLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Takes the last product flagged isSelect in the adapter data and returns silently when there
     * is none. isClickPay picks which tracking event is sent. isDirectPay sets the request's
     * directPay flag and, for click-tracked calls, is the only case in which the resolved method
     * is reported.
     */
    private fun startPay(isDirectPay: Boolean, isClickPay: Boolean = false) {
        var product: QuestionNaire.Promotion.Product? = null
        for (p in productAdapter.getData()) {
            if (p.isSelect) {
                product = p
            }
        }
        if (product != null) {
            val globalPaymentRequest = product.globalPaymentRequest
            // The resolved method is used only for tracking. The request keeps its own payMethod
            // unchanged.
            val payMethod = AppConfig.resolvePayMethod(globalPaymentRequest.payMethod)
            if (isClickPay) {
                SensorsTracker.getInstance().trackPollVipPagePayClick(
                    getStartParams().source, questionId, product.title, product.price,
                    product.id.toString(), null,
                    if(isDirectPay) {payMethod} else {null},
                    product.isAgree
                )
            } else {
                SensorsTracker.getInstance().trackMorePaymentOptionsClick(payMethod,getStartParams().source,product.isAgree)
            }

            // When the product is already agreed, the request is filled and payment opens at once.
            // Otherwise the tips dialog is shown, with type 2 for "onetime" and 3 for any other
            // type. Its callback marks the product agreed, fills the same four request fields,
            // opens payment and ticks the agreement icon.
            if (product.isAgree) {
                globalPaymentRequest.extra = questionId.toString()
                globalPaymentRequest.showAgreement = false
                globalPaymentRequest.directPay = isDirectPay
                globalPaymentRequest.source = getStartParams().source
                SchemeRouter2.startGlobalPayment(mContext, globalPaymentRequest)
            } else {
                PayTipsDialog.showLoading(
                    getChildFragmentManager(),
                    if (product.agreementType.equals("onetime")) 2 else 3
                ) { v: View? ->
                    product.isAgree = true
                    globalPaymentRequest.extra = questionId.toString()
                    globalPaymentRequest.showAgreement = false
                    globalPaymentRequest.directPay = isDirectPay
                    globalPaymentRequest.source = getStartParams().source
                    SchemeRouter2.startGlobalPayment(mContext, globalPaymentRequest)
                    binding.iconFirst.setSelected(true)
                }
            }
        }
    }

    /**
     * Draws one product card per item. The isSelect flag alone switches between the selected style
     * and the normal style, so the list must be refreshed after the flags change.
     */
    class ProductAdapter(
        list: List<QuestionNaire.Promotion.Product>
    ) : BaseQuestionSelectAdapter<QuestionNaire.Promotion.Product, BaseViewHolder>(
        R.layout.item_product_showup_v5,
        list
    ) {
        override fun convert(
            helper: BaseViewHolder,
            item: QuestionNaire.Promotion.Product
        ) {
            // The visibility of both badge views follows whether the badge text is empty. priceBuy
            // and reality below follow btnText2 and hint in the same way.
            helper.setGone(
                R.id.badgeparent,
                !TextUtils.isEmpty(item.badge)
            )
            helper.setGone(
                R.id.badgeparentV2,
                !TextUtils.isEmpty(item.badge)
            )

            if (!TextUtils.isEmpty(item.badge)) {
                if (item.isSelect) {
                    helper.setBackgroundRes(
                        R.id.badgeparent, R.drawable.ic_price_badge_selected
                    )
                } else {
                    helper.setBackgroundRes(
                        R.id.badgeparent, R.drawable.ic_price_badge
                    )
                }
            } else {
                // Without a badge, the background is cleared, although the empty badge text is
                // still set below.
                helper.getView<View>(R.id.badgeparent).background = null
            }
            // A selected card gets the selected background, white title and price, and full alpha.
            // An unselected card gets the normalBackground shadow, black_54 text and 0.85 alpha.
            if (item.isSelect) {
                helper.setBackgroundRes(
                    R.id.content, R.drawable.bg_list_item_card_selected
                )
                helper.setTextColor(MediaR.id.title, ColorUtils.getColor(R.color.white))
                helper.setTextColor(R.id.price, ColorUtils.getColor(R.color.white))
                helper.setAlpha(MediaR.id.title, 1.0f);
                helper.setAlpha(R.id.price, 1.0f);
            } else {
                ShadowDrawable.applyBackground(
                    helper.getView(R.id.content),
                    normalBackground
                )
                helper.setTextColor(MediaR.id.title, ColorUtils.getColor(R.color.black_54))
                helper.setTextColor(R.id.price, ColorUtils.getColor(R.color.black_54))

                helper.setAlpha(MediaR.id.title, 0.85f);
                helper.setAlpha(R.id.price, 0.85f);

            }
            helper.setText(R.id.badgeparent, item.badge)
            helper.setText(MediaR.id.title, item.title)
            // The price is joined after the yuan sign as text, so a price of 68 shows as "¥68".
            helper.setText(R.id.price, "¥" + item.price)
            helper.setGone(R.id.priceBuy, !TextUtils.isEmpty(item.btnText2))
            if (!TextUtils.isEmpty(item.btnText2)) {
                helper.setText(R.id.priceBuy, item.btnText2)

            }

            helper.setGone(R.id.reality, !TextUtils.isEmpty(item.hint))
            if (!TextUtils.isEmpty(item.hint)) {
                helper.setText(R.id.reality, item.hint)

            }
        }
    }
}
