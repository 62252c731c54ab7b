/*
 * Plays a guide video full screen and, for guide type 2, interrupts it at set seconds to run two
 * questionnaire chains whose answers are gathered for a plan recommendation. setupVideo starts a
 * half-second ticker that copies the playback position into the progress bar and triggers the
 * review chain at second 15 and the recommend chain at second 22. Each chain shows one
 * QuestionnaireDialog at a time and calls itself again on submit; when the recommend chain runs
 * out, all gathered answers go to the presenter. The questionnaire and recommended plan arrive
 * through public setters, and on completion the plan, if set, is offered in a dialog, otherwise a
 * completion panel is shown.
 */
package com.branenex.client.views.living

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPlanGuideBinding
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity
import com.branenex.client.views.living.bean.RecommendPlanBean
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.living.PlanGuidePresenter
import dialog.RecommendPlanDialog
import app.util.SensorsTracker

@QAPMInstrumented
class PlanGuideActivity : BaseModelActivity<PlanGuidePresenter>() {
    private lateinit var binding: ActivityPlanGuideBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while a questionnaire chain is open; onVideoPrepared re-pauses the video when it is
     * set, so playback stays stopped behind the dialog.
     */
    private var questioning = false
    /**
     * Latched once the review chain starts, so a later tick that still reads second 15 does not
     * start it again.
     */
    private var reviewing = false
    /**
     * Same latch for the recommend chain at second 22.
     */
    private var recommending = false
    /**
     * Position in questionnaire.review; it is replaced by the nextIndex each submitted dialog
     * reports.
     */
    private var reviewIndex = 0
    private var recommendIndex = 0
    private var videoUrl: String? = ""
    private var questionnaire = PlanQuestionnaireEntity()
    /**
     * 2 runs the questionnaires and loads them in initData; 1 only changes the completion
     * analytics label. It defaults to 2 when the intent has no such extra.
     */
    private var guideType = 2
    /**
     * Answers from both chains in submit order, sent whole to requestRecommendPlan when the
     * recommend chain ends.
     */
    private val answers: MutableList<PlanQuestionnaireEntity.AnswerOptions> =
        ArrayList<PlanQuestionnaireEntity.AnswerOptions>()
    private var recommendPlan: RecommendPlanBean? = null
    /**
     * Set again in onPause so the next prepare restarts playback and seeks back to playPosition.
     */
    private var needsStart = true
    /**
     * Last known playback position in milliseconds; it drives both the progress bar and the resume
     * seek.
     */
    private var playPosition = 0


    /**
     * Stores the plan that onVideoCompleted offers; while it is null, completion shows the
     * built-in panel instead.
     */
    fun setRecommendPlan(plan: RecommendPlanBean?) {

        recommendPlan = plan
    }

    /**
     * Re-posts itself every 500 ms until onDestroy removes it, and keeps polling while paused.
     * Example: at position 15400 ms, seconds is 15, so the first tick between 15000 and 15999 ms
     * pauses the video for review.
     */
    private val progressTicker: Runnable =
        object : Runnable {
            override fun run() {
                if (binding.videoView.isPlaying) {
                    playPosition = binding.videoView.currentPosition
                    binding.progressBar.progress = playPosition
                    val seconds = playPosition / 1000
                    // The plan guide video pauses at fixed seconds to ask the questionnaires
                    if (guideType == 2) {
                        if (seconds == 15 && !reviewing) {
                            binding.videoView.pause()
                            showReviewQuestion()
                        }
                        if (seconds == 22 && !recommending) {
                            binding.videoView.pause()
                            showRecommendQuestion()
                        }
                    }
                }
                handler.postDelayed(this, 500)
            }
        }

    private fun readIntentExtras() {
        guideType = intent.getIntExtra("data", 2)
        videoUrl = intent.getStringExtra("url")
    }

    private fun bindClickListeners() {
        binding.textView1.setOnClickListener { v: View -> onCloseClick(v) }
        binding.textView2.setOnClickListener { v: View -> onSkipClick(v) }
    }

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onSkipClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun setupVideo() {
        // No URL means nothing to play, so the activity closes and the ticker is never posted.
        if (TextUtils.isEmpty(videoUrl)) {
            finish()
            return
        }
        binding.videoView.setVideoURI(Uri.parse(videoUrl))
        binding.videoView.setOnPreparedListener { mp: MediaPlayer -> onVideoPrepared(mp) }
        binding.videoView.setOnCompletionListener { mp: MediaPlayer -> onVideoCompleted(mp) }
        handler.postDelayed(progressTicker, 0)
    }

    private fun onVideoPrepared(mp: MediaPlayer) {
        // The bar's max is the duration in milliseconds, so progress values can be positions taken
        // directly from the player.
        binding.progressBar.max = mp.duration
        binding.progressBar.progress = playPosition
        if (needsStart) {
            this.needsStart = false
            binding.videoView.start()
            binding.videoView.seekTo(playPosition)
        }
        if (questioning) binding.videoView.pause()
    }

