/*
 * Shows a home-page card with a strip of seven days starting today and a horizontal list of live
 * courses for the chosen day. The binder keeps whichever holder is attached, so refreshSelection
 * can make that holder fetch courses again for its selected day. Each holder builds the day strip
 * once when it is created. A tap on a day, or a refresh from outside, goes through selectDay,
 * which highlights the day and calls loadCourses. loadCourses then filters the server items and
 * swaps the adapter data and its empty view.
 */
package com.branenex.client.views.main.viewbinder

import app.api.ApiManager
import app.api.ResponseCallback
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexLiveTableLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.LivingCourses
import com.branenex.client.views.live.LivingTableActivity
import com.branenex.client.views.live.LivingTableAdapter
import com.branenex.client.widget.multitype.ItemViewBinder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import app.util.DateUtils
import app.util.ToastUtils

/**
 * 首页直播课程视图绑定器，缓存当前 holder 以便外部刷新
 */
class IndexLiveTableViewBinder(val mContext: FragmentActivity) :
    ItemViewBinder<IndexDataBean.IndexLiveTableDataBean, IndexLiveTableViewBinder.ViewHolder>() {

    /**
     * Set when a holder is attached and cleared when it is detached, so it is null whenever the
     * card is off screen.
     */
    private var currentHolder: ViewHolder? = null

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_home_index_live_table_layout, parent, false))
    }

    /**
     * The item is not read; this only redraws rows the adapter already holds. Courses are fetched
     * in selectDay, which runs from the holder's init and from reselectDay.
     */
    override fun bindItem(holder: ViewHolder, item: IndexDataBean.IndexLiveTableDataBean) {
        holder.refreshAdapter()
    }

    override fun onHolderAttached(holder: ViewHolder) {
        super.onHolderAttached(holder)
        currentHolder = holder
    }

    override fun onHolderDetached(holder: ViewHolder) {
        super.onHolderDetached(holder)
        currentHolder = null
    }

    /**
     * 重新选中已选日期并刷新直播列表
     */
    fun refreshSelection() {
        // Does nothing while no holder is attached.
        currentHolder?.reselectDay()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemHomeIndexLiveTableLayoutBinding = ItemHomeIndexLiveTableLayoutBinding.bind(itemView)

        /**
         * Must be set before initViews runs, because initViews ends in selectDay, and selectDay
         * reaches loadCourses, which uses this adapter.
         */
        private lateinit var livingAdapter: LivingTableAdapter

        /**
         * 当前一周的日期文本、星期文本和点击区域
         */
        private val textViews: MutableList<TextView> = mutableListOf()
        private val weekViews: MutableList<TextView> = mutableListOf()
        private val clickViews: MutableList<View> = mutableListOf()

        /**
         * Seven consecutive days starting from the current date; index i matches textViews[i],
         * weekViews[i] and clickViews[i].
         */
        private val dates: MutableList<LocalDate> = mutableListOf()

        private val selectedBackground = 2131166614

        private var todayPosition = -1
        private var selectedPosition = -1

        /**
         * The order matters: initLiveList creates livingAdapter, and initViews needs it for the
         * first course load.
         */
        init {
            initLiveList()
            initViews()
        }

        private fun initViews() {
            textViews.clear()
            weekViews.clear()
            clickViews.clear()
            dates.clear()

            val container = binding.container
            val childCount = container.childCount
            // Children are sorted by their tags in the order they appear in the layout, so the
            // layout must place each kind of view in day order. A tag that contains both "week"
            // and "txt" lands in weekViews, because that check comes first.
            for (index in 0 until childCount) {
                if (container.getChildAt(index).tag.toString().contains("week")) {
                    weekViews.add(container.getChildAt(index) as TextView)
                } else if (container.getChildAt(index).tag.toString().contains("txt")) {
                    textViews.add(container.getChildAt(index) as TextView)
                } else if (container.getChildAt(index).tag.toString().contains("click")) {
                    clickViews.add(container.getChildAt(index))
                }
            }

            // The dates roll over month ends: if today is the 30th of a 30-day month, the labels
            // read 30, 1, 2, 3, 4, 5, 6.
            var nextDay = LocalDate.now()
            for (index in 0 until 7) {
                dates.add(nextDay)
                nextDay = nextDay.plusDays(1)
            }

            // textViews and weekViews are indexed by date position, so each list needs at least
            // seven entries.
            for (index in dates.indices) {
                textViews[index].text = dates[index].dayOfMonth.toString()
                if (dates[index] == LocalDate.now()) {
                    todayPosition = index
                    selectedPosition = index
                    weekViews[index].text = "今"
                } else {
                    weekViews[index].text = DateUtils.getWeekText(dates[index].toString())
                }
            }

            selectDay(selectedPosition)

            // Each listener captures its own index and saves it as selectedPosition before
            // loading, so a later reselectDay repeats the last tapped day.
            for (index in clickViews.indices) {
                clickViews[index].setOnClickListener { v ->
                    selectedPosition = index
                    selectDay(index)
                    // 统计代码
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }

        private fun initLiveList() {
            livingAdapter = LivingTableAdapter(mContext, true, "APP往期课程")
            binding.list.layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            binding.list.adapter = livingAdapter
            livingAdapter.bindToRecyclerView(binding.list)
            // This first empty view is replaced by an inflated copy with tailored text after each
            // successful load.
            livingAdapter.setEmptyView(2131493929)

            binding.labelText.text = "今日课程"
            // The subtitle opens the full live schedule screen.
            binding.subtitleText.setOnClickListener { v ->
                mContext.startActivity(Intent(mContext, LivingTableActivity::class.java))
                // 统计代码
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        /**
         * Gives the chosen day label the selected background and white text, turns the others
         * grey, and then requests courses for that day.
         */
        private fun selectDay(position: Int) {
            if (position > weekViews.size) {
                return
            }

            for (index in 0 until textViews.size) {
                if (position == index) {
                    weekViews[index].setBackgroundResource(selectedBackground)
                    weekViews[index].setTextColor(Color.WHITE)
                } else {
                    weekViews[index].setBackgroundResource(0)
                    weekViews[index].setTextColor(Color.parseColor("#CCCCCC"))
                }
            }

            val date = dates[position]
            // Month and day are padded to two digits, matching the yyyy-MM-dd pattern.
            val dateStr = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

            loadCourses(dateStr)
        }

        /**
         * Sends the date with "1". On success the list keeps only items whose getLiveStatus value
         * is below 3. The empty text reads "no courses that day" if the server sent nothing, and
         * "today's courses have ended" if every item was filtered out. Null data or a failure
         * leaves the current list in place, and a failure also shows a toast.
         */
        private fun loadCourses(date: String) {
            ApiManager.getInstance().getLivingCourses(date, "1", object : ResponseCallback<LivingCourses?> {
                override fun onSucceed(code: Int, message: String?, data: LivingCourses?) {
                    if (data != null) {
                        livingAdapter.setNewData(
                            data.items.filter {
                                DateUtils.getLiveStatus(it.startTime, it.minute, it.liveAdvanceTime) < 3
                            }
                        )
                        LayoutInflater.from(mContext)
                            .inflate(2131493929, binding.list, false)
                            .also {
                                it.findViewById<TextView>(R.id.title).text = if (data.items.isEmpty()) "当日暂无课程" else "今日课程已结束"
                                livingAdapter.setEmptyView(it)
                            }
                    }
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                    ToastUtils.showToast(2131821002)
                }
            })
        }

        /**
         * Only redraws rows the adapter already holds and never fetches again; an empty list is
         * left as it is.
         */
        fun refreshAdapter() {
            val mData = livingAdapter.data
            if (mData.isNotEmpty()) {
                livingAdapter.notifyDataSetChanged()
            }
        }

        /**
         * 重新选中已选日期
         */
        fun reselectDay() {
            // Fetches again for the same day index. The dates are not rebuilt, so they stay tied
            // to the day this holder was created.
            selectDay(selectedPosition)
        }
    }
}
