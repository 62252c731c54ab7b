/*
 * Binds one user cell with an avatar, loaded at normal priority into the image view, and a
 * nickname. LotteryOldAdapter uses it as the nested owner list and handles its item taps.
 */
package com.branenex.client.views.lottery.custom

import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.lottery.model.User
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2

class LotteryOwnerAdapter : BaseQuickAdapter<User, BaseViewHolder>(R.layout.lottery_list_item_user) {
    override fun convert(helper: BaseViewHolder, item: User) {
        val avatar = helper.getView<ImageLoaderView>(R.id.avatar)
        ImageLoader2.with(mContext).load(item.avatar).priority(Priority.NORMAL).into(avatar)
        helper.setText(R.id.nick_name, item.nick_name)
    }
}
