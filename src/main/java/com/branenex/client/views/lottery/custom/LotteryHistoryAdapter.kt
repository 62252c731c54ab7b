/*
 * Binds one past-draw row: prize name and image from the first prize, the winning nameplate, the
 * draw time and the winner's avatar. Taps on the lucky-numbers action go to the host through the
 * child-click listener.
 */
package com.branenex.client.views.lottery.custom

import android.widget.ImageView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.lottery.model.LotteryHistoryModel
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import app.util.AppUtil

class LotteryHistoryAdapter : BaseQuickAdapter<LotteryHistoryModel, BaseViewHolder>(R.layout.lottery_list_item_history) {
    override fun convert(helper: BaseViewHolder, item: LotteryHistoryModel) {
        // Title and cover are set only when the prize list has an entry, and that first prize
        // needs at least one image URL, since first() throws on an empty list.
        item.prizeList.firstOrNull()?.let {
            helper.setText(R.id.title, it.prizeName)
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.cover), it.prizeImgUrlList.first(), 0)
        }
        helper.addOnClickListener(R.id.action_lucky_nums)
        helper.setText(R.id.lucky_nums, "中奖号码：${item.winninNameplate}")
        helper.setText(R.id.time, "开奖时间：${item.lotteryTime}")
        ImageLoader2.with(mContext).load(item.userAvatar).priority(Priority.NORMAL).into(helper.getView<ImageLoaderView>(R.id.user_avatar))
    }

}
