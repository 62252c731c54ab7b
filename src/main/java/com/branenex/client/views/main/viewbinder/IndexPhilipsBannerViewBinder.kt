package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class IndexPhilipsBannerViewBinder(private val mContext: Context,private val title:String) :
    ItemViewBinder<IndexDataBean.IndexPhilipsBannerDataBean, IndexPhilipsBannerViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_index_philips_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: IndexDataBean.IndexPhilipsBannerDataBean
    ) {
        // One URL per list entry, in list order, so a banner position is also an index into
        // item.list.
        val urls = mutableListOf<String>()
        item.list.forEach {
            urls.add(it.image)
        }

        // The banner is set up only on the first bind; a recycled holder keeps its adapter,
        // indicator and lifecycle observer and gets new image URLs and a new click listener.
        if (holder.banner.adapter == null){
            holder.banner.apply {
                setAdapter(ImageBannerAdapter(urls))
                setBannerRound(ImageUtils.dpToPx(25f).toFloat())
                setIndicator(RectangleIndicator(context))
                // This click listener captures the item from the first bind; a recycled holder
                // gets a listener for its new item in the else branch.
                adapter.setOnBannerListener { _, position ->
                    item.list[position]?.run {
                        SchemeRouter2.skipTo(mContext, action,"飞利浦专区")
                    }
                }
                // Throws ClassCastException unless the view was inflated with an AppCompatActivity
                // context.
                addBannerLifecycleObserver(context as AppCompatActivity)

            }
        }else{
            holder.banner.setDatas(urls)
            holder.banner.adapter.setOnBannerListener { _, position ->
                item.list[position]?.run {
                    SchemeRouter2.skipTo(mContext, action,"飞利浦专区")
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val banner = itemView.findViewById<Banner<String, ImageBannerAdapter>>(R.id.banner)
    }
}