    private fun onVideoCompleted(mp: MediaPlayer) {
        binding.progressBar.progress = binding.progressBar.max
        if (recommendPlan != null) {
            RecommendPlanDialog(
                this,
                recommendPlan
            ) { v: View -> onRecommendPlanClick(v) }
                .show()
        } else {
            showCompletionView()
        }
        // Any type other than 1 or 2 sends no analytics event.
        if (guideType == 2) {
            SensorsTracker.getInstance().trackVideoPlayFinished("首计划完成视频")
        } else if (guideType == 1) {
            SensorsTracker.getInstance().trackVideoPlayFinished("首课完成视频")
        }
    }

    private fun onRecommendPlanClick(v: View) {
        // The dialog is only built when recommendPlan is non-null, so the assertion holds here.
        MelmeTraDetailActivity.launch(this, recommendPlan!!.id, "", "")
        finish()
    }

    private fun showCompletionView() {
        binding.textView2.visibility = View.GONE
        binding.linearLayout.visibility = View.VISIBLE
    }

    private fun showReviewQuestion() {
        reviewing = true
        questioning = true
        // Ends the chain when the index is out of range or the list is empty, which includes a
        // questionnaire that has not loaded yet; playback then resumes.
        if (!(reviewIndex < questionnaire.review.size && reviewIndex >= 0 && !questionnaire.review.isEmpty())) {
            questioning = false
            binding.videoView.start()
            return
        }
        // The third argument is true only for the first review question.
        val dialog =
            QuestionnaireDialog(
                this,
                questionnaire.review[reviewIndex],
                reviewIndex == 0
            )
        dialog.setListener(
            object : QuestionnaireDialog.QuestionnaireListener {
                override fun onSubmit(
                    questionId: Int,
                    questionType: String?,
                    selectedAnswers: List<String>?,
                    nextIndex: Int
                ) {
                    answers.add(
                        PlanQuestionnaireEntity.AnswerOptions(
                            questionType,
                            questionId,
                            selectedAnswers
                        )
                    )
                    // Example: with three review questions, a nextIndex of 3 makes the next call
                    // fail the range check and resume the video.
                    reviewIndex = nextIndex
                    showReviewQuestion()
                }

                override fun onClose() {
                    // Closing any question dialog ends the whole guide.
                    this@PlanGuideActivity.finish()
                }
            })
        dialog.show()
    }

    private fun showRecommendQuestion() {
        recommending = true
        questioning = true
        if (!(recommendIndex < questionnaire.recommend.size && recommendIndex >= 0 && !questionnaire.recommend.isEmpty())) {
            questioning = false
            binding.videoView.start()
            // Every collected answer, review and recommend alike, is sent to the presenter here,
            // once the last recommend question has been answered.
            this@PlanGuideActivity.getPresent().requestRecommendPlan(answers)
            return
        }
        val dialog =
            QuestionnaireDialog(this, questionnaire.recommend[recommendIndex], false)
        dialog.setListener(
            object : QuestionnaireDialog.QuestionnaireListener {
                override fun onSubmit(
                    questionId: Int,
                    questionType: String?,
                    selectedAnswers: List<String>?,
                    nextIndex: Int
                ) {
                    answers.add(
                        PlanQuestionnaireEntity.AnswerOptions(
                            questionType,
                            questionId,
                            selectedAnswers
                        )
                    )
                    recommendIndex = nextIndex
                    showRecommendQuestion()
                }

                override fun onClose() {
                    this@PlanGuideActivity.finish()
                }
            })
        dialog.show()
    }

    override fun newPresent(): PlanGuidePresenter {
        return PlanGuidePresenter()
    }

    override fun getLayoutId(): Int = -1

    fun setQuestionnaire(questionnaire: PlanQuestionnaireEntity) {
        this.questionnaire = questionnaire
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.textView2.visibility = View.GONE
        readIntentExtras()
        bindClickListeners()
        setupVideo()
        if (guideType == 2) {
            // A missing id is passed on as an empty string.
            val id = intent.getStringExtra("id")
            present.loadQuestionnaire((id ?: ""))
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(2131299919).statusBarDarkFont(false).init()
    }

    /**
     * Left empty, so the back key does not finish; the guide ends through the close or skip views,
     * a dialog's close, or a missing URL.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(PlanGuideActivity::class.java.getName())

        super.onCreate(savedInstanceState)

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressTicker)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PlanGuideActivity::class.java.getName())

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Saves the position before pausing, so the next prepare can seek back to it.
     */
    override fun onPause() {
        needsStart = true
        playPosition = binding.videoView.currentPosition
        binding.videoView.pause()
        super.onPause()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PlanGuideActivity::class.java.getName())

        super.onRestart()

        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PlanGuideActivity::class.java.getName())

        super.onResume()

        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PlanGuideActivity::class.java.getName())
        super.onStart()

        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PlanGuideActivity::class.java.getName())
        super.onStop()
    }

    override fun setViewBinding(): Boolean {
        // binding is lateinit, so every other use of it depends on this having run first.
        this.binding = ActivityPlanGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    companion object {
        /**
         * Extra keys match readIntentExtras and initData: "url", "data" for guideType, and "id"
         * for the questionnaire request.
         */
        fun createIntent(context: Context, videoUrl: String?, guideType: Int, planId: String): Intent {
            val intent = Intent(context, PlanGuideActivity::class.java)
            intent.putExtra("url", videoUrl)
            intent.putExtra("data", guideType)
            intent.putExtra("id", planId)
            return intent
        }
    }
}
