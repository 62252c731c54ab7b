/*
 * onBindViewHolder fills the header from title and subTitle. It shows an optional button that
 * routes item.action through SchemeRouter2 with a fixed source label. It then attaches a freshly
 * built layout manager and MiriRenAdapter holding item.data. Every step runs again on each bind,
 * so nothing from an earlier item carries into the list.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexCourseOneLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.index_page.adapter.MiriRenAdapter
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import app.util.AppHelper
import app.util.SchemeRouter2

/**
 * Renders a titled plan section whose courses are listed vertically by MiriRenAdapter.
 */
class MiriRenListViewBinder(private val mContext: Context) :
    ItemViewBinder<IndexDataBean.MiriRenListDataBean, MiriRenListViewBinder.ViewHolder>() {
    /**
     * Both constructor arguments are 16dp. Keeping one instance is what lets removeItemDecoration
     * find and drop the copy that an earlier bind added.
     */
    private val itemDecoration =
        SpacesItemDecoration(
            AppHelper.dpToPx(
                16f
            ),
            AppHelper.dpToPx(16f)
        )

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.MiriRenListDataBean) {
        holder.binding.timeView.text = item.title
        holder.binding.subtitleView.text = item.subTitle
        // A null or empty label hides the button, and no listener is set, so a listener from an
        // earlier bind stays on the hidden view.
        if (item.button.isNullOrEmpty()) {
            holder.binding.nameView.visibility = View.GONE
        } else {
            holder.binding.nameView.visibility = View.VISIBLE
            holder.binding.nameView.text = item.button
            holder.binding.nameView.setOnClickListener {
                SchemeRouter2.skipTo(
                    mContext,
                    item.action,
                    "首页-计划专题"
                )
            }
        }
        // LinearLayoutManager built with only a context lays items out vertically.
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // 删除后再添加, 防止重复添加
        holder.binding.recyclerView.removeItemDecoration(itemDecoration)
        holder.binding.recyclerView.addItemDecoration(itemDecoration)
        // A new adapter is built on every bind instead of being reused, and it is filled with
        // item.data only after it is attached.
        val adapter = MiriRenAdapter(mContext, false)
        holder.binding.recyclerView.adapter = adapter
        adapter.setNewData(item.data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_home_index_course_one_layout, parent, false))
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemHomeIndexCourseOneLayoutBinding =
            ItemHomeIndexCourseOneLayoutBinding.bind(view)
    }

}
