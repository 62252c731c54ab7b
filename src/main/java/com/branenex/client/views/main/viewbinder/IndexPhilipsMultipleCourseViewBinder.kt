/*
 * Binds a course section: an optional button text, a title, a subtitle and a horizontal list of
 * course cards built from item.data. Every bind installs a new layout manager and a new
 * CourseAdapter, while the spacing decoration is added only once per RecyclerView. Tapping a card
 * opens CourseDetailActivity with that course's id as a string; tapping the button passes
 * item.scheme to SchemeRouter2 when it is non-empty.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.client.android.R
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.databinding.ItemHomeIndexPhilipsMultipleCourse1Binding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.loginv8.question.BaseQuestionSelectAdapter
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import app.util.ImageUtils
import app.util.SchemeRouter2

class IndexPhilipsMultipleCourseViewBinder(private val mContext: Context) :
    ItemViewBinder<IndexDataBean.IndexPhilipsMultipleCourse1, IndexPhilipsMultipleCourseViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_home_index_philips_multiple_course1, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: IndexDataBean.IndexPhilipsMultipleCourse1
    ) {
        // Both branches set visibility, because a recycled holder may still have the button hidden
        // or shown from its previous item.
        if (item.btnText.isNullOrBlank()) {
            holder.binding.firstTextView.visibility = View.GONE
        } else {
            holder.binding.firstTextView.visibility = View.VISIBLE
            holder.binding.firstTextView.text = item.btnText
        }


        holder.binding.thirdTextView.text = item.title
        holder.binding.secondTextView.text = item.subTitle

        holder.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // Without this count check every bind would add one more decoration, and the spacing
            // between cards would grow each time the holder is reused.
            if (holder.binding.recyclerView.itemDecorationCount == 0) {
                addItemDecoration(
                    SpacesItemDecoration(
                        ImageUtils.dpToPx(10f),
                        0,
                        true,
                        ImageUtils.dpToPx(20f)
                    )
                )
            }
        }


        // A new adapter is made on each bind, and its click listener reads item.data of this item,
        // so a recycled holder never opens courses of its previous item.
        val courseAdapter = CourseAdapter(item.data)
        courseAdapter.setOnItemClickListener { _, _, position ->
            CourseDetailActivity.start(
                mContext,
                item.data[position].id.toString(),
                "飞利浦专区"
            )
        }
        holder.binding.recyclerView.adapter = courseAdapter
        // The listener is set again on every bind, so it always uses the scheme of the item just
        // bound.
        holder.binding.firstTextView.setOnClickListener {
            if (item.scheme.isNotEmpty()) {
                SchemeRouter2.skipTo(mContext, item.scheme, "飞利浦专区")
            }
        }
    }




    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHomeIndexPhilipsMultipleCourse1Binding.bind(itemView)
    }

    /**
     * Course card adapter: title, subtitle and description go to three text views, and the cover
     * image is loaded through BaseQuestionFragment.loadQuestionImage.
     */
    inner class CourseAdapter(items: List<IndexDataBean.IndexPhilipsMultipleCourse1.Course>) :
        BaseQuestionSelectAdapter<IndexDataBean.IndexPhilipsMultipleCourse1.Course, BaseViewHolder>(
            R.layout.item_course_kingkong1, items
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: IndexDataBean.IndexPhilipsMultipleCourse1.Course
        ) {
            helper.setText(R.id.item_name_tv, item.title)
            helper.setText(R.id.item_train_time_tv, item.subtitle)
            helper.setText(R.id.item_gold_num_tv, item.description)

            BaseQuestionFragment.loadQuestionImage(mContext, item.imageCover, helper.getView<ImageView>(R.id.item_course_iv))
        }

    }
}
