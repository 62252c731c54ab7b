/*
 * Runs a screen that scans for and connects to a BLE device of the type given by the "bleType"
 * extra, and lists the user's past sport records for that mode. onCreate creates the
 * PhilipsScanController before anything else, and initData wires the views to it and to the
 * presenter. The controller and presenter report back through the PhilipsScanView callbacks
 * setSearching, setSearchVisible and setConnected, which switch between the "device found" and "no
 * device" cards. Each resume tries to reconnect the current device and starts a scan only if that
 * fails; onDestroy unregisters the controller's listeners and stops scanning.
 */
package com.branenex.client.view.philips.scan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Gravity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import app.api.ApiManager
import app.util.AppConstants
import app.util.BluetoothUtils
import app.util.ColorUtils
import app.util.ImageUtils
import util.Logger2
import app.util.PrefsUtils
import app.util.StatusBarUtils

import com.brinetor.SPAXDevice
import com.brinetor.SpaxBleManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsScanBinding
import com.branenex.client.databinding.ItemPhilipsSportBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.view.philips.bean.RecordBean
import com.branenex.client.view.philips.bean.ScanBean
import com.branenex.client.view.philips.debug.PhilipsBleFactoryActivity
import com.branenex.client.view.philips.result.PhilipsSportResultActivity
import com.branenex.client.view.philips.splash.PhilipsModeChoiceActivity
import com.branenex.client.views.setprofile.SetHeightActivity
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import analytics.AnalyticsManager
import event.FinishEvent
import org.greenrobot.eventbus.Subscribe
import flags.FlagUtils
import com.branenex.frame.util.parser.JsonUtil
import philips.mode.PhilipsModes
import philips.mode.DortaNixMapper
import app.philips.scan.PhilipsScanView
import app.philips.scan.PhilipsScanPresenter

@QAPMInstrumented
class PhilipsScanActivity : BaseModelActivity<PhilipsScanPresenter>(), PhilipsScanView {
    /**
     * Device type read from the launch intent; it selects the ScanBean texts and icons, the record
     * mode name, and the optional features tested with FlagUtils.hasFlag.
     */
    private var bleType = 0

    // ===== Activity Result =====
    private lateinit var startFilterRssiResult: ActivityResultLauncher<Intent>
    private lateinit var startSetHeightResult: ActivityResultLauncher<Intent>
    private lateinit var binding: ActivityPhilipsScanBinding
    private lateinit var scanConnectDelegate: PhilipsScanController
    private var scanBean: ScanBean? = null
    private var recordAdapter: RecordAdapter? = null
    private val TAG = "PhilipsScanActivity"

