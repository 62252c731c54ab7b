/*
 * Shows a two-column grid of dumbbell exercise modes parsed from a bundled asset JSON, grouped
 * under full-width title rows. A caller opens it with start and passes a ModeBean. initData reads
 * that ModeBean first, then loadModes flattens the parsed groups into the single items list. For
 * each group that list gets a title string, then each action stamped with the caller's modeType
 * and encouragement text, then a blank filler when the count is odd. The adapter and the span
 * lookup both read that one list. The back button or a FinishEvent closes the screen, and the
 * remaining lifecycle overrides add QAPM timing calls around their super calls.
 */
package com.branenex.client.view.philips.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.util.FileUtil
import app.util.ImageUtils
import app.util.StatusBarUtils

import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsModeListBinding
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import event.FinishEvent
import modeitem.BlankModeItem
import splash.ModeGroup
import sporttype.SportTypeHolder
import json.JsonUtils
import org.greenrobot.eventbus.Subscribe

/**
 * 筛选模式
 */
@QAPMInstrumented
class PhilipsModeGroupActivity : BaseModelActivity<SportTypeHolder>() {
    companion object {
        @JvmStatic
        fun start(context: Context, mode: ModeBean) {
            // The ModeBean is stored under the "type" key, and initData reads the same key back,
            // so the two must change together.
            context.startActivity(Intent(context, PhilipsModeGroupActivity::class.java).putExtra("type", mode))
        }
    }

    /**
     * Maps each element class found in items to the view binder registered for it in initData.
     */
    private val adapter = MultiTypeAdapter()

    /**
     * Flat display list in grid order. loadModes fills it, and both the adapter and the span
     * lookup read it, so its order is the layout order.
     */
    private val items = Items()

    /**
     * Null until initData copies it from the intent, which is why loadModes reads it with ?.
     */
    private var modeBean: ModeBean? = null

    override fun newPresent(): SportTypeHolder {
        return SportTypeHolder()
    }

    /**
     * Appends to items without clearing it first, so a second call would add every row again. It
     * must run after modeBean is set, because it copies modeBean's type onto every action.
     */
    private fun loadModes(): ModeGroup {
        val modesJson = FileUtil.readAppAssetText("philips/dumbbells_mode_group.json")
        val modeGroup = JsonUtils.getInstance().fromJson(modesJson, ModeGroup::class.java)
        val groupItems = modeGroup.items
        for (item in groupItems) {
            items.add(item.title)
            for (action in item.actions) {
                // Every action takes the caller's modeType. If modeBean were still null, this
                // would be null and the else branch's texts would be used.
                action.modeType = modeBean?.modeType
                action.modeAction = action.modeName
                // Only the exact type "free" gets the first pair of encouragement lines; every
                // other type, null included, gets the second pair.
                if (modeBean?.modeType == "free") {
                    action.encourage1 = "随心而动"
                    action.encourage2 = "选择你喜欢的健身动作\n开启专属你的健身之旅"
                } else {
                    action.encourage1 = "精准设定"
                    action.encourage2 = "选择健身动作设置参数\n成就健身小目标"
                }
                items.add(action)
            }
            // 奇数个动作时补一个空白项，保持两列对齐
            if (item.actions.size % 2 == 1) {
                // Example: a group with 3 actions adds a title, 3 actions and one blank. That
                // makes one full-width row and two rows of two, so the third action's row has no
                // empty cell before the next title.
                items.add(BlankModeItem())
            }
        }
        return modeGroup!!
    }

    override fun getLayoutId(): Int {
        // No layout resource id is given; the content view is inflated and set in setViewBinding.
        return -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarMode(window, false)

        // The cast needs the "type" extra put by start. A missing extra gives null, and casting
        // null to the non-null ModeBean fails here.
        modeBean = intent.getSerializableExtra("type") as ModeBean
        val modeGroup = loadModes()

        // These three binders match the three element classes loadModes puts into items: title
        // strings, actions and blank fillers.
        adapter.register(String::class.java, ModeTitleViewBinder())
        adapter.register(ModeBean::class.java, ModeItemViewBinder())
        adapter.register(BlankModeItem::class.java, ModeItemBlankBinder())

        binding.backView.setOnClickListener { view: View? ->
            onCloseClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Header texts come from the parsed asset, not from the intent.
        binding.titleTv.text = modeGroup.title
        binding.descTv.text = modeGroup.desc
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Title strings span both columns and every other element takes one. The position
                // indexes items directly, relying on the adapter being given this same list in the
                // same order.
                return if (items[position] is String) {
                    2
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(ImageUtils.dpToPx(11f), 0))
        // The adapter receives items only after loadModes has filled it.
        adapter.setItems(items)
        binding.recyclerView.adapter = adapter
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * A FinishEvent posted anywhere closes this screen. The isFinishing check skips calling finish
     * again when the screen is already closing.
     */
    @Subscribe
    fun needFinishEvent(event: FinishEvent) {
        if (!isFinishing) finish()
    }

    private fun onCloseClick() {
        finish()
    }

    /**
     * lateinit field: initData dereferences it, so access throws unless setViewBinding has run
     * first.
     */
    private lateinit var binding: ActivityPhilipsModeListBinding
    override fun setViewBinding(): Boolean {
        binding = ActivityPhilipsModeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate so creation is timed, and its end is marked
        // after.
        QAPMTraceEngine.startTracing(PhilipsModeGroupActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PhilipsModeGroupActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end markers bracket the super call so the restart is timed.
        QAPMAppInstrumentation.activityRestartBeginIns(PhilipsModeGroupActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PhilipsModeGroupActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PhilipsModeGroupActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported to the state monitor before the super call.
        QAPMApplicationStateMonitor.getInstance().activityStopped(PhilipsModeGroupActivity::class.java.name)
        super.onStop()
    }
}
