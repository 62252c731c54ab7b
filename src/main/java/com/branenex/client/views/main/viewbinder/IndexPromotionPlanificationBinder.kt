/*
 * Fills one home-feed promotion card with tags, a title and subtitle from item.data, a horizontal
 * course list, and a text button that opens the questionnaire guide. The course adapter and the
 * spacing decoration are fields of the binder, so every holder it creates shares the same two
 * objects. Each bind attaches that shared adapter to the holder's list and then replaces its data
 * with this card's courses.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branenex.client.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.databinding.ItemHomeIndexPromotionPlanificationBinding
import com.branenex.client.loginv8.question.QuestionActivity
import com.branenex.client.loginv8.question.QuestionStartParams
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import java.util.HashMap

class IndexPromotionPlanificationBinder(private val context: Context) :
    ItemViewBinder<IndexDataBean.IndexPromotionPlanification, com.branenex.client.views.main.viewbinder.IndexPromotionPlanificationBinder.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_home_index_promotion_planification, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexPromotionPlanification) {
        holder.binding.labelsView.setLabels(item.data.tags)
        holder.binding.secondTextView.text = item.data.title
        holder.binding.firstTextView.text = item.data.subtitle
        // A new horizontal layout manager is built on every bind, even when the recycled holder
        // already has one.
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)
        holder.binding.recyclerView.adapter = planCourseAdapter
        // Removing before adding keeps a single copy of the shared decoration on a recycled list,
        // so the spacing does not grow with each rebind.
        holder.binding.recyclerView.removeItemDecoration(itemDecoration)
        holder.binding.recyclerView.addItemDecoration(itemDecoration)
        // Because the adapter is shared, this replaces whatever courses an earlier bind had set.
        planCourseAdapter.setNewData(item.data.courses)
        HashMap<String, NewUserCustomize>().put("new_user_customize", item.data)

        // The request carries fixed source, index and key values plus the class name of the
        // binder's context, and the guide is started from that same context.
        holder.binding.textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //进入问卷
                val params = QuestionStartParams.Builder()
                    .withSource("plan_poll")
                    .withIndex(505)
                    .withKey("home")
                    .withParentClass(context.javaClass.name)
                    .build()
                QuestionActivity.startGuide(context, params)
            }
        })
    }

    /**
     * Spacing of 6 dp, converted to pixels, as the first value and 0 as the second, applied to the
     * horizontal course list.
     */
    private val itemDecoration = SpacesItemDecoration(AppHelper.dpToPx(6f), 0)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemHomeIndexPromotionPlanificationBinding.bind(itemView)
    }

    /**
     * Each course row shows its 1-based position as a label, then the course title and subtitle.
     */
    private val planCourseAdapter =
        object : BaseQuickAdapter<NewUserCustomize.Course, BaseViewHolder>(R.layout.item_home_plan_details_item_2) {
            override fun convert(helper: BaseViewHolder, item: NewUserCustomize.Course) {
                // Position 0 gives "第 1 节" and position 2 gives "第 3 节".
                helper.setText(2131297145, "第 ${(helper.adapterPosition + 1)} 节")
                helper.setText(R.id.title, item.title)
                helper.setText(R.id.subtitle, item.subtitle)
            }
        }
}
