/*
 * Plays a bundled guide video with a progress bar and pauses it at set points to collect the
 * user's name, gender, questionnaire answers and body measurements, saving the collected data as
 * JSON in preferences after each change. A runnable on the main-thread handler polls the playback
 * position every 500 ms. At second 15 it opens the name dialog and then the first two
 * questionnaires. At second 20 it opens the third questionnaire, then the body info dialog, whose
 * confirmation submits the profile through the presenter and shows a BMI preview. Tapping the
 * title text leaves the guide for MainActivity.
 */
package com.branenex.client.views.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.api.ApiManager
import app.profile.GuideProfilePresenter
import app.push.MixPushHelper
import app.util.AppUtil
import app.util.EmptyUtils
import app.util.FileUtil
import util.Logger2
import app.util.PrefsUtils
import app.util.SensorsTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityGuideBinding
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity
import com.branenex.client.views.login.bean.GuideUserDataBean
import com.branenex.client.views.login.bean.QuestionnaireEntity
import com.branenex.client.views.main.view.MainActivity
import dialog.BodyInfoDialog
import ui.dialog.ColorfulPreviewDialog
import ui.dialog.QuestionnaireDialog
import ui.dialog.EditNameDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

@Deprecated("废弃 被v6.Qusetion代替")
@QAPMInstrumented
class GuideActivity : BaseModelActivity<GuideProfilePresenter>() {
    private lateinit var binding: ActivityGuideBinding

