/*
 * Shows one lottery's detail page: a live countdown to the draw, the user's lottery codes, this
 * round's winners and a list of linked courses the user can book or watch. Data flows from the
 * activity into LotteryDetailPresenter through loadLottery and comes back through the public
 * callbacks showLotteryInfo, showCurrentPrize, showLoadError and the subscribe and cancel results.
 * showLotteryInfo records enterTime and starts a one-second Handler loop that redraws the
 * countdown from the server time plus local elapsed time. Lifecycle hooks reload either everything
 * or only the course list, depending on whether the user is coming back from the pay screen or
 * from any other pause.
 */
package com.branenex.client.views.lottery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityLotteryDetailBinding
import com.branenex.client.item.bean.ToastBean
import com.branenex.client.models.pojo.SubscribeCourseBean
import com.branenex.client.util.GridSpacingItemDecoration
import com.branenex.client.views.living.LivingRoomActivity
import com.branenex.client.views.lottery.custom.LotteryCourseAdapter
import com.branenex.client.views.lottery.custom.LotteryWinAdapter
import com.branenex.client.views.lottery.custom.NameplageRecyclerAdapter
import com.branenex.client.views.lottery.model.CurrentLotteryInfoModel
import com.branenex.client.views.lottery.model.LotteryInfoModel
import com.branenex.client.views.pay.PayActivity
import com.branenex.client.views.profile.UserProfileActivity
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.imageloader.ImageLoader2
import nameplate.NameplateItem
import navigation.CourseNavigator
import lottery.presenter.LotteryDetailPresenter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import tabs.TabEntity
import app.util.AppHelper
import app.util.AppUtil
import app.util.DateUtils
import app.util.ImageUtils
import util.Logger2
import app.util.SensorsTracker
import app.util.ToastUtils
import kotlin.math.abs

/**
 * The presenter is created through newPresent and reached as present; the view is built by
 * ViewBinding, not by a layout id.
 */
@QAPMInstrumented
class LotteryDetailActivity : BaseModelActivity<LotteryDetailPresenter>() {
    companion object Launcher {
        /**
         * The showAction value is stored under the "currentLottery" key, which initView reads back
         * into showCurrentLottery; lotteryId defaults to 0 and is read again on every loadLottery
         * call.
         */
        fun newIntent(context: Context?, lotteryId: Int = 0, showAction: Boolean = true): Intent {
            return Intent(context, LotteryDetailActivity::class.java).apply {
                putExtra("lotteryId", lotteryId)
                putExtra("currentLottery", showAction)
            }
        }
    }

    /**
     * Set just before PayActivity opens, so that the next onResume does a full reload with the
     * loading overlay instead of a course-only refresh.
     */
    private var returningFromPay = false
    /**
     * Set on every onPause; onResume clears it and refreshes only the course list, unless
     * returningFromPay takes precedence.
     */
    private var wasPaused = false
    private var enteredLivingRoom = false

    /**
     * The content view comes from setViewBinding, which inflates the binding and sets it itself.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    override fun newPresent(): LotteryDetailPresenter {
        return LotteryDetailPresenter()
    }

    /**
     * initView must run first, because bindListeners attaches to the views and adapters it
     * configures; the load then shows the loading overlay.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        bindListeners()
        loadLottery(false)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(false).init()
    }

    /**
     * Assigned in setViewBinding; touching any view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLotteryDetailBinding

    override fun setViewBinding(): Boolean {
        binding = ActivityLotteryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    private var showCurrentLottery = false
    /**
     * Local clock reading taken when lottery data arrives; updateCountdown adds the time elapsed
     * since then to the server time.
     */
    private var enterTime = 0L
    /**
     * Keeps the "enter_for_lottery" tracking event to one send per activity instance, even though
     * showLotteryInfo runs on every reload.
     */
    private var enterEventLogged = false

    private val nameplateAdapter by lazy { NameplageRecyclerAdapter() }
    private val winAdapter by lazy { LotteryWinAdapter() }
    /**
     * Opacity of the collapsing header, kept between 0 and 1 by applyScrollOffset.
     */
    private var headerAlpha = 1.0f

