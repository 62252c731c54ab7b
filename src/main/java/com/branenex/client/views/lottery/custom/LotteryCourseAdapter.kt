/*
 * Binds one course row: cover image, a title prefixed by its length in minutes (20 and "X" give
 * "20'X"), a coach/level/target summary, the first nameplate or a grey placeholder, and a
 * subscribe button. The button's text, colour and background follow timing and subscription state.
 * Taps on the button reach the host through the base adapter's child-click listener.
 */
package com.branenex.client.views.lottery.custom

import android.graphics.Color
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.lottery.model.LotteryCourse
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import app.util.DateUtils

class LotteryCourseAdapter : BaseQuickAdapter<LotteryCourse, BaseViewHolder>(R.layout.lottery_list_item_course) {
    override fun convert(helper: BaseViewHolder, item: com.branenex.client.views.lottery.model.LotteryCourse) {
        // Visibility of the flag layout depends only on whether this row sits at adapter position
        // 1, a position that counts any header views the base adapter holds.
        helper.setGone(R.id.flag_layout, helper.adapterPosition == 1)
        // Only a status of exactly 1 counts as subscribed; every other value takes the booking
        // branch below.
        val subscribeStatus = item.subscribeStatus == 1
        // 封面
        ImageLoader2.with(mContext).load(item.iconUrl).priority(Priority.NORMAL).into(helper.getView<ImageLoaderView>(R.id.course_cover))
        // 课程
        helper.setText(R.id.course_title, "${item.minute}'${item.title}")
        // 教练/难度/目标身体部位
        var courseInfo = ""
        // A separator is added only before level and target, so coach "A", an empty level and
        // target "B" give "A · B", while an empty coach with level "L" gives text that starts with
        // " · L".
        if (item.coachNickname.isNotEmpty())
            courseInfo += item.coachNickname
        if (item.level.isNotEmpty())
            courseInfo += " · ${item.level}"
        if (item.targetName != null && item.targetName!!.isNotEmpty())
            courseInfo += " · ${item.targetName}"
        helper.setText(R.id.course_info, courseInfo)
        // 课程下面的feibip
        if (item.nameplate.isNotEmpty()) {
            // Only the first nameplate is shown, even when the list holds several.
            helper.setText(R.id.fei_bip, item.nameplate.first())
            helper.setTextColor(R.id.fei_bip, Color.parseColor("#484D5C"))
        } else {
            helper.setText(R.id.fei_bip, "未点亮")
            helper.setTextColor(R.id.fei_bip, Color.parseColor("#CDD1D6"))
        }

        // The remaining time comes from start time, course length and live lead time. Any positive
        // value shows the start-class style whatever the subscription status, and only zero or
        // less falls through to the booking states.
        val remainingSeconds = DateUtils.getRemainingSeconds(item.startTime, item.minute, item.liveAdvanceTime)
        if (remainingSeconds > 0) {
            helper.setText(R.id.subscribe_button, "开始上课")
            helper.setTextColor(R.id.subscribe_button, Color.parseColor("#FF3F5C"))
            helper.setBackgroundRes(R.id.subscribe_button, R.drawable.bg_lottery_not_subscribe)
        } else {
            if (subscribeStatus.not()) {
                helper.setText(R.id.subscribe_button, "预约课程")
                helper.setTextColor(R.id.subscribe_button, Color.WHITE)
                helper.setBackgroundRes(R.id.subscribe_button, R.drawable.bg_lottery_subscribe)
                helper.addOnClickListener(R.id.subscribe_button)
            } else {
                helper.setText(R.id.subscribe_button, "已预约")
                helper.setTextColor(R.id.subscribe_button, Color.parseColor("#999999"))
                helper.setBackgroundRes(R.id.subscribe_button, R.drawable.bg_lottery_not_subscribed)
            }
        }
        // This runs in every branch, so the host's child-click listener gets taps on the button in
        // all three states and must tell them apart from the item.
        helper.addOnClickListener(R.id.subscribe_button)
    }
}
