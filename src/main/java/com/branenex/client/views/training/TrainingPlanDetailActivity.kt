/*
 * Shows one training camp's detail screen. It reads the camp id from the launching intent, asks
 * the presenter to load the detail, and the presenter's results come back through bindData,
 * onCampSignUpResult and onCancelSignUpSuccess. initData prepares the views, the listeners and the
 * video PageHelper before the first load, because bindData and the scroll listeners use them. The
 * header collapse behaviour is shared between the player's play-state listener and the
 * AppBarLayout offset listener through isCollapsed, lastOffset and the video frame's collapse
 * mode, while isTabSwitching keeps the tab strip and the list from steering each other.
 */
package com.branenex.client.views.training

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseDialog
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityTrainingPlanDetailBinding
import com.branenex.client.models.eventbean.EventNeedRefresh
import com.branenex.client.models.pojo.CampSignUpResponseBean
import com.branenex.client.models.pojo.TrainDetailsData
import com.branenex.client.views.dialog.CampFailDialog
import com.branenex.client.views.dialog.CampSuccessDialog
import com.branenex.client.views.training.adapter.TrainingAdapter
import com.branenex.client.widget.ConfirmDialog2
import com.branenex.client.widget.GlideImageGetter
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import player.PageHelper

import java.util.Date
import java.util.HashMap

import kotlin.math.abs
import kotlin.math.roundToInt

import app.api.ApiManager
import app.api.ResponseCallback
import app.imageloader.ImageLoader2
import app.imageloader.ImageRequest
import app.util.AppHelper
import app.util.AppUtil
import app.util.CalendarHelper
import app.util.DateUtils
import app.util.EmptyUtils
import app.util.ImageUtils
import util.Logger2
import app.util.SchemeRouter2
import app.util.SensorsTracker

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

import tabs.TabEntity

import app.training.TrainingPlanDetailPresenter as TrainingPlanPresenter

import org.greenrobot.eventbus.Subscribe

import com.branenex.frame.util.parser.JsonUtil

import pub.devrel.easypermissions.AfterPermissionGranted

import com.branenex.client.widget.ConfirmDialog2.ConfirmListener

@QAPMInstrumented
class TrainingPlanDetailActivity : BaseModelActivity<TrainingPlanPresenter>() {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context, because starting an
         * activity from such a context without that flag throws. The id goes under "CampId", the
         * key that loadCampDetail reads and shareCamp writes.
         */
        fun newIntent(context: Context, id: Int): Intent {
            val intent = Intent(context, TrainingPlanDetailActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("CampId", id)
            return intent
        }

        /**
         * Convenience wrapper that builds the intent with newIntent and starts it from the same
         * context.
         */
        fun start(context: Context, id: Int) {
            context.startActivity(newIntent(context, id))
        }
    }

    /**
     * Null until initPageHelper runs from initData; every later use goes through a safe call, so
     * the callbacks do nothing when it is missing.
     */
    private var pageHelper: PageHelper? = null
    /**
     * Expanded header height in pixels, set in initView to 204dp plus the status-bar height. The
     * play-state listener adds 43dp to it when it pins the video.
     */
    private var toolbarHeight = 0
    /**
     * True from a tab click until the list's scroll goes idle, so onScrolled does not overwrite
     * the tab the user just picked while the list is still moving.
     */
    private var isTabSwitching = false
    /**
     * Set by the play-state listener. While it is true, the offset listener leaves a pinned video
     * frame pinned instead of switching it back to parallax.
     */
    private var isCollapsed = false
    /**
     * Records whether the tap banner was visible when the screen turned to landscape, so that
     * portrait shows it again only in that case.
     */
    private var toolbarWasVisible = false
    /**
     * The toolbar's own title TextView, found once by initTitle. It stays null until the first
     * app-bar offset callback.
     */
    private var titleTV: TextView? = null
    /**
     * Set by the EventBus handler and cleared in onResume, so an event that arrives while the
     * screen is in the background causes a single reload once it is visible again.
     */
    private var needRefresh = false
    /**
     * The tab index doubles as the list position it scrolls to in onTabSelect: tab 0 goes to
     * position 0 and tab 1 to position 1.
     */
    private val tabTitles = arrayOf("计划详情", "课程安排")

    lateinit var binding:ActivityTrainingPlanDetailBinding

