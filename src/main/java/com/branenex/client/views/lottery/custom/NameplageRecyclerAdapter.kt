/*
 * Shows nameplates as a grid padded with grey placeholder cells. getItemCount reports more cells
 * than there are items, getItem returns an empty unlit item for padded positions, and convert
 * reads the data by layout position to choose a real or placeholder style. View types are fixed at
 * 0, so padded positions bind like ordinary items.
 */
package com.branenex.client.views.lottery.custom

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import nameplate.NameplateItem
import util.Logger2

class NameplageRecyclerAdapter: BaseQuickAdapter<NameplateItem, BaseViewHolder>(R.layout.lottery_list_item_fbio) {
    override fun convert(helper: BaseViewHolder, item: NameplateItem) {
        Logger2.log("${helper.layoutPosition}")
        // Real cells get the dark title on the item background at 16sp and show the draw mark when
        // lit; padded cells get a grey round background at 13sp.
        if (data.size > helper.layoutPosition) {
            val item = data[helper.layoutPosition]
            helper.setText(R.id.title, item.name)
            helper.setTextColor(R.id.title, Color.parseColor("#4E5A66"))
            helper.setBackgroundRes(R.id.title, R.mipmap.bg_lottery_item_fbio)
            helper.getView<TextView>(R.id.title).textSize = 16F
            helper.setVisible(R.id.draw_fbio,item.lit)
        } else {
            helper.setText(R.id.title, "未点亮")
            helper.setTextColor(R.id.title, Color.parseColor("#CDD1D6"))
            helper.setBackgroundRes(R.id.title, R.drawable.lottery_round_fbio)
            helper.getView<TextView>(R.id.title).textSize = 13F
        }
    }

    override fun getItem(position: Int): NameplateItem? = if (data.size > position) data[position] else NameplateItem("", false)

    override fun getDefItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    // Pads the grid to full rows of three plus one extra row, at least nine cells
    override fun getItemCount(): Int {
        // With 7 items, 7 % 3 is 1, so 7 / 3 + 2 gives 4 rows and 12 cells; 6 items reach the
        // 9-cell minimum, and 12 items give 5 rows and 15 cells.
        val extraRows = if (data.size % 3 > 0) 2 else 1
        val size = data.size / 3 + extraRows
        val itemCount = size * 3
        return if (itemCount < 9) 9 else itemCount
    }

}
