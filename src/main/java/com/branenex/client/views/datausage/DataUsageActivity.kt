/*
 * Shows a fixed two-row list of personal-data categories and opens a detail screen when a row is
 * tapped. initData builds the DataUsageRecord list and hands it to a BaseQuickAdapter attached to
 * the binding's RecyclerView. The adapter's click listener maps each record's label to the
 * activity to start. setViewBinding inflates the binding, which initData then reads through
 * binding.recyclerView, and each lifecycle override wraps its framework call in QAPM
 * instrumentation calls.
 */
package com.branenex.client.views.datausage

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.presenter.ActivityPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityDataUsageBinding
import com.branenex.client.views.datausage.device.DeviceInfoActivity
import com.branenex.client.views.datausage.userinfo.DataUserInfoActivity
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

@QAPMInstrumented
class DataUsageActivity : BaseModelActivity<ActivityPresenter>() {
    private lateinit var binding: ActivityDataUsageBinding
    private lateinit var items: MutableList<DataUsageRecord>

    /**
     * The row adapter is created together with the activity and binds each record's detail and
     * extra strings into the item_data_usage row views.
     */
    private val adapter = object : BaseQuickAdapter<DataUsageRecord, BaseViewHolder>(R.layout.item_data_usage) {
        override fun convert(helper: BaseViewHolder, item: DataUsageRecord) {
            helper.setText(R.id.txt_item_detail, item.detail)
            helper.setText(R.id.txt_item_title, item.extra)
        }

        init {
            // A tap is routed by exact label match: "baseInfo" opens DataUserInfoActivity and
            // "deviceInfo" opens DeviceInfoActivity, while a null record or any other label does
            // nothing.
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val record: DataUsageRecord? = getItem(position)
                if (record != null)
                    if (record.label == "baseInfo") {
                        mContext.startActivity(Intent(mContext, DataUserInfoActivity::class.java))
                    } else if (record.label == "deviceInfo") {
                        mContext.startActivity(Intent(mContext, DeviceInfoActivity::class.java))
                    }
            }
        }
    }

    override fun newPresent(): ActivityPresenter = ActivityPresenter()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * No layout resource id is given here because setViewBinding sets the content view from the
     * inflated binding.
     */
    override fun getLayoutId(): Int = -1

    override fun getTitleStr(): String = "个人信息收集清单"

    override fun supportToolbar(): Boolean = true

    override fun supportBack(): Boolean = true

    /**
     * The list is recreated on every call, so the two rows are never duplicated. The "baseInfo"
     * and "deviceInfo" strings must match those checked in the click listener, or a row opens
     * nothing when tapped. binding is lateinit and must already have been assigned by
     * setViewBinding, or reading it throws.
     */
    override fun initData(savedInstanceState: Bundle?) {
        items = ArrayList()
        items.clear()
        items.add(DataUsageRecord("baseInfo", "基本信息", "为支持您创建账号和登录，验证身份，以及您出生年月日，身高体重，以便您在上课时，根据您的基本信息进行指导训练"))
        items.add(DataUsageRecord("deviceInfo", "设备信息", "为您提供页面适配的页面展示，保障账号以及交易安全，个性化推荐服务，我们将在启动APP时或者在上课初始化投屏，收集使用您的设备型号，分辨率，以及其他设备信息"))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setNewData(items)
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
        // Tracing starts under the class name before super. In this and the following overrides,
        // the QAPM begin calls run before super and the end calls after it, so they bracket the
        // framework work.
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
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Unlike the other overrides, no end call follows super.onStop().
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
