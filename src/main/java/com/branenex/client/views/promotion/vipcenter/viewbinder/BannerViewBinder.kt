/*
 * Binds the banner row: an auto-playing image banner above a horizontal strip of titles kept in
 * step with it. bindData gives the banner one image per page and gives the strip the page list.
 * Tapping a title moves the banner through scrollToItem. Each page change comes back through
 * onPageSelected, which marks the matching title selected and redraws the strip.
 */
package com.branenex.client.views.promotion.vipcenter.viewbinder

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.ItemVipCenterBannerBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.widget.glide.ImageBannerAdapter
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import com.youth.banner.listener.OnPageChangeListener
import app.util.ColorUtils
import app.util.ImageUtils

class BannerViewBinder : ItemViewBinder<MemberCenter.PageData, BannerViewBinder.ViewHolder>(),
    OnPageChangeListener {

    /**
     * Binding from the latest createViewHolder call; onPageSelected gets no holder argument, so it
     * reaches the title strip through this field.
     */
    private var binding: ItemVipCenterBannerBinding? = null

    /**
     * The adapter and view arguments are not read. The title index is shifted by one for the
     * banner, so tapping title 2 calls setCurrentItem(3). Auto-play is stopped before the jump and
     * started again after it.
     */
    private fun scrollToItem(
        holder: ViewHolder,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        holder.binding.banner.stop()
        holder.binding.banner.setCurrentItem(position + 1)
        holder.binding.banner.start()
    }

    override fun bindData(holder: ViewHolder, item: MemberCenter.PageData) {
        val images: MutableList<String> = ArrayList()
        for (banner in item.pages)
            images.add(banner.image)
        holder.binding.banner.setAdapter(ImageBannerAdapter(images))
        holder.binding.banner.start()

        // This setup runs only while the strip has no layout manager, which is the holder's first
        // bind, so rebinding does not add the decoration, listeners or observer twice.
        if (holder.binding.recyclerView.layoutManager == null) {
            val context = holder.itemView.context

            holder.binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.binding.recyclerView.addItemDecoration(
                SpacesItemDecoration(
                    ImageUtils.dpToPx(8f),
                    0
                )
            )
            // Selects the first title before any page event arrives; reading index 0 means the
            // first bind expects at least one page.
            item.pages[0].isSelect = true
            val adapter = TitleAdapter(
                holder.binding.titleText.typeface,
                holder.binding.descriptionText.typeface
            )
            adapter.setOnItemClickListener { adapter, view, i ->
                scrollToItem(holder, adapter, view, i)
            }
            holder.binding.recyclerView.adapter = adapter
            holder.binding.banner.addOnPageChangeListener(this)
            // Ties banner auto-play to the activity lifecycle; the cast requires the item's
            // context to be an AppCompatActivity.
            holder.binding.banner.addBannerLifecycleObserver((holder.binding.root.context as AppCompatActivity))
        }
        if (holder.binding.recyclerView.adapter is TitleAdapter)
            (holder.binding.recyclerView.adapter as TitleAdapter).setNewData(item.pages)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding: ItemVipCenterBannerBinding =
            ItemVipCenterBannerBinding.inflate(inflater, parent, false)
        this.binding = binding
        return ViewHolder(binding)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Sets isSelect on the title equal to data[position] and clears it on every other title;
     * position 1 selects the second title. The whole strip is then redrawn.
     */
    override fun onPageSelected(position: Int) {
        binding?.run {
            if (recyclerView.adapter != null && recyclerView.adapter is TitleAdapter) {
                (recyclerView.adapter as TitleAdapter).run {
                    for (banner in data)
                        banner?.run {
                            isSelect = this == data[position]
                        }
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    inner class TitleAdapter(private val bold: Typeface, private val normal: Typeface) :
        BaseQuickAdapter<MemberCenter.PageData.Banner, BaseViewHolder>(
            R.layout.item_vip_center_banner_title
        ) {
        /**
         * Selected rows get the colorText2 colour, the selected background and the bold face taken
         * from titleText; other rows get grey text, the unselected background and
         * descriptionText's face.
         */
        override fun convert(helper: BaseViewHolder, item: MemberCenter.PageData.Banner) {
            helper.setText(R.id.tab_title, item.text)
            if (item.isSelect) {
                helper.setTextColor(R.id.tab_title, ColorUtils.getColor(R.color.colorText2))
                helper.setBackgroundRes(R.id.tab_title, R.drawable.tab_selected_background)
                helper.setTypeface(R.id.tab_title, bold)
            } else {
                helper.setTextColor(R.id.tab_title, Color.parseColor("#7B7B7F"))
                helper.setBackgroundRes(R.id.tab_title, R.drawable.tab_unselected_background)
                helper.setTypeface(R.id.tab_title, normal)
            }
        }
    }

    inner class ViewHolder(val binding: ItemVipCenterBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
