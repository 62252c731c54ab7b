/*
 * Binds live-course rows for a RecyclerView and turns taps on their action button into subscribe,
 * unsubscribe or live-room navigation. convert works out a course status from start time, duration
 * and advance offset, then styles the button and badges from it. The companion click handler works
 * out the same status again at tap time to choose the action. Subscription calls go through
 * ApiManager; on success a callback flips the item's subscribed flag and refreshes the whole
 * adapter, so convert redraws the button. A tap elsewhere on a row opens the course detail screen,
 * and both listeners are attached once in init.
 */
package com.branenex.client.views.live

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.MyApplication
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.SubscribeCourseBean
import com.branenex.client.views.course_share.SubCourseShareFragment
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.views.living.LivingRoomActivity
import com.branenex.client.widget.LabelsView
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView

import app.api.ApiManager
import app.api.ResponseCallback
import app.imageloader.ImageLoader2
import app.launch.OneKeyLoginManager
import app.util.AppHelper
import app.util.AppUtil
import app.util.DateUtils
import app.util.ImageUtils
import app.util.SensorsTracker

import java.util.Arrays

/**
 * isHorizontal switches every row to a near screen-wide width with side margins; referPage is
 * passed on to tracking and to both screens opened from a row.
 */
class LivingTableAdapter(val activity: FragmentActivity,
                         private val isHorizontal: Boolean, // 是否水平滚动
                         private val referPage: String
) : BaseQuickAdapter<IndexDataBean.IndexLivingCourseBean, BaseViewHolder>(R.layout.item_living_course) {
    /**
     * Four row backgrounds, picked by adapter position modulo 4, so the array needs at least four
     * entries or the lookup in convert runs past its end.
     */
    private val itemBackgroundIds: Array<Int>
    /**
     * Tag gradients keyed by the text form of their color pair, so rows sharing the same two
     * colors reuse one drawable instead of building a new one on each bind.
     */
    private val gradientCache: HashMap<String, GradientDrawable>
    /**
     * On success the share dialog is shown first, then tracking runs, and only then the caller's
     * callback updates the item; on failure only a retry toast appears and the item keeps its old
     * state.
     */
    private fun subscribeCourse(id: Long, name: String?, liveAgentSubscribe: () -> Unit) {
        ApiManager.getInstance().subscribeCourse(
            id.toInt(),
            object : ResponseCallback<SubscribeCourseBean> {
                override fun onSucceed(code: Int, message: String?, data: SubscribeCourseBean?) {
                    val fragment = SubCourseShareFragment.newInstance(data)
                    fragment.show(activity.supportFragmentManager, "share")
                    SensorsTracker.getInstance().trackSubscribeShare(data)
                    trackSubscribeClick(id.toString(), name)
                    liveAgentSubscribe()
                }

                override fun onFailed(code: Int, message: String, data: Any) {
                    AppUtil.showToast(mContext, "预约失败，请重试")
                }
            })
    }

    /**
     * Records a subscribe click with the page name, course id and coach name, sending an empty
     * string when the name is null.
     */
    private fun trackSubscribeClick(courseId: String, coachName: String?) {
        SensorsTracker.getInstance().trackMap("course_click_subscribed", hashMapOf<String, Any>(
            "refer_page" to referPage,
            "course_id" to courseId,
            "coach_name" to coachName.orEmpty()
        ))
    }

    /**
     * Only a successful cancel runs the callback; failure code 1013 gets its own toast and every
     * other failure a generic retry message.
     */
    private fun unsubscribeCourse(id: Long, liveAgentCancel: () -> Unit) {
        ApiManager.getInstance().cancelCourseSubscription(id.toInt(),
            object : ResponseCallback<SubscribeCourseBean> {
                override fun onSucceed(code: Int, message: String?, data: SubscribeCourseBean?) {
                    AppUtil.showToast(mContext, "取消预约成功")
                    liveAgentCancel()
                }

                override fun onFailed(code: Int, message: String, data: Any) {
                    if (code == 1013) {
                        AppUtil.showToast(mContext, "训练营课程不可取消")
                    } else {
                        AppUtil.showToast(mContext, "取消预约失败，请重试")
                    }
                }
            })
    }

    /**
     * Button background, text and color are set on every branch of the status switch, because rows
     * are recycled and would otherwise keep values from an earlier course.
     */
    override fun convert(helper: BaseViewHolder,
                         item: IndexDataBean.IndexLivingCourseBean) {
        // Position 6 gives 6 % 4 = 2, the third background; position 4 wraps back to the first.
        helper.setBackgroundRes(R.id.content, itemBackgroundIds[helper.adapterPosition % 4])
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.subtitle, item.subtitle)
        val labels = helper.getView(R.id.labels) as LabelsView
        labels.setLabels(item.tags)
        AppUtil.loadImage(mContext, helper.getView(R.id.image) as ImageView, item.image, 0)
        helper.addOnClickListener(R.id.btn_ac)
        val startTime = DateUtils.formatCourseTime(item.startTime)
        helper.setText(R.id.text_time, startTime)
        // Resets the live badge before the status switch, and only the in-progress branch sets it
        // again, so a recycled row cannot keep the badge of a course that was live.
        helper.setGone(R.id.tag_living, false)
        // 课程状态：0 未开始，3 回放，其余为直播中
        when (DateUtils.getLiveStatus(item.startTime, item.minute, CourseDetailActivity.getLiveAdvanceOffset(item.liveAdvanceTime))) {
            // Before start the button reflects the subscribed flag, which the click handler flips
            // after a successful subscribe or cancel.
            0 -> if (item.subscribed) {
                helper.setBackgroundRes(R.id.btn_ac, R.drawable.bg_btn_subscribed)
                helper.setText(R.id.btn_ac, "已预约")
                helper.setTextColor(R.id.btn_ac, ContextCompat.getColor(mContext, R.color.white))
            } else {
                helper.setBackgroundRes(R.id.btn_ac, R.drawable.bg_btn_reserve)
                helper.setText(R.id.btn_ac, "立即预约")
                helper.setTextColor(R.id.btn_ac, ContextCompat.getColor(mContext, R.color.text_black))
            }
            3 -> {
                helper.setBackgroundRes(R.id.btn_ac, R.drawable.bg_btn_reserve)
                helper.setText(R.id.btn_ac, "高分回放")
                helper.setTextColor(R.id.btn_ac, ContextCompat.getColor(mContext, R.color.colorPrimary))
            }
            else -> {
                helper.setBackgroundRes(R.id.btn_ac, R.drawable.bg_btn_living)
                helper.setText(R.id.btn_ac, "课程中")
                helper.setTextColor(R.id.btn_ac, ContextCompat.getColor(mContext, R.color.white))
                helper.setGone(R.id.tag_living, true)
            }
        }
        // An icon URL takes priority over tag text: when it is present the image view is used and
        // the text view is hidden; otherwise the image view is hidden and the tag text decides.
        if (!TextUtils.isEmpty(item.tagIcon)) {
            helper.setGone(R.id.tag_text, false)
            helper.setGone(R.id.tag_image, true)
            ImageLoader2.with(mContext).load(item.tagIcon).into(helper.getView(R.id.tag_image) as ImageLoaderView)
        } else {
            helper.setGone(R.id.tag_image, false)
            if (!TextUtils.isEmpty(item.tagText)) {
                helper.setGone(R.id.tag_text, true)
                helper.setText(R.id.tag_text, item.tagText)
                // A gradient background is built only when a start color is given; the end color
                // goes first in the array, so with the BR_TL orientation it sits at the bottom
                // right.
                if (!TextUtils.isEmpty(item.tagStartColor)) {
                    try {
                        val colors = intArrayOf(
                            Color.parseColor(item.tagEndColor),
                            Color.parseColor(item.tagStartColor)
                        )
                        // The key is Arrays.toString of the parsed ints, so color strings that
                        // differ only in letter case still hit the same cached drawable.
                        var gradientDrawable = gradientCache[Arrays.toString(colors)]
                        if (gradientDrawable == null) {
                            gradientDrawable = GradientDrawable()
                            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
                            gradientDrawable.setUseLevel(false)
                            gradientDrawable.setColors(colors)
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL)
                            // All eight radii take the same dp_4 value, one x and one y radius per
                            // corner, giving four equally rounded corners.
                            val radius = MyApplication.getInstance().getResources().getDimension(R.dimen.dp_4)
                            gradientDrawable.setCornerRadii(
                                floatArrayOf(
                                    radius,
                                    radius,
                                    radius,
                                    radius,
                                    radius,
                                    radius,
                                    radius,
                                    radius
                                )
                            )
                            gradientCache[Arrays.toString(colors)] = gradientDrawable
                        }
                        (helper.getView(R.id.tag_text) as TextView).setBackground(gradientDrawable)
                    } catch (e: Exception) {
                        // An unparseable color lands here, so a bad tag color does not abort
                        // binding the rest of the row.
                        helper.setGone(R.id.tag_text, true)
                    }
                }
            } else {
                helper.setGone(R.id.tag_text, false)
            }
        }
        // 水平列表
        if (isHorizontal) {
            // Width is screen width minus 32 dp; on a 360 dp wide screen a row is 328 dp. Only the
            // first row gets a 16 dp start margin, and each row gets an 8 dp end margin.
            val layoutParams = helper.itemView.getLayoutParams() as RecyclerView.LayoutParams
            layoutParams.width = ImageUtils.getScreenWidthWithContext(mContext)-AppHelper.dpToPx(32f)
            if (helper.getLayoutPosition() == 0) {
                layoutParams.setMarginStart(AppHelper.dpToPx(16f))
            }
            layoutParams.setMarginEnd(AppHelper.dpToPx(8f))
        }
    }

    companion object {
        /**
         * The helpers take the adapter explicitly as owner because they are called from the
         * listener lambdas set in init.
         */
        private fun onItemChildClick(owner: LivingTableAdapter,
                                     adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (view.id == R.id.btn_ac) {
                // A null item ends the handler without any action.
                val item = owner.getItem(position) ?: return
                // When the login helper returns true the tap ends here, before any status check or
                // network call.
                if (OneKeyLoginManager.tryLoginWithActivity("观看直播", owner.mContext)) {
                    return
                }
                // Status is worked out again at tap time rather than read from the bind, so a
                // course that has started since its row was drawn opens the live room instead of
                // toggling the subscription.
                val status = DateUtils.getLiveStatus(item.startTime, item.minute,
                    CourseDetailActivity.getLiveAdvanceOffset(item.liveAdvanceTime))
                if (status == 0) {
                    if (item.subscribed) {
                        // Both callbacks change the item in place and redraw the whole list, so
                        // convert rebuilds the button from the new flag.
                        owner.unsubscribeCourse(item.id) {
                            item.subscribed = false
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        owner.subscribeCourse(
                            item.id,
                            item.coach
                        ) {
                            item.subscribed = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // Any status other than 0, replay as well as in progress, opens the live room.
                    LivingRoomActivity.start(owner.mContext, item.id.toString() + "", owner.referPage)
                }
            }
        }

        /**
         * A tap on the row outside the button opens course detail; a null item does nothing.
         */
        private fun onItemClick(owner: LivingTableAdapter,
                                adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = owner.getItem(position)
            if (item != null)
                CourseDetailActivity.start(owner.mContext, item.id.toString() + "", owner.referPage)
        }
    }

    init {
        // The fields declared above get their values here, before the listeners that depend on the
        // adapter are attached.
        itemBackgroundIds = arrayOf(
            R.drawable.bg_living_course_1,
            R.drawable.bg_living_course_2,
            R.drawable.bg_living_course_3,
            R.drawable.bg_living_course_4,
        )
        gradientCache = HashMap()
        // Taps on views registered through addOnClickListener in convert reach this child
        // listener, which forwards them with this adapter as owner.
        setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemChildClick(this@LivingTableAdapter,
                adapter, view,
                position)
        }
        setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(this@LivingTableAdapter,
                adapter, view, position)
        }
    }
}
