/*
 * Shows short messages in a RecyclerView, each row an avatar image plus a line of text. One
 * mutable list backs the rows: setNewData replaces it, and binding reads it by position.
 */
package com.branenex.client.views.promotion.vipcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.branenex.client.databinding.ItemVipCenterDanmuBinding
import com.branenex.client.models.pojo.MemberCenter
import app.imageloader.ImageLoader2

open class DanmuAdapter : RecyclerView.Adapter<DanmuAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemVipCenterDanmuBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Protected so that subclasses can read or change the rows directly.
     */
    protected val items = mutableListOf<MemberCenter.Danmu>()

    /**
     * Does nothing here; subclasses may override it to free their own resources.
     */
    open fun release() {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVipCenterDanmuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoader2.with(holder.itemView.context)
            .load(items[position].image)
            .priority(Priority.NORMAL)
            .into(holder.binding.avatarView)
        holder.binding.contentText.text = items[position].msg
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clearing first means the list is replaced, not appended to; an empty list leaves no rows,
     * and the full notify rebinds every visible row.
     */
    fun setNewData(data: List<MemberCenter.Danmu>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