    /**
     * The layout is set in setViewBinding through view binding, not from a resource id.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * The binding is lateinit, so any view access before this inflation throws
     * UninitializedPropertyAccessException.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityTrainingPlanDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun getTitleStr():String {
        return "训练营"
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    override fun newPresent(): TrainingPlanPresenter {
        return TrainingPlanPresenter()
    }

    /**
     * Uses view_statusBar as the title bar so ImmersionBar fits it under the status bar, and picks
     * dark status-bar icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.view_statusBar)
                .init()
    }

    /**
     * The order matters. initView sizes the header and sets the layout manager, bindListeners
     * installs the tab data, and the player must exist before the load so that bindData can give
     * it the video URL.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        bindListeners()
        initPageHelper()
        loadCampDetail()
    }

    private fun initPageHelper() {
        // The player fills its parent. Its listeners track playback, pin or release the video
        // frame in the collapsing header, and leave retry and scroll changes unhandled.
        pageHelper = PageHelper(this).apply {
            setDisplayMode("fitParent")
            setStateListener(object : PageHelper.StateListener {
                override fun onStateChanged(state: Int) {
                    // Only state 1 sends the play_camp_video event. If the detail has not loaded
                    // yet, nothing is tracked.
                    if (1 == state) {
                        val campBean = getPresent().getDetail()
                        if (null != campBean) {
                            val map = HashMap<String, Any>()
                            map["camp_id"] = campBean.id
                            map["camp_title"] = campBean.title
                            // The start time is parsed and then reformatted so the event always
                            // carries one fixed date-time layout.
                            map["camp_start_time"] = DateUtils.toDateTimeYYYYMMddhhmmss(DateUtils.parseTime(campBean.start_time))
                            map["camp_periods"] = campBean.issue_no
                            map["camp_coach"] = campBean.coach.nick_name
                            SensorsTracker.getInstance().track("play_camp_video", map)
                        }
                    }
                }

                override fun onLandscapeChanged(lan: Boolean) {

                }

            })
            setOnRetryListener {
            }
            setOnPlayStateChangeListener { currentState: Int, oldState: Int ->
                with(binding) {
                    val params = appBarLayout.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
                    when (currentState) {
                        // these states leave the header unchanged
                        701, 702, 703 -> {
                        }
                        // In these states the video frame is pinned so it stays on screen as the
                        // header collapses. The minimum height of toolbarHeight plus 43dp stops
                        // the header from collapsing past it, and isCollapsed blocks the offset
                        // listener from turning it back into parallax.
                        3, PageHelper.SMALLWINDOW -> {
                            isCollapsed = true
                            collapsingToolbarLayout.minimumHeight = toolbarHeight + AppHelper.dpToPx(43f)
                            (flVideo.layoutParams as? CollapsingToolbarLayout.LayoutParams)?.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
                        }
                        // Clearing the flag lets the next app-bar offset change return a pinned
                        // frame to parallax.
                        PageHelper.FITPARENT -> {
                            isCollapsed = false
                        }
                    }
                }
            }
            setOnScrollChangeListener { oldScrollY: Int, newScrollY: Int ->
            }
        }
    }

    /**
     * Starts at -1, which no offset callback reports, so the first callback always counts as a
     * change.
     */
    private var lastOffset = -1
    private var titleAlpha = 1f
    /**
     * Fades the header title in as the app bar collapses. Alpha is the collapsed distance divided
     * by clTitle's measured height, capped at 1. For example, with a 200px height an offset of 50
     * gives 0.25 and an offset of 300 gives 1. While the video frame is pinned, the header and
     * toolbar titles are kept fully transparent instead.
     */
    private fun updateTitleAlpha(offset: Int) {
        val toolbarMaxHeight = binding.clTitle.measuredHeight
        val alpha = if (offset < 0) {
            0f
        } else {
            if (offset <= toolbarMaxHeight) {
                // A zero measured height (before layout) makes this branch reachable only for offset ==
                // 0, giving 0/0 = NaN as the alpha.
                offset / toolbarMaxHeight.toFloat()
            } else {
                1f
            }
        }
        titleAlpha = alpha
        // Makes sure titleTV has been looked up before its alpha is set.
        initTitle()
        Logger2.log("距离：$offset,alpha:$titleAlpha")
        // Assumes flVideo is a direct child of a CollapsingToolbarLayout. Any other parent's
        // layout params would make this cast throw ClassCastException.
        val mode = (binding.flVideo.layoutParams as CollapsingToolbarLayout.LayoutParams).collapseMode
        if (mode == CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN) {
            binding.clTitle.alpha = 0f
            titleTV?.alpha = 0f
        } else {
            binding.clTitle.alpha = titleAlpha
            titleTV?.alpha = titleAlpha
        }
    }

