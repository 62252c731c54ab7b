/*
 * Binds plain String entries in the multitype list to title rows built from
 * item_philips_mode_title.
 */
package com.branenex.client.view.philips.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.widget.multitype.ItemViewBinder

class ModeTitleViewBinder : ItemViewBinder<String, ModeTitleViewBinder.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_philips_mode_title, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each string is written unchanged into the row's tv_title view.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.titleView.text = item
    }

}
