/*
 * Shows one questionnaire step on training experience as a single-choice list of three course
 * levels. onViewCreated fills the progress header from questionData, builds the options and
 * registers a click listener. The listener marks only the tapped option, calls goNextStep, redraws
 * the list and then calls submitSelection. submitSelection caches the chosen report under
 * "course_level", logs it and sends questionData.gotoX. onPrepareData clears every selection.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.progress.ProgressBarView
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetSelectBinding
import com.branenex.client.widget.ShadowDrawable
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

/**
 * 训练经验
 */
class CurseLevelFragment : BaseQuestionFragment() {
    private val pageTag = "CourseLevelFragment"
    private lateinit var binding: FragmentTargetSelectBinding
    private lateinit var handlerProgress: ProgressBarView
    /**
     * Set in onViewCreated and read by the click listener and by submitSelection. Both run only
     * after it is set, because the listener is registered in that same method.
     */
    private lateinit var equipmentAdapter: EquipmentAdapter

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_target_select
    }

    override fun getPageName(): String {
        return pageTag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化进度条 & title/text
        handlerProgress = ProgressBarView(questionData.programVal, questionData.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(questionData.title, questionData.programText)
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(24f))
        val data = arrayListOf(
                CourseLevel("零基础", "零基础课程", "我没有练习经验", R.drawable.icon_selected, R.drawable.icon_unselect),
                CourseLevel("初级入门", "初级入门课", "有一些了解，上过几节入门课程", R.drawable.icon_selected_color_1, R.drawable.icon_unselect_1),

                CourseLevel("中高级进阶", "中高级进阶课", "我有稳定的运动习惯，会定期练习", R.drawable.icon_selected_color_2, R.drawable.icon_unselect_2)
        )

        bindBackButton(binding.questionHeader.backButton)

        binding.optionList.layoutManager = LinearLayoutManager(mActivity)
        equipmentAdapter = EquipmentAdapter(data)

        // Tapping position 1 leaves only the "初级入门" entry selected. submitSelection then finds
        // exactly one selected report, "初级入门", and caches it.
        equipmentAdapter.setOnItemClickListener { adapter, view, position ->
            data.forEach {
                // Data-class equality compares every field. The options all differ in report, so
                // only the tapped entry matches itself.
                it.isSelect = it == data[position]
            }
            goNextStep()
            // The flags are already updated at this point, so this rebind and the following
            // submitSelection both see the single new choice.
            equipmentAdapter.notifyDataSetChanged()
            submitSelection()
        }
        binding.optionList.adapter = equipmentAdapter
    }

    /**
     * Clears every flag and rebinds the rows, so the step shows no option as selected.
     */
    override fun onPrepareData() {
        (binding.optionList.adapter as EquipmentAdapter).data.forEach {
            it.isSelect = false
        }
        (binding.optionList.adapter as EquipmentAdapter).notifyDataSetChanged()
    }

    private fun submitSelection() {
        val reports = arrayListOf<String>()
        var item: CourseLevel? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                reports.add(it.report)
                item = it
            }
        }

        // Goes on only when exactly one option is selected. With none selected, nothing is cached,
        // logged or sent.
        if (reports.size == 1) {
            cacheParam("course_level", reports[0])

            // item is a var assigned inside the forEach lambda, so Kotlin cannot smart-cast it to
            // non-null. let is used to reach it as non-null.
            item?.let {
                SensorsTracker.getInstance().trackPollDesiredExerciseIntensity(it.report, startParams.source)
                sendResultCode(questionData.gotoX)
            }
        }
    }

    /**
     * One option: report is the value that gets cached and logged, and title and subtitle are
     * displayed. The two drawables are the icons for the selected and unselected states.
     */
    data class CourseLevel(
            val report: String,
            val title: String,
            val subtitle: String,
            @DrawableRes val selectResId: Int,
            @DrawableRes val unselectResId: Int,
            var isSelect: Boolean = false
    )


    private class EquipmentAdapter(list: MutableList<CourseLevel>) : BaseQuestionSelectAdapter<CourseLevel, BaseViewHolder>(R.layout.view_target_course_level_item, list) {
        override fun convert(helper: BaseViewHolder, item: CourseLevel) {
            helper.setText(R.id.item_title, item.title)
            helper.setText(R.id.item_text, item.subtitle)
            if (item.isSelect) {
                helper.setImageResource(R.id.item_icon, item.selectResId)
                helper.setTextColor(R.id.item_title, ColorUtils.getColor(R.color.colorPrimary))
                helper.setAlpha(R.id.item_title, 1f)
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                // This runs on every bind of a selected row. Because the click handler rebinds all
                // rows, the chosen row animates after each tap.
                helper.itemView.startAnimation(clickAnimation)
            } else {
                helper.setTextColor(R.id.item_title, Color.BLACK)
                helper.setAlpha(R.id.item_title, 0.7f)
                helper.setImageResource(R.id.item_icon, item.unselectResId)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }

    companion object {
        /**
         * 创建实例对象
         * @param page 页面名称标示
         * @return CurseLevelFragment
         */
        @JvmStatic
        fun newInstance(page: String): CurseLevelFragment {
            return CurseLevelFragment().apply {
                arguments = Bundle().apply { putString("page", page) }
            }
        }
    }
}
