/*
 * Shows a training leaderboard screen. initData reads the training id from the launching intent,
 * sets up the views and the click listener, then asks the presenter for the leaderboard. Results
 * are applied by showRankings, which fills the header from the first entry and the cover from the
 * second, then hands the whole list to CampRankAdapter. showPlaceholder reveals the error view,
 * and clicking that view retries the request. Every view method uses the binding created in
 * setViewBinding, and the lifecycle overrides wrap their superclass calls with QAPM tracing calls.
 */
package com.branenex.client.views.training

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityTrainingRankBinding
import com.branenex.client.views.training.adapter.CampRankAdapter
import com.branenex.client.views.training.model.bean.LeaderboardData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.util.AppUtil
import app.util.ImageUtils
import app.training.TrainingRankPresenter

@QAPMInstrumented
class TrainingRankActivity : BaseModelActivity<TrainingRankPresenter>() {
    private lateinit var binding: ActivityTrainingRankBinding
    /**
     * Training id sent to the presenter and to the adapter; it stays 0 if the launching intent has
     * no "id" extra.
     */
    private var trainingId = 0


    override fun newPresent(): TrainingRankPresenter = TrainingRankPresenter()


    override fun getLayoutId(): Int = -1

    override fun getTitleStr(): String = ""

    override fun supportToolbar(): Boolean = true

    /**
     * Order matters: view setup and the listener both need binding, and the first request runs
     * only after the error view can already take a retry click.
     */
    override fun initData(savedInstanceState: Bundle?) {
        trainingId = intent.getIntExtra("id", 0)
        initView()
        bindClickListeners()
        requestRank()
    }

    private fun requestRank() {
        getPresent().loadLeaderboard(trainingId)
    }

    private fun bindClickListeners() {
        // Tapping the error view sends the same leaderboard request again, using the stored
        // trainingId.
        binding.errorBinding.root.setOnClickListener { view ->
            requestRank()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun initView() {
        val appBar = findViewById<View>(R.id.appBar)
        appBar?.setBackgroundColor(Color.TRANSPARENT)
        val toolbar = supportActionBar
        toolbar?.setHomeAsUpIndicator(R.drawable.ic_back_white)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Both heights add the status bar height to a fixed dp size; for example, at density 3,
        // 190dp becomes 570px, and a 72px status bar makes the cover 642px tall.
        binding.coverImage.layoutParams.height = AppUtil.dpToPx(this, 190f) + ImmersionBar.getStatusBarHeight(this)
        binding.emptyView.layoutParams.height = AppUtil.dpToPx(this, 170f) + ImmersionBar.getStatusBarHeight(this)
    }

    fun showPlaceholder() {
        binding.errorBinding.root.visibility = View.VISIBLE
    }

    /**
     * Treats the first entry as the user's own record and the second as the cover holder. An empty
     * list skips both and gives an empty adapter, and a one-item list leaves the cover image and
     * caption unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun showRankings(list: List<LeaderboardData>) {
        binding.errorBinding.root.visibility = View.GONE
        list.firstOrNull()?.let {
            AppUtil.loadImage(this, binding.avatarImage, it.avatar, R.mipmap.default_avatar)
            binding.rankText.text = it.nick_name
            // Ranks above 350 are capped in the label, so rank 351 shows "350+" while rank 350
            // shows 350.
            binding.nameText.text = "当前排名${if (it.rank > 350) "350+" else it.rank}"
            // Clearing first stops repeated calls, such as one after a retry, from stacking
            // duplicate achievement labels.
            binding.infoLayout.removeAllViews()
            // Each achievement adds two TextViews in order, its value and then its name; the wider
            // 20dp right padding on the name separates one pair from the next.
            it.achievement.forEach { data ->
                binding.infoLayout.apply {
                    addView(TextView(this@TrainingRankActivity).apply {
                        text = data.value.toString()
                        setTextColor(Color.parseColor("#333333"))
                        textSize = 20f
                        typeface = ResourcesCompat.getFont(this@TrainingRankActivity, R.font.barlow_medium)
                        setPadding(0, 0, ImageUtils.dpToPxWithContext(this@TrainingRankActivity, 4f), 0)
                    })                    // 指标描述
                    addView(TextView(this@TrainingRankActivity).apply {
                        text = data.name
                        setTextColor(Color.parseColor("#666666"))
                        textSize = 11f
                        setPadding(0, 0, ImageUtils.dpToPxWithContext(this@TrainingRankActivity, 20f), 0)
                    })
                }
            }
        }
        list.getOrNull(1)?.let {
            AppUtil.loadImage(this, binding.coverImage, it.backgroundUrl, R.drawable.bg_camp_rank_top_bg)
            AppUtil.loadImage(this, binding.bannerImage, it.avatar, R.mipmap.default_avatar)
            // Matching the id against the first entry picks the first-person caption when the
            // user's own record also holds the cover.
            if (it.id == list.firstOrNull()?.id) {
                binding.scoreText.text = "我占领了封面"
            } else {
                binding.scoreText.text = "${it.nick_name}占领了封面"
            }

        }
        // The adapter gets the full list, first entry included, plus the rule text and count
        // passed in by createIntent; a missing "content" extra gives null.
        binding.recyclerView.adapter =
            CampRankAdapter(list, trainingId, this, intent.getStringExtra("content"), intent.getIntExtra("data", 0))

    }

    companion object {
        /**
         * These extra keys must match the ones read in initData and showRankings.
         */
        fun createIntent(context: Context, id: Int, rule: String, rankCount: Int): Intent {
            return Intent(context, TrainingRankActivity::class.java).apply {
                putExtra("id", id)
                putExtra("content", rule)
                putExtra("data", rankCount)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolbar).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the superclass creation work falls inside
        // the traced span.
        QAPMTraceEngine.startTracing(TrainingRankActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, TrainingRankActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(TrainingRankActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(TrainingRankActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(TrainingRankActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(TrainingRankActivity::class.java.name)
        super.onStop()
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityTrainingRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }
}