    /**
     * No layout resource is used: setViewBinding inflates the binding, sets it as the content view
     * and returns true.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityPhilipsScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isUseSmartRefresh(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to 0 when the activity is started without the extra; the companion's
        // createIntent always supplies it.
        bleType = intent.getIntExtra("bleType", 0)
        StatusBarUtils.setStatusBarLightMode(window, false)
        // Both cards get the same white background with a 25dp radius and a 20dp shadow, and the
        // height button gets a 10dp shadow; each view is switched to a software layer before its
        // shadow drawable is assigned.
        val builder = ShadowDrawable.Builder()
            .setColor(Color.WHITE)
            .setShadowColor(Color.parseColor("#12000000"))
            .setRadius(ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 25f))
            .setShadowRadius(ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 20f))
            .setShadowDx(0)
            .setShadowDy(0)
        binding.noDeviceLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.noDeviceLayout.background = builder.build()
        val builder2 = ShadowDrawable.Builder()
            .setColor(Color.WHITE)
            .setShadowColor(Color.parseColor("#12000000"))
            .setRadius(ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 25f))
            .setShadowRadius(ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 20f))
            .setShadowDx(0)
            .setShadowDy(0)
        binding.deviceFoundLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.deviceFoundLayout.background = builder2.build()
        val builder3 = ShadowDrawable.Builder()
            .setColor(Color.WHITE)
            .setShadowColor(Color.parseColor("#12000000"))
            .setRadius(ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 25f))
            .setShadowRadius(ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 10f))
            .setShadowDx(0)
            .setShadowDy(0)
        binding.setHeightButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.setHeightButton.background = builder3.build()
        // The height button and its height display in refreshHeightDisplay both depend on the same
        // flag, so they appear together.
        if (FlagUtils.hasFlag(bleType, 16)) {
            binding.setHeightButton.visibility = View.VISIBLE
        } else {
            binding.setHeightButton.visibility = View.GONE
        }
        binding.setHeightButton.setOnClickListener { v: View? ->
            val intent = Intent(
                this@PhilipsScanActivity,
                SetHeightActivity::class.java
            )
            // Sends the current profile as JSON; startSetHeightResult refreshes the displayed
            // height only when the page returns result code 5.
            intent.putExtra("user_info", JsonUtil.getInstance().toJson(ApiManager.getInstance().userProfile))
            intent.putExtra("is_self_update", true)
            startSetHeightResult.launch(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // scanBean may be null, in which case the text views receive null and both icon loads are
        // skipped.
        scanBean = DortaNixMapper.getScanBean(bleType)
        binding.deviceTypeText.setText(scanBean?.getDeviceTypeName())
        val initConnectIcon = scanBean?.getInitConnectIcon()
        if (initConnectIcon != null) {
            BaseQuestionFragment.loadQuestionImage(this, initConnectIcon, binding.scanIcon)
        }
        val deviceTypeIcon = scanBean?.getDeviceTypeIcon()
        if (deviceTypeIcon != null) {
            BaseQuestionFragment.loadQuestionImage(this, deviceTypeIcon, binding.deviceIcon)
        }
        binding.connectTitleText.setText(scanBean?.getInitConnectTitle())
        binding.connectTipsText.setText(scanBean?.getInitConnectTips())
        binding.recordList.setLayoutManager(LinearLayoutManager(this))
        recordAdapter = RecordAdapter(ArrayList())
        binding.recordList.setAdapter(recordAdapter)
        binding.recordList.addItemDecoration(
            SpacesItemDecoration(
                0,
                ImageUtils.dpToPx(10f)
            )
        )
        // The screen opens on the "no device" card in retry mode, so rescanButton's tag starts as
        // true.
        setSearchVisible(false)
        // The view tag works as an enable flag: it is true only in retry mode, set by
        // setSearchVisible(false) or setSearching(false). While a search runs, taps do nothing but
        // are still tracked.
        binding.rescanButton.setOnClickListener { v: View? ->
            if (binding.rescanButton.getTag() == true) {
                startScan()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.secondaryRescanButton.setOnClickListener { v: View? ->
            if (binding.secondaryRescanButton.getTag() == true) {
                startScan()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.backButton.setOnClickListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The device type is handed over before the listeners are registered and before the search
        // adapter is attached to deviceList.
        scanConnectDelegate.setDeviceType(bleType)
        scanConnectDelegate.registerListeners()
        binding.deviceList.setLayoutManager(LinearLayoutManager(this))
        binding.deviceList.setAdapter(scanConnectDelegate.getSearchAdapter())
        // Mode choice needs a connected device of this type; otherwise a tip is shown, and
        // setConnected(true) hides it again.
        binding.modeChoiceButton.setOnClickListener { v: View? ->
            if (!PhilipsScanController.isConnectedPhilipsDevice(bleType)) {
                binding.noModeTip.visibility = View.VISIBLE
            } else {
                PhilipsModeChoiceActivity.Companion.start(this@PhilipsScanActivity, bleType)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        recordAdapter?.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val data: RecordBean? = recordAdapter?.getItem(position)
            if (data != null) {
                // Opens the result page with the record id converted to a string.
                PhilipsSportResultActivity.Companion.start(context, data.id.toString(), 1)
            }
        }
        // When no device of this type is connected, whatever device the manager still holds is
        // closed and reset before scanning begins.
        if (!PhilipsScanController.isConnectedPhilipsDevice(bleType)) {
            val device: SPAXDevice? = SpaxBleManager.getInstance().getCurrentDevice()
            if (device != null) device.closeAndReset()
        }
        // Three quick taps on the scan icon open the BLE factory page; the counter resets after a second
        binding.scanIcon.setOnClickListener(object : View.OnClickListener, Runnable {
            // Tap counter shared by onClick and the reset runnable; both run on the main thread
            // through the view's handler.
            var count: Int = 0

            override fun run() {
                count = 0
            }

            override fun onClick(v: View) {
                QAPMActionInstrumentation.onClickEventEnter(v, this)
                // With BLE disabled, taps are tracked but never counted, so the factory page
                // cannot open.
                if (AppConstants.isBleDisabled()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    QAPMActionInstrumentation.onClickEventExit()
                    return
                }
                count++
                if (count == 3) {
                    // Setting the counter to Int.MIN_VALUE instead of 0 stops further taps in the
                    // same burst from reaching 3 again. For example, five quick taps launch the
                    // page only once, and the counter returns to 0 after the next quiet second.
                    count = Int.MIN_VALUE
                    val intent = PhilipsBleFactoryActivity.createIntent(this@PhilipsScanActivity)
                    startFilterRssiResult.launch(intent)
                }
                // Removing the pending reset first restarts the one-second window from the latest
                // tap. Taps at 0, 0.6 and 1.2 seconds therefore still count as three.
                binding.scanIcon.removeCallbacks(this)
                binding.scanIcon.postDelayed(this, 1000)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                QAPMActionInstrumentation.onClickEventExit()
            }
        })
        AnalyticsManager.getInstance().trackPageView()
        // Loads records for this device's mode name; the flag is false here and true when
        // reloading from needFinishEvent.
        getPresent().loadRecords(PhilipsModes.getModeName(bleType), false)
        // Applies the saved RSSI filter to the controller and the title before onResume starts the
        // first scan.
        refreshRssiRange()
        refreshHeightDisplay()
    }

    /**
     * Replaces the whole list with the presenter's records; it does nothing if the adapter has not
     * been created yet.
     */
    fun updateRecords(data: List<RecordBean>) {
        if (null != recordAdapter) {
            recordAdapter!!.getData()?.clear()
            recordAdapter!!.addData(data)
            recordAdapter!!.notifyDataSetChanged()
        }
    }

