/*
 * Shows a training plan's detail page: a sectioned list with an introduction, expandable course
 * groups and optional recommendations, kept in step with a tab bar, plus a charge label and a join
 * or price bar at the bottom. Plan and user-plan ids arrive as intent extras, and the presenter
 * reloads the details on every resume. showPlanDetails receives each result, fills the views, and
 * either rebuilds or refreshes the sections. Tab clicks scroll the list and list scrolling moves
 * the selected tab, while isScrolling stops the two from fighting during a tab-driven scroll.
 */
package com.branenex.client.views.train_plan.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.databinding.ActivityMelmeTraDetailBinding
import com.branenex.client.models.pojo.MelmeTraDetailsBean
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity
import com.branenex.client.views.lottery.LotteryDetailActivity
import com.branenex.client.views.pay.AlipayEventBus
import com.branenex.client.views.pay.WXpayEventBus
import com.branenex.client.views.train_plan.adapter.ExpandablePlanCourseSection
import com.branenex.client.views.train_plan.adapter.RecommendPlanSection
import com.branenex.client.views.train_plan.adapter.MelmeTraRichTextSection
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import app.launch.OneKeyLoginManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import app.melmetra.MelmeTraDetailPresenter as TrainPlanDetailPresenter
import tabs.TabEntity
import app.util.AppUtil
import util.Logger2
import app.util.SchemeRouter2
import app.util.SensorsTracker

/**
 * Also serves as the toggle listener that course sections call to expand or collapse, so both
 * changes are reported through the shared sectionAdapter.
 */
@QAPMInstrumented
class MelmeTraDetailActivity : BaseOneKeyLoginActivity<TrainPlanDetailPresenter>(), ExpandablePlanCourseSection.ToggleListener {

    private lateinit var binding: ActivityMelmeTraDetailBinding

    /**
     * Lives as long as the activity. Sections are looked up by tag: course sections use
     * plan.group, and "richText" and "recommend" name the other two.
     */
    private val sectionAdapter = SectionedRecyclerViewAdapter()
    /**
     * Only read from the intent and sent as the source field of the view event; it is null when
     * the extra is missing.
     */
    private var mSourceType: String? = ""

    private var planDetails: MelmeTraDetailsBean? = null
    /**
     * Empty when the launcher passed none; showPlanDetails then fills it from the loaded details,
     * so later settings launches use it.
     */
    private var userPlanId: String = ""

    private var planId: String = ""

    /**
     * Decides whether a third tab exists, whether the recommend section is added, and what the
     * presenter is told when loading.
     */
    private var showRecommendPlan = true

    // true while a tab click scrolls the list, so onScrolled leaves the tabs alone
    private var isScrolling: Boolean = false

    companion object {

        /**
         * The extra keys written here must match those read in readIntentExtras. Callers that omit
         * showRecommend get the three-tab layout.
         */
        fun launch(
            context: Context,
            planId: String,
            userPlanId: String,
            source: String?,
            showRecommend: Boolean = true
        ) {
            val intent = Intent(context, MelmeTraDetailActivity::class.java).apply {
                // Android refuses to start an activity from a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK, so only those contexts get the flag; activity callers
                // keep their own task.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putExtra("plan_id", planId)
                putExtra("user_plan_id", userPlanId)
                putExtra("mSourceType", source)
                putExtra("showRecommend", showRecommend)
            }

            context.startActivity(intent)
        }
    }

