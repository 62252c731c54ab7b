/*
 * Binds BlankModeItem entries in the multitype list to an item_philips_blank row that has no data
 * to fill.
 */
package com.branenex.client.view.philips.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.widget.multitype.ItemViewBinder
import modeitem.BlankModeItem

class ModeItemBlankBinder : ItemViewBinder<BlankModeItem, ModeItemBlankBinder.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_philips_blank, parent, false)
        return ViewHolder(view)
    }

    /**
     * Left empty because the blank row shows only its inflated layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: BlankModeItem) {
    }

}
