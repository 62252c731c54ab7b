/*
 * Renders a list item that pages through groups of device entries. item.data holds one list per
 * page, the outer banner shows each page through DeviceListAdapter, and each page is a four-column
 * RecyclerView grid filled by DeviceAdapter. A bind first sizes the banner for one or two rows,
 * then attaches a new indicator and page adapter only when the holder is not already showing this
 * exact page list. Tapping a device with a non-empty action passes that action to SchemeRouter2
 * with a fixed label string.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.client.android.R
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.databinding.ItemHomeIndexPhilipsDeviceBannerBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.loginv8.question.BaseQuestionSelectAdapter
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.multitype.ItemViewBinder
import com.to.aboomy.pager2banner.IndicatorView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SchemeRouter2

class IndexPhilipsKingkongViewBinder(private val mContext: Context) :
    ItemViewBinder<IndexDataBean.IndexPhilipsKingkong, IndexPhilipsKingkongViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_home_index_philips_device_banner, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: IndexDataBean.IndexPhilipsKingkong
    ) {
        // A single page with at most four devices needs only one row
        if (item.data.size > 1 || item.data[0].size > 4) {
            // For example, one page of six devices gives 169dp and one page of three gives 84.5dp.
            // Two pages of two devices each still give 169dp, because any second page selects the
            // taller size.
            holder.binding.banner.layoutParams.height = ImageUtils.dpToPx(169f)
        } else {
            holder.binding.banner.layoutParams.height = ImageUtils.dpToPx(84.5f)
        }

        // The indicator and page adapter are attached again whenever the holder is bound to other
        // pages, so a recycled holder shows the pages of the item it is bound with.
        if ((holder.binding.banner.adapter as DeviceListAdapter?)?.data !== item.data) {
            // A new indicator with a 5dp bottom margin replaces the previous one through
            // setIndicator whenever the page list changes, and auto play is turned off so the
            // banner does not move between pages by itself.
            val indicator = IndicatorView(mContext)
                .setIndicatorColor(Color.parseColor("#33000000"))
                .setIndicatorRatio(1f)
                .setIndicatorRadius(4f)
                .setIndicatorStyle(0)
                .setIndicatorSelectorColor(ColorUtils.getColor(R.color.color_202021))
            indicator.params.bottomMargin = ImageUtils.dpToPx(5f)
            holder.binding.banner.setIndicator(indicator)
            holder.binding.banner.setAutoPlay(false)
            // The adapter is set last and holds the same list reference that the !== check above
            // compares. Binding the same item again skips this whole block, while an equal list in
            // a new instance rebuilds it.
            holder.binding.banner.adapter = DeviceListAdapter(item.data)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHomeIndexPhilipsDeviceBannerBinding.bind(itemView)
    }


    /**
     * Pager adapter whose items are pages, each a list of device entries; its data is what
     * onBindViewHolder compares by reference.
     */
    inner class DeviceListAdapter(list: List<List<IndexDataBean.IndexPhilipsKingkong.Item>>) :
        BaseQuestionSelectAdapter<List<IndexDataBean.IndexPhilipsKingkong.Item>, BaseViewHolder>(
            R.layout.item_home_index_philips_device_list, list
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: List<IndexDataBean.IndexPhilipsKingkong.Item>
        ) {
            // Each page is a grid of four devices per row
            val list = helper.itemView as RecyclerView
            // Pages are recycled, so the layout manager is created only when missing; the device
            // adapter and its click listener are created again when a reused page shows other devices.
            if (list.layoutManager == null) {
                list.layoutManager = GridLayoutManager(mContext, 4)
            }
            if ((list.adapter as DeviceAdapter?)?.data !== item) {
                list.adapter = DeviceAdapter(item)
                (list.adapter as DeviceAdapter).setOnItemClickListener { adapter, view, position ->
                    if (item[position].action.isNotEmpty()) {
                        SchemeRouter2.skipTo(mContext, item[position].action, "飞利浦设备")
                    }
                }
            }
        }

    }

    /**
     * Fills one grid cell per device with its title and its image, loaded through
     * BaseQuestionFragment.loadQuestionImage.
     */
    inner class DeviceAdapter(items: List<IndexDataBean.IndexPhilipsKingkong.Item>) :
        BaseQuestionSelectAdapter<IndexDataBean.IndexPhilipsKingkong.Item, BaseViewHolder>(
            R.layout.item_home_index_philips_device_item,
            items
        ) {
        override fun convert(helper: BaseViewHolder, item: IndexDataBean.IndexPhilipsKingkong.Item) {
            BaseQuestionFragment.loadQuestionImage(
                mContext, item.image, helper.getView<ImageView>(R.id.item_device_iv)
            )
            helper.setText(R.id.title_tv, item.title)
        }
    }

}
