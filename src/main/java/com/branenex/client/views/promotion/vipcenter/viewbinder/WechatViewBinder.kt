/*
 * Binds one AddWechat card. bindData fills the name, logo, action, subtitle and button texts from
 * the item. It also sets the button to hand the item's scheme to SchemeRouter2 through openScheme.
 */
package com.branenex.client.views.promotion.vipcenter.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.branenex.client.databinding.ItemVipCenterWechatBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.widget.multitype.ItemViewBinder
import app.imageloader.ImageLoader2
import app.util.SchemeRouter2

class WechatViewBinder : ItemViewBinder<MemberCenter.AddWechat, WechatViewBinder.ViewHolder>() {
    /**
     * Routes to the item's scheme using the holder's context and a fixed source label; the clicked
     * view is not read.
     */
    private fun openScheme(holder: ViewHolder, item: MemberCenter.AddWechat, view: View) {
        SchemeRouter2.skipTo(holder.itemView.context, item.scheme, "会员页")
    }

    override fun bindData(holder: ViewHolder, item: MemberCenter.AddWechat) {
        holder.binding.nameText.text = item.modelTitle
        ImageLoader2
            .with(holder.itemView.context)
            .load(item.logo)
            .priority(Priority.NORMAL)
            .into(holder.binding.iconView)
        holder.binding.actionText.text = item.title
        holder.binding.subtitleText.text = item.desc
        holder.binding.labelText.text = item.btnText

        // The listener is replaced on every bind and captures that bind's item, so a recycled
        // holder opens the scheme of the item it currently shows.
        holder.binding.labelText.setOnClickListener {
            openScheme(holder, item, it)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding: ItemVipCenterWechatBinding =
            ItemVipCenterWechatBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemVipCenterWechatBinding) :
        RecyclerView.ViewHolder(binding.root)
}
