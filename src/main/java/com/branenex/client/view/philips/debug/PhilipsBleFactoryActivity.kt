/*
 * Shows a factory screen where a tester enters a maximum and minimum BLE RSSI value and saves them
 * to preferences under "ble_db_max" and "ble_db_min". On open, initData reads the stored pair and
 * shows it as field hints. Confirm parses both fields and either saves them and closes with
 * RESULT_OK, or stores 0 for both and stays open. The lifecycle overrides wrap each super call in
 * QAPM tracing calls, and setViewBinding supplies the layout through view binding.
 */
package com.branenex.client.view.philips.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsFactoryBleBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import sporttype.SportTypeHolder
import app.util.PrefsUtils
import app.util.ToastUtils

@QAPMInstrumented
class PhilipsBleFactoryActivity : BaseModelActivity<SportTypeHolder>() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, type: String = "filter_ble_rssi"): Intent {
            return Intent(context, PhilipsBleFactoryActivity::class.java)
                    .putExtra("type", type)
        }
    }

    /**
     * Assigned only in setViewBinding; initData reads it, so the binding must be inflated before
     * initData runs.
     */
    private lateinit var binding: ActivityPhilipsFactoryBleBinding

    override fun newPresent() = SportTypeHolder()

    override fun getLayoutId() = -1

    override fun initData(savedInstanceState: Bundle?) {
        // A stored 0 means no saved value, because the error path also writes 0 and 0 is the read
        // default.
        val minRssi = PrefsUtils.get(this, "ble_db_min", 0) as Int
        val maxRssi = PrefsUtils.get(this, "ble_db_max", 0) as Int

        // Hints appear only when both bounds are nonzero; a saved pair of min -90 and max 0 shows
        // no hint, because max is 0.
        if (minRssi != 0 && maxRssi != 0) {
            binding.etMax.hint = "上一次最大 $maxRssi"
            binding.etMin.hint = "上一次最小 $minRssi"
        }

        // Saves the entered RSSI range; invalid input resets both bounds to 0.
        binding.btnConfirm.setOnClickListener { view ->
            try {
                // toInt throws NumberFormatException on an empty or non-numeric field, which sends
                // control to the catch block before anything is saved.
                val maxRssi = binding.etMax.text.toString().toInt()
                val minRssi = binding.etMin.text.toString().toInt()
                PrefsUtils.put(this, "ble_db_min", minRssi)
                PrefsUtils.put(this, "ble_db_max", maxRssi)
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                // Writing 0 to both keys clears any earlier pair, so the next visit shows no
                // hints; the screen stays open for another try.
                PrefsUtils.put(this, "ble_db_min", 0)
                PrefsUtils.put(this, "ble_db_max", 0)
                ToastUtils.show(this, "参数输入错误")
            }
            // Runs after either branch, including after finish was called.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.btnCancel.setOnClickListener { view ->
            setResult(Activity.RESULT_CANCELED)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun isUseSmartRefresh() = false

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the timing covers the base class's setup.
        QAPMTraceEngine.startTracing(PhilipsBleFactoryActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PhilipsBleFactoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PhilipsBleFactoryActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PhilipsBleFactoryActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PhilipsBleFactoryActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PhilipsBleFactoryActivity::class.java.name)
        super.onStop()
    }

    /**
     * Inflates the binding and sets it as the content view, then returns true.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityPhilipsFactoryBleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }
}
