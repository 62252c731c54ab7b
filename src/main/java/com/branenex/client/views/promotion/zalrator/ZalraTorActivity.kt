/*
 * Shows a plan overview page and sells the plan from it. initData reads the start parameters and
 * asks the presenter to load the overview. showOverview then builds the whole page from the loaded
 * data: two Lottie animations, a summary strip, week tabs with one course fragment per week in a
 * ViewPager2, a product list with an agreement toggle and payment buttons, and an optional muted
 * looping video. tabDataList and planFragments are filled together, so the same index always means
 * the same week. The isSelect flags on the products decide which product every payment button
 * charges, and videoUrl decides whether the lifecycle callbacks restart the video.
 */
package com.branenex.client.views.promotion.zalrator

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.airbnb.lottie.FontAssetDelegate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.branenex.client.R
import com.branenex.client.databinding.ActivityZalraTorBinding
import com.branenex.client.databinding.ItemWeekTabBinding
import com.branenex.client.loginv8.question.CommentFragment
import com.branenex.client.loginv8.question.payv3.PayV3Fragment
import com.branenex.client.models.pojo.NewPlanOverview
import com.branenex.client.models.pojo.QuestionNaire.Promotion.Product
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.view.PayPopWindow
import com.branenex.client.views.promotion.BasePayedLoginActivity
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.branenex.client.views.promotion.back.BackStartParams
import com.branenex.client.views.promotion.back.MoneyBack1Activity
import com.branenex.client.views.promotion.video.PromotionVideoActivity
import com.branenex.client.views.promotion.video.VideoHandler
import com.branenex.client.views.promotion.video.VideoStartParams
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import app.api.ApiManager
import config.AppConfig
import app.zalrator.ZalraTorPresenter as PlanPresenter
import app.util.ColorUtils
import app.util.FileUtil
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.SchemeRouter2 as PayLauncher
import app.util.SensorsTracker
import app.util.StatusBarUtils

import java.util.Locale

import kotlin.math.abs

/**
 * 方案总览
 */
@QAPMInstrumented
class ZalraTorActivity : BasePayedLoginActivity<PlanPresenter>() {

    /**
     * createIntent stores the parameters under the "startParams" key, and initData reads them back
     * by that same key, so the two strings must stay equal.
     */
    companion object {
        @JvmStatic
        fun createIntent(context: Context, startParams: ZalraTorStartParams): Intent {
            return Intent(context, ZalraTorActivity::class.java).apply {
                putExtra("startParams", startParams)
            }
        }

        @JvmStatic
        fun start(context: Context, startParams: ZalraTorStartParams) {
            // Builds the intent with createIntent and starts it from the given context.
            context.startActivity(createIntent(context, startParams))
        }
    }

    private lateinit var binding: ActivityZalraTorBinding
    private lateinit var startParams: ZalraTorStartParams
    /**
     * Index of the week tab last marked selected. Its starting value of 0 makes the first
     * configureTab pass draw tab 0 as selected.
     */
    private var selectedTabIndex: Int = 0
    /**
     * Holds one TabData per week, in the same order as planFragments. updateWeekTab and
     * getCoursesOf rely on the two lists sharing an index.
     */
    private val tabDataList = mutableListOf<TabData>()
    /**
     * Holds one course fragment per week. The pager adapter serves these fragments and never
     * creates new ones.
     */
    private val planFragments = mutableListOf<PlanCoursesFragment>()
    private lateinit var handleVideo: VideoHandler
    /**
     * Assigned only in setupProducts. The payment and agreement handlers read its data, so they
     * can run only after showOverview has been called.
     */
    private lateinit var productAdapter: PayV3Fragment.ProductAdapter
    /**
     * An empty value means there is no video. playVideo checks this value, and onCloseVideoClick
     * clears it so that onResume does not start the video again.
     */
    private var videoUrl: String = ""

    override fun getLayoutId() = -1

    /**
     * Inflates the binding and installs its root as the content view, then returns true.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityZalraTorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun newPresent(): PlanPresenter = PlanPresenter()

    /**
     * Returns the lateinit start parameters, so it can only be called after initData has assigned
     * them.
     */
    override fun getStartParams(): ZalraTorStartParams = startParams

