/*
 * Binds one earlier draw: name and image from the first prize, status text, draw time and a
 * horizontal strip of owners backed by a nested LotteryOwnerAdapter. Tapping an owner opens that
 * user's profile.
 */
package com.branenex.client.views.lottery.custom

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.lottery.model.History
import com.branenex.client.views.profile.UserProfileActivity
import app.util.AppUtil

class LotteryOldAdapter : BaseQuickAdapter<History, BaseViewHolder>(R.layout.lottery_list_item_old) {
    override fun convert(helper: BaseViewHolder, item: com.branenex.client.views.lottery.model.History) {
        // The lottery name is set inside this block, so it is shown only when the prize list is
        // non-empty; the first prize must carry at least one image URL.
        item.prizeList.firstOrNull()?.let {
            helper.setText(R.id.lottery_name, item.lotteryName)
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.prize_iv), it.prizeImgUrlList.first(), 0)
        }
        helper.addOnClickListener(R.id.action_lucky_nums)
        helper.setText(R.id.owners_tv, item.status)
        helper.setText(R.id.lottery_time, "开奖时间：${item.lotteryTime}")
        val uses = item.users
        // When users is null or empty the strip is made invisible rather than gone, so it keeps
        // its space.
        helper.setVisible(R.id.owner_list, uses?.isNotEmpty() == true)
        val recyclerView = helper.getView<RecyclerView>(R.id.lucky_owner_list)
        // Each bind builds a new layout manager and owner adapter, so the nested list starts fresh
        // for every row bound to this holder.
        recyclerView.layoutManager = LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false)
        val adapter = LotteryOwnerAdapter()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // Here `item` is the tapped owner, whose id is passed as text along with a fixed
            // source label.
            item?.let { UserProfileActivity.start(view.context, "${it.id}", "抽奖列表") }
        }
        adapter.setNewData(item.users)
        recyclerView.adapter = adapter
    }
}