    override fun newPresent(): PhilipsScanPresenter {
        return PhilipsScanPresenter()
    }

    /**
     * Switches to the "device found" card. While searching, the secondary button becomes a plain
     * left-aligned label with its tag set to false; otherwise it becomes a centered, styled retry
     * button whose tag (true) lets a tap start a new scan.
     */
    override fun setSearching(isSearch: Boolean) {
        Logger2.info(TAG, "deviceScanHaveDeviceInit>>>>$isSearch")
        binding.deviceFoundLayout.visibility = View.VISIBLE
        binding.noDeviceLayout.visibility = View.GONE
        if (isSearch) {
            binding.secondaryRescanButton.setTag(false)
            binding.secondaryRescanButton.setText(getString(com.branenex.client.R.string.re_scan_with_qr_code))
            binding.secondaryRescanButton.setTextColor(ColorUtils.getColor(com.branenex.client.R.color.Text_Primary))
            binding.secondaryRescanButton.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            binding.secondaryRescanButton.setBackground(null)
        } else {
            binding.secondaryRescanButton.setTag(true)
            binding.secondaryRescanButton.setText(getString(com.branenex.client.R.string.retry))
            binding.secondaryRescanButton.setTextColor(ColorUtils.getColor(com.branenex.client.R.color.White_Primary))
            binding.secondaryRescanButton.setGravity(Gravity.CENTER)
            binding.secondaryRescanButton.setBackgroundResource(com.branenex.client.R.drawable.button_rescan)
        }
    }

    /**
     * Mirrors setSearching for the "no device" card and its rescanButton, using the same tag rule.
     */
    override fun setSearchVisible(isSearch: Boolean) {
        Logger2.info(TAG, "deviceScanNoDeviceInit>>>>$isSearch")
        binding.deviceFoundLayout.visibility = View.GONE
        binding.noDeviceLayout.visibility = View.VISIBLE
        if (isSearch) {
            binding.rescanButton.setTag(false)
            binding.rescanButton.setText(getString(com.branenex.client.R.string.re_scan_with_qr_code))
            binding.rescanButton.setTextColor(ColorUtils.getColor(com.branenex.client.R.color.Text_Primary))
            binding.rescanButton.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            binding.rescanButton.setBackground(null)
        } else {
            binding.rescanButton.setTag(true)
            binding.rescanButton.setText(getString(com.branenex.client.R.string.retry))
            binding.rescanButton.setTextColor(ColorUtils.getColor(com.branenex.client.R.color.White_Primary))
            binding.rescanButton.setGravity(Gravity.CENTER)
            binding.rescanButton.setBackgroundResource(com.branenex.client.R.drawable.button_rescan)
        }
    }

    // ===== 连接状态变化 =====
    override fun setConnected(connect: Boolean) {
        // Only a connection hides the tip; a disconnect leaves its visibility unchanged.
        if (connect) {
            binding.noModeTip.visibility = View.GONE
        }
    }

