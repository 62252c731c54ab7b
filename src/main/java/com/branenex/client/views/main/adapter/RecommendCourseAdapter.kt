/*
 * Binds IndexCourseBean items into ranked recommendation rows, numbering each row from 1 and
 * giving the first three rank badges their own backgrounds. A tap on a row opens
 * CourseDetailActivity with the item id and a fixed source label, without checking for a login
 * token.
 */
package com.branenex.client.views.main.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.auth.R
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.views.index_page.bean.IndexCourseBean
import app.util.AppUtil

class RecommendCourseAdapter : BaseQuickAdapter<IndexCourseBean, BaseViewHolder>(R.layout.item_recommend_course) {

    init {
        onItemClickListener = OnItemClickListener { adapter, view, position ->
            handleRecommendItemClick(this, adapter, view, position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: IndexCourseBean) {
        // Passes R.drawable.bug_user_head as the last argument, where IndexCourseAdapter passes 0.
        AppUtil.loadImage(mContext, helper.getView<View>(R.id.image) as ImageView, item.image, R.drawable.bug_user_head)
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.status, item.subtitle)
        helper.setText(R.id.description, item.description)
        // The shown rank is one-based: adapter position 0 displays "1".
        helper.setText(R.id.position, (helper.adapterPosition + 1).toString())

        // Positions 3 and beyond all share the bu2_top background.
        helper.setBackgroundRes(R.id.position, when (helper.adapterPosition) {
            0 -> R.drawable.bu2_top1
            1 -> R.drawable.bu2_top3
            2 -> R.drawable.bu2_top2
            else -> R.drawable.bu2_top
        })
    }

    companion object {
        private fun handleRecommendItemClick(recommendAdapter : RecommendCourseAdapter, adapter : BaseQuickAdapter<*, *>, view : View, position: Int) {
            recommendAdapter.getItem(position)?.let {
               // The label here is fixed, not taken from a constructor argument, and the context
               // is the adapter's mContext rather than the tapped view's.
               CourseDetailActivity.start(recommendAdapter.mContext, it.id.toString(),"搜索推荐页面-课程")
            }
        }
    }
}
