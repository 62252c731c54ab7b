/*
 * Runs a remote-control screen for a course playing on a mirror device reached through
 * BluetoothMirrorManager. initData wires buttons to CoursePresenter.sendCommand, optionally starts
 * playback, and registers a listener that onDestroy removes again. Leaving is a round trip: back
 * sends course_status, and the reply's playTime decides between a confirm dialog and a stop
 * command. A course_finished message may open the record screen and always closes this one. The
 * lifecycle overrides wrap the framework calls with QAPM begin and end calls.
 */
package com.branenex.client.views.coursedetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityMirrorControlBinding
import com.branenex.client.models.pojo.ResultStartParams
import com.branenex.client.views.best_results.RecordDetailsActivity
import com.branenex.client.views.my_equipment.bean.MirrorBlueDevice
import com.branenex.client.widget.ConfirmDialog2
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import mirror.ble.BluetoothMirrorManager
import org.json.JSONObject
import app.presenter.coursedetail.CoursePresenter

@QAPMInstrumented
class MirrorControlActivity : BaseModelActivity<CoursePresenter>() {
    private lateinit var binding: ActivityMirrorControlBinding

    companion object {
        /**
         * isReConnect travels under the "params" key and is read back in initData as isConnected;
         * true skips the play command.
         */
        fun start(context: Context, courseId: Long, courseTitle: String, isReConnect: Boolean) {
            val intent = Intent(context, MirrorControlActivity::class.java)
            intent.putExtra("id", courseId)
            intent.putExtra("title", courseTitle)
            intent.putExtra("params", isReConnect)
            context.startActivity(intent)
        }
    }

    override fun newPresent(): CoursePresenter {
        return CoursePresenter()
    }

