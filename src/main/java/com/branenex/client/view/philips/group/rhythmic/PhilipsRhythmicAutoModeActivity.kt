/*
 * Lets the user pick one auto-set rhythmic mode from a grid parsed from a bundled asset JSON, then
 * opens the sport screen with it. initData reads the caller's ModeBean, parses the asset and hands
 * its actions to ModeCheckAdapter. A cell tap goes to onModeSelected, which marks that entry alone
 * as selected. The confirm button goes to onConfirmClick, which passes the selected entry, renamed
 * and retyped, to PhilipsSportActivity. The selection lives in the isSelect flags of the ModeBean
 * objects shared by the list and the adapter, and the back button or a FinishEvent closes the
 * screen.
 */
package com.branenex.client.view.philips.group.rhythmic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsRhythmicAutoModeListBinding
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import app.util.FileUtil
import app.util.ImageUtils
import app.util.StatusBarUtils

import event.FinishEvent
import rhythmic.RhythmicModeGroup
import sporttype.SportTypeHolder
import json.JsonUtils
import org.greenrobot.eventbus.Subscribe

/**
 * 模式训练 筛选模式
 */
@QAPMInstrumented
class PhilipsRhythmicAutoModeActivity : BaseModelActivity<SportTypeHolder>() {
    companion object {
        @JvmStatic
        fun start(context: Context, mode: ModeBean) {
            // The ModeBean is stored under the "mode" key, which initData reads back, so the two
            // keys must stay equal.
            context.startActivity(Intent(context, PhilipsRhythmicAutoModeActivity::class.java).putExtra("mode", mode))
        }
    }

    private var modeBean: ModeBean? = null

    override fun newPresent(): SportTypeHolder {
        return SportTypeHolder()
    }

    private fun loadAutoSetData(): RhythmicModeGroup {
        val modesJson = FileUtil.readAppAssetText("philips/rhythmic2_autoset_mode.json")
        // The !! makes a null parse result fail here instead of later in initData.
        return JsonUtils.getInstance().fromJson(modesJson, RhythmicModeGroup::class.java)!!
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarMode(window, false)

        // The cast needs the "mode" extra put by start. A missing extra gives null, and casting
        // null to the non-null ModeBean fails.
        modeBean = intent.getSerializableExtra("mode") as ModeBean
        val autoSetModes = loadAutoSetData()

        binding.ivBack.setOnClickListener { view: View? ->
            onCloseClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        val layoutManager = GridLayoutManager(this, 2)
        val adapter = ModeCheckAdapter()
        // The same entries go to the adapter and are captured by both click listeners. The adapter
        // starts empty and gets only these, so a tapped adapter position is also an index into
        // this list.
        var shakeActions : List<ModeBean>
        shakeActions = autoSetModes.actions
        adapter.addData(shakeActions)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Each cell tap updates the selection through onModeSelected.
        adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            onModeSelected(shakeActions,adapter,baseQuickAdapter,view,position)
        }

        binding.recyclerView.addItemDecoration(SpacesItemDecoration(ImageUtils.dpToPx(11f), 0))

        // Confirm reads whichever entry currently has isSelect set.
        binding.tvConfirm.setOnClickListener { view: View ->
            onConfirmClick(shakeActions,view)
        }
        // 只消费点击，不做处理
        binding.blockView.setOnClickListener { view: View ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun needFinishEvent(event: FinishEvent) {
        if (!isFinishing) finish()
    }

    private fun onCloseClick() {
        finish()
    }

    private fun onModeSelected(shakeActions : List<ModeBean>, adapter: ModeCheckAdapter, baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Single choice: only the entry at position becomes true, and all others become false.
        // Example: with 4 entries, tapping position 2 gives false, false, true, false. Tapping it
        // again leaves it selected.
        for (i in shakeActions.indices) {
            shakeActions[i].isSelect = i == position
        }
        // A full refresh rebinds every cell, so the previously checked cell shows the unchecked
        // icon again.
        adapter.notifyDataSetChanged()
    }

    private fun onConfirmClick(shakeActions : List<ModeBean>,view: View) {
        var selectMode: ModeBean? = null
        // Keeps the last selected entry found; onModeSelected leaves at most one selected, so this
        // is the most recently tapped one.
        for (shakeAction in shakeActions) {
            if (shakeAction.isSelect) {
                selectMode = shakeAction
            }
        }
        // If nothing has been tapped yet, no screen opens, but the click is still tracked below.
        if (selectMode != null) {
            // The new name and the "auto_set" type are set on the object cloneAll returns, and
            // that object is what PhilipsSportActivity.launch receives.
            val modeNew = selectMode.cloneAll()
            modeNew.modeName = "模式练"
            modeNew.modeType = "auto_set"
            PhilipsSportActivity.launch(this@PhilipsRhythmicAutoModeActivity, modeNew)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * lateinit field: initData dereferences it, so access throws unless setViewBinding has run
     * first.
     */
    private lateinit var binding: ActivityPhilipsRhythmicAutoModeListBinding
    override fun setViewBinding(): Boolean {
        binding = ActivityPhilipsRhythmicAutoModeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate so creation is timed, and its end is marked
        // after.
        QAPMTraceEngine.startTracing(PhilipsRhythmicAutoModeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is reported first, then default handling decides the result.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PhilipsRhythmicAutoModeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end markers bracket the super call; onResume and onStart below follow the same
        // pattern.
        QAPMAppInstrumentation.activityRestartBeginIns(PhilipsRhythmicAutoModeActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PhilipsRhythmicAutoModeActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PhilipsRhythmicAutoModeActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported to the state monitor before the super call.
        QAPMApplicationStateMonitor.getInstance().activityStopped(PhilipsRhythmicAutoModeActivity::class.java.name)
        super.onStop()
    }
}
