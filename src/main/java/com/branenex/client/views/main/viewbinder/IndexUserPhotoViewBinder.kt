/*
 * Renders a titled home-feed section that shows a two-column grid of photos, each of which opens
 * its own action when tapped. The outer ViewHolder sets up the grid once. Every bind then installs
 * a fresh IndexUserPhotoAdapter over the item's list. That adapter loads each cell's image and
 * routes clicks through SchemeRouter2 using the tapped entry's action.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.util.AppUtil
import app.util.SchemeRouter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexUserPhotoViewBinder(val mContext: Context) :
  ItemViewBinder<IndexDataBean.IndexUserPhotoDataBean, IndexUserPhotoViewBinder.ViewHolder>() {

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    val titleView: TextView = itemView.findViewById(R.id.title)

    /**
     * The layout manager and the 7dp spacing are added once, when the holder is created. Adding
     * the decoration on every bind would stack the spacing each time the holder is recycled.
     */
    init {
      recyclerView.layoutManager = GridLayoutManager(mContext, 2)
      recyclerView.addItemDecoration(SpacesItemDecoration(AppHelper.dpToPx(7f), AppHelper.dpToPx(7f)))
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexUserPhotoDataBean) {
    // Each bind builds a new adapter over the item's list instead of updating the previous one.
    holder.recyclerView.adapter = IndexUserPhotoAdapter(item.list)
    holder.titleView.text = item.title
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    // layout of the whole photo section
    val view = inflater.inflate(2131493498, parent, false)
    return ViewHolder(view)
  }

  // 2131493497: layout of a single photo cell
  inner class IndexUserPhotoAdapter(list: List<IndexDataBean>) :
    BaseQuickAdapter<IndexDataBean, BaseViewHolder>(2131493497, list) {

    init {
      // getItem can return null, and a tap is then ignored. Otherwise the tapped entry's action is
      // routed, with an empty string as the last argument.
      this.setOnItemClickListener { adapter, view, position ->
        val indexDataBean = getItem(position)
        indexDataBean?.let {
          SchemeRouter2.skipTo(mContext, it.action, "")
        }
      }
    }

    override fun convert(helper: BaseViewHolder, item: IndexDataBean) {
      // Only the image is bound for each cell, with 0 as the last argument to loadImage.
      AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
    }
  }
}
