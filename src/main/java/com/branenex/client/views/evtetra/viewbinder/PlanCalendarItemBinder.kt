/*
 * Shows, inside each calendar list item, the plans of the currently selected day in a nested
 * RecyclerView. Each holder gets the activity-scoped PlanCalendarViewModel, so every holder shares
 * one selected date and one plan map with the rest of the activity. A change to either LiveData
 * runs showPlanList, which rebuilds the nested adapter from the map entry keyed by the selected
 * day. Taps on a plan are passed on to the advanceTrain callback given to the binder.
 */
package com.branenex.client.views.evtetra.viewbinder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.views.evtetra.adapter.PlanCalendarListAdapter
import com.branenex.client.views.evtetra.bean.PlanCalendarBean
import com.branenex.client.views.evtetra.bean.PlanCalendarListBean
import com.branenex.client.views.evtetra.viewmodel.PlanCalendarViewModel
import com.branenex.client.widget.multitype.ItemViewBinder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class PlanCalendarItemBinder(
    private val activity:FragmentActivity,
    private val advanceTrain: (plan:PlanCalendarBean.PlanBean)->Unit
) : ItemViewBinder<PlanCalendarListBean, PlanCalendarItemBinder.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_calendar, parent, false)
        return ViewHolder(root)
    }

    override fun bindItem(holder: ViewHolder, item: PlanCalendarListBean) {

    }

    @SuppressLint("SetTextI18n")
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_container)
        /**
         * Scoped to the activity, so this is the same instance that loads plans and changes the
         * selected date elsewhere.
         */
        private val viewModel: PlanCalendarViewModel =
            ViewModelProvider(activity).get(PlanCalendarViewModel::class.java)

        /**
         * Runs on each selected-date change and converts the date to the yyyy-MM-dd key form that
         * showPlanList expects.
         */
        private val dateObserver = Observer<LocalDate> { date ->
            val selectTime = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            showPlanList(selectTime)
        }

        /**
         * The emitted map is ignored: showPlanList rereads planMapLive itself. Nothing happens
         * until a date has been selected.
         */
        private val planMapObserver = Observer<Map<String, PlanCalendarBean>> {
            val date = viewModel.selectedDate.value ?: return@Observer
            val selectTime = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            showPlanList(selectTime)
        }

        init {
            // Makes the nested list fill the item's full width.
            recyclerView.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // Bound to the activity lifecycle, so these observers are removed when it is destroyed.
            viewModel.selectedDate.observe(activity, dateObserver)
            viewModel.planMapLive.observe(activity, planMapObserver)
        }

        /**
         * selectTime must use the yyyy-MM-dd form of the map keys; a day with no entry clears the
         * list.
         */
        private fun showPlanList(selectTime: String) {
            // With no map yet, the current adapter stays in place.
            val planMap = viewModel.planMapLive.value ?: return
            if (!planMap.containsKey(selectTime)) {
                recyclerView.adapter = null
                return
            }

            val bean = planMap[selectTime] ?: return
            // A fresh adapter is built on every call. The third argument is true only when
            // planFinish is above zero.
            recyclerView.adapter = PlanCalendarListAdapter(
                activity, bean, bean.planFinish > 0) {
               advanceTrain(it)
            }
        }
    }
}
