/*
 * Shows one plan's courses as a vertical list whose data the host ZalraTorActivity supplies
 * through getCoursesOf. onViewCreated builds the adapter and its click handling, and the host can
 * later call bindCourses to push refreshed data into the same list. Clicking a trial course pauses
 * the host's video and opens a living room, while other types only show a toast. PlanCourseAdapter
 * styles each row by its type.
 */
package com.branenex.client.views.promotion.zalrator

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelFragment
import com.branenex.client.databinding.FragmentPlanCoursesBinding
import com.branenex.client.models.pojo.NewPlanOverview
import com.branenex.client.views.living.LivingRoomActivity
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.imageloader.ImageLoader2
import app.presenter.FragmentPresenter
import app.util.ScreenUtils
import app.util.SensorsTracker

/**
 * Course list page for a plan overview. The list comes from the hosting ZalraTorActivity, not
 * from this fragment's own arguments.
 */
class PlanCoursesFragment : BaseModelFragment<FragmentPresenter>() {

    /**
     * Read from the "position" argument with a default of 0; newInstance sets no such key, so
     * fragments created there keep 0.
     */
    private var position = 0

    private lateinit var binding: FragmentPlanCoursesBinding

    /**
     * Returns null when the host is not an ZalraTorActivity. Callers then leave the
     * RecyclerView without an adapter.
     */
    fun getCourses(): List<NewPlanOverview.Plan.Course>? {
        if (requireActivity() is ZalraTorActivity) {
            val planCourseActivity = requireActivity() as ZalraTorActivity
            return planCourseActivity.getCoursesOf(this)
        }
        return null
    }

    override fun bindUI(rootView: View) {
        binding = FragmentPlanCoursesBinding.bind(rootView)
    }

    override fun newPresent(): FragmentPresenter? {
        return FragmentPresenter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_plan_courses

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.apply {
            position = getInt("position", 0)
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Guards against adding a second 20dp spacer if this RecyclerView passes through here
        // again, which would double the gaps.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                SpacesItemDecoration(0, ScreenUtils.dpToPx(20f), true)
            )
        }
        // A null list, which happens when the host is not a ZalraTorActivity, leaves the
        // RecyclerView with no adapter and no click handling.
        val courses = getCourses()
        if (courses != null) {
            val courseAdapter = PlanCourseAdapter(courses)
            // This lambda's position is the index of the tapped row and shadows the field; getItem
            // returns null for an index outside the list, and the tap is then ignored.
            courseAdapter.setOnItemClickListener { adapter, _, position ->
                val course = courseAdapter.getItem(position)
                if (course != null) {
                    if (requireActivity() is ZalraTorActivity) {
                        val planCourseActivity = requireActivity() as ZalraTorActivity
                        // Every tap on a valid row is tracked with the host plan's id before the
                        // course type decides what happens.
                        SensorsTracker.getInstance().trackCustomizedPlanCardClick(
                            planCourseActivity.planData.planId,
                            "course",
                            "overview_customizedplan"
                        )
                    }
                    // Only "trial" courses open; vip, rest_day and any other type show a short
                    // toast instead.
                    if (course.type == "trial") {
                        if (requireActivity() is ZalraTorActivity) {
                            val planCourseActivity = requireActivity() as ZalraTorActivity
                            // Pauses the host's video before leaving, so it does not keep playing
                            // behind the living room.
                            planCourseActivity.pauseVideo()
                        }
                        LivingRoomActivity.start(
                            requireActivity(),
                            course.id.toString(),
                            "overview_customizedplan",
                        )
                    } else {
                        Toast.makeText(requireContext(), "需开通会员才可观看课程", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            binding.recyclerView.adapter = courseAdapter
        }
    }

    fun bindCourses() {
        // Returns early when the fragment is not attached, since getCourses calls requireActivity,
        // which throws when there is no host.
        if (!isAdded) {
            return
        }
        val courses = getCourses()
        if (courses != null) {
            val currentAdapter = binding.recyclerView.adapter
            // Reuses the existing adapter so its click listener is kept and only the data is
            // swapped; a fresh adapter is created only when none of this type is set.
            if (currentAdapter is PlanCourseAdapter) {
                currentAdapter.setNewData(courses)
            } else {
                binding.recyclerView.adapter = PlanCourseAdapter(courses)
            }
        }
    }

    companion object {

        fun newInstance(): PlanCoursesFragment {
            val args = Bundle()
            val fragment = PlanCoursesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Rows are built from the list given at construction, and setNewData replaces it later.
     */
    class PlanCourseAdapter(courses: List<NewPlanOverview.Plan.Course>) :
        BaseQuickAdapter<NewPlanOverview.Plan.Course, BaseViewHolder>(
            R.layout.item_plan_courses,
            courses
        ) {

        @Suppress("NAME_SHADOWING")
        override fun convert(helper: BaseViewHolder, item: NewPlanOverview.Plan.Course) {
            helper.setText(R.id.date_view, item.date)
            helper.setText(R.id.title_view, item.title)
            helper.setText(R.id.subtitle_view, item.subtitle)
            // The loader is configured before the type branch so the vip case can add a corner
            // radius; it loads into avatar_view only at the end.
            val ImageLoader = ImageLoader2.with(helper.itemView.context)
                .setUrl(item.iconUrl)
                .setPriority(Priority.NORMAL)
            // Both views are set on every bind from whether the type is "rest_day", so a recycled
            // row does not keep the previous row's visibility.
            helper.setVisible(R.id.rest_day_view, item.type == "rest_day")
            helper.setGone(R.id.min_label_view, item.type != "rest_day")
            // vip rows get a corner radius on the icon, plus the vip label background, a light
            // text color and the text VIP; every other type, rest_day included, gets the free
            // label with white text.
            if (item.type == "vip") {
                ImageLoader.setRadius(30)
                helper.setBackgroundRes(
                    R.id.min_label_view,
                    R.drawable.icon_plan_overview_label_vip
                )
                helper.setTextColor(
                    R.id.min_label_view,
                    Color.parseColor("#FFEBC8")
                )
                helper.setText(R.id.min_label_view, "VIP")
            } else {
                helper.setBackgroundRes(
                    R.id.min_label_view,
                    R.drawable.icon_plan_overview_label_free
                )
                helper.setTextColor(
                    R.id.min_label_view,
                    Color.WHITE
                )
                helper.setText(R.id.min_label_view, "免费试看")
            }
            ImageLoader.into(helper.itemView.findViewById<ImageLoaderView>(R.id.avatar_view))
        }
    }
}
