/*
 * Shows a promotion screen for one VIP course product. It reads its start parameters from the
 * launching intent and fills their values into a bundled Lottie animation's JSON text before
 * playing it. It then shows the product icon and button labels. Tapping the product row logs a
 * click and opens the product's scheme with plan and course ids added, and an exposure event is
 * logged at the end of setup. The lifecycle overrides only wrap the base calls in QAPM tracing,
 * and the companion builds the intent that initData reads back under the same "startParams" key.
 */
package com.branenex.client.views.promotion.vipcourse

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.airbnb.lottie.FontAssetDelegate
import com.bumptech.glide.Priority
import com.branenex.client.R
import com.branenex.client.databinding.ActivityZalraTorPromotionBinding
import com.branenex.client.views.promotion.BasePayedPlanActivity
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.imageloader.ImageLoader2
import java.util.Locale
import presenter.VipCoursePresenter
import util.DisplayUtil
import app.util.FileUtil
import util.IntentUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import app.util.UrlBuilder

@QAPMInstrumented
class VipCourseProductActivity : BasePayedPlanActivity<VipCoursePresenter>() {
    /**
     * Set only in initData, and getPlanStartParams returns it, so reading it before initData has
     * run throws, since lateinit gives no default value.
     */
    private lateinit var startParams: VipCourseStartParams
    /**
     * Assigned in setViewBinding, and initData reads it, so setViewBinding has to run before
     * initData.
     */
    private lateinit var binding: ActivityZalraTorPromotionBinding

    override fun getPlanStartParams(): ZalraTorStartParams {
        return startParams
    }

    override fun newPresent(): VipCoursePresenter {
        return VipCoursePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_overview_plan_promotion
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityZalraTorPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The key must match the one createIntent uses with putExtra, or the extra is not found
        // here.
        startParams = IntentUtils.getSerializableExtra(intent, "startParams", VipCourseStartParams::class.java)
        StatusBarUtils.fitStatusBar(binding.ivClose, DisplayUtil.dp2px(10f))
        StatusBarUtils.setStatusBarLightMode(window, false)
        binding.ivClose.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // This asset path is the base of the cache key, and the images folder set below must sit
        // in the same asset directory.
        val originTargetPath = "lottie_weight_change2/weight_change_target.json"
        // The cache key includes the substituted values, so plans with different kcal, progress or
        // target weight get separate parsed compositions instead of reusing one built from other numbers.
        val targetKey = originTargetPath + "-" + startParams.totalKcal + "-" + startParams.totalProgress + "-" + startParams.targeWeight

        // fill the animation's placeholder texts with the plan's values
        var targetPath = FileUtil.readAppAssetText(originTargetPath)!!
        // Despite its name, targetPath holds the animation's JSON text; replace swaps every match,
        // and leaves the text unchanged when the placeholder is missing. For example, totalKcal
        // 200 turns "160大卡" into "200大卡".
        targetPath = targetPath.replace("160大卡", "${startParams.totalKcal}大卡")
        targetPath = targetPath.replace("进度10%", "进度${startParams.totalProgress}%")
        targetPath = targetPath.replace("68kg", "${startParams.targeWeight}kg")

        // The personalised JSON is parsed under targetKey, so a plan with other values gets its
        // own cached composition.
        binding.lottieAnimation.setAnimationFromJson(targetPath, targetKey)
        binding.lottieAnimation.imageAssetsFolder = "lottie_weight_change2/images"
        binding.lottieAnimation.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return Typeface.DEFAULT
            }

            // A style containing "bold" in any case, such as "Bold", gets textFourth's typeface so
            // the animation's bold text matches the layout. A null or other style falls back to
            // the default typeface.
            override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                fontStyle?.lowercase(Locale.ROOT)?.contains("bold")?.let {
                    if (it) return binding.textFourth.typeface
                }
                return Typeface.DEFAULT
            }
        })
        // Started only after the image folder and font delegate are set, so the first frames
        // already have their images and fonts.
        binding.lottieAnimation.playAnimation()

        ImageLoader2.with(this).load(startParams.product.productIcon).priority(Priority.NORMAL).into(binding.imageLoader)

        binding.textFirst.text = startParams.product.btnText1

        // A null or empty second label is set to GONE, so it leaves no blank space in the row.
        if (startParams.product.btnText2.isNullOrEmpty()) {
            binding.textSecond.visibility = View.GONE
        } else {
            binding.textSecond.visibility = View.VISIBLE
            binding.textSecond.text = startParams.product.btnText2
        }

        binding.layoutFirst.setOnClickListener { view ->
            SensorsTracker.getInstance().trackVipCourseProductClick(startParams.courseId, startParams.planId, startParams.product.id.toString(), startParams.product.btnText1, startParams.source, null)
            // The scheme gets two query parameters, the second added to the result of the first;
            // planId 7 and courseId 3 give extra "plan_id_7_course_id_3", plus refer_page.
            SchemeRouter2.skipTo(this, UrlBuilder.appendQueryParameter(UrlBuilder.appendQueryParameter(startParams.product.scheme, "extra", "plan_id_" + startParams.planId + "_course_id_" + startParams.courseId), "refer_page", "inproduct_customizedplan"), "vip课程")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Logged once on each initData call, after the views are filled.
        SensorsTracker.getInstance().trackVipCourseProductExposure(startParams.courseId, startParams.planId, startParams.source, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the work done in the base onCreate falls inside
        // the trace.
        QAPMTraceEngine.startTracing(VipCourseProductActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, VipCourseProductActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(VipCourseProductActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(VipCourseProductActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(VipCourseProductActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(VipCourseProductActivity::class.java.name)
        super.onStop()
    }

    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context, startParams: VipCourseStartParams): Intent {
            return Intent(context, VipCourseProductActivity::class.java).apply { putExtra("startParams", startParams) }
        }

        @JvmStatic
        fun start(context: Context, startParams: VipCourseStartParams) {
            context.startActivity(createIntent(context, startParams))
        }
    }

}

// The close button is the layout's only plain image view.
private val ActivityZalraTorPromotionBinding.ivClose get() = imageView
