/*
 * Shows a horizontal strip of live-course cards filled through view binding. setItems replaces the
 * whole list and refreshes it. onBindViewHolder fills a card and then sizes it: a single card
 * matches the parent width with 16 dp margins on both sides. With several cards, each is 320 dp
 * wide with an 8 dp end margin, and the first also gets a 16 dp start margin. Tapping a card opens
 * its course detail screen.
 */
package com.branenex.client.views.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.branenex.client.R
import com.branenex.client.databinding.ItemIndexLivingCourseBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.coursedetail.CourseDetailActivity

import app.util.AppHelper
import app.util.AppUtil

import java.util.ArrayList

class LivingTableTopAdapter(val mContext: Context) :
    RecyclerView.Adapter<LivingTableTopAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private var items: List<IndexDataBean.IndexLivingCourseBean> = ArrayList()

    /**
     * The caller's list is held as given, so later changes to it appear only after another
     * refresh.
     */
    fun setItems(value: List<IndexDataBean.IndexLivingCourseBean>) {
        this.items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.item_index_living_course, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.bindModel(model)

        // With one item the card fills the strip, for example 328 dp on a 360 dp wide parent after
        // the two 16 dp margins.
        if (items.size == 1) {
            (holder.binding.row.layoutParams as RecyclerView.LayoutParams).run {
                marginStart = AppHelper.dpToPx(16f)
                marginEnd = AppHelper.dpToPx(16f)
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            (holder.binding.row.layoutParams as RecyclerView.LayoutParams).run {
                if (position == 0) {
                    marginStart = AppHelper.dpToPx(16f)
                    marginEnd = AppHelper.dpToPx(8f)
                } else {
                    marginEnd = AppHelper.dpToPx(8f)
                }
                width = AppHelper.dpToPx(320f)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView
        val binding: ItemIndexLivingCourseBinding = ItemIndexLivingCourseBinding.bind(itemView)
        fun bindModel(model: IndexDataBean.IndexLivingCourseBean) {
            AppUtil.loadImage(rootView.context, binding.coverImage, model.livingImage, 0)
            binding.subTitle.text = model.title
            binding.title.text = model.subtitle
            // The listener is set again on each bind, replacing the one from the row's previous
            // item, so a recycled card opens the course it now shows.
            binding.row.setOnClickListener {
                CourseDetailActivity.start(
                    mContext, model.id.toString() + "", "课程表"
                )
            }
        }
    }
}
