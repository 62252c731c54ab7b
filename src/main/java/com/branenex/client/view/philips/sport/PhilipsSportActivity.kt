/*
 * Runs one workout session for a Bluetooth fitness device described by the ModeBean passed in the
 * launching intent. onCreate builds the PhilipsScanController first; setViewBinding then inflates
 * the layout and hooks HandleScanConnect in as its scan status callback, and initData picks a data
 * fragment by bleType, starts scanning and calls startSportMode. startSportMode packs the mode's
 * settings into a Bundle and sends it to SpaxBleManager through runAfterUnlock, which may first
 * apply a stored unlock code. The startScanning callback links the controller to the fragment
 * through a ConnectDataDelegate. Every exit goes through the exit dialog into exitPage, which
 * either finishes at once or hands the session report to the presenter for upload.
 */
package com.branenex.client.view.philips.sport

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsManager
import app.callback.ConnectDataDelegate
import app.callback.HandleScanConnect
import app.callback.SportCallback
import app.callback.SportPresenter
import event.FinishEvent
import app.util.ImageUtils
import com.branenex.frame.util.parser.JsonUtil
import util.Logger2
import app.util.PrefsUtils
import app.util.StatusBarUtils
import app.util.ToastUtils
import com.brinetor.SpaxBleManager
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsSportBinding
import com.branenex.client.view.philips.scan.PhilipsScanController
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.views.dialog.PromptDialog
import com.branenex.client.widget.QrScanDialog
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import org.greenrobot.eventbus.EventBus

/**
 * Implements SportCallback, so the presenter and the scan classes drive the play/pause controls,
 * the loading dialog and the exit flow through the overrides below.
 */
