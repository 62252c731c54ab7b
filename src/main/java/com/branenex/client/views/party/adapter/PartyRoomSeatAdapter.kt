/*
 * Binds party-room seat entries to a grid of seat cards. Empty seats show a placeholder; occupied
 * seats show a name, elapsed time, calories and an avatar, plus either a camera frame or an
 * animated character GIF chosen by gender and equipment code. Seat height, highlighted user ids
 * and the GIF switch are held on the adapter, and each setter rebinds every row only when its
 * value actually changes. updateItems swaps the list through a DiffUtil pass, while
 * refreshSeatText updates only the time and calorie text on a view that is already bound. GIF
 * loads go through Glide and are cleared when a row is recycled or when the hosting activity is
 * finishing.
 */
package com.branenex.client.views.party.adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.party.bean.PartyRoomMemberBean
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import party.state.PartyRoomSeatDisplay
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PartyRoomSeatAdapter : BaseQuickAdapter<PartyRoomSeatDisplay, BaseViewHolder>(R.layout.item_party_room_seat) {

    companion object {
        /**
         * Ten frames indexed by equipment code; pickFrameRes clamps the code into 0..9 before
         * indexing.
         */
        val maleSeatFrames = intArrayOf(
            R.drawable.male_run1,
            R.drawable.male_run2,
            R.drawable.male_run3,
            R.drawable.male_run4,
            R.drawable.male_run5,
            R.drawable.male_run6,
            R.drawable.male_run7,
            R.drawable.male_run8,
            R.drawable.male_run9,
            R.drawable.male_run10
        )
        /**
         * Used only when gender equals 2; any other gender, including null, falls back to the male
         * frames.
         */
        val femaleSeatFrames = intArrayOf(
            R.drawable.female_run1,
            R.drawable.female_run2,
            R.drawable.female_run3,
            R.drawable.female_run4,
            R.drawable.female_run5,
            R.drawable.female_run6,
            R.drawable.female_run7,
            R.drawable.female_run8,
            R.drawable.female_run9,
            R.drawable.female_run10
        )
        /**
         * Tried in this order by parseJoinedAt, and every pattern is parsed as GMT; the first two
         * need a literal trailing Z.
         */
        private val dateFormats = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss"
        )
    }

    /**
     * Zero or negative means applySeatHeight leaves the row's layout height untouched.
     */
    private var seatHeight = 0
    private var highlightedUserIds: Set<String> = emptySet()
    private var gifEnabled: Boolean = true

    /**
     * Every view whose state differs between seat kinds is set on both paths, because a recycled
     * holder may last have shown a different kind of seat.
     */
    override fun convert(helper: BaseViewHolder, item: PartyRoomSeatDisplay) {
        val container = helper.itemView
        applySeatHeight(container)
        val member = item.member
        val seatCard = helper.getView<FrameLayout>(R.id.flSeatBg)
        val cameraFrame = helper.getView<FrameLayout>(R.id.cameraFrame)
        val seatCameraContainer = helper.getView<LinearLayout>(R.id.llSeatCameraContainer)
        val seatImg = helper.getView<ImageLoaderView>(R.id.seat_img)
        val ivOne = helper.getView<ImageView>(R.id.ivOne)
        val llFolder = helper.getView<LinearLayout>(R.id.llFolder)
        val tvUsername = helper.getView<TextView>(R.id.user_name_txt)
        val tvCalories = helper.getView<TextView>(R.id.tvCalories)
        val tvDuration = helper.getView<TextView>(R.id.tvDuration)
        val ivHost = helper.getView<ImageView>(R.id.ivHost)
        val seatMetaContainer = helper.getView<LinearLayout>(R.id.seatMetaContainer)
        val ivAvatar = helper.getView<ImageLoaderView>(R.id.ivAvatar)
        val ivEmptyIcon = helper.getView<ImageView>(R.id.ivEmptyIcon)
        val tvEmpty = helper.getView<TextView>(R.id.tvEmpty)
        // Empty seats return early without loading an avatar; clearGifImage also hides seatImg.
        if (member == null) {
            seatCard.setBackgroundResource(R.drawable.bg_party_room_seat)
            seatImg.alpha = 1f
            clearGifImage(seatImg)
            cameraFrame.visibility = View.GONE
            ivOne.visibility = View.GONE
            llFolder.visibility = View.GONE
            ivHost.visibility = View.GONE
            tvDuration.visibility = View.GONE
            seatMetaContainer.visibility = View.GONE
            ivEmptyIcon.visibility = View.VISIBLE
            tvEmpty.visibility = View.VISIBLE
            return
        }
        seatCard.setBackgroundResource(
            if (member.isSelfMember) R.drawable.bg_party_room_seat_has_self else R.drawable.bg_party_room_seat_has_good
        )
        seatImg.alpha = 1f
        // A null or blank nickname falls back to a fixed placeholder name.
        val nickname = member.nickname?.takeIf { it.isNotBlank() } ?: "派对成员"
        tvUsername.text = nickname
        tvDuration.text = getDurationText(member)
        // A null calorie value counts as 0, which also hides llFolder.
        val calories = member.lastCalorie ?: 0
        tvCalories.text = "$calories kcal"
        llFolder.visibility = if (calories > 0) View.VISIBLE else View.GONE
        // A member with a null userId is never highlighted.
        val isHighlighted = member.userId?.let { highlightedUserIds.contains(it) } == true
        ivHost.setImageResource(if (isHighlighted) R.drawable.party_room_wave_selected else R.drawable.party_room_wave)
        // Highlighting only swaps the drawable; the wave icon is shown on the user's own seat
        // alone.
        ivHost.visibility = if (member.isSelfMember) View.VISIBLE else View.GONE
        tvDuration.visibility = View.VISIBLE
        seatMetaContainer.visibility = View.VISIBLE
        ivEmptyIcon.visibility = View.GONE
        tvEmpty.visibility = View.GONE
        ivOne.visibility = View.VISIBLE
        if (member.isCameraMode) {
            cameraFrame.visibility = View.VISIBLE
            seatCameraContainer.visibility = View.VISIBLE
            // Camera mode hides the character image; clearGifImage stops any running animation and
            // sets the view to GONE.
            clearGifImage(seatImg)
        } else {
            cameraFrame.visibility = View.GONE
            seatCameraContainer.visibility = View.GONE
            seatImg.visibility = View.VISIBLE
            if (gifEnabled) {
                // Example: gender 2 with equipment code 3 loads female_run4.
                loadGif(seatImg, pickFrameRes(member.gender, member.equipmentCode))
            } else {
                clearGifImage(seatImg)
            }
        }
        // The avatar loads in both camera and GIF mode.
        ImageLoader2.with(helper.itemView.context).load(member.avatar).priority(Priority.NORMAL).into(ivAvatar)
    }

    /**
     * The GIF is stopped and its Glide request cleared before super runs, so a reused holder does
     * not keep an old animation or receive a late load.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        val seatImg = holder.getView<ImageLoaderView>(R.id.seat_img)
        clearGifImage(seatImg)
        super.onViewRecycled(holder)
    }

    /**
     * notifyDataSetChanged makes each bound row run convert again, which is where applySeatHeight
     * resizes it.
     */
    fun setSeatHeight(height: Int) {
        if (seatHeight == height) return
        seatHeight = height
        notifyDataSetChanged()
    }

    /**
     * Set equality compares contents, so passing an equal set is a no-op.
     */
    fun setHighlightedUserIds(userIds: Set<String>) {
        if (highlightedUserIds == userIds) return
        highlightedUserIds = userIds
        notifyDataSetChanged()
    }

    fun setGifEnabled(enabled: Boolean) {
        if (gifEnabled == enabled) return
        gifEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The first load skips diffing. Later loads snapshot the old list, because data is cleared
     * before updates are dispatched. With detectMoves false, a reordered seat appears as a removal
     * plus an insertion.
     */
    fun updateItems(newItems: List<PartyRoomSeatDisplay>) {
        if (data.isEmpty()) {
            setNewData(newItems.toMutableList())
            return
        }
        val oldItems = data.toList()
        val callback = SeatDiffCallback(oldItems, newItems)
        val diffResult = DiffUtil.calculateDiff(callback, false)
        // Data must hold the new items before dispatchUpdatesTo, so that rebinds triggered by the
        // notifications read the new entries.
        data.clear()
        data.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Updates only duration and calorie text on a view already bound to this item, leaving the
     * avatar and GIF untouched. Empty seats are ignored, and missing child views are skipped
     * through the safe calls.
     */
    fun refreshSeatText(view: View, item: PartyRoomSeatDisplay) {
        val member = item.member ?: return
        val tvDuration = view.findViewById<TextView>(R.id.tvDuration)
        tvDuration?.text = getDurationText(member)
        val calories = member.lastCalorie ?: 0
        val tvCalories = view.findViewById<TextView>(R.id.tvCalories)
        tvCalories?.text = "$calories kcal"
        val llFolder = view.findViewById<LinearLayout>(R.id.llFolder)
        // Follows the same rule as convert: llFolder shows only for positive calories.
        llFolder?.visibility = if (calories <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Reuses the existing layout params, or creates MATCH_PARENT-width params when there are none.
     * They are reassigned only when the height differs, since assigning layoutParams requests a
     * new layout.
     */
    private fun applySeatHeight(view: View) {
        if (seatHeight <= 0) return
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, seatHeight)
        if (layoutParams.height != seatHeight) {
            layoutParams.height = seatHeight
            view.layoutParams = layoutParams
        }
    }

    /**
     * Example: equipment code 15 clamps to 9 and gives male_run10; a null or negative code gives
     * frame index 0.
     */
    private fun pickFrameRes(gender: Int?, equipmentCode: Int?): Int {
        val frames = if (gender == 2) femaleSeatFrames else maleSeatFrames
        val rawIndex = equipmentCode ?: 0
        val index = rawIndex.coerceIn(0, frames.lastIndex)
        return frames[index]
    }

    /**
     * Stops the animation, then cancels the Glide request so a pending load cannot later write
     * into a view now showing another seat. Finally it blanks and hides the view; loadGif sets it
     * visible again afterwards.
     */
    private fun clearGifImage(view: ImageLoaderView) {
        val drawable = view.drawable
        if (drawable is GifDrawable) {
            drawable.stop()
        }
        // A finishing activity can no longer host a request manager, so fall back to the application context
        val activityGone = isActivityGone(view.context)
        if (activityGone) {
            runCatching { Glide.with(view.context.applicationContext) }.getOrNull()?.clear(view)
        } else {
            // Each Glide.with attempt swallows exceptions. If both attempts fail, nothing is
            // cleared, but the drawable is still nulled below.
            val manager = runCatching { Glide.with(view) }.getOrNull()
                ?: runCatching { Glide.with(view.context.applicationContext) }.getOrNull()
            manager?.clear(view)
        }
        view.setImageDrawable(null)
        view.visibility = View.GONE
    }

    /**
     * A context with no Activity in its wrapper chain counts as live.
     */
    private fun isActivityGone(context: Context): Boolean {
        val activity = findActivity(context)
        return activity?.let { it.isFinishing || it.isDestroyed } == true
    }

    /**
     * Walks the baseContext chain and stops at the first context that is not a ContextWrapper.
     */
    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    private fun loadGif(view: ImageLoaderView, @DrawableRes gifResId: Int) {
        // A zero resource id is treated as "no GIF" and just clears the view.
        if (gifResId == Resources.ID_NULL) {
            clearGifImage(view)
            return
        }
        // No Glide request is started for a finishing or destroyed activity; the view is only
        // cleared and hidden.
        if (isActivityGone(view.context)) {
            clearGifImage(view)
            return
        }
        view.visibility = View.VISIBLE
        Glide.with(view)
            .asGif()
            .load(gifResId)
            .priority(Priority.HIGH)
            .listener(object : RequestListener<GifDrawable> {
                // Returning false lets Glide still place the drawable into the view; start()
                // begins playback.
                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    view.visibility = View.VISIBLE
                    resource?.start()
                    return false
                }

                // Keeps the view visible on failure; returning false leaves the failure to Glide's
                // normal handling of the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    view.visibility = View.VISIBLE
                    return false
                }
            })
            .into(view)
    }

    /**
     * Example: 3725 seconds is 1 h 2 m 5 s, giving "01:02:05"; 125 seconds gives "02:05". The hour
     * field is not capped.
     */
    private fun formatDuration(durationSeconds: Int): String {
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        val seconds = durationSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Prefers live elapsed time since joinedAt, clamping a join time in the future to 0. Without a
     * parsable join time it falls back to the last reported seconds, or 0.
     */
    private fun getDurationSeconds(member: PartyRoomMemberBean): Int {
        val joinedAtMs = parseJoinedAt(member.joinedAt)
        if (joinedAtMs > 0L) {
            val elapsed = System.currentTimeMillis() - joinedAtMs
            return (elapsed / 1000L).coerceAtLeast(0L).toInt()
        }
        return member.lastDurationSeconds ?: 0
    }

    private fun getDurationText(member: PartyRoomMemberBean): String {
        val seconds = getDurationSeconds(member)
        return formatDuration(seconds)
    }

    /**
     * Makes a new SimpleDateFormat per attempt and returns the first successful parse. It returns
     * 0 for blank or unparsable input, which getDurationSeconds treats as "unknown".
     */
    private fun parseJoinedAt(joinedAt: String?): Long {
        if (joinedAt.isNullOrBlank()) return 0L
        for (pattern in dateFormats) {
            val millis = runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }.parse(joinedAt)?.time
            }.getOrNull()
            if (millis != null) return millis
        }
        return 0L
    }

    /**
     * Identity comes from buildItemId; content sameness comes from buildContentKey.
     */
    private class SeatDiffCallback(
        private val oldItems: List<PartyRoomSeatDisplay>,
        private val newItems: List<PartyRoomSeatDisplay>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return buildItemId(oldItems[oldItemPosition]) == buildItemId(newItems[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return buildContentKey(oldItems[oldItemPosition]) == buildContentKey(newItems[newItemPosition])
        }

        /**
         * Order of preference: non-blank sessionId, then non-blank userId, then id, then a
         * position key. Empty seats are keyed by index, so an empty seat at the same index counts
         * as the same item.
         */
        private fun buildItemId(item: PartyRoomSeatDisplay): String {
            val member = item.member ?: return "empty:${item.index}"
            return member.sessionId?.takeIf { it.isNotBlank() }
                ?: member.userId?.takeIf { it.isNotBlank() }
                ?: member.id?.toString()
                ?: "member:${item.index}"
        }

        /**
         * Covers the fields convert displays from the item except duration and calories. A change
         * in only those does not rebind through the diff; refreshSeatText updates that text, and
         * highlight changes go through setHighlightedUserIds.
         */
        private fun buildContentKey(item: PartyRoomSeatDisplay): String {
            val member = item.member ?: return "empty:${item.index}"
            return listOf(
                buildItemId(item),
                member.nickname ?: "",
                member.avatar ?: "",
                member.isCameraMode.toString(),
                member.gender?.toString().orEmpty(),
                member.equipmentCode?.toString().orEmpty(),
                member.isSelfMember.toString()
            ).joinToString("|")
        }
    }
}