    override fun getLayoutId(): Int {
        // No layout id is used here; setViewBinding inflates the binding and sets the content view
        // itself.
        return -1
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityMirrorControlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing id reads as 0, and a missing title leaves the status text empty.
        val courseId = intent.getLongExtra("id", 0L)
        val courseTitle = intent.getStringExtra("title")
        val isConnected = intent.getBooleanExtra("params", false)
        // Every brightness and volume button sends this same payload, {"value":10}, so each tap is
        // one fixed step up or down.
        val mapJson = JSONObject().apply {
            put("value", 10)
        }.toString()

        binding.statusText.text = courseTitle

        binding.topDivider.setOnClickListener {
            present.sendCommand("add_brightness", mapJson)
        }

        binding.middleDivider.setOnClickListener {
            present.sendCommand("sub_brightness", mapJson)
        }

        binding.leftButton.setOnClickListener {
            present.sendCommand("add_volume", mapJson)
        }

        binding.centerButton.setOnClickListener {
            present.sendCommand("sub_volume", mapJson)
        }

        binding.leftIcon.setOnClickListener {
            onBackPressedSupport()
        }

        binding.rightIcon.setOnClickListener {
            // Selected means playing: starting selected, a tap sends pause and clears the flag,
            // and the next tap sends resume and sets it again.
            if (it.isSelected) {
                present.sendCommand("pause", "")
            } else {
                present.sendCommand("resume", "")
            }
            it.isSelected = !it.isSelected
        }

        // On a reconnect the course is already playing on the mirror
        if (!isConnected) {
            // For a course id of 42 this sends play with {"id":42}.
            val params = JSONObject().put("id", courseId).toString()
            present.sendCommand("play", params)
        }

        // Set after the listener is attached so the first tap on rightIcon sends pause.
        binding.rightIcon.isSelected = true

        // Registered last, after the play command is sent; onDestroy must remove it, or the
        // manager keeps calling into a finished activity.
        BluetoothMirrorManager.getInstance().addListener(playbackListener)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBarMarginTop(2131300098)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onBackPressedSupport() {
        // Ask the mirror for the play time first; the reply decides how to exit
        if (BluetoothMirrorManager.getInstance().isConnected) {
            // Only the request goes out here; the course_status branch of playbackListener decides
            // whether to show the exit dialog or send stop.
            BluetoothMirrorManager.getInstance().sendSimpleCommand("course_status")
        } else {
            // With no connection there is nobody to ask, so the screen closes at once.
            finish()
        }
    }

    /**
     * Handlers that touch views or open dialogs go through runOnUiThread, so they work whatever
     * thread delivers the callback.
     */
    private val playbackListener: BluetoothMirrorManager.MirrorCallback = object : BluetoothMirrorManager.MirrorCallback() {
        override fun onConnectionChanged(blueDevice: MirrorBlueDevice?) {}

        override fun onConnectFailed() {
            runOnUiThread {
                // Both connection failures show the same error dialog, and its callback closes
                // this screen.
                BluetoothMirrorManager.showConnectError(this@MirrorControlActivity) {
                    finish()
                    null
                }
            }
        }

        override fun onWifiFailed() {
            runOnUiThread {
                BluetoothMirrorManager.showConnectError(this@MirrorControlActivity) {
                    finish()
                    null
                }
            }
        }

        override fun onCommandReceived(cmd: String, content: String) {
            when (cmd) {
                "sync_progress" -> {
                    try {
                        val progress = JSONObject(content)
                        // tol is the total and cut the current position; for tol 600 and cut 150
                        // the bar shows a quarter full. A missing field becomes 0.
                        val tol = progress.optInt("tol", 0)
                        val cut = progress.optInt("cut", 0)
                        runOnUiThread {
                            binding.progressBar.max = tol
                            binding.progressBar.progress = cut
                        }
                    } catch (e: Exception) {
                        // A malformed payload is only logged, and the bar keeps its last values.
                        e.printStackTrace()
                    }
                }

                "course_status" -> {
                    try {
                        val json = JSONObject(content)
                        val playTime = json.optInt("playTime", 0)
                        runOnUiThread {
                            // With a playTime of 90 the user is asked to confirm; with 150 the
                            // stop command goes out and the screen stays open until a later
                            // message closes it.
                            if (playTime < 120) {
                                showExitDialog()
                            } else {
                                present.sendCommand("stop", "")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "course_finished" -> {
                    try {
                        val json = JSONObject(content)
                        // A missing id reads as 0, which blocks the record screen below.
                        val id = json.optLong("id", 0L)
                        val title = json.optString("title", "")
                        val playTime = json.optInt("playTime", 0)
                        runOnUiThread {
                            // Both checks must pass, so id 7 with playTime 119 closes the screen
                            // without opening a record.
                            if (id > 0 && playTime >= 120) {
                                val recordParams = ResultStartParams.Builder()
                                    .withId(id.toString())
                                    .withTitle(title)
                                    .withCredits(0)
                                    .withShowCreditsToast(true)
                                    .build()
                                RecordDetailsActivity.launch(
                                    this@MirrorControlActivity,
                                    recordParams
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs on the callback's thread right away, before the posted block above,
                        // and also after a parse error, so this message always closes the screen.
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Reached only from a short course_status reply; the cancel button is the one that really ends
     * the session.
     */
    fun showExitDialog() {
        val dialog: ConfirmDialog2 = ConfirmDialog2(this@MirrorControlActivity)
        dialog.setTitleText("确认退出？")
        dialog.setMessage("训练时间太短，如果现在结束无法生成运动记录。")
        dialog.setCancelText("确定退出")
        dialog.setYesText("继续运动")
        dialog.setListener(object : ConfirmDialog2.ConfirmListener {
            override fun onCancelClick() {
                // stop is sent before finish so the mirror is told to end the course before this
                // screen goes away.
                present.sendCommand("stop", "")
                finish()
            }

            // Does nothing, so the course keeps playing and the screen stays open.
            override fun onYesClick() {}
        })
        dialog.show()
    }

    override fun onResume() {
        // Each QAPM begin call comes before super and each end call after it, so the tracing
        // brackets the framework's own lifecycle work.
        QAPMAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onBackPressed() {
        // System back takes the same path as leftIcon, so it also waits for the course_status
        // reply when a mirror is connected.
        onBackPressedSupport()
    }

    override fun onDestroy() {
        // Removed before super so no more mirror callbacks reach this activity as it is destroyed.
        BluetoothMirrorManager.getInstance().removeListener(playbackListener)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
}