@QAPMInstrumented
class PhilipsSportActivity : BaseModelActivity<SportPresenter>(), SportCallback{
    companion object {
        private val logTag = "PhilipsSportActivity"

        @JvmStatic
        fun launch(context: Context, modeBean: ModeBean) {
            if (modeBean.bleType == 2 && modeBean.modeType != "free") {
                SpaxBleManager.getInstance().stopSession()
            }
            val intent = Intent(context, PhilipsSportActivity::class.java)
                .putExtra("type", modeBean)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the non-cancelable loading dialog. Null means none is showing, which is what lets
     * showLoading create a new one.
     */
    private var exitDialog: PromptDialog? = null
    private lateinit var binding : ActivityPhilipsSportBinding
    /**
     * Assigned only in initData, from the intent extra. Reading it before then throws.
     */
    override lateinit var  modeBean : ModeBean
    private var dataFragment: BaseDataFragment? = null
    /**
     * Created in onCreate before super.onCreate, because setViewBinding and initData both call
     * into it.
     */
    private lateinit var scanConnectDelegate: PhilipsScanController
    private lateinit var handleScanConnect: HandleScanConnect
    /**
     * Assigned only by startScanning when a data fragment exists, so every other use is guarded by
     * isInitialized.
     */
    private lateinit var connectDataDelegate: ConnectDataDelegate


    /**
     * Listeners are removed before the report is taken, so no more device data reaches the
     * fragment during exit. With no report, or a stepper session under 30 (getSportTime 29
     * finishes, 30 uploads), the page finishes without uploading. Otherwise the report goes to the
     * presenter and this method does not finish the activity itself.
     */
    override fun exitPage() {
        if (::connectDataDelegate.isInitialized) connectDataDelegate.unregisterListeners()
        val bean = if (::connectDataDelegate.isInitialized) connectDataDelegate.getPlayGroundReport() else null
        if(bean==null){
            finish()
            SpaxBleManager.getInstance().stopSession()
        }else {
            if(dataFragment is PhilipsSportStepperFragment){
                if ((dataFragment as PhilipsSportStepperFragment).getSportTime()<30){
                    finish()
                    SpaxBleManager.getInstance().stopSession()
                    return
                }
            }
            Logger2.log(logTag, "directExit  ${JsonUtil.getInstance().toJson(bean)}")
            present.uploadReport(bean, connectDataDelegate.extSport2)
            SpaxBleManager.getInstance().stopSession()
        }
    }

    /**
     * Swaps the control to the play icon and records it in the tag, so the next tap on imageView4
     * resumes the device instead of opening the exit dialog.
     */
    override fun showPausedState() {
        binding.imageView5.visibility = View.GONE
        binding.imageView4.visibility = View.VISIBLE
        setIconWithTag(binding.imageView4, R.drawable.icon_play)
        binding.view.visibility = View.GONE
        dataFragment?.onStartSport()
    }

    /**
     * Clears the field so a later showLoading can build a fresh dialog.
     */
    override fun dismissLoading() {
        exitDialog?.dismiss()
        exitDialog=null
    }
    /**
     * Returns early while a dialog exists, so repeated calls never stack dialogs. Back and outside
     * taps are blocked. The listener reopens the exit dialog and drops the reference, but only
     * while the activity is alive.
     */
    override fun showLoading() {
        if(exitDialog!=null)return
        exitDialog = PromptDialog(this)
        exitDialog?.setActivityMode(this, 1)
        exitDialog?.setCanceledOnTouchOutside(false)
        exitDialog?.setCancelable(false)
        exitDialog?.setListener {
            if(!isDestroyed) {
                showExitDialog()
                exitDialog = null
            }
        }
        exitDialog?.show()
    }

    override fun startScanning() {
        // The data delegate needs a fragment to feed. Without one, nothing is started and
        // connectDataDelegate stays unassigned. After a recreate both the restored fragment and the
        // new one call this, so the earlier delegate's listeners are removed first.
        if(dataFragment!=null){
            if (::connectDataDelegate.isInitialized) connectDataDelegate.unregisterListeners()
            connectDataDelegate = ConnectDataDelegate(scanConnectDelegate, dataFragment!!)
            connectDataDelegate.registerListeners()
        }
    }

    /**
     * Posts FinishEvent on every finish path, including exitPage and showUploadFailedAndFinish,
     * before the activity closes.
     */
    override fun finish() {
        EventBus.getDefault().post(FinishEvent())
        super.finish()
    }

    /**
     * The content view comes from setViewBinding, not from a layout id.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Relies on setViewBinding having already run, because binding and handleScanConnect are used
     * here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if the "type" extra is missing or is not a ModeBean.
        modeBean=intent.getSerializableExtra("type") as ModeBean
        StatusBarUtils.setLightStatusBar(window,false)
        StatusBarUtils.setTitlePadding(binding.relativeLayout, ImageUtils.dpToPx(10f))
        binding.imageView1.setOnClickListener { showExitDialog() }
        binding.textView2.setOnClickListener { showExitDialog() }
        // Each bleType value is a single bit. Any type not listed, such as 32, falls back to the
        // JR fragment, even though startSportMode has its own branch for 32.
        dataFragment = when (modeBean.bleType) {
            1 -> PhilipsSportTreadmillFragment()
            2 -> PhilipsSportCrossTrainerFragment()
            4 -> PhilipsSportCycleFragment()
            8 -> PhilipsSportRowingFragment()
            16 -> PhilipsSportAbWheelFragment()
            64 -> PhilipsSportDumbbellsFragment()
            128 -> PhilipsSportKettlebellsFragment()
            512 -> PhilipsSportTwistFragment()
            1024 -> PhilipsSportRhythmicFragment()
            2048 -> PhilipsSportAbCrunchFragment()
            4096 -> PhilipsSportSquatRackFragment()
            8192 -> PhilipsSportStepperFragment()
            else -> PhilipsSportJRFragment()
        }
        // Allows state loss, so the fragment is still swapped in if state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, dataFragment!!).commitAllowingStateLoss()
        // Both scan helpers get the device type before listeners are registered and scanning
        // starts.
        handleScanConnect.setBleType(modeBean.bleType)
        scanConnectDelegate.setDeviceType(modeBean.bleType)
        scanConnectDelegate.registerListeners()
        scanConnectDelegate.startScan()
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(0, ImageUtils.dpToPx(8f)))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = scanConnectDelegate.getSearchAdapter()
        // When scanning did not start, the search UI is hidden and the status shows as
        // disconnected.
        if(!SpaxBleManager.getInstance().isScanning()){
            handleScanConnect.setSearchVisible(false)
            handleScanConnect.setConnected(false)
        }
        // Sends the device setup once here. start() and taps on imageView5 send it again.
        startSportMode()
        binding.textView4.setOnClickListener {
            scanConnectDelegate.startScan()
        }
        binding.imageView5.setOnClickListener {
            startSportMode()
        }
        // Starts on the pause icon, so the first tap on imageView4 opens the exit dialog.
        setIconWithTag(binding.imageView4, R.drawable.icon_pause_small)
        binding.textView3.text = modeBean.modeName
        binding.imageView4.setOnClickListener {
                // Reads the tag written by setIconWithTag. The boxed Int compares by value, so the
                // pause icon means "ask to exit" and the play icon means "resume the device".
                if(binding.imageView4.tag==R.drawable.icon_pause_small) {
                    Logger2.log(logTag, "exit sport")
                    showExitDialog()
                }else{
                    SpaxBleManager.getInstance().resumeDevice()
                }
        }
        AnalyticsManager.getInstance().report()
    }

    override fun isUseSmartRefresh(): Boolean {
        return false
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Shows both controls and the overlay view, with the pause icon active.
     */
    override fun showUnsupportedDevice() {
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView4.visibility = View.VISIBLE
        setIconWithTag(binding.imageView4,R.drawable.icon_pause_small)
        binding.view.visibility = View.VISIBLE
    }

    /**
     * Same as showPausedState except for the icon: it shows pause, so a tap asks to exit.
     * startSportMode calls it for most device types before preparing the device.
     */
    fun showStoppedState() {
        binding.imageView5.visibility = View.GONE
        binding.imageView4.visibility = View.VISIBLE
        setIconWithTag(binding.imageView4,R.drawable.icon_pause_small)
        binding.view.visibility = View.GONE
        dataFragment?.onStartSport()
    }
    /**
     * For a stepper, the device is resumed first when imageView5 is hidden. The dialog's flag is
     * true when fewer than 30 seconds have been recorded, the same limit exitPage uses to skip the
     * upload. Confirming either dialog runs exitPage.
     */
    private fun showExitDialog(){
        val isStepperExit=dataFragment is PhilipsSportStepperFragment
        if(isStepperExit) {
            if (!binding.imageView5.isShown)
                SpaxBleManager.getInstance().resumeDevice()
            dataFragment?.apply {
                (this as PhilipsSportStepperFragment).apply {
                    PhilipExitDialog.show(supportFragmentManager, getSportTime() < 30) {
                        exitPage()
                    }
                }
            }
        }else{
            PhilipExitDialog.show(supportFragmentManager, false) {
                exitPage()
            }
        }
    }

    /**
     * Builds the prepare Bundle for the current bleType. For example, type 16 with modeType
     * "count", targetValue 20 and value 3 gives mode=count, value=20, action=3. Types 1, 8, 64,
     * 128 and any unlisted type prepare with null. Every device call goes through runAfterUnlock.
     */
    private fun startSportMode() {
        val bundle = Bundle()
        when (modeBean.bleType) {
            1 -> {
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(null) })
            }
            2 -> {
                showStoppedState()
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
            }
            8 -> {
                val bleDevice = SpaxBleManager.getInstance().getCurrentDevice()
                // Shows the stopped state only when getFitModelE reports 2 for the connected
                // device.
                var cross_mode = PhilipsScanController.getFitModelE(bleDevice)
                if (cross_mode == 2) {
                    showStoppedState()
                }
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(null) })
            }
            4 -> {
                // Only the mode key is sent for this type, taken from modeBean.value.
                bundle.putInt("mode", modeBean.value)
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
            }
            16 -> {
                if (modeBean.modeType == "count") {
                    bundle.putString("mode", "count")
                    bundle.putInt("value", modeBean.targetValue)
                    bundle.putInt("action", modeBean.value)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                } else if (modeBean.modeType == "time") {
                    bundle.putString("mode", "time")
                    bundle.putInt("value", modeBean.targetValue)
                    bundle.putInt("action", modeBean.value)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                } else {
                    showStoppedState()
                    bundle.putString("mode", "free")
                    bundle.putInt("value", modeBean.targetValue)
                    bundle.putInt("action", modeBean.value)
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                }
            }
            64 -> {
                // The resistance level and prepare are posted as separate runnables. Both take the
                // same path through runAfterUnlock, so they run in this order.
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().setResistanceLevel(modeBean.value)})
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(null) })
            }
            1024 -> {
                bundle.putBoolean("not_start", false)
                showStoppedState()
                // "auto_set" sends only the auto_set value plus not_start. In every other mode,
                // action is added only when jumpMode is present.
                if (modeBean.modeType == "kcal") {
                    bundle.putString("mode", "kcal")
                    bundle.putInt("other_mode", modeBean.value)
                    modeBean.jumpMode?.apply {
                        bundle.putInt("action",value)
                    }
                    bundle.putInt("value", modeBean.targetValue)
                } else if (modeBean.modeType == "time") {
                    bundle.putString("mode", "time")
                    bundle.putInt("other_mode", modeBean.value)
                    modeBean.jumpMode?.apply {
                        bundle.putInt("action",value)
                    }
                    bundle.putInt("value", modeBean.targetValue)
                } else if (modeBean.modeType == "auto_set") {
                    bundle.putInt("auto_set", modeBean.value)
                } else{
                    bundle.putString("mode", "free")
                    bundle.putInt("other_mode", modeBean.value)
                    modeBean.jumpMode?.apply {
                        bundle.putInt("action",value)
                    }
                }
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
            }
            128 -> {
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().setResistanceLevel(modeBean.value) })
                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(null) })
            }
            32 -> {
                // Type 32 sends no action key, and its free mode prepares with null.
                if (modeBean.modeType == "count") {
                    bundle.putString("mode", "count")
                    bundle.putInt("value", modeBean.targetValue)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                } else if (modeBean.modeType == "time") {
                    bundle.putString("mode", "time")
                    bundle.putInt("value", modeBean.targetValue)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                } else {
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(null) })
                }
            }
            // These three types share one layout: mode, target value and action, with "free" as
            // the fallback.
            512,
            4096,
            2048 -> {
                if (modeBean.modeType == "count") {
                    bundle.putString("mode", "count")
                    bundle.putInt("value", modeBean.targetValue)
                    bundle.putInt("action", modeBean.value)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                } else if (modeBean.modeType == "time") {
                    bundle.putString("mode", "time")
                    bundle.putInt("value", modeBean.targetValue)
                    bundle.putInt("action", modeBean.value)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                } else {
                    bundle.putString("mode", "free")
                    bundle.putInt("value", modeBean.targetValue)
                    bundle.putInt("action", modeBean.value)
                    showStoppedState()
                    runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
                }
            }
            8192 -> {
                bundle.putBoolean("not_start", false)
                showStoppedState()
                if (modeBean.modeType == "kcal") {
                    bundle.putString("mode", "kcal")
                    bundle.putInt("value", modeBean.targetValue)
                } else if (modeBean.modeType == "time") {
                    bundle.putString("mode", "time")
                    bundle.putInt("value", modeBean.targetValue)
                } else if (modeBean.modeType == "count") {
                    bundle.putString("mode", "count")
                    bundle.putInt("value", modeBean.targetValue)
                } else {
                    bundle.putString("mode", "free")
                }
                // Unlike type 1024, the jumpMode action is added whatever modeType is.
                modeBean.jumpMode?.apply {
                    bundle.putInt("action",this.value)
                }

                runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(bundle) })
            }
            else -> runAfterUnlock(Runnable { SpaxBleManager.getInstance().prepare(null) })
        }
    }

    /**
     * The controller must exist before super.onCreate, since setViewBinding passes it the scan
     * callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(PhilipsSportActivity::class.java.name)
        scanConnectDelegate = PhilipsScanController(this)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Removes listeners from both helpers. The data delegate may never have been created, hence
     * the isInitialized check.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanConnectDelegate.unregisterListeners()
        if (::connectDataDelegate.isInitialized) connectDataDelegate.unregisterListeners()
    }

    /**
     * The lifecycle and key overrides from here on only wrap the base calls with QAPM tracing
     * hooks.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,PhilipsSportActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PhilipsSportActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PhilipsSportActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PhilipsSportActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PhilipsSportActivity::class.java.name)
        super.onStop()
    }

    /**
     * Keeps the tag equal to the shown drawable id, which the imageView4 click handler uses to
     * tell play from pause.
     */
    private fun setIconWithTag(view: ImageView,resId:Int) {
        view.setImageResource(resId)
        view.tag =resId
    }

    /**
     * Shows a long toast saying the data upload failed, then closes the page through finish, which
     * also posts FinishEvent.
     */
    fun showUploadFailedAndFinish() {
        ToastUtils.show(this, "数据上传失败", Toast.LENGTH_LONG)
        finish()
    }

    /**
     * Only device model 33 is checked. A name containing "unlock", or hw_control equal to "1",
     * skips unlocking. Otherwise an unlock code stored under the device's MAC is applied and the
     * runnable is delayed 500 ms before returning. With no stored code, the QR dialog opens and
     * the runnable still posts at once. Every other case posts it right away.
     */
    override fun runAfterUnlock(retryRunnable: Runnable) {
        val bleManager = SpaxBleManager.getInstance()
        // only device model 33 goes through the unlock check
        if (bleManager.getCurrentDevice() != null && bleManager.getCurrentDevice().getDeviceModel() == 33) {
            val map = bleManager.getDeviceInfo()
            val unlockTag = bleManager.getDeviceName()
            Logger2.log(
                "SeldaNexActivity",
                "unlockTag = " + if (unlockTag == null) "NULL" else unlockTag
            )
            if (TextUtils.isEmpty(unlockTag) || !unlockTag!!.contains("unlock")) {
                if (map != null && map.containsKey("hw_control") && "1" == map["hw_control"]) {
                    Logger2.log("SeldaNexActivity", "map.containsKey 有问题，未进行解锁")
                } else {
                    // The empty string is the default when no code is saved for this MAC.
                    val unlockCode = PrefsUtils.get(
                        this,
                        bleManager.getCurrentDevice().getMacAddress2(),
                        "" as Any
                    ) as String
                    if (!TextUtils.isEmpty(unlockCode) && unlockCode.length > 0) {
                        Logger2.log("SeldaNexActivity", "scanNfcUnlock() $unlockCode")
                        bleManager.getCurrentDevice().onNameUpdated(unlockCode)
                        mainHandler.postDelayed(retryRunnable, 500L)
                        return
                    }
                    Logger2.log("SeldaNexActivity", "showControlHuaweiDlg() unlockCode is NULL")
                    showHuaweiUnlockDialog()
                }
            } else {
                Logger2.log("SeldaNexActivity", "不需要解锁")
            }
        }
        mainHandler.post(retryRunnable)
    }

    /**
     * A property initializer, so it is set during construction, before any lifecycle method can
     * call runAfterUnlock.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Opens the QR scan dialog and clears the window background to transparent (color 0), so only
     * the dialog's own content shows.
     */
    private fun showHuaweiUnlockDialog() {
        val dialog = QrScanDialog(this)
        dialog.show()
        val window = dialog.window
        if(null != window) {
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }


    /**
     * Creates binding and handleScanConnect, which initData needs, and hands the scan callback to
     * the controller created in onCreate.
     */
    override fun setViewBinding(): Boolean {
            binding = ActivityPhilipsSportBinding.inflate(layoutInflater)
            //初始化扫描服务的listener设置
            handleScanConnect = HandleScanConnect(binding, this)
            scanConnectDelegate.setScanStatusCallback(handleScanConnect)
            setContentView(binding.root)
        return true;
    }

    /**
     * Re-sends the setup for the current mode through the same path initData uses.
     */
    override fun start() {
        startSportMode()
    }

    /**
     * Supplies the presenter that exitPage uses to upload the report.
     */
    override fun newPresent(): SportPresenter {
        return SportPresenter()
    }

}
