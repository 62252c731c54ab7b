/*
 * Plays one promotional video on a full page and sends the viewer onward. start packs a
 * VideoStartParams into the intent under "startParams", and initData reads it back, gives the
 * player view to a VideoHandler, starts playback and chooses which exit control to show from
 * videoSource. Opening the page, each exit click and the first completion are each reported to
 * SensorsTracker with the plan id and the video source. onDestroy releases the player the handler
 * holds.
 */
package com.branenex.client.views.promotion.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import util.LogUtils
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPromotionVideoIntroBinding
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.branenex.client.views.promotion.zalrator.ZalraTorActivity
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import app.util.ImageUtils
import util.IntentUtils
import app.util.SensorsTracker
import app.util.StatusBarUtils
import sporttype.SportTypeHolder

@QAPMInstrumented
class PromotionVideoActivity : BaseModelActivity<SportTypeHolder>() {
    private lateinit var binding: ActivityPromotionVideoIntroBinding
    /**
     * Set in initData and read again by both click handlers and the completion listener, so none
     * of them may run before initData.
     */
    private lateinit var startParams: VideoStartParams
    private lateinit var handleVideo: VideoHandler
    /**
     * Supplies the presenter that BaseModelActivity is typed on; nothing in this class calls into
     * it.
     */
    override fun newPresent(): SportTypeHolder {
        return SportTypeHolder()
    }

    override fun bindUI(rootView: View) {
        binding = ActivityPromotionVideoIntroBinding.bind(rootView)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_promotion_video_intro
    }

    override fun initData(savedInstanceState: Bundle?) {
        LogUtils.trace()
        // Precondition: the intent carries a VideoStartParams under "startParams", as start puts
        // it there. Without that extra the non-null cast throws and the page cannot open.
        startParams = IntentUtils.getSerializableExtra(
                intent,
                "startParams",
                VideoStartParams::class.java
        ) as VideoStartParams
        StatusBarUtils.applyTopCorners(binding.rlVideoContainer, ImageUtils.dpToPx(15f))
        StatusBarUtils.setLightStatusBar(window, true)
        // setPlayer has to come before play, because play reaches the view only through the
        // handler's lateinit player field.
        handleVideo = VideoHandler()
        handleVideo.setPlayer(binding.remoteDetailPlayer)
        handleVideo.play(startParams.videoUrl)
        // A small-window source shows only the cover image, whose click just closes the page. Any
        // other source, the plan banner included, shows the title text, whose click also opens
        // ZalraTorActivity.
        if (startParams.videoSource == SMALL_WINDOW_CLICK_TAG) {
            binding.titleText.visibility = View.GONE
            binding.coverImage.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.coverImage.visibility = View.GONE
        }
        binding.titleText.setOnClickListener { onPlanBannerClick(it) }
        binding.coverImage.setOnClickListener { onSmallWindowClick(it) }
        // The listener below captures this flag so the completion event is tracked only the first
        // time. Sources other than the banner replay the video each time it ends, so completion
        // can fire many times.
        var completed = false
        handleVideo.setAutoCompleteListener(object : VideoHandler.OnAutoCompleteListener{
            override fun onAutoComplete() {
                // For the banner source, the end of the video opens ZalraTorActivity with the same
                // plan ids and closes this page. Every other source restarts playback, so the
                // video loops.
                if (startParams.videoSource == PLAN_BANNER_CLICK_TAG) {
                    ZalraTorActivity.start(
                        binding.root.context,
                        ZalraTorStartParams.Builder()
                            .myPlanId(startParams.myPlanId)
                            .planId(startParams.planId)
                            .source(startParams.source)
                            .build()
                    )
                    finish()
                } else {
                    binding.remoteDetailPlayer.startPlayLogic()
                }
                if (!completed) {
                    val planId = startParams.planId
                    SensorsTracker.getInstance().trackMarketingVideosCompleted(planId, startParams.videoSource)
                    completed = true
                }
            }
        })
        val planId = startParams.planId
        // Records the opening once for each initData run.
        SensorsTracker.getInstance().trackMarketingVideos(planId, startParams.videoSource)
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityPromotionVideoIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player through the handler created in initData, after the base class has
        // done its own teardown.
        handleVideo.release()
    }

    /**
     * Opens ZalraTorActivity, then records the close together with the handler's last stored
     * progress, and only then finishes.
     */
    private fun onPlanBannerClick(view: View) {
        ZalraTorActivity.start(
            this,
            ZalraTorStartParams.Builder()
                .myPlanId(startParams.myPlanId)
                .planId(startParams.planId)
                .source(startParams.source)
                .build()
        )
        val planId = startParams.planId
        val progress = handleVideo.getProgress()
        SensorsTracker.getInstance().trackMarketingVideosCloseClick(
                planId,
                progress,
                startParams.videoSource
        )
        finish()
    }


    /**
     * Does the same close tracking as the banner path, but opens no other page.
     */
    private fun onSmallWindowClick(view: View) {
        val planId = startParams.planId
        val progress = handleVideo.getProgress()
        SensorsTracker.getInstance().trackMarketingVideosCloseClick(
                planId,
                progress,
                startParams.videoSource
        )
        finish()
    }

    companion object {
        /**
         * Tags are compared with ==, which in Kotlin compares string content, so any videoSource
         * equal in value matches.
         */
        val PLAN_BANNER_CLICK_TAG = "click_planbanner" //banner点击详情播放
        val SMALL_WINDOW_CLICK_TAG = "click_small_window" //小窗

        /**
         * The extra key here must stay identical to the one initData reads.
         */
        @JvmStatic
        fun start(context: Context, params: VideoStartParams) {
            val intent = Intent(context, PromotionVideoActivity::class.java)
                .putExtra("startParams", params)
            context.startActivity(intent)
        }
    }
}

// The page's views under the names this file uses; the binding holds them under its own names.
private val ActivityPromotionVideoIntroBinding.rlVideoContainer get() = videoWidow
private val ActivityPromotionVideoIntroBinding.remoteDetailPlayer get() = videoView
private val ActivityPromotionVideoIntroBinding.titleText get() = videoWidowTitleText