    /**
     * Returns without sending anything until details have loaded. Only type 1, which the detail
     * view passes, adds the source field; the join click passes 2. Course types and coach names
     * are sent as JSON arrays of their description and nick_name values, in list order.
     */
    private fun trackPlanEvent(type: Int, event: String) {
        val plan = planDetails ?: return

        val map: HashMap<String, Any> = HashMap()
        map["program_id"] = "" + plan.plan_id
        map["program_name"] = plan.title
        map["length_of_program"] = plan.week_period_day
        map["quantity_of_courses"] = plan.course_count
        map["level_of_program"] = plan.level
        val jsonarray = JSONArray().apply {
            for (item in plan.course_types) {
                put(item.description)
            }
        }
        map["type_of_trainning"] = jsonarray
        val jsonArrayAll = JSONArray().apply {
            for (item in plan.coaches) {
                put(item.nick_name)
            }
        }
        map["coach_names"] = jsonArrayAll
        if (type == 1) map["source"] = mSourceType ?: ""

        SensorsTracker.getInstance().trackMap(event, map)
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = sectionAdapter

        // The number of tabs must agree with the index checks in both scroll handlers, where index
        // 2 counts as the recommend tab only when showRecommendPlan is true.
        binding.tabLayout.setTabData(
            if (showRecommendPlan) arrayListOf(
                TabEntity("计划介绍"),
                TabEntity("训练安排"),
                TabEntity("相关推荐")
            ) else arrayListOf(
                TabEntity("计划介绍"),
                TabEntity("训练安排"),
            )
        )

        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            // The flag is raised before the scroll starts so that onScrolled does not move the
            // selection back mid-animation. It is lowered only when the list becomes idle.
            override fun onTabSelect(position: Int) {
                try {
                    isScrolling = true
                    val linearLayoutManager =
                        binding.recyclerView.layoutManager as LinearLayoutManager
                    val smoothScroller: RecyclerView.SmoothScroller? =
                        LotteryDetailActivity.TopSmoothScroller(
                            this@MelmeTraDetailActivity
                        )

                    smoothScroller?.let {
                        // Tab 0 targets item 0, tab 1 targets item 1, and the recommend tab
                        // targets the last item; with 20 items, tab 2 scrolls to item 19. Without
                        // recommendations only tabs 0 and 1 exist, so any index of 1 or more maps
                        // to 1.
                        it.setTargetPosition(
                            when { position >= 1 -> if (showRecommendPlan && position == 2) {
                                linearLayoutManager.itemCount - 1
                            } else {
                                1
                            }
                            else -> 0 }
                        )
                        try {
                            linearLayoutManager.startSmoothScroll(it)

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                }
            }

            // Picks a tab from what is visible. If the first visible item is 0, tab 0 is selected.
            // Otherwise tab 2 is selected when the last item is on screen and recommendations are
            // shown, and tab 1 in every other case. With 20 items, first 3 and last 19 gives tab
            // 2; first 3 and last 12 gives tab 1.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isScrolling) return

                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                val count = linearLayoutManager.itemCount
                Logger2.log("onScrolled: firstPosition:$firstPosition")

                when {
                    firstPosition >= 1 -> if (count - 1 == lastPosition && showRecommendPlan) binding.tabLayout.currentTab =
                        2
                    else binding.tabLayout.currentTab = 1
                    else -> binding.tabLayout.currentTab = 0
                }
            }
        })

        // The event is tracked before the login check, so it is sent even when login interrupts
        // the join. When tryLoginWithActivity returns true, the click stops there; otherwise the
        // presenter joins planId.
        binding.dateText.setOnClickListener {
            trackPlanEvent(2, "click_join_program")
            if (OneKeyLoginManager.tryLoginWithActivity("加入计划", this)) return@setOnClickListener
            present.joinPlan(planId)
        }

        // Uses the same login gate as the join button, then opens the settings screen with both
        // ids.
        binding.coverImage.setOnClickListener {
            if (OneKeyLoginManager.tryLoginWithActivity("加入计划", this)) return@setOnClickListener
            MelmeTraSettingActivity.start(
                this,
                planId,
                userPlanId,
                2
            )
        }

        // Both pay buttons do nothing until details have loaded. This one routes to payUrl, and
        // the other routes to paySchemeV2 through openPayScheme.
        binding.dividerBottom.setOnClickListener {
            planDetails?.let { it1 -> SchemeRouter2.skipTo(this, it1.payUrl, "训练计划") }
        }

        binding.dividerTop.setOnClickListener {
            openPayScheme()
        }

