/*
 * Lists the device identifiers the app collects, here a single AndroidID row, and offers a way to
 * revoke collection while the user is logged in. initData attaches the adapter and creates an
 * empty list, and onResume rebuilds the row from the current login state each time the screen
 * resumes. Tapping a revocable row goes through the adapter's onRevokeClick to the row's listener,
 * which opens a confirm dialog through showRevokeDialog.
 */
package com.branenex.client.views.datausage.device

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiManager
import app.presenter.ActivityPresenter
import app.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityDataUsageBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

@QAPMInstrumented
class DeviceInfoActivity : BaseModelActivity<ActivityPresenter>() {
    private lateinit var  binding: ActivityDataUsageBinding
    private lateinit var items: MutableList<DeviceInfoItem>

    private val adapter = object : BaseQuickAdapter<DeviceInfoItem, BaseViewHolder>(R.layout.item_device_info) {
        // setGone shows the subtitle and revoke layouts only when their strings are non-empty.
        // When the item carries a listener, the revoke text uses colorPrimary and imageView is
        // visible. Without one, the text uses help_color and the image is made invisible but keeps
        // its space.
        override fun convert(helper: BaseViewHolder, item: DeviceInfoItem) {
            helper.setText(R.id.txt_title, item.title)
            helper.setText(R.id.txt_collector, item.description)
            helper.setText(R.id.txt_usage, item.detail)
            helper.setText(R.id.txt_state, item.status)
            helper.setText(R.id.txt_subtitle, item.subtitle)
            helper.setGone(R.id.layout_subtitle, !TextUtils.isEmpty(item.subtitle))
            helper.setText(R.id.txt_revoke, item.action)
            helper.setGone(R.id.layout_text_revoke, !TextUtils.isEmpty(item.action))
            helper.setTextColor(R.id.txt_revoke, if (item.listener != null) mContext.getColor(R.color.colorPrimary) else mContext.getColor(R.color.help_color))
            helper.setVisible(R.id.imageView, item.listener != null)
            helper.setText(R.id.txt_revoke_title, "撤回收集")
            // The row click is attached only for items that have a listener, which is what lets
            // onRevokeClick use !! on it.
            if (item.listener != null) {
                helper.itemView.setOnClickListener({ view -> onRevokeClick(item, view) })
            }
        }

        @SensorsDataInstrumented
        private fun onRevokeClick(item: DeviceInfoItem, view: View) {
            item.listener!!.onClick(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    companion object {
        @SensorsDataInstrumented
        private fun showRevokeDialog(activity: DeviceInfoActivity, v: View) {
            PermissionUtils.showConfirmDialog(activity,
                "是否同意取消获取AndroidID读取，退出登录，进入基础模式",
                "", "",
                "不同意", "同意", DeviceInfoListener())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @JvmStatic
        fun disableCollection() {
            performDisable()
        }

        private fun performDisable() {
            ApiManager.getInstance().redirectToLogin()
        }
    }

    override fun newPresent(): ActivityPresenter = ActivityPresenter()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId(): Int = -1

    override fun getTitleStr(): String = "设备信息"

    override fun supportToolbar(): Boolean = true

    override fun supportBack(): Boolean = true

    /**
     * items must be assigned here before onResume runs, because onResume clears it and a lateinit
     * read before assignment throws.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        items = ArrayList()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init()
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityDataUsageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // Clearing the list before rebuilding keeps exactly one row across repeated resumes.
        items.clear()
        // Login state picks the status, the action and the listener together. When logged in, the
        // row gets the collected status, the basic-mode action text and a listener that opens the
        // revoke dialog. When logged out, it gets the not-collected status, an empty action and a
        // null listener, so convert hides the revoke layout and attaches no click.
        val loggedIn: Boolean = ApiManager.getInstance().isLoggedIn()
        val status = if (loggedIn) "已由第三方SDK收集" else "未收集"
        val action = if (loggedIn) "退出登录，使用基础模式" else ""
        val listener = if (loggedIn) View.OnClickListener{
            view -> showRevokeDialog(this, view)
        } else null

        val androidIdItem = DeviceInfoItem(
            "AndroidID",
            "识别真实设备，神策埋点SDK，极光推送SDK，百度地图SDK;\n 作为开发者分析问题时的问题上下游环境信息，辅助分析，APP共享给腾讯客户端性能分析 QAPM SDK在后台分析性能时使用",
            "同意隐私条款后，APP初始化神策埋点SDK；非华为，非小米，非OPPO，非VIVO手机初始化极光推送；在课程中投屏乐播SDK初始化；在发帖选择地点时初始化百度地图SDK；共享给腾讯客户端性能分析 QAPM SDK在后台分析性能时使用",
            status, "", action, listener)

        items.add(androidIdItem)
        adapter.setNewData(items)
        // The resume end call comes after the list rebuild, so the measured span includes that
        // work.
        QAPMAppInstrumentation.activityResumeEndIns()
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
}
