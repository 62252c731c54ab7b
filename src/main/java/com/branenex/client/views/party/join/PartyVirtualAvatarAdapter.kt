/*
 * Lists a fixed catalog of ten avatar images and keeps one of them highlighted. The constructor
 * loads the companion catalog as the data. Each bind compares the item's equipment code with the
 * stored selection to pick the card background. A tap stores the new code, rebinds every row, then
 * reports the item to the caller.
 */
package com.branenex.client.views.party.join

import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R

class PartyVirtualAvatarAdapter(
    private val onSelected: (PartyVirtualAvatarItem) -> Unit
) : BaseQuickAdapter<PartyVirtualAvatarItem, BaseViewHolder>(R.layout.item_party_join_virtual_avatar) {

    /**
     * Holds an equipment code, not a list position. It starts at 0, so the first avatar is
     * highlighted before any tap.
     */
    private var selectedIndex = 0

    init {
        setNewData(Catalog.items().toMutableList())
    }

    override fun convert(helper: BaseViewHolder, item: PartyVirtualAvatarItem) {
        helper.setImageResource(R.id.image, item.imageRes)
        helper.getView<FrameLayout>(R.id.fl).setBackgroundResource(
            if (item.equipmentCode == selectedIndex) {
                R.drawable.party_virtual_avatar_card_selected_bg
            } else {
                R.drawable.party_virtual_avatar_card_normal_bg
            }
        )
        // The selection is updated before the callback runs, so the adapter already agrees with
        // the item the caller receives.
        helper.itemView.setOnClickListener {
            selectItem(item.equipmentCode)
            onSelected(item)
        }
        helper.getView<View>(R.id.fl).isSelected = item.equipmentCode == selectedIndex
    }

    fun selectItem(equipmentCode: Int) {
        // Codes outside the catalog's 0–9 range are clamped, so 12 becomes 9 and -3 becomes 0. The
        // full refresh rebinds every card, which clears the old highlight.
        selectedIndex = equipmentCode.coerceIn(0, 9)
        notifyDataSetChanged()
    }

    companion object Catalog {
        fun items(): List<PartyVirtualAvatarItem> = listOf(
            PartyVirtualAvatarItem(0, R.mipmap.party_virtual_avatar_0),
            PartyVirtualAvatarItem(1, R.mipmap.party_virtual_avatar_1),
            PartyVirtualAvatarItem(2, R.mipmap.party_virtual_avatar_2),
            PartyVirtualAvatarItem(3, R.mipmap.party_virtual_avatar_3),
            PartyVirtualAvatarItem(4, R.mipmap.party_virtual_avatar_4),
            PartyVirtualAvatarItem(5, R.mipmap.party_virtual_avatar_5),
            PartyVirtualAvatarItem(6, R.mipmap.party_virtual_avatar_6),
            PartyVirtualAvatarItem(7, R.mipmap.party_virtual_avatar_7),
            PartyVirtualAvatarItem(8, R.mipmap.party_virtual_avatar_8),
            PartyVirtualAvatarItem(9, R.mipmap.party_virtual_avatar_9)
        )
    }
}