    override fun initData(savedInstanceState: Bundle?) {
        // The cast expects the serializable extra that createIntent puts under "startParams".
        startParams = ColorUtils.getSerializableExtra(
            intent, "startParams", ZalraTorStartParams::class.java
        ) as ZalraTorStartParams

        StatusBarUtils.fitStatusBarPadding(binding.content, ImageUtils.dpToPx(20f))
        StatusBarUtils.fitStatusBarMargin(binding.ivClose)

        // Runs after the root has been laid out and applies the same status bar fitting a second
        // time through applyCornerStyle.
        binding.root.post {
            applyCornerStyle()
        }

        // The handler is created muted and bound to the player view here, before playVideo or
        // stopVideo can use it.
        handleVideo = VideoHandler()
        handleVideo.setMute(true)
        handleVideo.setPlayer(binding.verticalVideo)

        // Starts loading the overview. The page content is filled only when showOverview receives
        // the data.
        present.loadPlanOverview()
        // This is the plain close handler. showOverview replaces it with the exit-offer handler
        // when the data carries exit.
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        // When playback finishes, the video restarts, so the small video loops for as long as it
        // is shown.
        handleVideo.setAutoCompleteListener(object : VideoHandler.OnAutoCompleteListener {
            override fun onAutoComplete() {
                binding.verticalVideo.restartPlay()
            }
        })
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and the end mark is set after it, so the trace
        // covers the base class create work.
        QAPMTraceEngine.startTracing(ZalraTorActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ZalraTorActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ZalraTorActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ZalraTorActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ZalraTorActivity::class.java.name)
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Releases the player and hides the video views. onResume starts playback again as long as
        // videoUrl is still set.
        stopVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopVideo()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ZalraTorActivity::class.java.name)
        super.onResume()
        // Resumes the small video if a URL was stored.
        playVideo()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onBackPressed() {
        // Back goes through the close button's current listener, so it runs either the plain close
        // or the exit offer that showOverview installed.
        binding.ivClose.callOnClick()
    }

    /**
     * Repeats the status bar padding and margin from initData once the first layout pass is done.
     */
    private fun applyCornerStyle() {
        StatusBarUtils.fitStatusBarPadding(binding.content, ImageUtils.dpToPx(20f))
        StatusBarUtils.fitStatusBarMargin(binding.ivClose)
    }

    /**
     * 方案总览
     */
    /** The plan this page was opened for (the presenter loads its overview). */
    fun getPlanInfo(): ZalraTorStartParams = startParams

    /** The same plan, under the name the course pages read it by. */
    val planData: ZalraTorStartParams
        get() = startParams

