/*
 * Splits a flat seat list into SEAT_PAGE_COUNT fixed pages of SEATS_PER_PAGE seats and shows each
 * page as a 3-column grid inside a ViewPager. Each page is a RecyclerView backed by a
 * PartyRoomSeatAdapter; adapters are cached per page index and outlive their views, while
 * recyclerViews holds only pages that are currently instantiated. The highlighted ids, seat data
 * and GIF state (on only for the current page while in the foreground) live here and are pushed
 * into adapters both when a page is created and whenever a setter changes them. Row height is
 * recomputed from the RecyclerView's real height on every layout change so three rows fill the
 * page.
 */
package com.branenex.client.views.party.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import party.state.PartyRoomSeatDisplay

class PartyRoomSeatPageAdapter(
    private val context: Context
) : PagerAdapter() {

    /**
     * Created lazily in instantiateItem and never removed, so an adapter keeps receiving setSeats
     * and setFilterKeys updates even while its page view is destroyed.
     */
    private val adapters = mutableMapOf<Int, PartyRoomSeatAdapter>()
    /**
     * Holds only attached pages; destroyItem and clearViews remove entries, so lookups return null
     * for pages that are not on screen.
     */
    private val recyclerViews = mutableMapOf<Int, RecyclerView>()

    /**
     * Always holds exactly SEAT_PAGE_COUNT lists, each possibly empty, so an index below that
     * count never needs a fallback.
     */
    private var pageSeats: List<List<PartyRoomSeatDisplay>> = List(SEAT_PAGE_COUNT) { emptyList() }

    private var currentPage = 0
    private var foreground = true
    private var filterKeys: Set<String> = setOf()

    override fun getCount(): Int = SEAT_PAGE_COUNT

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutManager = GridLayoutManager(context, SEAT_GRID_COLUMNS)
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(
                dpToPx(PAGE_SEAT_GRID_HORIZONTAL_PADDING),
                dpToPx(PAGE_SEAT_GRID_TOP_PADDING),
                dpToPx(PAGE_SEAT_GRID_HORIZONTAL_PADDING),
                dpToPx(PAGE_SEAT_GRID_BOTTOM_PADDING)
            )
        }

        // Reuses the cached adapter when this page was shown before, keeping its data and
        // settings.
        val adapter = adapters.getOrPut(position) { PartyRoomSeatAdapter() }
        recyclerViews[position] = recyclerView
        recyclerView.adapter = adapter
        adapter.setHighlightedUserIds(filterKeys)
        adapter.setGifEnabled(foreground && position == currentPage)

        // Before the first layout the height is 0 and updateItemHeight returns early; the layout
        // listener repeats it once a real height exists.
        updateItemHeight(recyclerView, adapter)
        recyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            updateItemHeight(view as RecyclerView, adapter)
        }

        val seats = pageSeats.getOrElse(position) { emptyList() }
        adapter.setNewData(seats.toMutableList())

        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Stops GIFs for the leaving page, but the adapter itself stays in the cache.
        adapters[position]?.setGifEnabled(false)
        recyclerViews.remove(position)
        (`object` as? RecyclerView)?.apply {
            // Detaching the adapter releases the dropped RecyclerView so the cached adapter can be
            // attached to a new one later.
            adapter = null
            container.removeView(this)
        }
    }

    fun setCurrentPage(position: Int) {
        // Out-of-range pages are clamped, e.g. 5 becomes 1 and -1 becomes 0; both branches
        // re-apply the GIF state.
        val next = position.coerceIn(0, SEAT_PAGE_COUNT - 1)
        if (currentPage == next) {
            refreshForeground()
            return
        }
        currentPage = next
        refreshForeground()
    }

    fun setForeground(value: Boolean) {
        if (foreground == value) return
        foreground = value
        refreshForeground()
    }

    fun setFilterKeys(keys: Set<String>) {
        // Set equality compares contents, so an equal set with different identity is ignored.
        if (filterKeys == keys) return
        filterKeys = keys
        adapters.values.forEach { it.setHighlightedUserIds(keys) }
    }

    /**
     * Seats 0–8 go to page 0 and 9–17 to page 1; with 12 seats the pages get 9 and 3, and seats
     * past 18 are dropped.
     */
    fun setSeats(seats: List<PartyRoomSeatDisplay>) {
        pageSeats = List(SEAT_PAGE_COUNT) { pageIndex ->
            seats.drop(pageIndex * SEATS_PER_PAGE).take(SEATS_PER_PAGE)
        }
        // With no page created yet there is nothing to update in place, so the ViewPager is asked
        // to build pages from the new pageSeats.
        if (adapters.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        adapters.forEach { (pageIndex, adapter) ->
            adapter.updateItems(pageSeats.getOrElse(pageIndex) { emptyList() })
            bindSeatsOnPage(pageIndex)
        }
    }

    fun rebindAllPages() {
        recyclerViews.keys.forEach { bindSeatsOnPage(it) }
    }

    /**
     * Example: global index 11 gives page 1, position 2; null is returned unless that page is
     * current, attached, and has a laid-out holder there.
     */
    fun getSeatView(globalIndex: Int): View? {
        if (globalIndex < 0) return null
        val pageIndex = globalIndex / SEATS_PER_PAGE
        val position = globalIndex % SEATS_PER_PAGE
        if (pageIndex != currentPage) return null
        val rv = recyclerViews[pageIndex] ?: return null
        return rv.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Views are dropped but adapters, seats and highlight keys are kept for the next
     * instantiateItem.
     */
    fun clearViews() {
        adapters.values.forEach { it.setGifEnabled(false) }
        recyclerViews.values.forEach { it.adapter = null }
        recyclerViews.clear()
    }

    /**
     * Refreshes seat text in place on holders that exist; positions without a bound holder are
     * skipped.
     */
    private fun bindSeatsOnPage(pageIndex: Int) {
        val recyclerView = recyclerViews[pageIndex] ?: return
        val adapter = adapters[pageIndex] ?: return
        val seats = pageSeats.getOrElse(pageIndex) { emptyList() }
        seats.forEachIndexed { absolutePosition, seat ->
            recyclerView.findViewHolderForAdapterPosition(absolutePosition)?.itemView
                ?.let { adapter.refreshSeatText(it, seat) }
        }
    }

    private fun refreshForeground() {
        adapters.forEach { (pageIndex, adapter) ->
            adapter.setGifEnabled(foreground && pageIndex == currentPage)
        }
    }

    private fun updateItemHeight(
        recyclerView: RecyclerView,
        adapter: PartyRoomSeatAdapter
    ) {
        // Example at density 2: padding 14 + 38 = 52 px, gaps 3 × 14 = 42 px; a height of 800
        // leaves 706, giving 235 px per row by integer division.
        val verticalPadding = recyclerView.paddingTop + recyclerView.paddingBottom
        val rowGaps =
            SEAT_GRID_ROWS * dpToPx(SEATS_GRID_SPACE_DP)

        val contentHeight =
            recyclerView.height -
                verticalPadding -
                rowGaps

        if (contentHeight <= 0) return
        adapter.setSeatHeight(contentHeight / SEAT_GRID_ROWS)
    }

    /**
     * Rounds half up, e.g. 13.5 dp at density 3 gives 40.5 + 0.5 = 41 px.
     */
    private fun dpToPx(value: Float): Int {
        val density = context.resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    private companion object {
        const val SEAT_PAGE_COUNT = 2
        const val SEATS_PER_PAGE = 9
        const val SEAT_GRID_COLUMNS = 3
        const val SEAT_GRID_ROWS = 3
        const val SEATS_GRID_SPACE_DP = 7.0f
        const val PAGE_SEAT_GRID_HORIZONTAL_PADDING = 13.5f
        const val PAGE_SEAT_GRID_TOP_PADDING = 7.0f
        const val PAGE_SEAT_GRID_BOTTOM_PADDING = 19.0f
    }
}
