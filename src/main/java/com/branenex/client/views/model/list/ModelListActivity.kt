/*
 * Hosts a tabbed pager of model lists, one page for each category passed in the launching intent.
 * initData reads the extras and builds a CategoryPagerAdapter that makes a ModelListFragment from
 * each category's id and name. It then links the tab strip to the pager. The lifecycle overrides
 * wrap the base callbacks with tracing begin and end markers, and setViewBinding supplies the
 * content view and binding that initData reads.
 */
package com.branenex.client.views.model.list

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityModelListBinding
import com.branenex.client.item.bean.IndexModelSceneItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import presenter.ModelListPresenter

@QAPMInstrumented
class ModelListActivity : BaseModelActivity<ModelListPresenter>() {

    private var type: String? = null
    private var categories: List<IndexModelSceneItem.Category>? = null

    private var pagerAdapter: CategoryPagerAdapter? = null
    private lateinit var binding: ActivityModelListBinding

    /**
     * Expects "listCategory" as a parcelable list and "type" as a string; a missing extra leaves
     * its field null.
     */
    private fun readIntentExtras() {
        categories = intent.getParcelableArrayListExtra("listCategory")
        type = intent.getStringExtra("type")
    }

    override fun newPresent(): ModelListPresenter {
        return ModelListPresenter()
    }

    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Reads binding, so setViewBinding must already have run or the lateinit access throws.
     * Without a categories extra the pager stays empty, but the back icon is still wired.
     */
    override fun initData(savedInstanceState: Bundle?) {
        readIntentExtras()
        categories?.let {
            pagerAdapter = CategoryPagerAdapter(supportFragmentManager, it)
            binding.viewPager.adapter = pagerAdapter
            // Keeps every page alive instead of rebuilding off-screen fragments; with 5
            // categories, all 5 stay resident.
            binding.viewPager.offscreenPageLimit = it.size
            // Runs after the adapter is set, because the tab strip builds its tabs and titles from
            // the pager's adapter.
            binding.tabLayout.setViewPager(binding.viewPager)
        }

        binding.icon.setOnClickListener {
            finish()
            // finish() only schedules the close, so the click is still reported afterward.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.statusBarHeight_view).statusBarDarkFont(true).init()
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the base class setup is measured, and the end
        // marker is recorded after it.
        QAPMTraceEngine.startTracing(ModelListActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ModelListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ModelListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ModelListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ModelListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ModelListActivity::class.java.name)
        super.onStop()
    }

    /**
     * Pages map one-to-one onto categories in list order; the list is kept as given, so changing
     * it without notifying the adapter would misalign pages and titles.
     */
    private class CategoryPagerAdapter(
        fragmentManager: FragmentManager,
        private val categories: List<IndexModelSceneItem.Category>
    ) : FragmentStatePagerAdapter(fragmentManager) {
        /**
         * Builds a new fragment from the category at this position; the tab title for the same
         * position comes from that category's name in getPageTitle.
         */
        override fun getItem(position: Int): Fragment {
            val id = categories[position].id
            val name = categories[position].name
            return ModelListFragment.newInstance(id, name)
        }

        override fun getCount(): Int {
            return categories.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return categories[position].name
        }

    }

    override fun setViewBinding(): Boolean {
        // Assigns the lateinit binding field and installs its root as the content view.
        binding = ActivityModelListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }
}
