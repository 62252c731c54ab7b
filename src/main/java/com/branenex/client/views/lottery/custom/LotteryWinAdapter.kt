/*
 * Binds one winner row with avatar, nickname, nameplate and a rank that starts at 1.
 */
package com.branenex.client.views.lottery.custom

import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.lottery.model.WinUser
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2

class LotteryWinAdapter : BaseQuickAdapter<WinUser, BaseViewHolder>(R.layout.lottery_list_item_user_lucky) {
    override fun convert(helper: BaseViewHolder, item: com.branenex.client.views.lottery.model.WinUser) {
        val avatar = helper.getView<ImageLoaderView>(R.id.avatar)
        ImageLoader2.with(mContext).load(item.avatar).priority(Priority.NORMAL).into(avatar)
        helper.setText(R.id.nick_name, item.nick_name)
        helper.setText(R.id.nameplate_value, item.nameplate)
        // indexOf compares with equals over the adapter data, so the rank is the first matching
        // position plus one; an item that is not found would show 0.
        helper.setText(R.id.number_value, "${getData().indexOf(item) + 1}")
    }
}