    @Subscribe
    fun needFinishEvent(event: FinishEvent) {
        // Ignores the event once the activity is finishing; otherwise it reloads the record list
        // with the flag set to true.
        if (!isFinishing) {
            getPresent().loadRecords(PhilipsModes.getModeName(bleType), true)
        }
    }

    private fun startScan() {
        scanConnectDelegate.startScan()
    }

    private fun refreshHeightDisplay() {
        // A null profile shows as "null cm", because string templates render null that way. Each
        // refresh also passes the mode value 0x200 to the current device, if there is one.
        if (FlagUtils.hasFlag(bleType, 16)) {
            val profile = ApiManager.getInstance().userProfile
            binding.heightText.setText("${profile?.height} cm")
            val bleManager = SpaxBleManager.getInstance()
            val currentDevice = bleManager?.getCurrentDevice()
            currentDevice?.onModeChanged(0x200)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(PhilipsScanActivity::class.java.name)
        scanConnectDelegate = PhilipsScanController(this, this)
        super.onCreate(savedInstanceState)
        // Both launchers are registered during onCreate, as the Activity Result API requires
        // registration before the activity is started.
        startFilterRssiResult = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result!!.getResultCode() == RESULT_OK) {
                refreshRssiRange()
            }
        }
        startSetHeightResult = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result!!.getResultCode() == 5) {
                refreshHeightDisplay()
            }
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    private fun refreshRssiRange() {
        // Both bounds default to 0 when unset. For example, a stored min of -80 and max of -40
        // gives the title "Name rssi -80 ~ -40", while 0 and 0 shows only the name. The controller
        // receives the pair in every case.
        var min = PrefsUtils.get(this, "ble_db_min", 0) as Int
        var max = PrefsUtils.get(this, "ble_db_max", 0) as Int
        if (AppConstants.isBleDisabled()) {
            min = 0
            max = 0
        }
        if (min == 0 && max == 0) {
            // toString on a null scanBean result produces the text "null", not an empty title.
            binding.deviceTypeText.setText(scanBean?.getDeviceTypeName().toString())
        } else {
            binding.deviceTypeText.setText(scanBean?.getDeviceTypeName().toString() + " rssi " + min + " ~ " + max)
        }
        scanConnectDelegate.setRssiRange(min, max)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Controller listeners are released first, then the Bluetooth helper is reset and any
        // running scan is stopped.
        scanConnectDelegate.unregisterListeners()
        //BLE注销释放资源
        BluetoothUtils.reset()
        SpaxBleManager.getInstance().stopScan()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            PhilipsScanActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    protected override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(
            PhilipsScanActivity::class.java.name
        )
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    protected override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(
            PhilipsScanActivity::class.java.name
        )
        super.onResume()
        // Runs on every resume, including returns from the factory, height and mode pages. A new
        // scan starts only when reconnecting the current device returns false.
        if (!scanConnectDelegate.tryConnectCurrentDevice()) {
            startScan()
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    protected override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(
            PhilipsScanActivity::class.java.name
        )
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    protected override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(
            PhilipsScanActivity::class.java.name
        )
        super.onStop()
    }

    /**
     * Binds each RecordBean into item_philips_sport through view binding on the recycled item
     * view.
     */
    internal class RecordAdapter(list: List<RecordBean>) :
        BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.item_philips_sport, list) {
        override fun convert(helper: BaseViewHolder, item: RecordBean) {
            val binding = ItemPhilipsSportBinding.bind(helper.itemView)
            // A sport icon id of 0 means none was set, so the default sport background is shown
            // instead.
            if (item.getSportIcon() != 0) {
                binding.imageView.setImageResource(item.getSportIcon())
            } else {
                binding.imageView.setImageResource(R.drawable.bg_default_sport)
            }
            binding.thirdTextView.setText(item.getRecordTitle())
            binding.fifthTextView.setText(item.getRecordValue())
            binding.fourthTextView.setText(item.getRecordUnit())
            binding.firstTextView.setText(item.getRecordDate())
            binding.secondTextView.setText(item.getRecordTime())
        }
    }

    /**
     * The "bleType" key written here must match the key initData reads; a missing extra falls back
     * to type 0.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, bleType: Int) {
            context.startActivity(createIntent(context, bleType))
        }

        @JvmStatic
        fun createIntent(context: Context, bleType: Int): Intent {
            return Intent(context, PhilipsScanActivity::class.java)
                .putExtra("bleType", bleType)
        }
    }
}
