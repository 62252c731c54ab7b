/*
 * Binds an image card. bindData writes the item's title into the text view and loads the item's
 * image into the image view through ImageLoader2 at normal priority. createViewHolder inflates the
 * card layout, and the holder keeps only that binding for bindData to use.
 */
package com.branenex.client.views.promotion.vipcenter.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.branenex.client.databinding.ItemVipCenterImageBinderBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.widget.multitype.ItemViewBinder
import app.imageloader.ImageLoader2

class ImageViewBinder : ItemViewBinder<MemberCenter.VipCenterImageItem, ImageViewBinder.ViewHolder>() {
    override fun bindData(holder: ViewHolder, item: MemberCenter.VipCenterImageItem) {
        holder.binding.titleText.text = item.title
        ImageLoader2
            .with(holder.itemView.context)
            .load(item.image)
            .priority(Priority.NORMAL)
            .into(holder.binding.imageView)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding: ItemVipCenterImageBinderBinding =
            ItemVipCenterImageBinderBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemVipCenterImageBinderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
