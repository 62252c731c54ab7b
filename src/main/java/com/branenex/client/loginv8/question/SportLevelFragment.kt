/*
 * A questionnaire step that shows four activity levels as a single-choice list and reports the
 * tapped one. bindUI stores the view binding, and onViewCreated then uses it to set up the
 * progress header, build the options and attach the adapter. A tap marks one SportLevel as
 * selected, calls goNextStep, redraws the list and then calls submitSelection. submitSelection
 * sends a tracking event and the questionConfig.gotoX result code. onPrepareData clears every
 * selection so the page shows nothing chosen again.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetSelectBinding
import com.branenex.client.widget.ShadowDrawable
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class SportLevelFragment : BaseQuestionFragment() {

    private lateinit var handlerProgress: ProgressBarView

    private lateinit var binding: FragmentTargetSelectBinding

    private lateinit var equipmentAdapter: EquipmentAdapter
    
    private val pageName = "SportLevelFragment"

    override fun getLayoutId(): Int = R.layout.fragment_target_select

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress header takes its position and total from questionConfig, and its labels
        // come from the same config.
        handlerProgress = ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(
            questionConfig.title,
            questionConfig.programText
        )
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(56f))
        // The order in which items are added is the order in which they are displayed. Each item's
        // report text matches its title, so the tracked value is the text the user saw.
        val equipmentList = mutableListOf<SportLevel>()
        equipmentList.add(
            SportLevel(
                "不怎么运动",
                "不怎么运动",
                "我没有练习经验 ",
                R.drawable.ic_banana_select,
                R.drawable.ic_banana_unselect
            )
        )
        equipmentList.add(
            SportLevel(
                "轻度运动",
                "轻度运动",
                "每周运动量在1~2天",
                R.drawable.ic_strawberry_select,
                R.drawable.ic_strawberry_unselect
            )
        )
        equipmentList.add(
            SportLevel(
                "适度运动",
                "适度运动",
                "每周运动量在3~4天",
                R.drawable.ic_lemon_select,
                R.drawable.ic_lemon_unselect
            )
        )
        equipmentList.add(
            SportLevel(
                "高水平运动",
                "高水平运动",
                "每周运动量超过4天",
                R.drawable.ic_orange_select,
                R.drawable.ic_orange_unselect
            )
        )

        bindBackButton(binding.questionHeader.backButton)
        
        binding.optionList.layoutManager = LinearLayoutManager(mContext)
        equipmentAdapter = EquipmentAdapter(equipmentList)
        // The listener mutates the same list instance that the adapter holds, so the flags it sets
        // are the ones convert and submitSelection later read.
        equipmentAdapter.setOnItemClickListener { _, _, position ->
            // Single choice: only the clicked item stays selected
            equipmentList.forEach { it.isSelect = it == equipmentList[position] }
            // goNextStep runs before the redraw and before submitSelection, so submitSelection
            // sees the flags just set by this click.
            goNextStep()
            equipmentAdapter.notifyDataSetChanged()
            submitSelection()
        }
        SensorsTracker.getInstance().trackPollExerciseFrequencyShow(startParams.source)
        binding.optionList.adapter = equipmentAdapter
    }

    /**
     * Collects every selected item and reports only when exactly one is selected. For example,
     * after tapping the third row, one flag is true, so the third item's report is tracked and
     * gotoX is sent. With zero selected, as after onPrepareData, nothing is sent.
     */
    private fun submitSelection() {
        val selectedItems = mutableListOf<String>()
        var itemSelected: SportLevel? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                selectedItems.add(it.report)
                itemSelected = it
            }
        }
        if (selectedItems.size == 1 && null != itemSelected) {
            SensorsTracker.getInstance().trackPollExerciseFrequency(itemSelected!!.report, startParams.source)
            sendResultCode(questionConfig.gotoX)
        }
    }

    override fun onPrepareData() {
        // This cast depends on onViewCreated having already assigned an EquipmentAdapter to
        // optionList.
        val adapter = binding.optionList.adapter as EquipmentAdapter
        val equipmentList = adapter.data
        equipmentList.forEach { it.isSelect = false }
        adapter.notifyDataSetChanged()
    }

    override fun getPageName(): String = pageName

    /**
     * isSelect is the only mutable field and is the shared selection state. The two resource ids
     * pick the icon for each state.
     */
    data class SportLevel(
        val report: String,
        val title: String,
        val subtitle: String,
        val selectResId: Int,
        val unselectResId: Int,
        var isSelect: Boolean = false,
    )

    private class EquipmentAdapter(list: MutableList<SportLevel>) :
        BaseQuestionSelectAdapter<SportLevel, BaseViewHolder>(
            R.layout.item_single_choice5,
            list
        ) {
        /**
         * The selected style applies the accent title colour at full alpha, the selected icon and
         * background, and starts clickAnimation. The unselected style applies a black title at 0.7
         * alpha with the unselected icon and background.
         */
        override fun convert(helper: BaseViewHolder, item: SportLevel) {
            helper.setText(R.id.title, item.title)
            helper.setText(R.id.subtitle, item.subtitle)


            if (item.isSelect) {
                helper.setImageResource(R.id.icon, item.selectResId)
                helper.setTextColor(R.id.title, ColorUtils.getColor(R.color.color_FAA53F))
                helper.setAlpha(R.id.title, 1f)
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                // Because the click handler rebinds every row, this animation restarts on the
                // selected row each time the list is redrawn.
                helper.itemView.startAnimation(clickAnimation)
            } else {
                helper.setTextColor(R.id.title, Color.BLACK)
                helper.setAlpha(R.id.title, 0.7f)
                helper.setImageResource(R.id.icon, item.unselectResId)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): SportLevelFragment {
            return SportLevelFragment().apply {
                val args = Bundle().apply {
                    putString("page", page)
                }
                arguments = args
            }
        }
    }
}
