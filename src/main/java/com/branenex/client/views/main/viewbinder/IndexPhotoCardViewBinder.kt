/*
 * Shows one image card in the home list. onCreateViewHolder inflates the card layout and builds
 * its view binding once per holder. onBindViewHolder loads the item's image and sets a tap that
 * routes item.action through SchemeRouter2 and records a banner-click tracking event.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexPhotoCardLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.multitype.ItemViewBinder
import app.util.AppUtil
import app.util.SchemeRouter2
import app.util.SensorsTracker

class IndexPhotoCardViewBinder(private val mContext: Context) :
    ItemViewBinder<IndexDataBean.IndexPhotoCardDataBean, IndexPhotoCardViewBinder.ViewHolder>() {


    override fun onBindViewHolder(
        holder: ViewHolder,
        item: IndexDataBean.IndexPhotoCardDataBean,
    ) {
        AppUtil.loadImage(mContext, holder.binding.imageView, item.image, 0)
        // The listener is replaced on every bind, so a recycled holder always routes to the action
        // of the item most recently bound to it.
        holder.binding.imageView.setOnClickListener {
            // 跳转链接
            SchemeRouter2.skipTo(mContext, item.action, "")
            SensorsTracker.getInstance().trackCourseBannerClick()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // only so the layout params resolve against it.
        return ViewHolder(inflater.inflate(R.layout.item_home_index_photo_card_layout, parent, false))
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemHomeIndexPhotoCardLayoutBinding =
            ItemHomeIndexPhotoCardLayoutBinding.bind(view)
    }

}
