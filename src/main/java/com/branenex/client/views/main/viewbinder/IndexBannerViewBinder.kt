/*
 * Shows a swipeable image banner for one home-page operation slot and records clicks on it.
 * onBindViewHolder turns the item's list into image strings. It builds a new ImageBannerAdapter
 * only when the banner has none yet, or when the list ids differ from the item held in currentItem
 * from the previous bind. A click routes to the entry's action and sends a
 * click_operating_position event labelled with title.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.SchemeRouter2
import app.util.SensorsTracker
import cn.jpush.client.android.R
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.glide.ImageBannerAdapter
import com.branenex.client.widget.multitype.ItemViewBinder
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class IndexBannerViewBinder(
    private val mContext: Context,
    /**
     * 操作位名称
     */
    private val title: String
) : ItemViewBinder<IndexDataBean.IndexBannerDataBean, IndexBannerViewBinder.ViewHolder>() {

    /**
     * The last item bound by this binder, shared by every holder it binds. It is used only to
     * detect a changed list on the next bind.
     */
    private var currentItem: IndexDataBean.IndexBannerDataBean? = null

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val banner: Banner<String, ImageBannerAdapter> = itemView.findViewById(R.id.banner)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_index_banner_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexBannerDataBean) {
        // Set only when both the old and new lists are non-null and their ids, joined into
        // strings, differ. For example, ids 3,5 give "35" and ids 3,6 give "36", so the banner is
        // rebuilt. With no earlier item or a null list it stays false.
        var dataChange = false
        currentItem?.let {
            if (it.list != null) {
                if (item.list != null) {
                    var newIds = ""
                    item.list.forEach { sub ->
                        newIds += sub.id
                    }
                    var oldIds = ""
                    it.list.forEach { sub ->
                        oldIds += sub.id
                    }
                    if (newIds != oldIds) {
                        dataChange = true
                    }
                }
            }
        }
        currentItem = item
        val mutableList = mutableListOf<String>()
        item.list?.forEach {
            mutableList.add(it.image)
        }
        /**
         * 适配器为null,或者数据更改了
         */
        if (holder.banner.adapter == null || dataChange) {
            // The indicator and lifecycle observer are added once per banner, with its first
            // adapter; later rebuilds reuse them.
            if (holder.banner.adapter == null) {
                holder.banner.setIndicator(RectangleIndicator(holder.banner.context))
                // Requires the banner's context to be an AppCompatActivity, otherwise the cast
                // throws.
                holder.banner.addBannerLifecycleObserver(holder.banner.context as AppCompatActivity)
            }
            holder.banner.setAdapter(ImageBannerAdapter(mutableList))
            // The listener captures the item of the bind that built this adapter, so later binds
            // with the same ids keep it.
            holder.banner.adapter.setOnBannerListener { data, position ->
                val dataBean = item.list[position]
                dataBean?.let {
                    SchemeRouter2.skipTo(mContext, dataBean.action, "APP banner")
                    val map = HashMap<String, Any>()
                    map["channel"] = title
                    map["channel_id"] = dataBean.id
                    map["title"] = dataBean.title
                    val host = Uri.parse(dataBean.action).host
                    // The host of the action URI picks the reported type; any other host, or none,
                    // falls into the last branch.
                    if ("landing_page_web" == host) {
                        map["type"] = "运营落地页"
                    } else if ("product_operation_activity_web" == host) {
                        map["type"] = "活动落地页"
                    } else {
                        map["type"] = "其他"
                    }
                    // Null when the action has no id query parameter.
                    map["landing_page_id"] = Uri.parse(dataBean.action).getQueryParameter("id")
                    SensorsTracker.getInstance().trackMap("click_operating_position", map)
                }
            }
        }
    }
}