    /**
     * Toolbar does not expose its title view. This method therefore sets the title to a marker
     * text, takes the child TextView that shows that text, and then restores the real title. Once
     * titleTV is set the search is skipped. If no child matches, titleTV stays null and the search
     * runs again on the next call.
     */
    private fun initTitle() {
        if (titleTV == null) {
            // Requires the support toolbar with the action_bar id to be present. A missing view
            // fails at this non-null assignment.
            val toolbar: Toolbar = findViewById(androidx.appcompat.R.id.action_bar)
            val title = toolbar.title
            toolbar.title = "title"
            val count = toolbar.childCount
            for (i in 0 until count) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    if ("title" == child.text) {
                        titleTV = child
                    }
                }
            }
            toolbar.title = title
        }
    }

    private fun initView() {
        // Clears the base container's background to transparent, colour 0.
        findViewById<View>(R.id.container)?.setBackgroundColor(0)
        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.tap.loadImage(R.mipmap.layout_shape_trainingcamp)
        // Worked example: at a density of 3 with a 72px status bar, 204dp gives 612px, so
        // toolbarHeight is 684px.
        toolbarHeight = AppUtil.dpToPx(this, 204f) + ImmersionBar.getStatusBarHeight(this)
        findViewById<CollapsingToolbarLayout?>(R.id.collapsingToolbarLayout)?.apply {
            minimumHeight = toolbarHeight
            layoutParams.height = toolbarHeight
        }
        // The header is 43dp taller than the collapsing toolbar. The pin branch of the play-state
        // listener adds the same 43dp.
        binding.clHeader.layoutParams.height = toolbarHeight + AppHelper.dpToPx(43f).toInt()
    }


    private fun bindListeners() {
        // The QR dialog opens only after the detail has loaded. Before that, a tap does nothing.
        binding.tap.setOnClickListener {
            val detailsBean = getPresent().getDetail()
            if (detailsBean != null) {
                showQrDialog(detailsBean)
            }
        }
        binding.tap.setCloseClickListiner {
            binding.tap.visibility = View.GONE
        }

        // The offset is 0 when the app bar is expanded and negative as it scrolls up, so abs gives
        // the collapsed distance. When the player has not requested collapse and the offset really
        // changed, a pinned video frame goes back to parallax. The minimum height also drops to
        // clTitle's height so the header can collapse fully again.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, i: Int ->
            updateTitleAlpha(abs(i))
            pageHelper?.let {
                val lp = binding.flVideo.layoutParams
                if (lp is CollapsingToolbarLayout.LayoutParams) {
                    if (!isCollapsed && lastOffset != i) {
                        if (CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN == lp.collapseMode) {//吸顶
                            lp.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                            binding.collapsingToolbarLayout.minimumHeight = binding.clTitle.height
                        }
                    }
                }
            }
            // Updated on every callback, including ones that skipped the collapse-mode switch, so
            // only real movement triggers the switch.
            lastOffset = i
        })

        // Keeps the tab strip in step with manual scrolling. A first visible position of 1 or more
        // selects tab 1, and anything lower selects tab 0.
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    isTabSwitching = false
                }
            }

            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Skipped during the smooth scroll started by a tab click, which would otherwise
                // flip the tab back while the list passes through earlier items.
                if (isTabSwitching) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                Logger2.log("onScrolled: firstPosition:$firstPosition")
                if (firstPosition >= 1) {
                    binding.tabLayout.currentTab = 1
                } else {
                    binding.tabLayout.currentTab = 0
                }
            }
        })
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            // If the target position is off screen, smoothScrollToPosition brings it into view. If
            // it is already visible, the list scrolls by that child's top so the item lines up
            // with the top edge. For example, with first=0 and last=2, selecting tab 1 scrolls by
            // the top of child 1.
            override fun onTabSelect(position: Int) {
                isTabSwitching = true
                val layoutManager = binding.recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                Logger2.log("firstPosition:$firstPosition,lastPosition:$lastPosition")
                if (position > lastPosition) {
                    binding.recyclerView.smoothScrollToPosition(position)
                } else if (position < firstPosition) {
                    binding.recyclerView.smoothScrollToPosition(position)
                } else {
                    val top = binding.recyclerView.getChildAt(position - firstPosition).top
                    binding.recyclerView.smoothScrollBy(0, top)
                }
            }

        })
        // The tab data is built from tabTitles, so the tab count and the index mapping in
        // onTabSelect follow that array.
        binding.tabLayout.setTabData(arrayListOf<CustomTabEntity>(TabEntity(tabTitles[0]), TabEntity(tabTitles[1])))

        binding.tvAward.setOnClickListener {
            showAwardDialog()
        }

        // The remind button becomes selected after a reminder is added, which stops a second
        // calendar entry from being added on later taps.
        binding.tvRemind.setOnClickListener { v: View ->
            if (!binding.tvRemind.isSelected) {
                addCalendarReminderPublic()
            }
        }

        // The rank page gets the camp id, the rank rule text and the participant count. Nothing
        // opens before the detail has loaded.
        binding.llRank.setOnClickListener { v: View ->
            getPresent().getDetail()?.let {
                startActivity(TrainingRankActivity.createIntent(this@TrainingPlanDetailActivity,
                        it.id, it.rank_rule_text, it.stat_count.involvement_count))
            }
        }
    }

    /**
     * EasyPermissions calls this again after request code 1 is granted, through
     * onRequestPermissionsResult. Without both calendar permissions, it requests them and returns.
     * With them, it adds one calendar event with a reminder, but only when the detail is loaded
     * and the device runs API 24 or newer. Otherwise it quietly does nothing. Any exception,
     * including a date parse error, shows the failure toast.
     */
    @AfterPermissionGranted(1)
    fun addCalendarReminderPublic() {
        try {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                val campDetails = getPresent().getDetail()
                if (campDetails != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val date: Date = DateUtils.parseDate(campDetails.start_time)
                    // Only the day of start_time is kept. The event is always set for 10:00 on
                    // that day, whatever time the camp starts.
                    val startDate: String = DateUtils.dateFormat.format(date) + " 10:00"
                    val startTime: Long = DateUtils.dateTimeFormat.parse(startDate).time
                    val success = CalendarHelper.addEventWithReminder(this, "Kinetra 训练营开始啦",
                            "准备好，今天开始运动啦！记得去社群拿食谱，跟着 Kinetra 动起来，和脂肪说拜拜",
                            startTime, 0)
                    // The selected state mirrors the result, so after a failure the button stays
                    // tappable and can be tried again.
                    binding.tvRemind.setSelected(success)
                    if (success) {
                        binding.tvRemind.setText("已设提醒")
                        binding.tvRemind.setTextColor(Color.parseColor("#999999"))
                        binding.tvRemind.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_train_btn_warn_gray, 0, 0)
                    } else {
                        showToast("设置提醒失败")
                    }
                }
            } else {
                EasyPermissions.requestPermissions(this, "需要请求读写日历权限", 1, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("设置提醒失败")
        }
    }

    fun resetState() {
    }

    @SuppressLint("SetTextI18n")
    fun bindData(campBean: TrainDetailsData) {
        pageHelper?.run {
            // The placeholder flag is true only when the camp has an intro video URL.
            setPlaceholder(R.drawable.placeholder_video2, !EmptyUtils.isEmptyString(campBean.say_hi_video))
            setCoverLoader { view: ImageView ->
                if (!this@TrainingPlanDetailActivity.isDestroyed) {
                    AppUtil.loadImage(this@TrainingPlanDetailActivity, view, campBean.say_hi_video_cover, 2131165956)
                }
            }
            setVideoUrl(campBean.say_hi_video)
        }
        // A new adapter is created on each bind, so a reload replaces the whole list and its
        // scroll position.
        val adapter = TrainingAdapter(this, campBean.plan_week, campBean.id,
                campBean.calc_status, campBean.isIs_subscribe, campBean.details)
        binding.recyclerView.adapter = adapter
        val tags = campBean.tags
        val labels = java.util.ArrayList<String>()
        tags.forEach {
            // Tags with style 1 get a fire icon at their own index in the label row. Every tag's
            // text is added as a label whatever its style.
            if (it.style == 1) {
                binding.labelLayout.setLabelIcon(ContextCompat.getDrawable(this@TrainingPlanDetailActivity, R.drawable.train_ic_fire),
                        tags.indexOf(it))
            }
            labels.add(it.content)
        }
        binding.labelLayout.setLabels(labels)

        if (labels.isNotEmpty()) {
            binding.labelLayout.visibility = View.VISIBLE
        } else {
            binding.labelLayout.visibility = View.GONE
        }
        // During the enter period the countdown to start_time is shown, with negative parts
        // clamped to 0. For example, [2, 5, -1] prints as 2 days, 5 hours, 0 minutes. An empty
        // countdown list leaves the previous text. Any other status shows the training period from
        // start to end date.
        if ("enter" == campBean.calc_status) {
            val countDown: List<Long?> = DateUtils.getCountDown(campBean.start_time, true)
            if (!countDown.isEmpty()) {
                // The first three list entries must be non-null. A null entry throws at the !!
                // operator.
                val days: Long = if (countDown[0]!! > 0) countDown[0]!! else 0
                val hours: Long = if (countDown[1]!! > 0) countDown[1]!! else 0
                val minutes: Long = if (countDown[2]!! > 0) countDown[2]!! else 0
                val time = String.format("%d 天 %d 时 %d 分", days, hours, minutes)
                binding.tvCountDown.setText("距离报名结束时间: $time")
            }
        } else {
            binding.tvCountDown.setText("训练周期: " + DateUtils.toStartDateText(campBean.start_time) + "-" + DateUtils.toEndDateText(campBean.end_time))
        }
        // Subscribers past the enter period see their rank and results (rank, courses done out of
        // the total, lesson count and bean count). Everyone else sees the participant avatars, the
        // participant count and the coach line.
        if (campBean.isIs_subscribe && "enter" != campBean.calc_status) {
            binding.rlPatientList.visibility = View.GONE
            binding.llRank.visibility = View.VISIBLE
            binding.rlMyResult.visibility = View.VISIBLE
            binding.tvRankTitle.setText(campBean.share.my_rank.toString())
            val courseText: String = "" + campBean.achievement.involvement_count + "/" + campBean.course_count
            binding.tvCourseText.setText(courseText)
            binding.tvSubmitText.setText("" + campBean.achievement.lesson_count)
            binding.tvBeanText.setText("" + campBean.achievement.bean_count)
        } else {
            binding.llRank.visibility = View.GONE
            binding.rlMyResult.visibility = View.GONE
            binding.rlPatientList.visibility = View.VISIBLE
            // Removing the old avatars first keeps repeated binds from stacking duplicates.
            binding.llAvatar.removeAllViews()
            for (it in campBean.stat_count.involvement_avatars) {
                val icon: View = LayoutInflater.from(this).inflate(R.layout.trainingplan_icon_item,
                        binding.llAvatar, false)
                val imageView: ImageView = icon as ImageView
                AppUtil.loadImage(this, imageView, it.avatar, R.mipmap.image_record1_default)
                binding.llAvatar.addView(imageView)
            }
            binding.tvText1.setText(campBean.stat_count.involvement_count.toString())
            binding.tvDesc.setText(campBean.coach.nick_name + "组队，带你燃烧卡路里")
        }
        // The calendar reminder is offered only to subscribers during the enter period, before the
        // camp starts.
        if ("enter" == campBean.calc_status && campBean.isIs_subscribe) {
            binding.tvRemind.visibility = View.VISIBLE
        } else {
            binding.tvRemind.visibility = View.GONE
        }
        // The tab strip is hidden whenever the personal results panel is shown, and shown
        // otherwise.
        if ("enter" != campBean.calc_status && campBean.isIs_subscribe) {
            binding.rlMyResult.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.rlMyResult.visibility = View.GONE
            binding.tabLayout.visibility = View.VISIBLE
        }

        // The when expression returns the status label and also rewires the register button. In
        // the enter period it offers cancel (deletePlan) or sign-up (signUpPlan). Later statuses
        // offer sharing to subscribers and a non-clickable state to everyone else. An unknown
        // status gives an empty label and leaves the button as it was.
        binding.tvStatus.text = when (campBean.calc_status) {
            "enter" -> {
                if (campBean.isIs_subscribe) {
                    binding.tvRegister.run {
                        setBackgroundResource(R.drawable.common_btn_gray_bg_shape)
                        text = "取消报名"
                        setTextColor(ContextCompat.getColor(this@TrainingPlanDetailActivity, R.color.color_3a3c41))
                        setOnClickListener {
                            getPresent().deletePlan()
                        }
                    }
                } else {
                    binding.tvRegister.run {
                        setBackgroundResource(R.drawable.common_btn_icon_bg_shape)
                        text = "立即报名"
                        setTextColor(ContextCompat.getColor(this@TrainingPlanDetailActivity, R.color.color_3a3c41))
                        setOnClickListener {
                            getPresent().signUpPlan()
                        }
                    }
                }
                "报名期"
            }
            "underway" -> {
                if (campBean.isIs_subscribe) {
                    binding.tvRegister.run {
                        setBackgroundResource(R.drawable.trainingplan_icon_btn_bg_shape)
                        text = "分享打卡"
                        setTextColor(ContextCompat.getColor(this@TrainingPlanDetailActivity, com.lljjcoder.style.citypickerview.R.color.white))
                        setOnClickListener { v ->
                            shareCamp()
                        }
                    }
                } else {
                    binding.tvRegister.run {
                        setBackgroundResource(R.drawable.common_checkin_disabled)
                        text = "敬请期待下期"
                        setTextColor(ContextCompat.getColor(this@TrainingPlanDetailActivity, R.color.color_c8c9cc))
                        isClickable = false
                    }
                }
                "进行中"
            }
            "summing", "out" -> {
                if (campBean.isIs_subscribe) {
                    binding.tvRegister.run {
                        setBackgroundResource(R.drawable.trainingplan_icon_btn_bg_shape)
                        text = "分享打卡"
                        setTextColor(ContextCompat.getColor(this@TrainingPlanDetailActivity, com.lljjcoder.style.citypickerview.R.color.white))
                        setOnClickListener { v ->
                            shareCamp()
                        }
                    }
                } else {
                    binding.tvRegister.run {
                        setBackgroundResource(R.drawable.common_btn_gray_bg_shape)
                        text = "已结束"
                        setTextColor(ContextCompat.getColor(this@TrainingPlanDetailActivity, R.color.color_3a3c41))
                        isClickable = false
                    }
                }
                "已结束"
            }
            else -> ""
        }
        binding.tvPlanTitle.text = campBean.title
        // The daily average is the total training minutes divided by the training days, rounded.
        // For example, 600 / 14 = 42.86 gives 43. With zero days, a positive total becomes
        // Infinity and rounds to Int.MAX_VALUE, and 0/0 is NaN, which makes roundToInt throw.
        binding.tvDetailText.text = "历时 " + campBean.plan_week.size + " 周 · " + campBean.course_count + " 课时 · " + "日均 " + (campBean.training_minute_count.toFloat() / campBean.training_days).roundToInt() + " 分钟"
    }

    private fun loadCampDetail() {
        // A missing extra gives id 0, which is passed to the presenter unchanged.
        val campId = intent.getIntExtra("CampId", 0)
        getPresent().loadShareDetail(campId)
    }

    private fun shareCamp() {
        val campDetails = getPresent().getDetail()
        if (campDetails != null) {
            // This replaces the activity's own intent. Because it carries the same id under the
            // same "CampId" key, later reloads through loadCampDetail still find it.
            intent = Intent(this, TrainingPlanDetailsShareActivity::class.java)
            intent.putExtra("CampId", campDetails.id)
            startActivity(intent)
            val map = HashMap<String, Any>()
            map["page_style"] = "训练营"
            map["camp_id"] = campDetails.id.toString()
            map["title"] = campDetails.title
            // Two events are sent per share click: the camp click event with this button's label,
            // and the generic share_click event.
            trackCampEvent("详情页打卡分享按钮", "camp_all_click")
            SensorsTracker.getInstance().track("share_click", map)
        }
    }

    /**
     * Renders the camp's how_to_award HTML in a bottom sheet. A null value shows empty text.
     * GlideImageGetter is tied to the message view and to the screen width, so embedded images
     * load into that view. Scrolling movement lets long text scroll inside the dialog. The close
     * button's listener is attached after show.
     */
    private fun showAwardDialog() {
        val baseDialog = BaseDialog(this)
        baseDialog.setup(R.layout.dialog_how_to_reward, Gravity.BOTTOM,
                BaseDialog.AnimInType.BOTTOM, false)
        val rewardMsg = baseDialog.findViewById<TextView>(R.id.tv_reward_msg)
        val title = baseDialog.findViewById<TextView>(R.id.tv_title)
        title.setText("如何领奖")
        rewardMsg.setMovementMethod(ScrollingMovementMethod.getInstance())
        val bean = getPresent().getDetail()
        var how_to_award = bean?.how_to_award
        if (null == how_to_award) {
            how_to_award = ""
        }
        //imageGetter 要作用于展示的 textView
        val imageGetter = GlideImageGetter(rewardMsg, false, ImageUtils.getScreenWidthWithContext(this), this)
        val span = Html.fromHtml(how_to_award, imageGetter, null)
        rewardMsg.text = span
        baseDialog.show()
        baseDialog.findViewById<View>(R.id.iv_close).setOnClickListener { v: View? -> baseDialog.dismiss() }
    }

    /**
     * Until one of these callbacks fires, the save button has no click action from here. A
     * successful load makes a tap save the bitmap under a timestamped file name. A failed load
     * makes a tap show a save-failed toast.
     */
    class QrLoadListener(private val titleView: TextView, private val activity: TrainingPlanDetailActivity) : ImageRequest.LoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            titleView.setOnClickListener { v -> AppUtil.saveBitmap(activity, bitmap, "share_" + System.currentTimeMillis() + ".png") }
        }

        override fun onError() {
            titleView.setOnClickListener(View.OnClickListener { v -> activity.showToast("保存失败") })
        }

    }

    /**
     * Shows the camp's QR code in a centred dialog with the QR text as its title. The save button
     * is wired only through QrLoadListener once the image request finishes.
     */
    private fun showQrDialog(data: TrainDetailsData) {
        val baseDialog = BaseDialog(this)
        baseDialog.setup(R.layout.layout_dialog_qrcode_big, Gravity.CENTER,
                BaseDialog.AnimInType.CENTER, true)
        val title = baseDialog.findViewById<TextView>(androidx.media.R.id.title)
        val saveBtn = baseDialog.findViewById<TextView>(R.id.saveBtn)
        val qrImage = baseDialog.findViewById<ImageLoaderView>(R.id.qrImage)
        val req = ImageLoader2.with(context).load(data.qrcodeUrl)
                .priority(Priority.NORMAL).listener(QrLoadListener(saveBtn, this))
        req.into(qrImage)
        title.text = data.qrcodeContent
        baseDialog.show()
    }

    /**
     * 根据结果弹框提示用户，同时进行页面刷新
     */
    fun onCampSignUpResult(obj: CampSignUpResponseBean) {
        if (isDestroyed) {
            return
        }
        // After a successful sign-up this page reloads its own detail and broadcasts
        // action_camp_refresh so other screens listening locally can refresh too.
        if ("camp_sub_success" == obj.type) {
            val dialog = CampSuccessDialog(this@TrainingPlanDetailActivity, obj)
            dialog.show()
            dialog.setListener(object : CampSuccessDialog.SuccessDialogCallback {
                override fun onClose() {
                    trackCampEvent("详情页进群弹窗点击关闭", "camp_all_click")
                }

                override fun onCopy() {
                    trackCampEvent("详情页进群弹窗点击复制微信号", "camp_all_click")
                }
            })
            loadCampDetail()
            val intent = Intent("action_camp_refresh")
            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent)
        } else if ("camp_sub_fail" == obj.type) {
            val dialog = CampFailDialog(this@TrainingPlanDetailActivity, obj)
            dialog.show()
            dialog.setListener(object : CampFailDialog.FailDialogCallback {
                override fun onClose() {
                    trackCampEvent("详情页购买弹窗点击关闭", "camp_all_click")
                }

                override fun onPay() {
                    trackCampEvent("详情页购买弹窗点击支付", "camp_all_click")
                }
            })
        } else if ("toast" == obj.type) {
            AppUtil.showToast(this@TrainingPlanDetailActivity,
                    if (!EmptyUtils.isEmptyString(obj.content))
                        obj.content
                    else
                        "有正在进行的训练营，无法报名")
        } else if ("dialog" == obj.type) {
            val dialog = ConfirmDialog2(this@TrainingPlanDetailActivity)
            dialog.setTitleVisible(false)
            dialog.setMessage(if (!EmptyUtils.isEmptyString(obj.content))
                obj.content
            else
                "有正在进行的训练营，无法报名")
            dialog.setYesText("确认")
            dialog.setCancelText("取消")
            dialog.show()
            dialog.setListener(object : ConfirmDialog2.ConfirmListener {
                override fun onCancelClick() {
                    SensorsTracker.getInstance().setEnabled(false)
                    dialog.dismiss()
                }

                override fun onYesClick() {
                    dialog.dismiss()
                }
            })
        } else if ("camp_sub_clash" == obj.type) {
            val d = ConfirmDialog2(this@TrainingPlanDetailActivity)
            val titleText = if (EmptyUtils.isEmptyString(obj.title))
                "已预约其他训练营"
            else
                obj.title
            d.setTitleText(titleText)
            d.setMessage(obj.content)
            d.setYesText("算了")
            d.setCancelText("去取消")
            d.show()
            d.setListener(ClashDialogListener(d, obj, this@TrainingPlanDetailActivity))
        } else if ("camp_sub_fail_by_smart" == obj.type) {
            val d = ConfirmDialog2(this@TrainingPlanDetailActivity)
            d.setTitleText("确认加入？")
            d.setMessage("你已经定制了智能训练计划，确认报名后，原智能训练计划会自动退出，进度不会被保存")
            d.setYesText("确认报名")
            d.setCancelText("取消")
            d.show()
            d.setListener(ConfirmJoinListener(d, obj, this@TrainingPlanDetailActivity))
        }
    }


    /**
     * The cancel button dismisses the dialog, reads the JSON params as a CancleBean and routes to
     * its action. A parse or routing exception is swallowed, so only the dismissal happens.
     */
    class ClashDialogListener(private val d: ConfirmDialog2, private val bean: CampSignUpResponseBean, private val activity: TrainingPlanDetailActivity) : ConfirmListener {
        override fun onCancelClick() {
            d.dismiss()
            try {
                val action = JsonUtil.getInstance().fromJson(bean.params, CampSignUpResponseBean.CancleBean::class.java)
                SchemeRouter2.skipTo(activity, action.action, "")
            } catch (e: java.lang.Exception) {
            }
        }

        override fun onYesClick() {
            d.dismiss()
        }
    }

    class ConfirmJoinListener(private val d: ConfirmDialog2, private val bean: CampSignUpResponseBean, private val activity: TrainingPlanDetailActivity) : ConfirmListener {
        override fun onCancelClick() {
            d.dismiss()
        }

        /**
         * Leaves the plan given by camp_id in the JSON params, then retries the sign-up through
         * CampOpenCallback. The local val shadows the bean property from here on.
         */
        override fun onYesClick() {
            d.dismiss()
            val bean = JsonUtil.getInstance().fromJson(bean.params, CampSignUpResponseBean.CampOpenBean::class.java)
            ApiManager.getInstance().unsubscribePlanification(bean.camp_id, "1", CampOpenCallback(activity))
        }

        /**
         * On success it calls signUpPlan again, so the retried result comes back through
         * onCampSignUpResult. On failure it shows a network-error toast.
         */
        class CampOpenCallback(private val activity: TrainingPlanDetailActivity) : ResponseCallback<Any> {
            override fun onSucceed(code: Int, msg: String, t: Any?) {
                activity.getPresent().signUpPlan()
            }

            override fun onFailed(code: Int, msg: String, t: Any) {
                AppUtil.showToast(activity, "网络错误,请重试")
            }

        }
    }

    override fun onBackPressed() {
        pageHelper?.let {
            // The player gets the back press first. If it reports true, the activity stays open.
            if (it.handleBackPressed(false)) return
        }
        super.onBackPressed()
    }

    /**
     * Item 0 is notified with the "webView" payload before the base handling. Turning to landscape
     * records the tap banner's visibility before hiding it and the bottom bar. Turning back to
     * portrait shows the bar again and restores the banner only if it was visible. The player is
     * told last.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        binding.recyclerView.adapter?.notifyItemChanged(0, "webView")
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.bottomBar.visibility = View.VISIBLE
            if (toolbarWasVisible) {
                binding.tap.visibility = View.VISIBLE
            }
        } else {
            toolbarWasVisible = binding.tap.visibility == View.VISIBLE
            binding.bottomBar.visibility = View.GONE
            binding.tap.visibility = View.GONE
        }
        pageHelper?.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
        pageHelper?.let {
            // Pauses the video only while it is playing, so a video the user paused stays paused.
            if (it.isPlaying()) {
                it.pause()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base class has finished its own destroy handling.
        pageHelper?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNeedRefresh(eventNeedRefresh: EventNeedRefresh) {
        // Only marks the screen dirty. The reload waits for onResume so it does not run while the
        // screen is hidden.
        needRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            loadCampDetail()
        }
    }

    /**
     * Mirrors the success branch of onCampSignUpResult: a toast, a reload of this page, and the
     * action_camp_refresh broadcast for other screens.
     */
    fun onCancelSignUpSuccess() {
        AppUtil.showToast(this, "取消报名成功")
        loadCampDetail()
        val intent = Intent("action_camp_refresh")
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1, the calendar request, is passed to EasyPermissions, which then
        // calls the method annotated @AfterPermissionGranted(1).
        if (requestCode == 1) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }


    /**
     * Sends a camp event only once the detail is loaded. The click argument goes under camp_model.
     * The camp_status_check label comes from the subscription flag and calc_status, and an unknown
     * status leaves that key out of the map.
     */
    private fun trackCampEvent(click: String?, event: String?) {
        val map = HashMap<String, Any?>()
        val campDetails = getPresent().getDetail()
        if (null != campDetails) {
            map["camp_id"] = campDetails.id.toString() + ""
            map["camp_model"] = click
            map["camp_days"] = "" + campDetails.has_been_day //训练天数
            map["camp_absences"] = "" + campDetails.achievement.lesson_count //缺课次数
            if (!campDetails.isIs_subscribe) {
                if ("enter" == campDetails.calc_status) {
                    map["camp_status_check"] = "立即报名"
                } else if ("underway" == campDetails.calc_status) {
                    map["camp_status_check"] = "已开始"
                } else if ("summing" == campDetails.calc_status || "out" == campDetails.calc_status) {
                    map["camp_status_check"] = "已结束"
                }
            } else {
                if ("enter" == campDetails.calc_status) {
                    map["camp_status_check"] = "报名成功"
                } else if ("underway" == campDetails.calc_status) {
                    map["camp_status_check"] = "训练中"
                } else if ("summing" == campDetails.calc_status || "out" == campDetails.calc_status) {
                    map["camp_status_check"] = "已完成"
                }
            }
            SensorsTracker.getInstance().track(event, map)
        }
    }
}
