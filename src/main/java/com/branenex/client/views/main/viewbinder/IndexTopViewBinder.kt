/*
 * Builds a two-level home section. Each holder has a horizontal list whose layout manager and
 * spacing are set once, in its init. Every bind gives that list a new IndexTopAdapter of columns.
 * Each column shows a colored title, an action button routed through SchemeRouter2, and its own
 * vertical list of numbered courses. The spacing decorations and the color array are binder fields
 * shared by all holders and adapters, so they are removed before they are added.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branenex.client.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.util.AppUtil
import app.util.SchemeRouter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexTopViewBinder(private val context: Context) : ItemViewBinder<IndexDataBean.IndexTopCourseBean, IndexTopViewBinder.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_home_index_top_layout, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexTopCourseBean) {
        // A new column adapter is created for each bind over item.list.
        holder.recyclerView.adapter = IndexTopAdapter(item.list)
        holder.titleView.text = item.title
    }

    /**
     * Backgrounds cycle through these three values by column position modulo 3, so position 4 uses
     * the second value.
     */
    val colors = arrayOf(2131165602, 2131165603, 2131165604)

    /**
     * Gives 10 dp of spacing between the courses inside one column.
     */
    val verticalDecoration = SpacesItemDecoration(0, AppHelper.dpToPx(10f))
    /**
     * Gives 8 dp of spacing between columns in the horizontal list.
     */
    val horizontalDecoration = SpacesItemDecoration(AppHelper.dpToPx(8f), 0)

    inner class IndexTopAdapter(list: List<IndexDataBean.IndexTopCourseDataBean>) : BaseQuickAdapter<IndexDataBean.IndexTopCourseDataBean, BaseViewHolder>(R.layout.item_home_index_top_child_layout, list) {

        init {
            // Only clicks on actionButton are acted on. A position with no item does nothing.
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.let { item ->
                    if (view.id == R.id.actionButton) {
                        SchemeRouter2.skipTo(mContext, item.action,"")
                    }
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: IndexDataBean.IndexTopCourseDataBean) {
            helper.setText(R.id.title, item.title)
            // Registers the button so that the child click listener set up in init receives its
            // clicks.
            helper.addOnClickListener(R.id.actionButton)
            //设置颜色
            helper.setBackgroundRes(R.id.title, colors[helper.adapterPosition % 3])
            val recyclerView = helper.getView(R.id.recyclerView) as RecyclerView

            val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
            // Only the first column gets an 8 dp start margin. Others are reset to 0 because a
            // recycled column view may still carry the margin.
            layoutParams.marginStart = if (helper.adapterPosition == 0) AppHelper.dpToPx(8f) else 0
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            // Removing before adding keeps one copy of the shared decoration on a recycled inner
            // list.
            recyclerView.removeItemDecoration(verticalDecoration)
            recyclerView.addItemDecoration(verticalDecoration)
            // Each convert builds a fresh inner adapter over item.data.
            recyclerView.adapter = IndexTopCourseAdapter(item.data)
            recyclerView.isClickable = false
            //不会改变大小
            recyclerView.setHasFixedSize(true)
        }
    }

    inner class IndexTopCourseAdapter(data: List<IndexCourseBean>) : BaseQuickAdapter<IndexCourseBean, BaseViewHolder>(R.layout.item_home_index_top_item_layout, data) {

        override fun convert(helper: BaseViewHolder, item: IndexCourseBean) {
            // Numbers courses from 1 within their column. Position 0 shows "1".
            helper.setText(R.id.idx, (helper.adapterPosition + 1).toString())
            helper.setText(R.id.title, item.title)
            helper.setText(R.id.subtitle, item.subtitle)
            AppUtil.loadImage(mContext, helper.getView(R.id.image) as ImageView, item.image, 0)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        val titleView: TextView = itemView.findViewById(R.id.title)

        init {
            // Set once per holder rather than per bind. Binds only swap the adapter.
            val linearLayoutManager = LinearLayoutManager(itemView.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.removeItemDecoration(horizontalDecoration)
            recyclerView.addItemDecoration(horizontalDecoration)
        }
    }
}
