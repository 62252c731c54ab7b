/*
 * Binds course beans into the same recommended-course row layout as the add-course adapter, but
 * with no added or not-added button state. Each row shows a cover, its texts and a live status
 * label, and the time area takes a child click.
 */
package com.branenex.client.views.train_plan.adapter

import android.content.Context
import android.widget.ImageView
import app.util.AppUtil
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.MelmeTraCourseListBean

class MelmeTraExtraListAdapter(private val context: Context) :
    BaseQuickAdapter<MelmeTraCourseListBean, BaseViewHolder>(R.layout.item_train_plan_add_course_top_recommend) {
    override fun convert(helper: BaseViewHolder, item: MelmeTraCourseListBean) {
        //课程封面
        val iconView = helper.getView<ImageView>(R.id.iv_train_extra_cover)

        //设置课程封面
        AppUtil.loadImage(context, iconView, item.image, R.mipmap.icon_course_cover)
        //课程名称
        helper.setText(androidx.media.R.id.title, item.title)
        //课程副标题
        helper.setText(R.id.tv_train_extra_des2, item.subtitle)
        //课程描述
        helper.setText(R.id.tv_train_extra_des, item.description)

        val status = DateUtils.getLiveStatus(item.startTime, item.minute, item.liveAdvanceTime)

        // Visible only for "live" courses whose status is 0, which shows the start time plus today
        // or the date, or 2, which shows the in-progress text. Otherwise the label is GONE, which
        // also hides text left over on recycled rows.
        helper.setGone(R.id.tv_live_train_status, (status == 0 || status == 2) && item.type == "live")

        when (status) {
            0 -> {
                helper.setText(R.id.tv_live_train_status, "${DateUtils.formatTime(item.startTime)} ${if (DateUtils.isToday(item.startTime)) "今天" else DateUtils.formatDate(item.startTime)}")
                helper.setBackgroundRes(R.id.tv_live_train_status, R.drawable.ic_live_course_start)
            }
            2 -> {
                helper.setText(R.id.tv_live_train_status, "课程中")
                helper.setBackgroundRes(R.id.tv_live_train_status, R.drawable.ic_live_course_end)
            }
        }

        // Registered on every bind. Taps arrive through the adapter's item-child click listener,
        // not its row click listener.
        helper.addOnClickListener(R.id.ll_train_time)
    }
}