    /**
     * Runs once per second from countdownTask. It either draws the remaining time or, once the
     * draw time has passed, the draw date or a zeroed countdown. It does nothing until the
     * presenter holds lotteryInfo.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCountdown() {
        val data = present.lotteryInfo ?: return
        val lotteryTime = DateUtils.parseDate(data.lotteryTime, "yyyy-MM-dd HH:mm").time
        val serverTime = DateUtils.parseDate(data.serverTime, "yyyy-MM-dd HH:mm:ss").time
        // Server time advanced by the local time elapsed since the data arrived
        val countingTime = lotteryTime - (serverTime + (System.currentTimeMillis() - enterTime))
        // A non-negative value means the draw is still ahead; a negative one means it has passed.
        if (countingTime >= 0) {
            binding.closeIcon.setImageResource(R.mipmap.time)
            // Each unit is taken from the remainder left by the larger one. With DAY_MS as a day
            // in milliseconds and so on, 90060000 ms gives 1 day, 1 h, 1 min and 0 s, shown as "01
            // 天 01 时 01 分 00 秒".
            val days = countingTime / DateUtils.DAY_MS
            val hours = countingTime % DateUtils.DAY_MS / DateUtils.HOUR_MS
            val minutes = countingTime % DateUtils.DAY_MS % DateUtils.HOUR_MS / DateUtils.MINUTE_MS
            val seconds =
                countingTime % DateUtils.DAY_MS % DateUtils.HOUR_MS % DateUtils.MINUTE_MS / DateUtils.SECOND_MS
            // The day field is shown only while at least one whole day remains; otherwise the
            // shorter hours-minutes-seconds format is used.
            if (days > 0) {
                val ss = String.format(
                    "%s 天 %s 时 %s 分 %s 秒",
                    formatTwoDigits(days),
                    formatTwoDigits(hours),
                    formatTwoDigits(minutes),
                    formatTwoDigits(seconds)
                )
                val str = SpannableString(ss)
                // Each span runs from just after one unit character up to the next one. It covers
                // the two digits and their surrounding spaces, and makes them bold, 16dp and in
                // the primary colour, while the unit characters keep the view's own style.
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    0,
                    str.indexOf("天"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("天") + 1,
                    str.indexOf("时"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("时") + 1,
                    str.indexOf("分"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("分") + 1,
                    str.indexOf("秒"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.prizeCount.text = str
            } else {
                val ss = String.format(
                    "%s 时 %s 分 %s 秒",
                    formatTwoDigits(hours),
                    formatTwoDigits(minutes),
                    formatTwoDigits(seconds)
                )
                val str = SpannableString(ss)
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    0,
                    str.indexOf("时"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("时") + 1,
                    str.indexOf("分"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("分") + 1,
                    str.indexOf("秒"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.prizeCount.text = str
            }
            // All four fields read zero only in the final second (countingTime from 0 to 999 ms).
            // The data is then reloaded, and since loadLottery stops the loop, this happens once;
            // showLotteryInfo restarts the loop afterwards.
            if (days == 0L && hours == 0L && minutes == 0L && seconds == 0L) {
                loadLottery(false)
            }
        } else {
            // After the draw time, a non-empty winning code means the draw has happened, so the
            // reformatted draw date replaces the countdown.
            if (data.winninNameplate.isNotEmpty()) {
                binding.closeIcon.setImageResource(R.mipmap.nameplate)
                binding.prizeCount.text = DateUtils.formatDate(
                    data.lotteryTime, false,
                    "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm"
                )
            } else {
                // The draw time has passed but no winning code is known yet, so the countdown
                // stays pinned at zero.
                binding.closeIcon.setImageResource(R.mipmap.time)
                val ss = "00 时 00 分 00 秒"
                val str = SpannableString(ss)
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    0,
                    str.indexOf("时"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("时") + 1,
                    str.indexOf("分"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        AppHelper.dpToPx(16f),
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)),
                        null
                    ),
                    str.indexOf("分") + 1,
                    str.indexOf("秒"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.prizeCount.text = str
            }
        }
    }

    /**
     * Row buttons act according to the remaining time from DateUtils.remainingTime. When it is
     * zero or less, the button toggles booking through the presenter, and the row position is
     * passed along so the result callback can find the row again. When time remains, the button
     * opens the living room.
     */
    private val courseAdapter = LotteryCourseAdapter().apply {
        this.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.button) {
                getItem(position)?.let {
                    val subscribed = it.subscribeStatus == 1
                    val remainingTime =
                        DateUtils.remainingTime(it.startTime, it.minute, it.liveAdvanceTime)
                    if (remainingTime <= 0) {
                        if (!subscribed) {
                            present.subscribeCourse(it.courseId, position)
                        } else {
                            present.unsubscribeCourse(it.courseId, position)
                        }
                    } else {
                        enteredLivingRoom = true
                        LivingRoomActivity.start(this@LotteryDetailActivity, it.courseId.toString(), "APP运动抽奖")
                    }
                }
            }
        }
        // Tapping the row itself opens the course page whatever its timing or booking state.
        this.setOnItemClickListener { _, _, position ->
            val item = getItem(position) ?: return@setOnItemClickListener
            CourseNavigator.openCourse(this@LotteryDetailActivity, item.courseId.toString(), "")
        }
    }


    /**
     * abs is the collapse distance in pixels and shadows kotlin.math.abs inside this method. With
     * a header measuring 400 px and an offset of 100, the alpha is 0.25, which is below the 0.5
     * threshold, so the light back icon, white title and light status-bar font are used.
     */
    private fun applyScrollOffset(abs: Int) {
        val height = binding.topView.measuredHeight
        headerAlpha = if (abs < 0) 0f else {
            if (abs > height) 1.0f else {
                abs.toFloat() / (height.toFloat())
            }
        }
        if (headerAlpha < 0.5) {
            supportActionBar?.setHomeAsUpIndicator(R.mipmap.course_back_revert)
            binding.headerText.setTextColor(Color.WHITE)
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.mipmap.back_icon)
            binding.headerText.setTextColor(Color.BLACK)
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
        binding.topView.alpha = headerAlpha
    }

    /**
     * Created on the thread that builds the activity, so countdown ticks run on that thread's
     * looper and can touch views.
     */
    private val handler = Handler()
    /**
     * Checked inside the task as well as removed from the queue, so a tick already dequeued does
     * not re-post itself after stopCountdown.
     */
    private var countdownRunning = false
    /**
     * Redraws the countdown, then schedules itself again 1000 ms later for as long as
     * countdownRunning stays true.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (countdownRunning) {
                updateCountdown()
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Each call adds another rule header. showLotteryInfo removes all headers before it reaches
     * this call, so the list keeps a single header. Nothing changes if the info or its course list
     * is null.
     */
    private fun bindCourseList() {
        val data = present.lotteryInfo ?: return
        val courses = data.lotteryCourseList ?: return
        courseAdapter.addHeaderView(layoutInflater.inflate(R.layout.lottery_rule_header, null))
        binding.recycler.adapter = courseAdapter
        courseAdapter.setNewData(courses)
    }

    private fun refreshInfo() {
        present.loadCurrentLottery()
    }

    /**
     * The countdown is stopped first so that no tick runs against stale data while the request is
     * pending. Only a full load covers the page with the loading overlay; course-only refreshes
     * update the list in place.
     */
    private fun loadLottery(onlyRefreshCourseList: Boolean) {
        stopCountdown()
        if (!onlyRefreshCourseList) {
            binding.loadingInclude.loadingLayout.visibility = View.VISIBLE
        }
        present.loadLotteryInfo(intent.getIntExtra("lotteryId", 0), onlyRefreshCourseList)
    }

    /**
     * The banner and icon heights are the screen width × 1.31 plus the status bar. For example, a
     * 1080 px width and a 72 px status bar give 1414.8 + 72, truncated to 1486.
     */
    private fun initView() {
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.course_back_revert)
        findViewById<View?>(R.id.layout_toolbar)?.setBackgroundColor(Color.TRANSPARENT)
        binding.bannerImage.layoutParams.height = (ImageUtils.getScreenWidthWithContext(this)
                * 1.31f + ImmersionBar.getStatusBarHeight(this)).toInt()
        binding.iconImage.layoutParams.height = (ImageUtils.getScreenWidthWithContext(this)
                * 1.31f + ImmersionBar.getStatusBarHeight(this)).toInt()
        // The minimum height keeps the status bar and toolbar area visible when the app bar is
        // fully collapsed.
        binding.topBar.minimumHeight = ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this)
        binding.historyList.apply {
            layoutManager = GridLayoutManager(this@LotteryDetailActivity, 3)
            addItemDecoration(GridSpacingItemDecoration(3, AppHelper.dpToPx(10f), false))
            adapter = nameplateAdapter
        }
        binding.recycler.apply {
            // With no item animator, the notifyItemChanged calls from the booking callbacks rebind
            // rows without the change animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@LotteryDetailActivity)
            adapter = courseAdapter
        }
        binding.prizeList.apply {
            layoutManager = LinearLayoutManager(this@LotteryDetailActivity)
            adapter = winAdapter
        }
        showCurrentLottery = intent.getBooleanExtra("currentLottery", false)
        // Tab index 0 is the user's codes and index 1 is this round's winners, matching the
        // position test in onTabSelect.
        binding.tabLayout.setTabData(arrayListOf<CustomTabEntity>(TabEntity("我的抽奖码"), TabEntity("本期中奖人")))
    }

    private fun clearItemDecorations(rv: RecyclerView) {
        val count = rv.itemDecorationCount
        // Remove from the end so the remaining indices stay valid
        for (i in count - 1 downTo 0) {
            rv.removeItemDecorationAt(i)
        }
    }

    private fun loadBackground(url: String) {
        ImageLoader2.with(this).setUrl(url).setPriority(Priority.NORMAL).into(binding.bannerImage)
    }


    private fun bindListeners() {
        binding.errorInclude.retryButton.setOnClickListener {
            loadLottery(false)
        }
        // The flag must be set before leaving, because onResume reads it on return to choose a
        // full reload.
        binding.bottomText.setOnClickListener {
            returningFromPay = true
            PayActivity.start(this@LotteryDetailActivity, "运动抽奖")
        }
        // verticalOffset is zero when the app bar is expanded and grows negative as it collapses,
        // so its absolute value is the collapse distance.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            applyScrollOffset(abs(verticalOffset))
        })
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    binding.prizeList.visibility = View.GONE
                    binding.historyList.visibility = View.VISIBLE
                    binding.prizeTitle.visibility = View.VISIBLE
                } else {
                    binding.prizeList.visibility = View.VISIBLE
                    binding.historyList.visibility = View.GONE
                    binding.prizeTitle.visibility = View.GONE
                }
            }
        })
        winAdapter.setOnItemClickListener { _, _, position ->
            val winUser = winAdapter.getItem(position) ?: return@setOnItemClickListener
            UserProfileActivity.start(this@LotteryDetailActivity, winUser.id.toString(), "抽奖详情")
        }
        // The title opens the rules page only after lottery info has loaded; before that, taps are
        // ignored.
        binding.headerText.setOnClickListener {
            val data = present.lotteryInfo ?: return@setOnClickListener
            startActivity(LotteryRuleActivity.buildIntent(this@LotteryDetailActivity, data.lotteryInfo))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        countdownRunning = true
        handler.post(countdownTask)
    }

    private fun stopCountdown() {
        countdownRunning = false
        handler.removeCallbacks(countdownTask)
    }

    /**
     * Pads to two characters: 7 becomes "07" and 12 stays "12". Zero or negative values become
     * "00", and values of 100 or more are kept whole.
     */
    private fun formatTwoDigits(time: Long): String {
        return if (time > 0) {
            if (time < 10) {
                "0$time"
            } else {
                "$time"
            }
        } else {
            "00"
        }
    }

    /**
     * A smooth scroller that brings the target item to the top or left edge of the list rather
     * than the nearest visible edge.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference() = SNAP_TO_START

        override fun getVerticalSnapPreference() = SNAP_TO_START
    }

    /**
     * position is an index into the adapter's data, so the header count is added to get the
     * adapter position to refresh. The courseId check skips the update if the list was replaced
     * while the request was pending.
     */
    fun onUnsubscribeSuccess(courseId: Int, position: Int) {
        val existed = courseAdapter.getItem(position) ?: return
        if (courseId == existed.courseId) {
            existed.subscribeStatus = 0
            courseAdapter.notifyItemChanged(courseAdapter.headerLayoutCount + position)
        }
    }


    /**
     * Each lifecycle override wraps its super call with performance-tracing begin and end calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(LotteryDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(LotteryDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * Returning from the pay screen takes precedence and forces a full reload. Any other return
     * after a pause refreshes only the course list. The first resume after creation does neither,
     * because initData has already started a load.
     */
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(LotteryDetailActivity::class.java.name)
        super.onResume()
        if (returningFromPay) {
            returningFromPay = false
            loadLottery(false)
        } else if (wasPaused) {
            wasPaused = false
            loadLottery(true)
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(LotteryDetailActivity::class.java.name)
        super.onStop()
    }

    /**
     * Removes any pending tick, so the Handler no longer holds the task after the activity is
     * gone.
     */
    override fun onDestroy() {
        stopCountdown()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, LotteryDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(LotteryDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Code 1003 shows the empty page; any other code shows the error page, whose retry button runs
     * a full load.
     */
    fun showLoadError(code: Int) {
        binding.loadingInclude.loadingLayout.visibility = View.GONE
        if (code == 1003) {
            binding.emptyInclude.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.errorInclude.errorLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only the first prize is shown; with no prizes, the current-round header stays hidden.
     */
    fun showCurrentPrize(model: CurrentLotteryInfoModel) {
        Logger2.log("showCurrentLottery")
        model.prizeList.firstOrNull()?.let {
            AppUtil.loadImage(this,
                binding.currentHeader.prizeImage, it.prizeImgUrlList.firstOrNull(), 0)
            binding.currentHeader.prizeName.text = it.prizeName
            binding.currentHeader.lotteryTimeText.text = "${model.lotteryTime}开奖"
            // Opens another instance of this page with the default lottery id 0 and the action
            // flag set to false.
            binding.currentHeader.clickArea.setOnClickListener {
                startActivity(newIntent(this@LotteryDetailActivity,
                    showAction = false))
            }
            binding.currentHeader.container.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun showLotteryInfo(data: LotteryInfoModel, onlyRefreshCourseList: Boolean) {
        if (!enterEventLogged) {
            enterEventLogged = true
            SensorsTracker.getInstance().trackMap("enter_for_lottery", hashMapOf<String, Any>().also {
                it["lottery_id"] = data.id
            })
        }
        binding.errorInclude.errorLayout.visibility = View.GONE
        binding.emptyInclude.emptyLayout.visibility = View.GONE
        binding.loadingInclude.loadingLayout.visibility = View.GONE
        // Taken before the countdown starts, so the first tick measures elapsed time from this
        // moment.
        enterTime = System.currentTimeMillis()
        // Countdown errors are printed but do not stop the page from rendering.
        try {
            startCountdown()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The "my codes" title appears only for the current round when no payment prompt is shown;
        // it reads codes held / courses offered, for example (2/5).
        if (data.isCurrActivity == 1 && !data.show_payment) {
            binding.historyTitle.visibility = View.VISIBLE
            binding.historyTitle.text =
                "我的抽奖码（${data.userNameplateList.size}/${data.lotteryCourseList.size}）"
        } else {
            binding.historyTitle.visibility = View.GONE
        }
        nameplateAdapter.setNewData(mutableListOf<NameplateItem>().apply {
            // A code is marked as winning only when the user has won and the code equals
            // winninNameplate.
            if (data.isWinnin) {
                for (nameplate in data.userNameplateList) {
                    add(NameplateItem(nameplate, data.winninNameplate == nameplate))
                }
            } else {
                for (nameplate in data.userNameplateList) {
                    add(NameplateItem(nameplate, false))
                }
            }
        })
        if (onlyRefreshCourseList) {
            val list = courseAdapter.data
            // The list is replaced only if it already has rows; an empty adapter is left for the
            // next full load to fill.
            if (list?.isNotEmpty() == true) {
                courseAdapter.setNewData(data.lotteryCourseList)
            }
            return
        }
        courseAdapter.removeAllHeaderView()
        courseAdapter.setNewData(null)
        // A lottery that is not the current round also asks the presenter for the current round.
        if (data.isCurrActivity == 0) {
            refreshInfo()
        }
        courseAdapter.removeAllHeaderView()
        courseAdapter.setNewData(null)
        loadBackground(data.background)
        val lotteryTime = DateUtils.parseDate(data.lotteryTime, "yyyy-MM-dd HH:mm")
        val endTime = DateUtils.parseDate(data.endTime, "yyyy-MM-dd HH:mm")
        val serverTime = DateUtils.parseDate(data.serverTime, "yyyy-MM-dd HH:mm:ss")
        val countingTime = lotteryTime.time - serverTime.time
        if (data.show_payment) {
            binding.buttonText.text = data.button.hint
            binding.bottomText.text = data.button.text
            binding.buttonFrame.visibility = View.VISIBLE
        } else {
            binding.buttonFrame.visibility = View.GONE
        }
        // The prize pool counts as locked when there are no winners and either the server time
        // falls between the end time and the draw time, or the draw time has already passed. For
        // example, with an end at 20:00, a draw at 21:00 and a server time of 20:30 on the same
        // day, it is locked.
        if ((endTime.time <= serverTime.time && serverTime.time < lotteryTime.time
                    || countingTime < 0)
            && data.winnin_users.isEmpty()
        ) {
            binding.prizeTitle.text = "奖池已锁定，等待开奖"
            binding.prizeTitle.setTextColor(Color.parseColor("#212121"))
            binding.infoLayout.visibility = View.VISIBLE
            binding.summaryLayout.visibility = View.GONE
        } else {
            // Past rounds show the winners list with a won or not-won title; the current round
            // hides the info block and shows the summary instead.
            if (data.isCurrActivity == 0) {
                val winnin = data.isWinnin
                winAdapter.setNewData(data.winnin_users)
                if (winnin) {
                    binding.prizeTitle.text = "恭喜您 中奖了"
                    binding.prizeTitle.setTextColor(Color.parseColor("#FF3F5C"))
                } else {
                    binding.prizeTitle.text = "很遗憾 您未中奖"
                    binding.prizeTitle.setTextColor(Color.parseColor("#979797"))
                }
                binding.infoLayout.visibility = View.VISIBLE
                binding.summaryLayout.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
            } else {
                binding.infoLayout.visibility = View.GONE
                clearItemDecorations(binding.recycler)
                binding.summaryLayout.visibility = View.VISIBLE
            }
        }
        bindCourseList()
    }

    /**
     * Mirrors onUnsubscribeSuccess, marking the row as booked with status 1; obj is not read.
     */
    fun onSubscribeSuccess(courseId: Int, position: Int, obj: SubscribeCourseBean?) {
        val existed = courseAdapter.getItem(position) ?: return
        if (courseId == existed.courseId) {
            existed.subscribeStatus = 1
            courseAdapter.notifyItemChanged(courseAdapter.headerLayoutCount + position)
        }
    }

    /**
     * Nothing is shown once the activity is destroyed, and any exception from the toast is
     * swallowed.
     */
    fun showResultToast(isSuccess: Boolean, msg: String?) {
        try {
            if (!isDestroyed) {
                ToastUtils.showCustomToast(this,
                    ToastBean("follow_toast", if (isSuccess) R.mipmap.follow_success_4 else R.mipmap.follow_fail_4,
                        "", msg))
            }
        } catch (e: Exception) {
        }
    }

    fun onSubscribeFailed() {
        showResultToast(false, "预约失败")
    }

    /**
     * Code 1013 gets a plain toast with its own message; every other failure gets the generic
     * failure toast.
     */
    fun onCancelFailed(code: Int) {
        if (code == 1013) {
            AppUtil.showToast(this, "训练营课程不可取消")
        } else {
            showResultToast(false, "取消预约失败")
        }
    }
}

// The page's views under the names this file uses; the bindings hold them under their own names.
private val ActivityLotteryDetailBinding.recycler get() = rulesList
private val com.branenex.client.databinding.ViewErrorBinding.retryButton get() = textView3
private val com.branenex.client.databinding.ViewErrorBinding.errorLayout get() = relativeLayout
private val com.branenex.client.databinding.ViewEmptyBinding.emptyLayout get() = relativeLayout
private val com.branenex.client.databinding.HeaderLotteryCurrentBinding.prizeImage get() = icon
private val com.branenex.client.databinding.HeaderLotteryCurrentBinding.prizeName get() = valueText
private val com.branenex.client.databinding.HeaderLotteryCurrentBinding.lotteryTimeText get() = countText
private val com.branenex.client.databinding.HeaderLotteryCurrentBinding.clickArea get() = titleText
