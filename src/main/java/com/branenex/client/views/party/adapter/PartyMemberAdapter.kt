/*
 * Renders a ranked list of party members, each card showing position, name, avatar, elapsed time
 * and calories. Elapsed time comes from the member's join timestamp, tried against several
 * formats, and falls back to a stored duration. Calories toggle the stats text and shift its
 * container upward. setMembers loads the list. updateMemberStats later replaces one member with an
 * updated copy and, if that row is on screen, re-runs the duration and calorie binders on it
 * directly. convert and those binders use the same view IDs, so both paths must stay in step.
 */
package com.branenex.client.views.party.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.party.bean.PartyRoomMemberBean
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PartyMemberAdapter : BaseQuickAdapter<PartyRoomMemberBean, BaseViewHolder>(R.layout.party_item_member_card) {

    companion object {
        /**
         * Patterns are tried in this order, and the first one that parses wins. The millisecond
         * form has to come before the plain-seconds form because the latter cannot match a string
         * that contains milliseconds.
         */
        private val DATE_PATTERNS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss"
        )
    }

    /**
     * Negative input is clamped to zero. 125 gives "02:05", and 3725 gives "01:02:05" because the
     * hours field appears only once an hour is reached.
     */
    private fun formatDuration(durationSeconds: Int): String {
        val totalSeconds = durationSeconds.coerceAtLeast(0)
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * A parsable join time takes precedence, so a duration passed to updateMemberStats is only
     * shown when joinedAt is missing or unparsable. A join time in the future is clamped to zero
     * elapsed seconds.
     */
    private fun getElapsedSeconds(member: PartyRoomMemberBean): Int {
        val joinedAtMillis = parseJoinedAt(member.joinedAt)
        if (joinedAtMillis > 0) {
            val elapsedMillis = (System.currentTimeMillis() - joinedAtMillis).coerceAtLeast(0L)
            return (elapsedMillis / 1000L).toInt()
        }
        return member.lastDurationSeconds ?: 0
    }

    /**
     * Each pattern reads the text as GMT. A parse failure throws inside runCatching and becomes
     * null, so the next pattern is tried. Returning 0 signals that no pattern matched.
     */
    private fun parseJoinedAt(joinedAt: String?): Long {
        if (joinedAt.isNullOrBlank()) return 0L
        DATE_PATTERNS.forEach { pattern ->
            val time = runCatching {
                val formatter = SimpleDateFormat(pattern, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
                formatter.parse(joinedAt)?.time
            }.getOrNull()
            if (time != null) return time
        }
        return 0L
    }

    override fun convert(helper: BaseViewHolder, item: PartyRoomMemberBean) {
        // The rank is the 1-based position of the first element equal to the item. If the item is
        // not found, indexOf returns -1, giving 0, which is lifted to 1.
        val rank = (data.indexOf(item) + 1).coerceAtLeast(1)
        val rankText = helper.getView<TextView>(R.id.tv_rank)
        val avatar = helper.getView<ImageLoaderView>(R.id.iv_avatar)
        val name = helper.getView<TextView>(R.id.tv_name)
        val statsPanel = helper.getView<TextView>(R.id.tv_calories)
        val statsContainer = helper.getView<LinearLayout>(R.id.lyt_stats_container)

        rankText.text = rank.toString()
        rankText.setTextColor(getRankColor(rank))
        // The top three get larger, bold text, and all other ranks are reset so that recycled rows
        // lose those styles.
        rankText.textSize = if (rank <= 3) 20f else 12f
        rankText.paint.isFakeBoldText = rank <= 3

        val memberName = item.nickname?.takeIf { it.isNotBlank() } ?: "派对成员"
        name.text = memberName
        name.paint.isFakeBoldText = true

        val itemView = helper.itemView
        bindDuration(itemView, item)

        val calorie = item.lastCalorie ?: 0
        statsPanel.text = "$calorie kcal"
        statsPanel.visibility = if (calorie > 0) View.VISIBLE else View.GONE
        val density = helper.itemView.resources.displayMetrics.density
        // A nonzero calorie value lifts the stats container by 3.5dp, for example 7px at density
        // 2. Otherwise its offset is reset to zero.
        val verticalAdjust = if (calorie > 0) -3.5f * density else 0f
        statsContainer.translationY = verticalAdjust

        ImageLoader2.with(helper.itemView.context)
            .load(item.avatar)
            .priority(Priority.NORMAL)
            .into(avatar)
    }

    /**
     * The adapter gets its own mutable copy, so later in-place replacement edits the adapter's
     * list and not the caller's.
     */
    fun setMembers(members: List<PartyRoomMemberBean>) {
        setNewData(members.toMutableList())
    }

    fun updateMemberStats(recyclerView: RecyclerView, userId: String, calorie: Int?, durationSeconds: Int?, heartRate: String?) {
        val targetIndex = data.indexOfFirst { it.userId == userId }
        if (targetIndex < 0) return

        val oldItem = data[targetIndex]
        // 创建一个带有最新数据的新对象
        val newItem = oldItem.copy().apply {
            calorie?.let { lastCalorie = it }
            durationSeconds?.let { lastDurationSeconds = it }
            heartRate?.let { lastHeartRate = it }
        }
        
        // 更新数据源
        data[targetIndex] = newItem
        
        // 如果 RecyclerView 可见，手动触发 UI 刷新
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(targetIndex)
        // Rows that are off screen show the new values the next time convert binds them.
        viewHolder?.let {
            bindDuration(it.itemView, newItem)
            bindCalorie(it.itemView, newItem)
        }
    }

    private fun bindDuration(itemView: View, member: PartyRoomMemberBean) {
        val durationText = itemView.findViewById<TextView>(R.id.tv_fat) ?: return
        durationText.text = formatDuration(getElapsedSeconds(member))
        durationText.paint.isFakeBoldText = true
    }

    private fun bindCalorie(itemView: View, member: PartyRoomMemberBean) {
        val calorieText = itemView.findViewById<TextView>(R.id.tv_calories) ?: return
        val statsContainer = itemView.findViewById<LinearLayout>(R.id.lyt_stats_container) ?: return
        val calorie = member.lastCalorie ?: 0
        calorieText.text = "$calorie kcal"
        calorieText.visibility = if (calorie > 0) View.VISIBLE else View.GONE
        val density = itemView.resources.displayMetrics.density
        statsContainer.translationY = if (calorie > 0) -3.5f * density else 0f
    }

    private fun getRankColor(rank: Int): Int {
        return when (rank) {
            1 -> Color.parseColor("#FACC15")
            2 -> Color.parseColor("#FF3F5C")
            3 -> Color.parseColor("#FB923C")
            else -> Color.parseColor("#D7C2C0")
        }
    }
}
