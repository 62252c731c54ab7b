/*
 * Shows a one-time splash screen for the mode named by the Intent's "type" string, which
 * createIntent supplies and initData maps to a numeric mode code. initData also stores a
 * "splash_type_<type>" preference flag and fills the texts and background from the SplashBean for
 * that code. The top avatar opens the scan screen for the mode and the other top button simply
 * closes the screen. Both paths finish this activity. The lifecycle overrides wrap each super call
 * with QAPM tracing or state-monitor calls.
 */
package com.branenex.client.view.philips.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsSplashOnceBinding
import com.branenex.client.view.philips.bean.SplashBean
import com.branenex.client.view.philips.scan.PhilipsScanActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.util.PrefsUtils
import app.util.StatusBarUtils
import philips.mode.PhilipsModes
import philips.mode.DortaNixMapper
import sporttype.SportTypeHolder

/**
 * 只播放一次
 */
@QAPMInstrumented
class PhilipsJustShowOnceActivity : BaseModelActivity<SportTypeHolder>() {

    /**
     * Assigned in setViewBinding; initData reads it, so it relies on setViewBinding having run
     * first, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPhilipsSplashOnceBinding

    /**
     * Holds 1 only until initData replaces it with the code mapped from the Intent extra.
     */
    private var splashType = 1
    private var splashBean: SplashBean? = null

    override fun newPresent(): SportTypeHolder {
        return SportTypeHolder()
    }

    override fun getLayoutId(): Int {
        // No layout resource is returned because setViewBinding sets the content view from the
        // binding.
        return -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        // May be null when the Intent lacks the extra; Kotlin concatenation then builds the key
        // "splash_type_null".
        val saveStr = intent.getStringExtra("type")
        splashType = PhilipsModes.getModeCodeByName(saveStr)
        // The flag is written before either button is pressed, so opening the screen already
        // counts as showing it, whichever way it is left.
        PrefsUtils.put(this, "splash_type_" + saveStr, true)
        StatusBarUtils.setStatusBarMode(window, true)

        // With a null bean the three texts are set to null (shown empty) and the background image
        // keeps its layout default.
        splashBean = DortaNixMapper.converter.getSplashBean(splashType)
        binding.inputBar.text = splashBean?.zoneTopTitle
        binding.inputMask.text = splashBean?.zoneCenterTitle
        binding.titleBar.text = splashBean?.zoneCenterSubTile
        splashBean?.zoneBg?.let { binding.backButton.setImageResource(it) }

        // Finishing after starting the scan screen keeps this splash off the back stack, so Back
        // cannot return to it.
        binding.avatarTop.setOnClickListener {
            PhilipsScanActivity.start(this, splashType)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.followButtonTop.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun isUseSmartRefresh(): Boolean {
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the measured span covers the base class's
        // creation work.
        QAPMTraceEngine.startTracing(PhilipsJustShowOnceActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PhilipsJustShowOnceActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PhilipsJustShowOnceActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PhilipsJustShowOnceActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PhilipsJustShowOnceActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PhilipsJustShowOnceActivity::class.java.name)
        super.onStop()
    }

    /**
     * Returning true reports that the content view was set here from the inflated binding.
     */
    override fun setViewBinding(): Boolean {
        binding =
            ActivityPhilipsSplashOnceBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        return true
    }


    companion object {
        /**
         * JvmStatic makes this callable from Java as a static method; the string stored under
         * "type" is the value initData reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, type: String): Intent {
            return Intent(context, PhilipsJustShowOnceActivity::class.java).putExtra("type", type)
        }
    }
}
