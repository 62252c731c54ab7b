/*
 * Shows a reward page for one product carried in the RedPacketStartParams read from the intent.
 * initData fills the title, subtitle, icon and button texts, slides the icon and packet images
 * into place, and tracks the page view. Tapping anywhere on the layout tracks a click and opens
 * the product's scheme with plan, course and refer-page parameters appended. The close button
 * finishes the page. The Launcher builds the intent under the same "startParams" key that initData
 * reads.
 */
package com.branenex.client.views.promotion.coursefinish

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Priority
import com.branenex.client.R
import com.branenex.client.databinding.ActivityCourseFinishRedPacketBinding
import com.branenex.client.views.promotion.BasePayedPlanActivity
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import app.imageloader.ImageLoader2
import util.IntentUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import app.util.UrlBuilder
import util.dpToPx

@QAPMInstrumented
class RedPacketActivity : BasePayedPlanActivity<CourseFinishPresenter>() {
    /**
     * Assigned in setViewBinding; initData reads it, so reading it before setViewBinding has run
     * throws.
     */
    private lateinit var binding: ActivityCourseFinishRedPacketBinding
    override fun newPresent(): CourseFinishPresenter {
        return CourseFinishPresenter()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_course_finish_red_packet

    /**
     * Assigned at the start of initData; getPlanStartParams and referPage both read it, so neither
     * may run before initData.
     */
    private lateinit var startParams: RedPacketStartParams

    override fun getPlanStartParams(): ZalraTorStartParams =
        startParams


    // Page name reported as "refer_page" when opening the product scheme
    private val referPage: String
        get() = when {
            // For example, "trial_end" becomes "trial_end_retain"; values other than the two
            // listed pass through unchanged.
            startParams.exitMethod == "trial_end" -> "trial_end_retain"
            startParams.exitMethod == "trial_still_ongoing" -> "great_paid_guide"
            else -> startParams.exitMethod
        }

    override fun initData(savedInstanceState: Bundle?) {
        // The key must match the one createIntent writes.
        startParams = IntentUtils.getSerializableExtra(
            intent,
            "startParams",
            RedPacketStartParams::class.java
        )
        StatusBarUtils.setStatusBarOffset(binding.ivClose, dpToPx(10.toFloat()).toInt())
        StatusBarUtils.setLightStatusBar(window, false)

        binding.tvTitle.text = startParams.product.pageTitle
        binding.tvSubTitle.text = startParams.product.pageSubTitle
        ImageLoader2.with(this).setUrl(startParams.product.productIcon).setPriority(Priority.NORMAL)
            .into(binding.ivProductIcon)
        binding.tvBtnText1.text = startParams.product.btnText1
        // With no second text, GONE removes the line from the layout instead of leaving an empty
        // gap.
        if (startParams.product.btnText2.isNullOrEmpty()) {
            binding.tvBtnText2.visibility = View.GONE
        } else {
            binding.tvBtnText2.visibility = View.VISIBLE
            binding.tvBtnText2.text = startParams.product.btnText2
        }

        // The whole layout acts as the button, so taps anywhere on it lead to the product.
        binding.layout.setOnClickListener {
            SensorsTracker.getInstance().trackExperienceCompletedPaymentClick(
                startParams.courseId,
                startParams.planId,
                startParams.product.id.toString(),
                startParams.product.btnText1,
                startParams.source,
                startParams.exitMethod,
                null
            )
            // The extra is appended before refer_page. For example, planId 3 and courseId 7 give
            // extra "plan_id_3_course_id_7".
            SchemeRouter2.skipTo(
                this, UrlBuilder.appendParam(
                    UrlBuilder.appendParam(
                        startParams.product.scheme,
                        "extra",
                        "plan_id_${startParams.planId}_course_id_${startParams.courseId}"
                    ), "refer_page", referPage
                ), "领取奖励红包"
            )
        }


        // The icon starts 170dp below its laid-out position and rises to 0.
        val moveAnimator =
            ObjectAnimator.ofFloat(
                binding.ivProductIcon,
                "translationY",
                dpToPx(170.toFloat()),
                0f
            )

        // The packet starts 111dp lower and also rises to 0.
        val moveAnimator2 =
            ObjectAnimator.ofFloat(binding.ivPacket, "translationY", dpToPx(111.toFloat()), 0f)
        // playTogether starts both at once. Because the durations differ, the packet settles at
        // 588ms and the icon at 1000ms.
        val set = AnimatorSet().apply {
            playTogether(moveAnimator, moveAnimator2)
        }
        moveAnimator.duration = 1000
        moveAnimator2.duration = 588
        set.start()


        binding.ivClose.setOnClickListener {
            finish()
        }

        SensorsTracker.getInstance().trackExperienceCompletedPaymentPage(
            startParams.courseId,
            startParams.planId,
            startParams.source,
            startParams.exitMethod,
            null
        )
    }


    /**
     * Inflates the binding and makes its root the content view, which gives initData its views.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityCourseFinishRedPacketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    /**
     * start wraps createIntent, so both put the params under the same extra key.
     */
    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context, startParams: RedPacketStartParams): Intent {
            return Intent(context, RedPacketActivity::class.java).apply {
                putExtra("startParams", startParams)
            }
        }

        @JvmStatic
        fun start(context: Context, startParams: RedPacketStartParams) {
            context.startActivity(createIntent(context, startParams))
        }
    }
}

// The page's views under the names this file uses; the binding holds them under its own names.
private val ActivityCourseFinishRedPacketBinding.ivClose get() = imageViewFirst
private val ActivityCourseFinishRedPacketBinding.ivPacket get() = imageViewSecond
private val ActivityCourseFinishRedPacketBinding.ivProductIcon get() = imageLoaderFirst
private val ActivityCourseFinishRedPacketBinding.tvTitle get() = textFirst
private val ActivityCourseFinishRedPacketBinding.tvSubTitle get() = textSecond
private val ActivityCourseFinishRedPacketBinding.tvBtnText1 get() = textThird
private val ActivityCourseFinishRedPacketBinding.tvBtnText2 get() = textFourth