        // Retry reissues the same request that onResume makes.
        binding.errorBinding.textView3.setOnClickListener {
            present.loadPlanDetail(planId, userPlanId, showRecommendPlan)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: WXpayEventBus) {
        val state = eventBus.state
        if ("order_succ" == state) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResultEvent(eventBus: AlipayEventBus) {
        val state = eventBus.state
        if ("order_succ" == state) {

        }
    }

    override fun getTitleStr(): String {
        return "训练计划"
    }

    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * binding is lateinit, so it must be assigned here before initView or showPlanDetails reads
     * it.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityMelmeTraDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun supportBack(): Boolean {
        return true
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    override fun showLoadingView() {
        binding.loadingBinding.root.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        binding.loadingBinding.root.visibility = View.GONE
    }

    override fun showErrorView() {
        binding.errorBinding.root.visibility = View.VISIBLE
    }

    override fun newPresent(): TrainPlanDetailPresenter {
        return TrainPlanDetailPresenter()
    }

    fun getPlanDetails(): MelmeTraDetailsBean? {
        return planDetails
    }

    /**
     * contentItemsTotal is read before isExpanded flips, so a collapse removes the rows counted
     * while the section was expanded, and an expand reports all items as inserted. The header is
     * refreshed in both cases.
     */
    override fun onToggle(section: ExpandablePlanCourseSection) {

        val secUpdater = sectionAdapter.getAdapterForSection(section)

        val wasExpanded = section.isExpanded
        val itemCount = section.contentItemsTotal

        section.isExpanded = !wasExpanded

        secUpdater.notifyHeaderChanged()

        if (wasExpanded)
            secUpdater.notifyItemRangeRemoved(0, itemCount)
        else
            secUpdater.notifyAllItemsInserted()
    }

    private fun readIntentExtras() {
        // Missing extras fall back to true for recommendations and to empty strings for the ids,
        // so requests never receive a null id.
        showRecommendPlan = intent.getBooleanExtra("showRecommend", true)
        planId = intent.getStringExtra("plan_id") ?: ""
        userPlanId = intent.getStringExtra("user_plan_id") ?: ""
        mSourceType = intent.getStringExtra("mSourceType")
    }

    /**
     * Registration here pairs with the unregister in onDestroy. The extras must be read before
     * initView, because the tab set depends on showRecommendPlan.
     */
    override fun initData(savedInstanceState: Bundle?) {

        EventBus.getDefault().register(this)

        readIntentExtras()

        initView()
    }

    /**
     * The previous result is kept in lastDetails before planDetails is replaced, because the reuse
     * check below compares the old and new results.
     */
    fun showPlanDetails(mPlanDetails: MelmeTraDetailsBean) {
        binding.errorBinding.root.visibility = View.GONE

        // Only an empty id is filled, so an id passed in the intent is never overwritten.
        if (TextUtils.isEmpty(userPlanId)) userPlanId = "" + mPlanDetails.user_plan_id

        val lastDetails = planDetails
        this.planDetails = mPlanDetails

        //上报数据
        trackPlanEvent(1, "view_program_details")

        binding.subtitleText.text = mPlanDetails.title
        AppUtil.loadImage(
            this,
            binding.banner,
            mPlanDetails.thumbnails,
            R.drawable.common_course_cover
        )

        // Weeks come from integer division: 30 days and 12 courses give "4周 · 12节 · " followed by
        // the level, and the leftover days are dropped.
        binding.titleText.text = String.format(
            "%d周 · %d节 · %s",
            mPlanDetails.week_period_day / 7,
            mPlanDetails.course_count,
            mPlanDetails.level
        )

        // showPlanDetails runs after each request, and onResume requests every time. Repeat loads
        // with the same groups and subscription therefore update the existing sections by
        // plan.group instead of adding them again; otherwise all sections are rebuilt, as each
        // course section keeps the subscription it was made with. The rich text and recommend
        // sections are only added in the branch below.
        if (sectionAdapter.sectionCount > 0 && lastDetails?.plan?.map { it.group } == mPlanDetails.plan.map { it.group }
            && lastDetails?.isIs_subscribed == mPlanDetails.isIs_subscribed) {
            // Each group's section receives the new plan and all of its items are rebound; a tag
            // with no registered section is skipped.
            for (plan in mPlanDetails.plan) {
                sectionAdapter.getSection(plan.group)?.let {
                    if (it is ExpandablePlanCourseSection)
                        it.setPlan(plan)
                }
                sectionAdapter.getAdapterForSection(plan.group)?.notifyAllItemsChanged()
            }
        } else {
            // The first load always lands here, because lastDetails is null and the group
            // comparison fails. The list is notified of the removal before the new sections are
            // added.
            sectionAdapter.removeAllSections()
            sectionAdapter.notifyDataSetChanged()

            sectionAdapter.addSection("richText", MelmeTraRichTextSection(mPlanDetails))

            for (plan in mPlanDetails.plan) {

                // Each course section receives the subscription flag only at construction, which
                // is why a change in isIs_subscribed forces this rebuild.
                sectionAdapter.addSection(
                    plan.group,
                    ExpandablePlanCourseSection(
                        plan,
                        mPlanDetails.isIs_subscribed,
                        this@MelmeTraDetailActivity
                    )
                )
            }
        }


        // Runs after either branch. An empty recommendation list adds no section, so the third tab
        // then targets the last course item.
        if (showRecommendPlan && mPlanDetails.resemblePlanList.isNotEmpty()) {
            sectionAdapter.addSection(
                "recommend",
                RecommendPlanSection(
                    this,
                    mPlanDetails.resemblePlanList
                )
            )
        }

        binding.weekText.let {
            // chargeType 4 hides the label, and values 1 to 3 each set their own text, colour and
            // background. Any other value leaves the label as the previous load set it.
            if (mPlanDetails.chargeType == 4) {
                it.visibility = View.GONE
            } else if (mPlanDetails.chargeType == 1) {
                it.visibility = View.VISIBLE
                it.text = "限时免费"
                it.setTextColor(Color.WHITE)
                it.setBackgroundResource(R.drawable.plan_charge_type_1_bg)
            } else if (mPlanDetails.chargeType == 2) {
                it.visibility = View.VISIBLE
                it.text = "会员免费"
                it.setTextColor(Color.parseColor("#6F5024"))
                it.setBackgroundResource(R.drawable.plan_charge_type_2_bg)
            } else if (mPlanDetails.chargeType == 3) {
                it.visibility = View.VISIBLE
                it.text = "会员付费"
                it.setTextColor(Color.parseColor("#F2D8B2"))
                it.setBackgroundResource(R.drawable.plan_charge_type_3_bg)
            }
        }

        binding.progressText.text = mPlanDetails.purchaseAdvantage
        binding.dayText.text = mPlanDetails.vipAdvantage
        binding.actionText.text = mPlanDetails.vipDaily

        /**
         * 加入计划，设置计划,练习进度
         */
        if (mPlanDetails.isIs_subscribed) {
            binding.bottomBar.visibility = View.GONE
            binding.coverImage.visibility = View.VISIBLE
        } else {
            // Both options are hidden first so that exactly one can show. chargeType is checked
            // before isVip, so values 1 and 4 show their own text even when isVip is true; the
            // price block appears only when none of the three cases hold.
            binding.bottomBar.visibility = View.VISIBLE
            binding.coverImage.visibility = View.GONE
            binding.dateText.visibility = View.GONE
            binding.contentGroup.visibility = View.GONE

            if (mPlanDetails.chargeType == 1/*限时免费*/) {
                binding.dateText.visibility = View.VISIBLE
                binding.dateText.text = "加入计划 开始训练"
            } else if (mPlanDetails.chargeType == 4/*购买*/) {
                binding.dateText.visibility = View.VISIBLE
                binding.dateText.text = "已经购买 开始训练"
            } else if (mPlanDetails.isVip) {

                binding.dateText.visibility = View.VISIBLE
                binding.dateText.text = "立即开始训练计划"

            } else {
                binding.contentGroup.visibility = View.VISIBLE
                binding.planNameText.text =
                    "¥" + (mPlanDetails.originalPrice)
            }
        }
    }

    private fun openPayScheme() {
        planDetails?.let { SchemeRouter2.skipTo(this, it.paySchemeV2, "") }
    }

    override fun initImmersionBar() {

        // statusDummy is given the status bar's height, so content starts below the bar, and the
        // bar's icons are drawn dark.
        ImmersionBar.with(this).titleBar(R.id.statusDummy).statusBarDarkFont(true).init()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(MelmeTraDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Unregistering before super pairs with the registration in initData, so the bus keeps no
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            MelmeTraDetailActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reuses this instance for another plan. setIntent lets readIntentExtras see the new extras,
     * and clearing the sections makes sectionCount zero, so the next result always takes the
     * rebuild branch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The new plan's sections are built afresh, not matched against the old plan's weeks.
        sectionAdapter.removeAllSections()
        sectionAdapter.notifyDataSetChanged()

        readIntentExtras()
        present.loadPlanDetail(planId, userPlanId, showRecommendPlan)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MelmeTraDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MelmeTraDetailActivity::class.java.name)
        super.onResume()
        // Reloads on every resume, so returning from the settings, login or pay screens opened
        // here shows fresh subscription and charge state.
        present.loadPlanDetail(planId, userPlanId, showRecommendPlan)
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(MelmeTraDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(MelmeTraDetailActivity::class.java.name)
        super.onStop()
    }
}
