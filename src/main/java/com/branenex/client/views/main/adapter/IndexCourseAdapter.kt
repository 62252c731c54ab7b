/*
 * Binds IndexCourseBean items into item_course rows and sends taps to the course detail screen.
 * Taps go through the companion's handleCourseItemClick, which checks the ApiManager token. With
 * no token it shows a register confirm dialog. Otherwise it starts CourseDetailActivity with the
 * item id and referPage. resetSession hands off to ApiManager's redirectToLogin.
 */
package com.branenex.client.views.main.adapter

import android.view.View
import android.widget.ImageView
import app.api.ApiManager
import callback.PermissionCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.auth.R
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.widget.LabelsView
import app.util.AppUtil
import app.util.PermissionUtils

class IndexCourseAdapter(
    private val showTop: Boolean = false, // 是否展示置顶的标记
    private val referPage: String = "", // 用来标记页面来源
) : BaseQuickAdapter<IndexCourseBean, BaseViewHolder>(R.layout.item_course) {

    /**
     * Set in init so every instance routes taps through the companion handler, passing itself so
     * the handler can reach its items, context and referPage.
     */
    init {
        onItemClickListener = OnItemClickListener { adapter, view, position ->
            handleCourseItemClick(this, adapter, view, position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: IndexCourseBean) {
        val context = helper.itemView.context
        AppUtil.loadImage(context, helper.getView<View>(R.id.image) as ImageView, item.image, 0)
        // 置顶标记的显示由 showTop 决定
        helper.setVisible(R.id.top, showTop)
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.status, item.subtitle)
        helper.setText(R.id.description, item.description)
        // The flag is true only when tags has entries, so the labels row is hidden for a null or
        // empty list.
        helper.setGone(R.id.tagsLabelsView, !item.tags.isNullOrEmpty())
        val labelsView = helper.getView<View>(R.id.tagsLabelsView) as LabelsView
        labelsView.setLabels(item.tags)
        // 前三名使用对应的置顶图片，其余不显示图片
        val position = when (helper.adapterPosition) {
            0 -> R.drawable.top1v2
            1 -> R.drawable.top2v2
            2 -> R.drawable.top3v2
            else -> 0
        }
        // Resource 0 leaves rows past the third with no badge image, while the view's visibility
        // still follows showTop.
        helper.setImageResource(R.id.top, position)
    }

    companion object {
        private fun handleCourseItemClick(indexAdapter : IndexCourseAdapter, adapter: BaseQuickAdapter<*, *>, view : View, position: Int) {
           // A null item for this position makes the tap do nothing.
           indexAdapter.getItem(position)?.let {
                // A null or empty token counts as logged out.
                if (ApiManager.getInstance().token.isNullOrEmpty()) {
                    // 未登录时提示注册
                    PermissionUtils.showConfirmDialog(indexAdapter.mContext,
                        "课程详情涉及用户对课程的评论以及上过该课用户的动态，只面向注册用户开放",
                        "", "", "不同意", "同意去注册",  PermissionCallback())

                } else {
                    // The id goes as a string, and referPage tells the detail screen which page
                    // opened it.
                    CourseDetailActivity.start(view.context, it.id.toString(),indexAdapter.referPage)
                }
            }
        }

        /**
         * JvmStatic lets Java callers invoke this as a static method on IndexCourseAdapter.
         */
        @JvmStatic
        fun resetSession() {
            clearSession()
        }

        private fun clearSession() {
            ApiManager.getInstance().redirectToLogin()
        }
    }
}
