/*
 * Renders one home-feed card that either steps the user through a branching questionnaire or, once
 * a recommended plan exists, shows that plan with buttons to swap it, join it or open its details.
 * Each bind asks getPlanBeanBlock which layout to show. Answers pile up in answerList as the user
 * moves from question to question. When the next index falls outside the question list, the
 * answers are submitted and the returned plan goes to setPlanBeanBlock. A full adapter refresh
 * then rebinds the card in plan mode. Network calls go through ApiManager callbacks, and failures
 * show up as toasts.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.AppHelper
import app.util.AppUtil
import app.util.EmptyUtils
import app.util.ScreenUtils
import app.util.ToastUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeMiriRenQuestionLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.MelmeTraJoinBean
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity
import com.branenex.client.views.living.bean.RecommendPlanBean
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import com.branenex.client.views.train_plan.view.MelmeTraSetDateActivity
import com.branenex.client.widget.ConfirmDialog2
import com.branenex.client.widget.LabelsView
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder

/**
 * The host owns the current plan; the binder only reads it through getPlanBeanBlock and replaces
 * it through setPlanBeanBlock.
 */
class MiriRenQuestionViewBinder(
    val mContext: Context,
    private val getPlanBeanBlock: () -> RecommendPlanBean?,
    val setPlanBeanBlock: (RecommendPlanBean) -> Unit
) : ItemViewBinder<IndexDataBean.MiriRenQuestionDataBean, MiriRenQuestionViewBinder.ViewHolder>() {

    /**
     * Lives on the binder rather than the holder, so recorded answers survive rebinds and are
     * shared by every holder this binder creates.
     */
    private val answerList = mutableListOf<PlanQuestionnaireEntity.AnswerOptions>()

    /**
     * A single decoration instance, so it can be removed and re-added by identity on each bind.
     */
    private val spacesDecoration = SpacesItemDecoration(AppHelper.dpToPx(6.0f), 0)
    /**
     * One adapter shared by every holder; each plan-mode bind points coursesView at it and
     * replaces its data.
     */
    private val planCourseAdapter = object :
        BaseQuickAdapter<IndexCourseBean, BaseViewHolder>(R.layout.item_train_plan_detail_layout_courses_view_layout) {
        override fun convert(helper: BaseViewHolder, item: IndexCourseBean) {
            // The lesson number comes from the row position, so position 0 reads "第 1 节".
            helper.setText(
                R.id.day_view,
                "第 ${helper.adapterPosition + 1} 节"
            )
            helper.setText(androidx.media.R.id.title, item.title)
            helper.setText(R.id.subtitle, item.subtitle)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: IndexDataBean.MiriRenQuestionDataBean
    ) {
        // A null plan selects the questionnaire layout; a non-null plan hides it and shows the
        // recommendation.
        if (getPlanBeanBlock() == null) {
            holder.binding.contentLayout.visibility = View.VISIBLE
            holder.binding.recommendPlan.root.visibility = View.GONE
            // The avatar is loaded in every questionnaire bind, but it only shows when item.image
            // is "avatar"; otherwise the static imageView is shown instead.
            AppUtil.loadImage(
                mContext,
                holder.binding.imageLoaderView,
                ApiManager.getInstance().userProfile?.avatar ?: "",
                R.mipmap.bg_default_avatar
            )
            if (item.image == "avatar") {
                holder.binding.imageLoaderView.visibility = View.VISIBLE
                holder.binding.imageView.visibility = View.GONE
            } else {
                holder.binding.imageLoaderView.visibility = View.GONE
                holder.binding.imageView.visibility = View.VISIBLE
            }
            holder.binding.thirdTextView.text = item.title
            holder.binding.firstTextView.text = item.subTitle
            holder.bindQuestion(item)

        } else {
            holder.binding.contentLayout.visibility = View.GONE
            holder.binding.recommendPlan.root.visibility = View.VISIBLE
            // Read again here; it was already non-null in the check above.
            getPlanBeanBlock()?.let { bean ->
                holder.binding.recommendPlan.tagsView.setLabels(bean.tags)
                holder.binding.recommendPlan.recommendView.setOnClickListener {
                    // Asks for a different plan based on the current id; on success it stores the
                    // new plan and refreshes the whole adapter so this card rebinds with it.
                    holder.fetchRecommendPlan(bean.id) {
                        setPlanBeanBlock(it)
                        adapter?.notifyDataSetChanged()
                    }
                }
                holder.binding.recommendPlan.joinView.setOnClickListener {
                    holder.joinPlan(bean.id)
                }
                holder.binding.recommendPlan.detailView.setOnClickListener {
                    // The last argument tags where the detail screen was opened from.
                    MelmeTraDetailActivity.launch(
                        mContext,
                        bean.id.toString(),
                        "",
                        "首页-日程模块"
                    )
                }
                holder.binding.recommendPlan.titleView.text = bean.title
                holder.binding.recommendPlan.subtitleView.text = bean.subtitle
                holder.binding.recommendPlan.coursesView.layoutManager =
                    LinearLayoutManager(mContext).apply {
                        orientation = RecyclerView.HORIZONTAL
                    }
                // Removing before adding keeps repeated binds on the same RecyclerView from
                // stacking the 6dp spacing.
                holder.binding.recommendPlan.coursesView.removeItemDecoration(
                    spacesDecoration
                )
                holder.binding.recommendPlan.coursesView.addItemDecoration(
                    spacesDecoration
                )
                holder.binding.recommendPlan.coursesView.adapter = planCourseAdapter
                planCourseAdapter.setNewData(bean.courses)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
            R.layout.item_home_index_plan_question_layout, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Inner so it can reach mContext, answerList, setPlanBeanBlock and the binder's adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemHomeMiriRenQuestionLayoutBinding.bind(itemView)

        /**
         * A successful response with null data is ignored without feedback; only onFailed shows
         * the retry toast.
         */
        fun fetchRecommendPlan(
            id: String,
            block: (RecommendPlanBean) -> Unit
        ) {
            ApiManager.getInstance().getChangeRecommend(
                id, object : ResponseCallback<RecommendPlanBean> {
                    override fun onSucceed(
                        code: Int,
                        message: String?,
                        data: RecommendPlanBean?
                    ) {
                        if (data != null) {
                            block(data)
                        }
                    }

                    override fun onFailed(code: Int, message: String?, data: Any?) {
                        ToastUtils.showToast("提交失败，请再试一次")
                    }

                }
            )
        }

        /**
         * A successful call has three outcomes: an error toast for empty data, a notice dialog for
         * a schedule clash, or the date-setting screen.
         */
        fun joinPlan(plan_id: String) {
            ApiManager.getInstance().joinMelmeTra(
                plan_id, object : ResponseCallback<MelmeTraJoinBean> {
                    override fun onSucceed(
                        code: Int,
                        message: String,
                        data: MelmeTraJoinBean
                    ) {
                        if (EmptyUtils.isEmpty(data)) {
                            AppUtil.showToast(mContext, "网络错误请重试")
                        } else if (data.isSubscribe_clash) {
                            // The dialog has only an acknowledge button, which dismisses it; the
                            // plan is not joined.
                            val dialog = ConfirmDialog2(mContext)
                            dialog.setMessage(data.subscribe_clash_text)
                            dialog.setYesText("知道了")
                            dialog.setCancelVisible(false)
                            dialog.setTitleVisible(false)
                            dialog.setListener(object : ConfirmDialog2.ConfirmListener {
                                override fun onCancelClick() {}

                                override fun onYesClick() {
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        } else {
                            // Passes the join result and plan id along so the date screen can
                            // finish the subscription.
                            val intent = Intent(mContext, MelmeTraSetDateActivity::class.java)
                            intent.putExtra("resultBean", data)
                            intent.putExtra("planId", plan_id)
                            mContext.startActivity(intent)
                        }
                    }

                    override fun onFailed(code: Int, message: String, data: Any) {
                        AppUtil.showToast(mContext, "网络连接失败，请稍后重试")
                    }
                }
            )
        }

        /**
         * Sends the whole accumulated answer list in one call; a null plan in the response is
         * ignored, as in fetchRecommendPlan.
         */
        private fun submitAnswers(
            answerList: List<PlanQuestionnaireEntity.AnswerOptions>,
            block: (RecommendPlanBean) -> Unit
        ) {
            ApiManager.getInstance().answerRecommend(
                "0", answerList, object : ResponseCallback<RecommendPlanBean> {
                    override fun onSucceed(
                        code: Int,
                        message: String?,
                        data: RecommendPlanBean?
                    ) {
                        if (data != null) {
                            block(data)
                        }
                    }

                    override fun onFailed(code: Int, message: String?, data: Any?) {
                        ToastUtils.showToast("提交失败，请再试一次")
                    }
                }
            )
        }

        /**
         * Shows the question at recommendNextIndex, and calls itself after each answer to show the
         * next one, until the index leaves the list.
         */
        fun bindQuestion(item: IndexDataBean.MiriRenQuestionDataBean) {
            // Any out-of-range index ends the questionnaire: with three questions, a nextIndex of
            // 3 or -1 goes straight to submission.
            if (item.recommendNextIndex < item.list.size && item.recommendNextIndex >= 0) {
                if (item.list.isNotEmpty()) {
                    val entity = item.list[item.recommendNextIndex]

                    binding.titleView.text = entity.title
                    // Two label columns: for example, a 1080px screen at density 3 loses 222px to
                    // the 74dp margin, which gives (1080-222)/2 = 429px per label.
                    binding.labels.setTextWidth(
                        (ScreenUtils.getScreenWidth(mContext) - AppHelper.dpToPx(74.0f)) / 2
                    )
                    // A bracketed suffix in an option is shown smaller and in a muted colour
                    binding.labels.setLabels(entity.options) { view, i, data ->
                        val content: String = data.option
                        val sb: Spannable = SpannableString(content)
                        // Requiring index > 0 leaves an option starting with "(" unstyled; the
                        // span runs from the last "(" to the end, so "跑步 (30分钟)" styles only
                        // "(30分钟)".
                        if (content.indexOf("(") > 0) {
                            val selectColor =
                                if (view.isSelected) Color.WHITE else Color.parseColor("#999999")
                            sb.setSpan(
                                ForegroundColorSpan(selectColor),
                                content.lastIndexOf("("),
                                content.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // The true flag makes 11 a dip size rather than pixels.
                            sb.setSpan(
                                AbsoluteSizeSpan(11, true),
                                content.lastIndexOf("("),
                                content.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        sb
                    }
                    // Restores the preselected options once the labels are laid out
                    binding.labels.postDelayed({
                        // Collects the indices of options already flagged isSelected in the data.
                        val position = arrayListOf<Int>()
                        entity.options.forEachIndexed { index, optionsItem ->
                            if (optionsItem.isSelected) {
                                position.add(index)
                            }
                        }
                        binding.labels.setSelects(position)
                    }, 200)

                    // Any other type leaves selectType as it was on the previous bind.
                    when (entity.type) {
                        "radio" -> binding.labels.selectType = LabelsView.SelectType.SINGLE
                        "checkbox" -> binding.labels.selectType = LabelsView.SelectType.MULTI
                    }

                    // The button advances only when at least one option is chosen.
                    binding.secondTextView.setOnClickListener {
                        val selectLabelDatas: List<PlanQuestionnaireEntity.OptionsItem> =
                            binding.labels.getSelectLabelDatas()
                        if (selectLabelDatas.isEmpty()) {
                            ToastUtils.showToast(mContext, "请至少选择一项", Toast.LENGTH_SHORT)
                        } else {
                            // Records the question's type and id plus the chosen option ids as
                            // strings.
                            answerList += PlanQuestionnaireEntity.AnswerOptions(
                                entity.type,
                                entity.id,
                                selectLabelDatas.map { "${it.id}" })
                            // Branching follows the first selected option's nextIndex; in
                            // multi-select mode the other options' nextIndex values are ignored.
                            item.recommendNextIndex =
                                selectLabelDatas[0].nextIndex
                            // Rebinds this holder in place, which also replaces this click
                            // listener with one for the next question.
                            bindQuestion(item)
                        }
                    }
                }
            } else {
                // Storing the returned plan and refreshing makes getPlanBeanBlock non-null, so the
                // next bind switches this card to plan mode.
                submitAnswers(answerList) {
                    setPlanBeanBlock(it)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