    /**
     * Each flag lets its pause point fire once; without them, resuming at, say, 15400 ms would
     * still give sec 15 on the next poll and reopen the dialogs.
     */
    private var userInfoShown = false
    private var bodyInfoShown = false
    /**
     * True while a dialog chain is open, so that a video re-prepared after onPause is paused again
     * by the prepared listener instead of playing behind the dialog.
     */
    private var dialogShowing: Boolean = false
    /**
     * Position in milliseconds; it serves both as the progress value and as the seek target when
     * the video is prepared again.
     */
    private var videoPosition = 0
    private lateinit var buttonHits: String
    private lateinit var buttonText: String

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reschedules itself every 500 ms whether or not the video is playing, until onDestroy removes
     * it; sec uses integer division, so 15000 to 15999 ms all count as second 15.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (binding.guideVideo.isPlaying) {
                videoPosition = binding.guideVideo.currentPosition
                binding.loadingProgress.progress = videoPosition

                val sec = videoPosition / 1000
                if (sec == 15 && !userInfoShown) {
                    binding.guideVideo.pause()
                    showQuestionnaire()
                }
                if (sec == 20 && !bodyInfoShown) {
                    binding.guideVideo.pause()
                    showBodyInfoDialog()
                }
            }
            handler.postDelayed(this, 500)
        }
    }

    /**
     * Collected answers; persistGuideDraft serializes the whole object after every change.
     */
    val userData: GuideUserDataBean = GuideUserDataBean()
    private var planQuestionnaire: PlanQuestionnaireEntity = PlanQuestionnaireEntity()
    /**
     * Filled from assets when the first pause point fires; the dialog chains read entries 0, 1 and
     * 2 from it.
     */
    private var questionnaires: List<QuestionnaireEntity> = emptyList()

    /**
     * Stays true until the prepared listener starts playback; onPause sets it back so the next
     * prepare restarts from the saved position.
     */
    private var firstPlay = true

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null", which is why the checks below compare against "null".
        this.buttonHits = intent.getStringExtra("button_hints").toString()
        this.buttonText = intent.getStringExtra("button_text").toString()

        // Clear, then fill from the account, then persist, so the saved draft starts out with the
        // account data rather than a previous draft.
        clearLegacyGuideState()
        fillUserInfoFromAccount()
        persistGuideDraft()

        setupVideo()
        bindClickListeners()
        if ("null" != buttonHits) {
            binding.actionText.text = buttonHits
        }
        if ("null" != buttonText) {
            binding.titleText.text = buttonText
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.guide_toolbar).statusBarDarkFont(false).init()
    }

    override fun newPresent(): GuideProfilePresenter {
        return GuideProfilePresenter()
    }

    override fun onBackPressed() {
        // 禁止返回
        // do nothing.
    }

    override fun onCreate(bundle: Bundle?) {
        QAPMTraceEngine.startTracing(GuideActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressRunnable)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, GuideActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Re-arms the start-and-seek step in the prepared listener for when the view prepares the
        // video again.
        firstPlay = true
        // 暂停的时候记录当前视频位置，视频重新准备好后从该位置继续播放
        videoPosition = binding.guideVideo.currentPosition
        binding.guideVideo.pause()
        super.onPause()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(GuideActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(GuideActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(GuideActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(GuideActivity::class.java.name)
        super.onStop()
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    /**
     * Answers are stored under the entity's title, so answering the same questionnaire twice
     * replaces the earlier list; onDismiss lets callers chain the next dialog.
     */
    private fun showQuestionnaireDialog(
        entity: QuestionnaireEntity,
        onDismiss: () -> Unit
    ) {
        val dialog = QuestionnaireDialog(this, entity)
        dialog.setOnDismissListener { onDismiss() }
        dialog.setListener { list ->
            userData.answers.put(entity.title, list)
            persistGuideDraft()
        }
        dialog.show()
    }

    private fun clearLegacyGuideState() {
        PrefsUtils.remove(this, "finished_user_info")
    }

    /**
     * Only a non-empty avatar or nickname replaces the default, while gender is copied whenever a
     * profile exists; with no profile, userData keeps its defaults.
     */
    private fun fillUserInfoFromAccount() {
        val user = ApiManager.getInstance().getUserProfile()
        if (user != null) {
            if (user.avatar.isNotEmpty()) {
                userData.header = user.avatar
            }
            if (user.nickName.isNotEmpty()) {
                userData.userName = user.nickName
            }
            userData.gender = user.gender
        }
    }

    private fun bindClickListeners() {
        binding.titleText.setOnClickListener {
            finishRegistration()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Calls AppUtil.removeSp for the profile and register_step keys, registers push only when a
     * reg id is present, tracks the answers, then opens MainActivity with Push_Tag 1031 and
     * finishes; this is the only exit, since back is ignored.
     */
    private fun finishRegistration() {
        AppUtil.removeSp(this, "profile")
        AppUtil.removeSp(this, "register_step")
        Logger2.info("LoginActivity", "register push client !")
        if (!EmptyUtils.isEmptyString(MixPushHelper.getRegId2(this@GuideActivity))) {
            ApiManager.getInstance().registerPush(
                MixPushHelper.getPushService(), MixPushHelper.getRegId2(this@GuideActivity)
            )
        }
        SensorsTracker.getInstance().trackRegister(userData.answers)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("Push_Tag", 1031)
        startActivity(intent)
        finish()
    }

    private fun persistGuideDraft() {
        // Uses the same key that clearLegacyGuideState removes at startup.
        PrefsUtils.putObject(this, "finished_user_info", Gson().toJson(this.userData))
    }

    private fun setupVideo() {
        binding.guideVideo.setVideoURI(
            Uri.parse(
                "android.resource://${packageName}/${R.raw.guide_video}"
            )
        )
        // Runs on every prepare; setting max to the duration in milliseconds keeps the bar in the
        // same units as currentPosition.
        binding.guideVideo.setOnPreparedListener { mp ->
            val duration = mp.duration
            binding.loadingProgress.max = duration
            binding.loadingProgress.progress = videoPosition
            if (this.firstPlay) {
                this.firstPlay = false
                binding.guideVideo.start()
                // Playback is started first and then moved to the saved position, so a resumed
                // guide continues where it was paused.
                binding.guideVideo.seekTo(videoPosition)
            }
            // A dialog may still be open after the activity comes back, so playback is stopped
            // again.
            if (dialogShowing) {
                binding.guideVideo.pause()
            }
        }
        binding.guideVideo.setOnCompletionListener {
            binding.loadingProgress.progress = binding.loadingProgress.max
            SensorsTracker.getInstance().trackVideoPlayFinished("开机注册视频")
        }
        // Starts polling at once; the runnable keeps itself going from then on.
        handler.postDelayed(progressRunnable, 0)
    }

    /**
     * Shows weight divided by the square of height/100, for example 70 and 175 give 70 / 1.75² =
     * 70 / 3.0625 ≈ 22.86.
     */
    private fun showHeightWeightDialogAgain() {
        val dialog = ColorfulPreviewDialog(
            this, R.style.BottomDialog, (this.userData.weight.toDouble()
                    / (Math.pow((this.userData.height / 100.0f).toDouble(), 2.0))).toFloat()
        )
        // Closing the preview ends the body info chain: the container becomes visible and the
        // video resumes.
        dialog.setOnDismissListener {
            showSkipLayout()
            this.dialogShowing = false
            binding.guideVideo.start()
        }
        dialog.show()
    }

    private fun showSkipLayout() {
        binding.linearContainer.setVisibility(View.VISIBLE)
    }

    private fun showQuestionnaire() {
        this.userInfoShown = true
        dialogShowing = true
        // The list is parsed from the asset file each time this runs.
        this.questionnaires = Gson().fromJson<List<QuestionnaireEntity>>(
            FileUtil.readAssetText(this, "questionnaire_list.json"),
            object : TypeToken<List<QuestionnaireEntity>>() {}.getType()
        )
        val dialog = EditNameDialog(
            this, this.userData.userName, this.userData.gender
        ) { userName, gender ->
            userData.userName = userName
            userData.gender = gender
            persistGuideDraft()
        }
        dialog.setOnDismissListener {
            // The chain runs name dialog, then questionnaire 0, then questionnaire 1, and only the
            // last dismissal clears dialogShowing and resumes the video.
            if (questionnaires.isNotEmpty()) {
                showQuestionnaireDialog(questionnaires.first()) {
                    showQuestionnaireDialog(questionnaires[1]) {
                        dialogShowing = false
                        binding.guideVideo.start()
                    }
                }
            } else {
                dialogShowing = false
                binding.guideVideo.start()
            }
        }
        dialog.show()
    }

    private fun showBodyInfoDialog() {
        this.bodyInfoShown = true
        dialogShowing = true
        // Depends on the list loaded at the first pause; if it is empty, the body dialogs are
        // skipped and the video simply resumes.
        if (questionnaires.isNotEmpty()) {
            showQuestionnaireDialog(questionnaires[2]) {
                val dialog = BodyInfoDialog(this)
                dialog.setOnConfirmListener { height, weight, birthday ->
                    userData.height = height
                    userData.weight = weight
                    userData.birthday = birthday
                    persistGuideDraft()
                    // The video stays paused here; it resumes only after the preview shown in this
                    // callback is dismissed.
                    present.submitProfile {
                        dialog.dismiss()
                        showHeightWeightDialogAgain()
                    }
                }
                dialog.show()
            }
        } else {
            dialogShowing = false
            binding.guideVideo.start()
        }
    }

    companion object
}
