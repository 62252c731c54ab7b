/*
 * Hosts a course tab. The presenter loads courses in initData and refreshes them in loadData,
 * while the public showData and updateSfData3 take SFData from outside. showData stores the data,
 * passes it to updateSfData and adds a new HomeIndexFragment into ll_index_container_view.
 * updateSfData3 only pushes the data to the index fragment that is already there. The header image
 * opens SearchActivity, and the status bar view becomes an immersive title bar with dark font.
 */
package com.branenex.client.views.evtetra.view

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelHomeTabFragment
import com.branenex.client.databinding.FragmentCourseIndexBinding
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.main.view.HomeIndexFragment
import com.branenex.client.views.main.view.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import evtetra.presenter.CourseIndexPresenter
import app.util.FragmentUtils

class CourseIndexFragment : BaseModelHomeTabFragment<CourseIndexPresenter>() {

    private lateinit var binding: FragmentCourseIndexBinding
    /**
     * Readable from outside but written only by showData and updateSfData3, and may be null.
     */
    var sfData: SFData? = null
        private set
    /**
     * Replaced with a fresh instance on each call to showData or addIndexFragment; earlier
     * instances are no longer referenced here.
     */
    private lateinit var indexFragment: HomeIndexFragment

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_index
    }

    override fun newPresent(): CourseIndexPresenter {
        return CourseIndexPresenter()
    }

    private var loadStartTime: Long = SystemClock.elapsedRealtime()

    @SensorsDataInstrumented
    private fun onSearchClick(view: View) {
        val intent = Intent(requireContext(), SearchActivity::class.java)
        startActivity(intent)
        // Reports the click to Sensors Data after the activity is launched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.loadCourses()
        loadStartTime = SystemClock.elapsedRealtime()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        val mContextFragment : Fragment = this
        var status_bar : Int = R.id.status_bar
        // requireView() throws if the view does not exist yet, so this must run after the view is
        // created.
        ImmersionBar.with(mContextFragment).titleBar(status_bar, requireView()).statusBarDarkFont(true).init()
    }
    companion object {
        fun newInstance(): CourseIndexFragment {
            return CourseIndexFragment()
        }
    }
    fun showData(data: SFData?) {
        sfData = data
        updateSfData(data)
        // Each call builds a new index fragment with the same arguments as addIndexFragment and
        // adds it through FragmentUtils, even if one was added before.
        indexFragment = HomeIndexFragment.newInstance("", "4", "课程")
        childFragmentManager.let {
            FragmentUtils.addFragment(
                it,
                indexFragment, R.id.ll_index_container_view)
        }
    }

    /**
     * Adds the index fragment without touching sfData, for callers that have no data to show.
     */
    fun addIndexFragment() {
        indexFragment = HomeIndexFragment.newInstance("", "4", "课程")
        childFragmentManager.let {
            FragmentUtils.addFragment(
                it,
                indexFragment, R.id.ll_index_container_view)
        }
    }
    /**
     * indexFragment must already be set by showData or addIndexFragment. Otherwise the lateinit
     * access throws when data is non-null.
     */
    fun updateSfData3(data: SFData?) {
        sfData = data
        updateSfData(data)
        // A null value still clears sfData and still goes to updateSfData, but the index fragment
        // is left as it is.
        sfData?.let{
            indexFragment.updateLabelYellow(it)
        }
    }

    override fun bindUI(rootView: View) {
        super.bindUI(rootView)
        // binding is lateinit and set only here, so any member that uses it must run after bindUI.
        binding = FragmentCourseIndexBinding.bind(rootView)
        binding.imageView.setOnClickListener { view -> onSearchClick(view) }
    }

    override fun loadData() {
        presenter.refreshCourses()
    }
}
