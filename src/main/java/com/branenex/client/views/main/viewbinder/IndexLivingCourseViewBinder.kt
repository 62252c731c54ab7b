/*
 * Binds one home-page living-course card in a RecyclerView list and picks one of two layouts from
 * the remaining time that DateUtils.getRemainingTime returns. The ViewHolder's bind chooses
 * bindTodayCourse or bindUpcomingCourse, and each one shows its own section, hides the other and
 * sets its own click handlers. The reservation button calls subscribeCourse or cancelSubscribe
 * through ApiManager. On success the model's subscribed flag is flipped in place and the adapter
 * is refreshed, so the next bind redraws the button.
 */
package com.branenex.client.views.main.viewbinder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import app.api.ResponseCallback
import app.launch.OneKeyLoginManager
import app.util.AppUtil
import app.util.DateUtils
import app.util.SensorsTracker
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexLivingCourseBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.SubscribeCourseBean
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.views.living.LivingRoomActivity
import com.branenex.client.widget.multitype.ItemViewBinder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * mContext is used to start activities, show toasts and run the login check. openLivingCourseBlock
 * runs when the status text is tapped. referPage is sent as refer_page in the subscribe tracking
 * event.
 */
class IndexLivingCourseViewBinder(val mContext: Context, val openLivingCourseBlock: () -> Unit, val referPage: String) :
    ItemViewBinder<IndexDataBean.IndexLivingCourseBean, IndexLivingCourseViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_home_index_living_course, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexLivingCourseBean) {
        holder.bind(item)
    }

    @SuppressLint("SetTextI18n")
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemHomeIndexLivingCourseBinding.bind(itemView)

        @SuppressLint("SetTextI18n")
        fun bind(model: IndexDataBean.IndexLivingCourseBean) {
            // The listener is set again on every bind, so a recycled holder never keeps an earlier
            // item's callback.
            binding.statusText.setOnClickListener {
                openLivingCourseBlock()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // A result of zero or less takes the first layout, and any positive value takes the
            // upcoming layout.
            val delta = DateUtils.getRemainingTime(model.startTime, model.minute, model.liveAdvanceTime)

            if (delta <= 0) {
                bindTodayCourse(model)
            } else {
                bindUpcomingCourse(model)
            }
        }

        fun bindTodayCourse(model: IndexDataBean.IndexLivingCourseBean) {
            binding.countText.text = "今日课程"

            // Each branch sets the visibility of both footerLayout and container, because a
            // recycled holder may have been left in the other state.
            binding.footerLayout.visibility = View.GONE
            binding.container.visibility = View.VISIBLE

            AppUtil.loadImage(itemView.context, binding.coverImage, model.image, 0)
            binding.tagText.text = model.title
            binding.titleText.text = model.subtitle
            binding.priceText.text = DateUtils.formatStartTime(model.startTime)

            binding.subtitleText.text = ""

            // actionText shows only when the parsed start time falls on the current day, apart
            // from the delta check in bind.
            if (DateUtils.isToday(DateUtils.parseStartTime(model.startTime))) {
                binding.actionText.visibility = View.VISIBLE
            } else {
                binding.actionText.visibility = View.GONE
            }

            // Text, colour and background are set in both branches, so a recycled view never keeps
            // another item's style.
            if (model.subscribed) {
                binding.subtitleText.text = "已预约"
                binding.subtitleText.setTextColor(Color.parseColor("#ABADB2"))
                binding.subtitleText.setBackgroundResource(R.drawable.home_module_bg11)
            } else {
                binding.subtitleText.text = "立即预约"
                binding.subtitleText.setTextColor(Color.parseColor("#FF3F5C"))
                binding.subtitleText.setBackgroundResource(R.drawable.home_living_course_subscribed)
            }

            binding.subtitleText.setOnClickListener {
                // If tryLoginWithActivity returns true, the click is only tracked and no
                // reservation call is made.
                if (OneKeyLoginManager.tryLoginWithActivity("观看直播", mContext)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                // model.subscribed is read when the click happens, not at bind time, so it
                // reflects any earlier success that flipped the flag.
                if (model.subscribed) {
                    // 取消预约
                    cancelSubscribe(model.id.toLong()) {
                        // The model changes in place and the whole list is redrawn, so the next
                        // bind shows the new button state. A failed call leaves it unchanged.
                        model.subscribed = false
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // 预约
                    subscribeCourse(model.id.toLong(), model.coach) {
                        model.subscribed = true
                        adapter.notifyDataSetChanged()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            binding.container.setOnClickListener {
                CourseDetailActivity.start(mContext, model.id.toString(), "App 首页-直播模块")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        fun bindUpcomingCourse(model: IndexDataBean.IndexLivingCourseBean) {
            // countText gets the same text as in bindTodayCourse. Here only footerLayout is shown,
            // and tapping it opens the live room instead of the course detail.
            binding.countText.text = "今日课程"

            binding.footerLayout.visibility = View.VISIBLE
            binding.container.visibility = View.GONE

            AppUtil.loadImage(itemView.context, binding.avatarImage, model.image, 0)
            binding.timeText.text = model.title
            binding.nameText.text = model.subtitle

            binding.footerLayout.setOnClickListener {
                LivingRoomActivity.start(mContext, model.id.toString(), "App 首页-直播模块")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }


        private fun subscribeCourse(id: Long, coach: String?, block: () -> Unit) {
            // On success the response data goes to trackSubscribeShare, then the click is
            // reported, then block runs. On failure only a toast is shown and block is not called,
            // so the model stays unsubscribed.
            ApiManager.getInstance().subscribeCourse(id.toInt(), object : ResponseCallback<SubscribeCourseBean> {
                override fun onSucceed(code: Int, message: String?, data: SubscribeCourseBean?) {
                    SensorsTracker.getInstance().trackSubscribeShare(data)
                    reportSubscribeClick(id.toString(), coach)
                    block()
                }

                override fun onFailed(code: Int, message: String, data: Any) {
                    AppUtil.showToast(mContext, "预约失败，请重试")
                }
            })
        }

        private fun reportSubscribeClick(courseId: String, coachName: String?) {
            // A null coach is sent as an empty string, so every value in the map is non-null.
            SensorsTracker.getInstance().trackMap(
                "course_click_subscribed",
                hashMapOf<String, Any>(
                    "refer_page" to referPage,
                    "course_id" to courseId,
                    "coach_name" to (coachName ?: ""),
                )
            )
        }

        private fun cancelSubscribe(id: Long, block: () -> Unit) {
            // Success shows a toast and then runs block. A failure shows a toast chosen by its
            // code and leaves the model unchanged.
            ApiManager.getInstance().cancelCourseSubscription(
                id.toInt(),
                object : ResponseCallback<SubscribeCourseBean> {
                    override fun onSucceed(
                        code: Int,
                        message: String?,
                        data: SubscribeCourseBean?
                    ) {
                        AppUtil.showToast(mContext, "取消预约成功")
                        block()
                    }

                    override fun onFailed(code: Int, message: String, data: Any) {
                        when (code) {
                            // Code 1013 gets its own message, and every other failure code falls
                            // through to the generic retry message.
                            1013 -> {
                                AppUtil.showToast(mContext, "训练营课程不可取消")
                            }
                            else -> {
                                AppUtil.showToast(mContext, "取消预约失败，请重试")
                            }
                        }
                    }
                })
        }
    }
}
