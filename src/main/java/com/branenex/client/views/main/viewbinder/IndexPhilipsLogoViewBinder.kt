/*
 * Binds a titled image banner: the item's text goes to a label, and the image of each entry in
 * item.data becomes one banner page in the same order, so a page position indexes item.data
 * directly. Tapping a page passes that entry's scheme to SchemeRouter2 with a fixed label string.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.client.android.R
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.glide.ImageBannerAdapter
import com.branenex.client.widget.multitype.ItemViewBinder
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import app.util.ImageUtils
import app.util.SchemeRouter2

class IndexPhilipsLogoViewBinder(private val mContext: Context) :
    ItemViewBinder<IndexDataBean.IndexPhilipsLogo, IndexPhilipsLogoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_home_index_philips_logo_banner, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: IndexDataBean.IndexPhilipsLogo
    ) {
        // Set on every bind, so a recycled holder never shows the previous item's title.
        holder.titleView.text = item.text
        val images = mutableListOf<String>()
        item.data.forEach {
            images.add(it.image)
        }
        // The adapter and indicator are set up only on the first bind; later binds swap the
        // image list and point the click listener at the current item's data.
        if (holder.banner.adapter == null){
            holder.banner.apply {
                setAdapter(ImageBannerAdapter(images))
                setIndicator(RectangleIndicator(context))
                setBannerRound(ImageUtils.dpToPx(25f).toFloat())
                adapter.setOnBannerListener { _, position ->
                    item.data[position]?.run {
                        SchemeRouter2.skipTo(mContext, scheme,"飞利浦专区")
                    }
                }
                // The cast requires the view's context to be an AppCompatActivity; any other
                // context throws ClassCastException here.
                addBannerLifecycleObserver(context as AppCompatActivity)
            }
        }else{
            // setDatas replaces the page images while the adapter created on the first bind stays
            // in place.
            holder.banner.setDatas(images)
            holder.banner.adapter.setOnBannerListener { _, position ->
                item.data[position]?.run {
                    SchemeRouter2.skipTo(mContext, scheme,"飞利浦专区")
                }
            }
        }
    }

    /**
     * Looks up the title and banner views once per holder so each bind reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.item_name_tv)
        val banner = itemView.findViewById<Banner<String, ImageBannerAdapter>>(R.id.banner)
    }
}
