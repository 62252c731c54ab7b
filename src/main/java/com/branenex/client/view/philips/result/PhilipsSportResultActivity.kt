/*
 * Shows the result of one sport session, with a summary header and a two-column grid of measured
 * values. start packs the sport id, a "from" code and optional extra sport data into the intent,
 * and initData reads them back. initData wires the close and next buttons, picks the header layout
 * from "from", and creates a health-sync helper only when "from" is not 1. It then asks the
 * presenter to load the result. showResult fills the views, submitResult passes a result to the
 * helper if one exists, and every finish posts a ResultClosedEvent.
 */
package com.branenex.client.view.philips.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.EventBus as EventDispatcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsSportResultBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.ExtSport
import com.branenex.client.models.pojo.PhilipsResult
import com.branenex.client.third_party.samsunghealth.HealthSyncCallback
import com.branenex.client.third_party.samsunghealth.SamsungHealthHelper
import com.branenex.client.views.motion_record.view.AlnoTiaActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import events.ResultClosedEvent
import app.philips.result.PhilipsSportResultPresenter
import app.util.ImageUtils
import util.IntentUtils
import app.util.StatusBarUtils

@QAPMInstrumented
class PhilipsSportResultActivity :
    BaseModelActivity<PhilipsSportResultPresenter>() {
    companion object {
        @JvmStatic
        fun start(context: Context, sportId: String, from: Int, extSport: ExtSport? = null) {
            context.startActivity(
                Intent(context, PhilipsSportResultActivity::class.java)
                    .putExtra("sportId", sportId)
                    .putExtra("from", from)
                    .putExtra("extData", extSport)
            )
        }
    }

    /**
     * Stays null unless initData took the branch where "from" is not 1, so submitResult does
     * nothing when "from" is 1.
     */
    private var healthSync: SamsungHealthHelper<PhilipsResult>? = null
    private var extSport: ExtSport? = null

    override fun initData(savedInstanceState: Bundle?) {
        val sportId = intent.getStringExtra("sportId")
        // A missing "from" extra defaults to 1, which selects the header layout without health
        // sync.
        val from = intent.getIntExtra("from", 1)
        extSport = IntentUtils.getExtra(intent, "extData", ExtSport::class.java)
        StatusBarUtils.setStatusBarLightMode(window, false)
        // Each handler calls finish, so closing by any button also posts ResultClosedEvent.
        binding.textView5.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.imageView.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.textView4.setOnClickListener {
            // The next screen is started before this one finishes, so the user moves on rather
            // than back.
            startActivity(Intent(this, AlnoTiaActivity::class.java))
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // With "from" 1, textView3 gets a 3dp top margin, relativeLayout shows and textView5
        // hides. Any other value gives a 24dp margin, shows only textView5 and sets up health
        // sync.
        if (from == 1) {
            (binding.textView3.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ImageUtils.dpToPx(3f)
            binding.relativeLayout.visibility = View.VISIBLE
            binding.textView5.visibility = View.GONE
        } else {
            (binding.textView3.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ImageUtils.dpToPx(24f)
            binding.relativeLayout.visibility = View.GONE
            binding.textView5.visibility = View.VISIBLE
            healthSync = SamsungHealthHelper()
            // initialize runs before the callback is set, and both run before the load request
            // below.
            healthSync?.initialize(this)
            healthSync?.setSyncCallback(HealthSyncCallback())
        }
        present.loadSportResult(sportId)

    }

    /**
     * Header fields are copied as they are; the template on firmware turns it into text whatever
     * its type.
     */
    fun showResult(resultBean: DeviceInfo) {
        binding.textView3.text = resultBean.name
        binding.textView1.text = resultBean.id
        binding.textView2.text = resultBean.type
        resultBean.model.let {
            BaseQuestionFragment.loadQuestionImage(this@PhilipsSportResultActivity, it, binding.imageLoaderView)
        }
        binding.textView7.text = resultBean.version
        binding.textView6.text = "${resultBean.firmware}"
        // Two columns with 8dp spacing between items; the adapter gets the result's items list.
        binding.recyclerView.layoutManager = GridLayoutManager(this@PhilipsSportResultActivity, 2)
        val w = ImageUtils.dpToPx(8f)
        val space = ImageUtils.dpToPx(8f)
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(w, space))
        binding.recyclerView.adapter = DataAdapter(resultBean.items)
    }

    class DataAdapter(list: List<DeviceInfo.DeviceInfoItem>) :
        BaseQuickAdapter<DeviceInfo.DeviceInfoItem, BaseViewHolder>(R.layout.item_philips_result, list) {

        /**
         * For each item, the value, unit and tag are set as text, and the label image is loaded
         * into ivLabel after the value is set.
         */
        override fun convert(helper: BaseViewHolder, item: DeviceInfo.DeviceInfoItem) {
            helper.setText(R.id.textView16, item.value).run {
                BaseQuestionFragment.loadQuestionImage(helper.itemView.context, item.label, helper.getView(R.id.ivLabel))
            }
            helper.setText(R.id.textView18, item.unit)
            helper.setText(R.id.textView17, item.tag)
            // setGone gets false for an empty tag and true otherwise, so the tag view is shown
            // only when the tag has text.
            if (item.tag.isEmpty()) {
                helper.setGone(R.id.textView17, false)
            } else {
                helper.setGone(R.id.textView17, true)
            }
        }
    }

    override fun getLayoutId() = -1
    override fun newPresent() = PhilipsSportResultPresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's create work falls inside the
        // traced span.
        QAPMTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // These hooks wrap each super call with begin and end markers, so the measured time covers
        // the platform's own step.
        QAPMAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns();
    }
    
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun finish() {
        // The event is posted after super.finish, on every finish call, including the one from the
        // next button.
        super.finish()
        EventDispatcher.getDefault().post(ResultClosedEvent())
    }

    fun submitResult(obj: PhilipsResult) {
        healthSync?.writeReport(obj, extSport)
    }

    /**
     * binding is set in setViewBinding; any use before that, such as in initData, throws because
     * the property is lateinit.
     */
    private lateinit var binding: ActivityPhilipsSportResultBinding
    override fun setViewBinding(): Boolean {
        // The binding is inflated here, and its root becomes the content view.
        binding = ActivityPhilipsSportResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

}
