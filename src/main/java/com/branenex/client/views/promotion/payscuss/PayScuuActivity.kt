/*
 * Shows a plan offer screen after a new user subscribes to a plan. The activity is started with
 * ZalraTorStartParams and passes them to PayScuuPresenter in initData. The presenter calls
 * bindCustomize once the server returns the customized plan, or finishes the activity on any
 * failure. bindCustomize fills in the tags, the titles and a horizontal course strip, and shows a
 * join-group entry only when the app config holds a matching group list. Tapping the price view
 * clears the task and opens the plan destination, and each lifecycle override wraps its super call
 * with QAPM performance tracing.
 */
package com.branenex.client.views.promotion.payscuss

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiManager
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.FragmentPayScuuBinding
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.imageloader.ImageLoader2
import app.util.AppHelper
import util.IntentUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.UrlBuilder

@QAPMInstrumented
class PayScuuActivity : BaseModelActivity<PayScuuPresenter>() {

    /**
     * Assigned in setViewBinding, and both initData and bindCustomize read it, so the base class
     * must call setViewBinding before either of them.
     */
    private lateinit var binding: FragmentPayScuuBinding
    /**
     * Set in initData before the presenter starts its requests, so it is already assigned when the
     * asynchronous bindCustomize reads its source.
     */
    private lateinit var startParams: ZalraTorStartParams

    override fun newPresent(): PayScuuPresenter {
        return PayScuuPresenter()
    }

    /**
     * Created once per activity, with 6dp given for both spacing values.
     */
    private val itemDecoration =
        SpacesItemDecoration(AppHelper.dpToPx(6f), AppHelper.dpToPx(6f))

    /**
     * Row adapter for the horizontal course strip; each row copies the course's header, title and
     * subtitle into item_pay_scuu.
     */
    private val planCourseAdapter =
        object : BaseQuickAdapter<NewUserCustomize.Course, BaseViewHolder>(R.layout.item_pay_scuu) {

            override fun convert(helper: BaseViewHolder, item: NewUserCustomize.Course) {
                helper.setText(R.id.header_view, item.header)
                helper.setText(R.id.title, item.title)
                helper.setText(R.id.subtitle_text, item.subtitle)
            }
        }

    /**
     * Called by PayScuuPresenter only after both server requests succeed, so by then binding and
     * startParams are already set.
     */
    fun bindCustomize(customize: NewUserCustomize) {
        binding.labelsView.setLabels(customize.tags)
        binding.durationView.text = customize.title
        binding.actionView.text = customize.subtitle
        binding.recyclerView.layoutManager = LinearLayoutManager(
            this@PayScuuActivity,
            LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.adapter = planCourseAdapter
        binding.recyclerView.addItemDecoration(itemDecoration)
        planCourseAdapter.setNewData(customize.courses)
        // Picks the group key: the first equipment entry, or "others" when the list is null or
        // empty; for example ["dumbbell","mat"] gives "dumbbell".
        val type = if (customize.equipment.isNullOrEmpty()) {
            "others"
        } else customize.equipment[0]
        var wxgroups: List<String>? = null
        var base: String? = null
        val config = ApiManager.getInstance().config
        if (config != null) {
            val wxgroup = config.wxgroup
            if (wxgroup != null && wxgroup.groups != null) {
                val groups = wxgroup.groups[type]
                // A group list is used only when it has at least two entries, because the click
                // handler below reads index 1; a one-entry list hides the entry as if no group
                // existed.
                if (groups != null && groups.size >= 2) {
                    wxgroups = groups
                    base = wxgroup.base
                }
            }
        }
        // Without a usable group, the subtitle link and its avatar are removed from the layout.
        if (wxgroups == null) {
            binding.subtitleView.visibility = View.GONE
            binding.avatarView.visibility = View.GONE
        } else {
            // Copied to a val so the click lambda captures a non-null list.
            val wxgroup =  wxgroups
            binding.subtitleView.setOnClickListener {
                // The link is base followed by the list's second entry, with the current user id
                // added as user_id; for example, groups ["a","b"] build from base + "b".
                val url = UrlBuilder.buildUrl(
                    base + wxgroup[1],
                    "user_id",
                    ApiManager.getInstance().userId
                )
                SchemeRouter2.skipTo(this@PayScuuActivity, url, "三次挽留")
                SensorsTracker.getInstance().trackGeneratePlanJoinWxClick(customize.id)
            }
            ImageLoader2.with(this)
                .setUrl(customize.wxgroupImage)
                .setPriority(Priority.NORMAL)
                .into(binding.avatarView)
        }
        // The page-show event is tracked only here, after the data has arrived, not when the
        // activity opens.
        SensorsTracker.getInstance()
            .trackGeneratePlanPageShow(customize.id, startParams.source)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_scuu
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The intent must carry a ZalraTorStartParams under "startParams", as start() puts it
        // there; otherwise this non-null cast throws.
        startParams = IntentUtils.getSerializableExtra(
            intent,
            "startParams",
            ZalraTorStartParams::class.java
        ) as ZalraTorStartParams
        binding.priceView.setOnClickListener {
            val intent = SchemeRouter2.getDestIntent(
                this@PayScuuActivity,
                "spax://planification_plan",
                "登录页支付完成"
            )
            // NEW_TASK together with CLEAR_TASK empties the current task, so the plan screen
            // becomes its only activity and back cannot return here; finish() also ends this
            // activity.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        // Starts the subscribe-then-fetch chain, and either bindCustomize or finish follows
        // asynchronously.
        present?.init(startParams)
    }

    /**
     * Empty and never calls super, so the back button neither closes this screen nor navigates;
     * the user leaves through the price view, or the screen closes when the presenter finishes it
     * on a failure.
     */
    override fun onBackPressed() {

    }

    override fun setViewBinding(): Boolean {
        binding = FragmentPayScuuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the measured
        // span.
        QAPMTraceEngine.startTracing("com.branenex.client.views.promotion.payscuss.PayScuuActivity")
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, "com.branenex.client.views.promotion.payscuss.PayScuuActivity")
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns("com.branenex.client.views.promotion.payscuss.PayScuuActivity")
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns("com.branenex.client.views.promotion.payscuss.PayScuuActivity")
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted("com.branenex.client.views.promotion.payscuss.PayScuuActivity")
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped("com.branenex.client.views.promotion.payscuss.PayScuuActivity")
        super.onStop()
    }

    companion object {
        /**
         * Private, so callers go through start(), which keeps the extra key in step with what
         * initData reads.
         */
        @JvmStatic
        private fun newIntent(context: Context, startParams: ZalraTorStartParams): Intent {
            val intent = Intent(context, PayScuuActivity::class.java)
            intent.putExtra("startParams", startParams)
            return intent
        }

        @JvmStatic
        fun start(context: Context, startParams: ZalraTorStartParams) {
            context.startActivity(newIntent(context, startParams))
        }
    }
}
