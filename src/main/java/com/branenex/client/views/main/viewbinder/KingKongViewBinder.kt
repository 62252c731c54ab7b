/*
 * Shows a home-page block of icon shortcuts as a nested four-column grid inside one row of a
 * multi-type list. The row's ViewHolder builds its grid adapter once, and bindData only swaps that
 * adapter's data for the bound item's list. Tapping a cell passes the cell's action to
 * SchemeRouter2 for navigation.
 */
package com.branenex.client.views.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.multitype.ItemViewBinder
import app.util.AppUtil
import app.util.SchemeRouter2

/**
 * 主页金刚区样式
 *
 */
class KingKongViewBinder : ItemViewBinder<IndexDataBean.IndexKingKongDataBean, KingKongViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_index_king_kong_layout, parent, false)
        return ViewHolder(view)
    }

    override fun bindData(
        holder: ViewHolder,
        item: IndexDataBean.IndexKingKongDataBean
    ) {
        // Replaces the grid's whole data set on each bind, so a recycled row never keeps cells
        // from the item it showed before.
        holder.adapter.setNewData(item.list)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        /**
         * Each row holder gets one adapter, created with the holder and reused on every later
         * bind.
         */
        val adapter: BaseQuickAdapter<IndexDataBean, BaseViewHolder> =
            object : BaseQuickAdapter<IndexDataBean, BaseViewHolder>(R.layout.item_index_king_kong_view) {
                override fun convert(helper: BaseViewHolder, item: IndexDataBean) {
                    AppUtil.loadImage(helper.itemView.context, helper.getView<ImageView>(R.id.image), item.image, 0)
                    helper.setText(R.id.title, item.title)
                }
            }.apply {
                setOnItemClickListener { _, _, position ->
                    val bean = getItem(position)
                    // getItem is nullable here, so a position outside the data opens nothing.
                    bean?.let {
                        SchemeRouter2.skipTo(
                            itemView.context,
                            bean.action,
                            ""
                        )
                    }
                }
            }

        /**
         * Kotlin runs initializers in declaration order, so this block sees the adapter property
         * above already built; placed above it, the grid would get a null adapter.
         */
        init {
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 4)
            recyclerView.adapter = adapter
        }
    }
}
