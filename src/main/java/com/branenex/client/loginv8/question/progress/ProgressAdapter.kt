/*
 * Builds each segment as a plain View in code, with no layout inflation. Each view is 4dp tall
 * with 2dp margins on both sides, and onBindViewHolder colors it from the item's two flags.
 */
package com.branenex.client.loginv8.question.progress

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.progress.Progress

/**
 * The segments of the questionnaire progress bar: one thin bar per segment, filled when the
 * segment is done; the white style is for pages on a dark background.
 */
class ProgressAdapter(private val items: List<Progress>) : RecyclerView.Adapter<ProgressAdapter.SegmentHolder>() {

    class SegmentHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentHolder {
        /**
         * Dp values become pixels truncated by toInt: at density 2.75 the height is 11 px and each
         * margin 5 px (5.5 cut down).
         */
        val density = parent.resources.displayMetrics.density
        val view = View(parent.context)
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (4 * density).toInt())
        params.leftMargin = (2 * density).toInt()
        params.rightMargin = (2 * density).toInt()
        view.layoutParams = params
        return SegmentHolder(view)
    }

    override fun onBindViewHolder(holder: SegmentHolder, position: Int) {
        val item = items[position]
        // White style is tested first, so a done white-style segment is opaque white and an open
        // one is white at alpha 0x4D (about 30%); the other two colors apply only without white
        // style.
        val color = when {
            item.isWhiteStyle && item.isSelect -> Color.WHITE
            item.isWhiteStyle -> Color.parseColor("#4DFFFFFF")
            item.isSelect -> Color.parseColor("#FF3F5C")
            else -> Color.parseColor("#E5E5E5")
        }
        holder.itemView.setBackgroundColor(color)
    }

    override fun getItemCount(): Int = items.size
}
