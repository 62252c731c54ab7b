/*
 * Shows the screen that follows a finished course. The start parameters are read from the intent
 * in initData and passed to the presenter. bindData then fills the screen from the returned
 * CourseFinsh: it plays a bundled background video and scales it to the view. Half a second after
 * the video is prepared, it hides the frame layout and starts a Lottie animation with the course
 * figures written into its JSON, plus a fade-and-fill sequence for the progress bar and text.
 * Tapping the primary text opens a cash-back or red-packet screen, chosen by which of exit and
 * product is present, and then closes this one.
 */
package com.branenex.client.views.promotion.coursefinish

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.FontAssetDelegate
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityCourseFinishBinding
import com.branenex.client.models.pojo.CourseFinsh
import com.branenex.client.views.promotion.back.BackStartParams
import com.branenex.client.views.promotion.back.MoneyBack1Activity
import kotlin.jvm.JvmStatic
import app.util.FileUtil
import util.IntentUtils
import app.util.SensorsTracker
import app.util.StatusBarUtils

class CourseFinishActivity : BaseModelActivity<CourseFinishPresenter>() {
    private lateinit var binding: ActivityCourseFinishBinding
    private lateinit var startParams: CourseFinishStartParams

    override fun newPresent() = CourseFinishPresenter()

    override fun setViewBinding(): Boolean {
        binding = ActivityCourseFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun getLayoutId() = R.layout.activity_course_finish

    override fun initData(savedInstanceState: Bundle?) {
        // The key must match the one used in createIntent. The non-null cast throws if the extra
        // is absent, so this screen must be opened through start or createIntent.
        startParams = IntentUtils.getSerializableExtra(
            intent, "startParams", CourseFinishStartParams::class.java
        ) as CourseFinishStartParams
        StatusBarUtils.setLightStatusBar(window, false)
        present.requestFinishInfo(startParams)
    }

    fun bindData(data: CourseFinsh) {
        val frameAnimator =
            ObjectAnimator.ofFloat(binding.progressBar, "alpha", 0f, 1f)
        val progressAnimator =
            ObjectAnimator.ofInt(binding.progressBar, "progress", 0, data.progress * 10)
        val textAnimator =
            ObjectAnimator.ofFloat(binding.primaryText, "alpha", 0f, 1f)
        frameAnimator.startDelay = 3300
        frameAnimator.duration = 300
        progressAnimator.duration = 1000
        textAnimator.duration = 300
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(frameAnimator, progressAnimator, textAnimator)
        // AnimatorSet.setDuration applies to every child, so each of the three steps runs for 600
        // ms in place of the durations above. The 3300 ms start delay on the first step still
        // holds.
        animatorSet.duration = 600
        // A one-element array gives the lambda a mutable flag, so the scaling and animations run
        // only on the first prepare callback.
        val isPlay = booleanArrayOf(false)
        binding.videoView.setVideoURI(
            Uri.parse("android.resource://$packageName/${R.raw.bgm_course_finish}")
        )
        binding.videoView.setOnPreparedListener { player ->
            if (isPlay[0]) return@setOnPreparedListener
            isPlay[0] = true
            // Example: a 1920x1080 video is about 1.78 wide. In a 1080x1920 view, which is 0.5625
            // wide, div is about 3.16, so scaleX becomes 3.16. A ratio below 1 would instead scale
            // Y by 1/div.
            val videoRatio = player.videoWidth / player.videoHeight.toFloat()
            val viewRatio = binding.videoView.width / (binding.videoView.height * 1f)
            val div = videoRatio / viewRatio //比大于1，充满界面有剪切，小于1则边缘留白
            if (div >= 1f) {
                binding.videoView.scaleX = div
            } else {
                binding.videoView.scaleY = 1f / div
            }
            binding.videoView.postDelayed({
                binding.frameLayout.visibility = View.GONE
                binding.lottieView.playAnimation()
                animatorSet.start()
            }, 500L)
        }
        // Stopping playback and showing the frame layout again hides the finished video surface.
        binding.videoView.setOnCompletionListener {
            binding.videoView.stopPlayback()
            binding.frameLayout.visibility = View.VISIBLE
        }
        binding.lottieView.setImageAssetsFolder("lottie_course_finish/image")
        // The asset text stands in for three values. Integer division turns seconds into whole
        // minutes, so 390 seconds becomes "6". The !! throws if the asset cannot be read.
        val jsonData = FileUtil.readAppAssetText("lottie_course_finish/data.json")!!.replace(
            "10%", "${data.progress}%"
        ).replace("49kc", "${data.calorie}").replace("6min", "${data.second / 60}")
        // The cache key includes progress, calorie and seconds, so a composition cached for other
        // figures is not reused.
        binding.lottieView.setAnimationFromJson(jsonData, "lottie_course_finish/data.json-${data.progress}-${data.calorie}-${data.second}")
        binding.lottieView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return Typeface.DEFAULT
            }

            override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                // Lottie text whose style contains "bold" borrows the secondary text's typeface.
                // All other text uses the default typeface.
                return if (fontStyle?.lowercase()?.contains("bold") == true) {
                    binding.secondaryText.typeface
                } else {
                    Typeface.DEFAULT
                }
            }
        })
        binding.videoView.start()
        binding.primaryText.setOnClickListener {
            // Exactly one of exit or product must be set for a follow-up screen to open. If both
            // or neither are set, the tap only closes this screen.
            if (data.exit != null && data.product == null) {
                MoneyBack1Activity.start(
                    this@CourseFinishActivity, BackStartParams.Builder()
                        .cashBack(data.exit)
                        .exitMethod(startParams.exitMethod)
                        .planStartParams(startParams)
                        .courseId(startParams.courseId.toString())
                        .build()
                )
            } else if (data.exit == null && data.product != null) {
                RedPacketActivity.start(
                    this@CourseFinishActivity, RedPacketStartParams.Builder()
                        .planId(startParams.planId)
                        .myPlanId(startParams.myPlanId)
                        .product(data.product)
                        .source(startParams.source)
                        .exitMethod(startParams.exitMethod)
                        .courseId(startParams.courseId.toString())
                        .build()
                )
            }
            finish()
        }
        SensorsTracker.getInstance().trackExperienceCompleted(
            startParams.courseId.toString(),
            startParams.planId,
            startParams.source,
            startParams.exitMethod,
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping playback here releases the video, which may still be playing when the activity
        // is destroyed.
        binding.videoView.stopPlayback()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, startParams: CourseFinishStartParams) =
            Intent(context, CourseFinishActivity::class.java).apply {
                // CourseFinishStartParams is passed as a Serializable extra under the key that
                // initData reads.
                putExtra("startParams", startParams)
            }

        @JvmStatic
        fun start(context: Context, startParams: CourseFinishStartParams) =
            context.startActivity(createIntent(context, startParams))
    }
}
