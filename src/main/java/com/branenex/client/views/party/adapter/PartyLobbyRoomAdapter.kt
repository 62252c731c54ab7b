/*
 * Binds each party room of a lobby list into a recycled card showing the cover, name, member
 * count, a status badge, a join button and a progress bar sized by occupancy. Every visual switch
 * follows the single isRoomFull() result. Each branch sets its property both ways, so a recycled
 * holder never keeps the previous room's look. Taps on the card and taps on the button both call
 * the onJoinClick callback given at construction, with the bound item.
 */
package com.branenex.client.views.party.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.party.bean.PartyRoomInfoBean
import app.util.AppUtil
import kotlin.math.roundToInt

class PartyLobbyRoomAdapter(
    private val onJoinClick: (PartyRoomInfoBean) -> Unit
) : BaseQuickAdapter<PartyRoomInfoBean, BaseViewHolder>(R.layout.party_item_lobby_room) {

    override fun convert(helper: BaseViewHolder, item: PartyRoomInfoBean) {
        val cover = helper.getView<ImageView>(R.id.iv_cover)
        AppUtil.loadImage(helper.itemView.context, cover, item.coverUrl, R.drawable.bg_fit_top_image_00)

        val tvRoomName = helper.getView<TextView>(R.id.tv_room_name)
        tvRoomName.paint.isFakeBoldText = true
        // A null or blank room name falls back to a fixed label, so the title is never empty.
        tvRoomName.text = item.roomName?.takeIf { it.isNotBlank() } ?: "派对房间"

        // Null counts are shown as zero, so a room with neither count reads "0/0".
        val current = item.totalMemberCount ?: 0
        val max = item.maxMemberCount ?: 0
        helper.setText(R.id.tv_member_count, "$current/$max")

        val cardRoot = helper.getView<View>(R.id.lyt_content_container)
        val badgeContainer = helper.getView<LinearLayout>(R.id.lyt_status)
        val badgeDot = helper.getView<View>(R.id.view_status_dot)
        val badgeText = helper.getView<TextView>(R.id.tv_status)
        val btnJoin = helper.getView<TextView>(R.id.btn_action)
        val progressFill = helper.getView<View>(R.id.view_progress)

        val isFull = item.isRoomFull()

        btnJoin.paint.isFakeBoldText = true
        // Full rooms are dimmed to 60% opacity, and other rooms are reset to opaque because the
        // holder may have shown a full room before.
        cardRoot.alpha = if (isFull) 0.6f else 1f

        badgeContainer.setBackgroundResource(
            if (isFull) R.drawable.bg_party_home_badge_full else R.drawable.bg_party_home_badge_ongoing
        )
        
        badgeDot.visibility = if (isFull) View.GONE else View.VISIBLE
        
        badgeText.text = if (isFull) "已满" else "进行中"
        badgeText.setTextColor(Color.parseColor(if (isFull) "#D7C2C0" else "#FF3F4F"))

        btnJoin.text = if (isFull) "已满" else "加入"
        // The button stays clickable even when the room is full; the selected state marks it as full
        btnJoin.isEnabled = true 
        btnJoin.isSelected = isFull
        btnJoin.setOnClickListener {
            onJoinClick(item)
        }

        // A max of zero or less would divide by zero, so the bar is kept empty in that case.
        // Otherwise the fill ratio is clamped to 0..1: 5/4 draws a full bar, and 3/4 gives 0.75.
        val progress = if (max <= 0) 0f else (current.toFloat() / max.toFloat()).coerceIn(0f, 1f)
        // The full bar width is 81dp converted to pixels. At density 2 that is 162px, so a ratio
        // of 0.75 gives 121.5, which rounds to 122px.
        val progressWidth = helper.itemView.resources.displayMetrics.density * 81f
        progressFill.updateLayoutParams<ViewGroup.LayoutParams> {
            width = (progressWidth * progress).roundToInt()
        }
        progressFill.setBackgroundResource(
            if (isFull) R.drawable.bg_party_home_progress_full else R.drawable.bg_party_home_progress_fill
        )

        // The whole card triggers the same callback as the button, so a tap anywhere on the item
        // behaves like the join button.
        helper.itemView.setOnClickListener {
            onJoinClick(item)
        }
        helper.getView<View>(R.id.lyt_avatar_container).visibility = View.GONE
    }
}