    /**
     * Fills every section of the page from one overview. It appends to the tab and fragment lists
     * and adds a new item decoration each time it is called.
     */
    fun showOverview(data: NewPlanOverview) {
        val user = ApiManager.getInstance().getUserProfileNullable()
        val sex = user?.gender
        val weight = data.weight
        val targetWeight = data.targetWeight
        // The check is strict, so an unchanged target weight takes the loss branch. For example,
        // weight 60 with target 55 gives false, which selects weight_down.json and a shown
        // difference of 5.
        val isUp = targetWeight > weight

        //判断增肌还是减重
        binding.textFifth.text = data.title

        // The body animation and its image folder come from the same asset prefix.
        val prefix = "lottie_chart/physique_ba"
        val imagePrefix = "$prefix/images"
        val jsonName = "$prefix/weight_change2.json"
        binding.lottieAnimation.imageAssetsFolder = imagePrefix//素材文件夹
        var jsonStr = FileUtil.readAppAssetText(jsonName)
        // A gender of exactly 1 selects the man images. Any other value, including a missing
        // profile, selects the woman images.
        jsonStr = if (sex != null && sex == 1) {
            jsonStr.replace("fat_mask.png", "ic_man_body_type_5.png")
                .replace("muscle_mask.png", "ic_man_body_type_1.png")
        } else {
            jsonStr.replace("fat_mask.png", "ic_woman_body_type_5.png")
                .replace("muscle_mask.png", "ic_woman_body_type_1.png")
        }
        // The sex value is appended to the cache key, so the male and female versions of the
        // edited JSON are cached separately.
        binding.lottieAnimation.setAnimationFromJson(
            jsonStr, jsonName + sex
        )
        // A repeat count of -1 makes Lottie loop the animation indefinitely.
        binding.lottieAnimation.repeatCount = -1
        binding.lottieAnimation.playAnimation()

        //显示文本的动画
        ObjectAnimator.ofFloat(
            binding.textThirteenth,
            "alpha",
            0.0f,
            1.0f
        ).setDuration(1000).start()
        // Fills the string with the plan days, the direction word and the absolute weight
        // difference. For example, 60 to 55 over 30 days passes 30, the loss word, and 5 formatted
        // by formatFloat.
        binding.textThirteenth.text = ColorUtils.fromHtml(
            ColorUtils.formatString(
                R.string.uf_plan_overview_text_3,
                data.planDays,
                if (isUp) "增肌" else "减重",
                FormatUtils.formatFloat(abs(targetWeight - weight).toFloat())
            )
        )

        //重量动画
        val weightJsonName: String
        val imageFolder = "lottie_weight_change2/images"
        weightJsonName = if (isUp) {
            "lottie_weight_change2/weight_up.json"
        } else {
            "lottie_weight_change2/weight_down.json"
        }
        var weightJsonStr = FileUtil.readAppAssetText(weightJsonName)
        // Each branch replaces the start and target marker pair used by the asset it read, writing
        // the real weights followed by "kg".
        weightJsonStr = if (isUp) {
            weightJsonStr.replace("CCkg", weight.toString() + "kg")
                .replace("GGkg", targetWeight.toString() + "kg")
        } else {
            weightJsonStr.replace("AAkg", weight.toString() + "kg")
                .replace("HHkg", targetWeight.toString() + "kg")
        }
        binding.lottieAnimationSecond.imageAssetsFolder = imageFolder
        // The cache key includes weight, target and days, so a composition with other numbers
        // baked into its text is never reused.
        binding.lottieAnimationSecond.setAnimationFromJson(
            weightJsonStr, weightJsonName + "-" + weight + "-" + targetWeight + "-" + data.planDays
        )
        // Text inside the weight animation is drawn with the typefaces of textNinth and textTenth
        // instead of font assets.
        binding.lottieAnimationSecond.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return binding.textNinth.typeface
            }

            override fun fetchFont(
                fontFamily: String?, fontStyle: String?, fontName: String?
            ): Typeface {
                // The style is lowercased with Locale.ROOT so that "Bold" or "BOLD" also picks
                // textTenth's typeface.
                val isBold = fontStyle?.lowercase(Locale.ROOT)?.contains("bold") == true
                return if (isBold) {
                    binding.textTenth.typeface
                } else {
                    binding.textNinth.typeface
                }
            }
        })
        binding.lottieAnimationSecond.playAnimation()

        // 推荐器材
        showSummary(data)

        setupPlans(data.plan)

        // 推荐购买
        setupProducts(data.products, data.defaultIndex)

        setDeviceIcon(data.equment)

        // 设置评论内容
        setupComment()

        // The local value shadows the field and is copied into the field only when it is present,
        // so playVideo can use it later.
        val videoUrl = data.videoUrl
        if (!videoUrl.isNullOrEmpty()) {
            this.videoUrl = videoUrl
            playVideo()
            binding.layoutFirst.setOnClickListener { onPlayVideoClick(data, it) }
            binding.imageSeventh.setOnClickListener { onCloseVideoClick(it) }
        } else {
            // With no video, the video container and its close image stay hidden.
            binding.layoutFourth.visibility = View.GONE
            binding.imageSeventh.visibility = View.GONE
        }

        SensorsTracker.getInstance().trackZalraTorShow(startParams.planId, startParams.source, null)
        // When an exit offer exists, the close button, and through onBackPressed the back key as
        // well, opens the exit page instead of simply finishing.
        if (data.exit != null) {
            binding.ivClose.setOnClickListener { onExitClick(data, it) }
        }
    }

    /**
     * Builds the horizontal summary strip. The equipment item is added only when equment is
     * non-empty, and the calorie, day and course items are always added.
     */
    private fun showSummary(data: NewPlanOverview) {
        val summaryItems = mutableListOf<SummaryItem>()

        if (!data.equment.isNullOrEmpty()) {
            var type = data.equment
            var unit = ""
            // Every "等" is removed from the value and shown as the unit instead. For example,
            // "跑步机等" becomes the value "跑步机" with the unit "等".
            if (data.equment.contains("等")) {
                type = data.equment.replace("等", "")
                unit = "等"
            }
            summaryItems.add(SummaryItem(R.mipmap.ic_plan_recommend_1, "运动器材", type, unit))
        }

        val totalCalorie = data.totalCalorie
        summaryItems.add(
            SummaryItem(
                R.mipmap.ic_plan_recommend_2, "预计消耗", totalCalorie.toString(), "千卡"
            )
        )

        val planDays = data.planDays
        summaryItems.add(SummaryItem(R.mipmap.ic_plan_recommend_3, "计划天数", planDays.toString(), "天"))

        val courseCount = data.courseCount
        summaryItems.add(SummaryItem(R.mipmap.ic_plan_recommend_4, "课程数量", courseCount.toString(), "节"))

        binding.recyclerFirst.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerFirst.adapter = SummaryAdapter(summaryItems)
        // Spacing is 8 dp between items. Another decoration is added on every call.
        binding.recyclerFirst.addItemDecoration(
            SpacesItemDecoration(
                ImageUtils.dpToPx(8f), 0, true
            )
        )
    }

    /**
     * Picks the equipment icon. "等" is stripped first, an empty value or "其它" uses the "无" icon,
     * and a type missing from the map leaves the image unchanged.
     */
    private fun setDeviceIcon(data: String) {
        val imageMap = mutableMapOf<String, Int>()
        imageMap["其它"] = R.mipmap.ic_plan_device_icon_yd
        imageMap["无"] = R.mipmap.ic_plan_device_icon_yd

        imageMap["跑步机"] = R.mipmap.ic_plan_device_icon_paobu
        imageMap["单车"] = R.mipmap.ic_plan_device_icon_danche
        imageMap["椭圆机"] = R.mipmap.ic_plan_device_icon_tuoyuanji
        imageMap["划船机"] = R.mipmap.ic_plan_device_icon_huachuanji

        val type = data.replace("等", "")
        if (type.isEmpty() || "其它" == type) {
            imageMap["无"]?.let { binding.imageFirst.setImageResource(it) }
        } else {
            imageMap[type]?.let { binding.imageFirst.setImageResource(it) }
        }
    }


    /**
     * For each week, inflates a tab view, stores it in a TabData and creates a matching fragment,
     * adding both at the same index. The adapter is set only after the lists are full, because it
     * reads their sizes.
     */
    private fun setupPlans(list: List<NewPlanOverview.Plan>) {
        for (data in list) {
            val binding = ItemWeekTabBinding.inflate(LayoutInflater.from(this))
            val tabData = TabData(data)
            tabData.binding = binding
            // The title goes into two labels. updateWeekTab shows textFourth only while the week
            // is not selected.
            binding.textThird.text = data.title
            binding.textFourth.text = data.title
            binding.textSecond.text = data.subtitle
            tabDataList.add(tabData)
            val fragment = PlanCoursesFragment.newInstance()
            planFragments.add(fragment)
        }

        binding.viewPager.adapter = PlanCoursePagerAdapter(this)
        // The mediator calls configureTab for each position to install that week's custom view.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // The built-in indicator is removed. Selection is shown only through the custom tab views.
        binding.tabLayout.setSelectedTabIndicator(null)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { onTabSelectionChanged(it.position, true) }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { onTabSelectionChanged(it.position, false) }
            }

            // A reselection is treated like a selection, which lets the height check in
            // updateWeekTab run again for the same week.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { onTabSelectionChanged(it.position, true) }
            }
        })
    }

    /**
     * On the first pass selectedTabIndex is still 0, so tab 0 is drawn selected and its fragment
     * is bound.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tabItem = tabDataList[position]
        tab.customView = tabItem.binding?.root
        updateWeekTab(position, position == selectedTabIndex)
    }

    private fun onTabSelectionChanged(position: Int, selected: Boolean) {
        updateWeekTab(position, selected)
    }

    /**
     * A selected week shows its badge, hides textFourth and becomes selectedTabIndex, and the
     * divider is hidden only under the last week. An unselected week does the reverse.
     */
    private fun updateWeekTab(position: Int, isSelect: Boolean) {
        if (isSelect) {
            // Height is recomputed for the week already selected (the first configuration) and
            // when the newly selected week has a different course count than the previous one.
            // Example: 5 courses gives 20 + 5*84 = 440 dp. Another week with an equal count keeps
            // the current height and skips the refresh.
            if (position == selectedTabIndex ||
                tabDataList[position].plan.courses.size != tabDataList[selectedTabIndex].plan.courses.size) {
                binding.viewPager.layoutParams.height =
                    ImageUtils.dpToPx(20f + tabDataList[position].plan.courses.size * 84)
                // Asks that week's fragment to bind its courses, but only when the height was
                // recomputed. Otherwise the fragment is left as it is.
                planFragments[position].bindCourses()
            }
            tabDataList[position].binding?.badgeContainer?.visibility = View.VISIBLE
            tabDataList[position].binding?.textFourth?.visibility = View.GONE
            binding.dividerView.visibility = if (position == tabDataList.size - 1) View.GONE else View.VISIBLE
            // The index changes only here, after the check above has compared against the previous
            // week. The unselect path leaves it untouched.
            selectedTabIndex = position
        } else {
            tabDataList[position].binding?.badgeContainer?.visibility = View.GONE
            tabDataList[position].binding?.textFourth?.visibility = View.VISIBLE
        }
        // The indicator view is shown on the first tab only, whichever tab is selected.
        tabDataList[position].binding?.indicator?.visibility = if (position == 0) View.VISIBLE else View.GONE
    }

    /**
     * Called by the pager adapter to hand out the existing fragment at a position.
     */
    fun getFragmentAt(position: Int): Fragment {
        return planFragments[position]
    }

    /**
     * Gives the pager its page count, which equals the number of weeks.
     */
    fun getPlanCountFor(): Int {
        return tabDataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupProducts(production: List<Product>, defaultIndex: Int) {
        productAdapter = PayV3Fragment.ProductAdapter(production)

        var index = 0
        production.forEach {
            if (defaultIndex == index) {
                it.isSelect = true
                updateProductDetails(it)
            }
            index++
        }

        binding.recyclerSecond.layoutManager = LinearLayoutManager(this)
        binding.recyclerSecond.adapter = productAdapter

        // Both product lists use the same adapter, so they show the same items and the same
        // selection.
        binding.recyclerThird.layoutManager = LinearLayoutManager(this)
        binding.recyclerThird.adapter = productAdapter

        productAdapter.setOnItemClickListener { adapter, view, position ->
            onProductItemClick(production, adapter, view, position)
        }
        binding.textNinth.setOnClickListener {
            onPayButtonClick(it)
        }
        // The two agreement images share one toggle listener.
        val agreeClick = View.OnClickListener {
            onAgreeToggleClick(it)
        }
        binding.imageSecond.setOnClickListener(agreeClick)
        binding.imageThird.setOnClickListener(agreeClick)
        binding.textTwelfth.setOnClickListener {
            onPrimaryPayClick(it)
        }
        binding.imageSixth.setOnClickListener {
            onSecondaryPayClick(it)
        }
    }

    /**
     * Selects the clicked product by equality and clears the selection on all the others. Every
     * product that loses the selection also loses its agreement. For example, with three products,
     * clicking position 1 leaves only item 1 selected and resets isAgree on items 0 and 2, and
     * then the check images show item 1's stored agreement.
     */
    private fun onProductItemClick(
        list: List<Product>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = productAdapter.getItem(position)
        if (item != null) {
            list.forEach { product ->
                product.isSelect = item == product
                if (product.isSelect) {
                    updateProductDetails(product)
                }
                if (!product.isSelect) {
                    product.isAgree = false
                }
                productAdapter.notifyDataSetChanged()
            }
            if (item.isSelect) {
                val isAgree = item.isAgree
                setAgreeSelected(isAgree)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onPayButtonClick(view: View) {
        // With the pay popup turned off, the main button asks for a direct payment. The second
        // argument sends the click to the plan-specific tracking event.
        val directPay = !AppConfig.isShowPayPopup()
        startPayment(directPay, true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAgreeToggleClick(view: View) {
        var selectedProduct: Product? = null
        for (product in productAdapter.data) {
            if (product.isSelect) {
                selectedProduct = product
            }
        }
        if (selectedProduct != null) {
            val newAgree = !selectedProduct.isAgree
            selectedProduct.isAgree = newAgree
            setAgreeSelected(newAgree)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPrimaryPayClick(view: View) {
        startPayment(false, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSecondaryPayClick(view: View) {
        startPayment(false, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Finds the selected product, taking the last one if several are flagged. It tracks the click
     * and then starts the payment. Nothing happens when no product is selected.
     */
    private fun startPayment(isDirectPay: Boolean, isClickPay: Boolean) {
        var selectedProduct: Product? = null
        for (product in productAdapter.data) {
            if (product.isSelect) {
                selectedProduct = product
            }
        }
        if (selectedProduct != null) {
            val globalPaymentRequest = selectedProduct.globalPaymentRequest
            // The method that gets tracked is resolved by AppConfig from the request's own
            // payMethod.
            val payMethod = AppConfig.getDefaultPayMethod(globalPaymentRequest.payMethod)
            if (isClickPay) {
                SensorsTracker.getInstance().trackZalraTorPayClick(
                    startParams.source,
                    startParams.planId,
                    selectedProduct.id.toString(),
                    selectedProduct.btnText1,
                    null,
                    if (isDirectPay) payMethod else null,
                    selectedProduct.isAgree
                )
            } else {
                SensorsTracker.getInstance().trackPayClick(
                    payMethod,
                    "inproduct_customizedplan",
                    selectedProduct.isAgree
                )
            }

            // An agreed product goes straight to payment. Otherwise a tips dialog is shown first,
            // and its listener configures the same request before launching.
            if (selectedProduct.isAgree) {
                globalPaymentRequest.setShowAgreement(false)
                globalPaymentRequest.setExtra("plan_id_" + startParams.planId)
                globalPaymentRequest.setReferPage("inproduct_customizedplan")
                globalPaymentRequest.setDirectPay(isDirectPay)
                PayLauncher.startGlobalPayment(this, globalPaymentRequest)
            } else {
                // The dialog countdown is 2 for a onetime agreement type and 3 for any other.
                val countdown = if ("onetime" == selectedProduct.agreementType) 2 else 3
                PayTipsDialog.Companion.showLoading(
                    supportFragmentManager,
                    countdown,
                    View.OnClickListener { view ->
                        globalPaymentRequest.setShowAgreement(false)
                        globalPaymentRequest.setExtra("plan_id_" + startParams.planId)
                        globalPaymentRequest.setReferPage("inproduct_customizedplan")
                        globalPaymentRequest.setDirectPay(isDirectPay)
                        PayLauncher.startGlobalPayment(this@ZalraTorActivity, globalPaymentRequest)
                        // After payment is launched from the dialog, both agreement images are
                        // shown as ticked.
                        setAgreeSelected(true)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    })
            }
        }
    }

    /**
     * Copies the selected product's agreement text, button texts, title and price into the page.
     * It also applies the default-agree setting and picks the pay method icon.
     */
    private fun updateProductDetails(it: Product) {
        val onetime = "onetime" == it.agreementType
        // A onetime product shows the no-auto-renewal notice. Other products show the agreement
        // tips followed by their agreementText with an appended icon.
        if (onetime) {
            PayPopWindow.setRead(
                this,
                binding.textSixth,
                ColorUtils.getString(R.string.pay_agree_tips_no_auto_renewal),
                "#757575".toColorInt()
            )
            PayPopWindow.setRead(
                this,
                binding.textSeventh,
                ColorUtils.getString(R.string.pay_agree_tips_no_auto_renewal),
                "#757575".toColorInt()
            )
        } else {
            PayPopWindow.setReadAppendIcon(
                this,
                binding.textSixth,
                ColorUtils.getString(R.string.pay_agree_tips) + it.agreementText,
                "#757575".toColorInt()
            )
            PayPopWindow.setReadAppendIcon(
                this,
                binding.textSeventh,
                ColorUtils.getString(R.string.pay_agree_tips) + it.agreementText,
                "#757575".toColorInt()
            )
        }
        binding.textNinth.text = it.btnText1

        binding.textFourth.text = it.title
        binding.textThird.text = it.price

        // The secondary button text is shown only when btnText2 is non-empty.
        if (!it.btnText2.isNullOrEmpty()) {
            binding.textFirst.visibility = View.VISIBLE
            binding.textFirst.text = it.btnText2
        } else {
            binding.textFirst.visibility = View.GONE
        }

        // With agree-by-default on, every product passed in here becomes agreed, both on the
        // product and on the check images.
        if (AppConfig.isAgreeByDefault()) {
            it.isAgree = true
            setAgreeSelected(true)
        }
        if (AppConfig.isShowPayMethod()) {
            val payMethod = it.globalPaymentRequest.payMethod
            // Only the first comma-separated code picks the icon and label. A first code other
            // than wx, ali or huabei leaves the previous icon and label in place.
            val payMethods = payMethod.split(",")
            if (payMethods.isNotEmpty()) {
                binding.layoutSecond.visibility = View.VISIBLE
                val defaultMethod: String = payMethods[0]
                if ("wx" == defaultMethod) {
                    binding.imageFifth.setImageResource(R.mipmap.ls_wechat)
                    binding.textEleventh.text = "微信支付"
                } else if ("ali" == defaultMethod) {
                    binding.imageFifth.setImageResource(R.mipmap.ls_alipay)
                    binding.textEleventh.text = "支付宝支付"
                } else if ("huabei" == defaultMethod) {
                    binding.imageFifth.setImageResource(R.mipmap.ls_qrcode_hb)
                    binding.textEleventh.text = "花呗支付"
                }
            } else {
                binding.layoutSecond.visibility = View.GONE
            }
        } else {
            binding.layoutSecond.visibility = View.GONE
        }
    }

    /**
     * Updates only the selected state of the two check images. Callers set product.isAgree
     * themselves.
     */
    private fun setAgreeSelected(isAgree: Boolean) {
        binding.imageSecond.isSelected = isAgree
        binding.imageThird.isSelected = isAgree
    }

    /**
     * Finds the fragment's position in planFragments and returns that week's courses. It returns
     * null for a fragment not in the list.
     */
    fun getCoursesOf(planCoursesFragment: PlanCoursesFragment): MutableList<NewPlanOverview.Plan.Course>? {
        val indexOf = planFragments.indexOf(planCoursesFragment)
        if (indexOf != -1) {
            return tabDataList[indexOf].plan.courses
        }
        return null
    }

    /**
     * Public so that other screens can pause playback without releasing the player.
     */
    fun pauseVideo() {
        handleVideo.pause()
    }

    /**
     * Releases the player and hides both video views. It is called from onPause, onDestroy and the
     * video close button.
     */
    private fun stopVideo() {
        handleVideo.release()
        binding.layoutFourth.visibility = View.GONE
        binding.imageSeventh.visibility = View.GONE
    }

    /**
     * Does nothing when videoUrl is empty. Mute is set again before every play.
     */
    private fun playVideo() {
        if (videoUrl.isNotEmpty()) {
            binding.layoutFourth.visibility = View.VISIBLE
            binding.imageSeventh.visibility = View.VISIBLE
            handleVideo.setMute(true)
            handleVideo.play(videoUrl)
        }
    }

    @SensorsDataInstrumented
    private fun onPlayVideoClick(data: NewPlanOverview, it: View) {
        // Opens the full video page with this plan's ids and source, and tags the start as a click
        // on the small window.
        val companion = PromotionVideoActivity.Companion
        companion.start(
            this, VideoStartParams.Builder().myPlanId(startParams.myPlanId).planId(
                startParams.planId
            ).source(
                startParams.source
            ).videoUrl(data.videoUrl).videoSource(companion.SMALL_WINDOW_CLICK_TAG).build()
        )

        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onCloseVideoClick(it: View) {
        // Clearing the URL makes later onResume calls skip playVideo, so a closed video stays
        // closed.
        videoUrl = ""
        stopVideo()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onExitClick(data: NewPlanOverview, it: View) {
        MoneyBack1Activity.start(
            this, BackStartParams.Builder().planStartParams(
                ZalraTorStartParams.Builder().myPlanId(startParams.myPlanId).planId(
                    startParams.planId
                ).source("customizedplan").build()
            ).cashBack(data.exit).build()
        )
        finishWithTracking()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(it: View) {
        finishWithTracking()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Every close path goes through here, so the close event is tracked before finish.
     */
    private fun finishWithTracking() {
        SensorsTracker.getInstance().trackZalraTorClose(startParams.planId, startParams.source)
        finish()
    }

    /**
     * Fills the comment banner and its title using CommentFragment's helpers.
     */
    private fun setupComment() {
        CommentFragment.setupBanner(binding.rvSelectContainer, R.layout.item_simple_comment)
        CommentFragment.bindTitle(binding.commentTitle)
    }

    /**
     * 方案信息
     */
    data class TabData(val plan: NewPlanOverview.Plan, var binding: ItemWeekTabBinding? = null)

    /**
     * Binds each summary item's icon, label, value and unit into item_plan_recommend.
     */
    class SummaryAdapter(list: MutableList<SummaryItem>) :
        BaseQuickAdapter<SummaryItem, BaseViewHolder>(R.layout.item_plan_recommend, list) {
        override fun convert(viewHolder: BaseViewHolder, item: SummaryItem) {
            viewHolder.setImageResource(R.id.image, item.resId)
            viewHolder.setText(R.id.text_second, item.type)
            viewHolder.setText(R.id.text_third, item.value)
            viewHolder.setText(R.id.text_fourth, item.unit)
        }
    }

    data class SummaryItem(
        val resId: Int, val type: String, val value: String, val unit: String
    )

    /**
     * Serves the activity's own week fragments instead of creating new ones, so both the page
     * count and the fragments come from the activity's lists.
     */
    class PlanCoursePagerAdapter(private val parentFragment: ZalraTorActivity) :
        FragmentStateAdapter(parentFragment) {

        /**
         * The page count is the number of weeks in tabDataList.
         */
        override fun getItemCount(): Int {
            return parentFragment.getPlanCountFor()
        }

        /**
         * Returns the existing fragment for that week.
         */
        override fun createFragment(position: Int): Fragment {
            return parentFragment.getFragmentAt(position)
        }

        /**
         * Item ids name the fragment instances, so after a recreation the pager drops the
         * fragments it restored (which are not in planFragments) and asks createFragment again.
         */
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(parentFragment.getFragmentAt(position)).toLong()
        }

        /**
         * Scans every current position, so an id is known only if it belongs to one of the
         * fragments now in planFragments.
         */
        override fun containsItem(itemId: Long): Boolean {
            return (0 until itemCount).any { getItemId(it) == itemId }
        }
    }
}

// The page's views under the names this file uses; the bindings hold them under their own names.
private val ActivityZalraTorBinding.content get() = contentLayout
private val ActivityZalraTorBinding.ivClose get() = imageFourth
private val ActivityZalraTorBinding.rvSelectContainer get() = banner
private val ActivityZalraTorBinding.commentTitle get() = textEighth
private val ItemWeekTabBinding.textSecond get() = secondLabel
private val ItemWeekTabBinding.textThird get() = thirdLabel
/**
 * textFourth maps to firstLabel, the label that updateWeekTab hides while a week is selected.
 */
private val ItemWeekTabBinding.textFourth get() = firstLabel
