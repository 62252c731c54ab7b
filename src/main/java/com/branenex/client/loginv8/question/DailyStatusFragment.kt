/*
 * Shows one single-choice question step with four fixed daily-status options in a vertical list
 * under a progress header. Tapping an option marks only that option, advances with goNextStep,
 * redraws the list and calls submitSelection. submitSelection caches the chosen report string
 * under "daily_status", records a tracking event and sends questionConfig.gotoX through
 * sendResultCode. onPrepareData clears every flag, so the list redraws with nothing chosen.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetSelectBinding
import com.branenex.client.widget.ShadowDrawable
import app.progress.ProgressBarView
import app.util.ColorUtils
import util.DisplayUtil
import app.util.SensorsTracker

class DailyStatusFragment : BaseQuestionFragment() {

    /**
     * The report value is what gets cached and tracked, and the title is what the row shows.
     * isSelect decides which of the two icon resources is drawn, and it is the only mutable field.
     */
    data class DailyStatus(
        val report: String,
        val title: String,
        val selectResId: Int,
        val unselectResId: Int,
        var isSelect: Boolean = false
    )

    companion object {
        @JvmStatic
        fun create(page: String): DailyStatusFragment {
            val fragment = DailyStatusFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG = "DailyStatusFragment"
    private lateinit var handlerProgress: ProgressBarView
    private lateinit var equipmentAdapter: EquipmentAdapter
    private lateinit var binding: FragmentTargetSelectBinding

    override fun getPageName(): String = TAG

    override fun getLayoutId(): Int = R.layout.fragment_target_select

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress header is built from questionConfig values and bound to the header layout
        // before the list is set up.
        handlerProgress = ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(questionConfig.title, questionConfig.programText)
        handlerProgress.setTitleBottomMargin(DisplayUtil.dpToPx(56f))

        val options: MutableList<DailyStatus> = mutableListOf(
            DailyStatus("坐着", "大部分时间坐着", R.drawable.q_icon_sit_s, R.drawable.q_icon_sit_n),
            DailyStatus("熬夜", "通常熬夜", R.drawable.q_icon_oweek_s, R.drawable.q_icon_oweek_n),
            DailyStatus("失眠", "偶尔失眠", R.drawable.q_icon_insomnia_s, R.drawable.q_icon_insomnia_n),
            DailyStatus("其他", "其他", R.drawable.q_icon_other_s, R.drawable.q_icon_other_n)
        )

        bindBackButton(binding.questionHeader.backButton)
        binding.optionList.layoutManager = LinearLayoutManager(mContext)
        equipmentAdapter = EquipmentAdapter(options)
        // The selection check compares options with data-class equality. Two options with
        // identical fields would both be marked, but the four options here all differ.
        equipmentAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            // single choice: only the clicked option stays selected
            options.forEach { it.isSelect = (it == options[position]) }
            goNextStep()
            equipmentAdapter.notifyDataSetChanged()
            // This call reads the flags that were just set, so it has to run after the forEach.
            submitSelection()
        })
        binding.optionList.adapter = equipmentAdapter
    }

    override fun onPrepareData() {
        // The cast relies on onViewCreated having already set equipmentAdapter as this list's
        // adapter.
        val list = binding.optionList.adapter as EquipmentAdapter
        list.data.forEach { it.isSelect = false }
        list.notifyDataSetChanged()
    }

    private fun submitSelection() {
        val selected = ArrayList<String>()
        var selectedOption: DailyStatus? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                selected.add(it.report)
                selectedOption = it
            }
        }
        // The result is only submitted when exactly one option is selected. After onPrepareData,
        // or with no tap yet, nothing is cached or sent. With one selection, selectedOption is the
        // same entry as selected[0].
        if (selected.size == 1) {
            cacheParam("daily_status", selected[0])
            selectedOption?.let {
                SensorsTracker.getInstance().trackPollNormalStateClick(it.report, startParams.source)
                sendResultCode(questionConfig.gotoX)
            }
        }
    }

    /**
     * Rebuilds each row from its isSelect flag. Selected rows get the selected icon, the primary
     * colour and selectedBackground, while other rows get grey text, the unselected icon and
     * normalBackground. Those backgrounds and clickAnimation come from the base adapter.
     */
    private class EquipmentAdapter(list: List<DailyStatus>) : BaseQuestionSelectAdapter<DailyStatus, BaseViewHolder>(R.layout.item_status_option, list) {
        override fun convert(helper: BaseViewHolder, item: DailyStatus) {
            helper.setText(R.id.tv_title, item.title)
            if (item.isSelect) {
                helper.setImageResource(R.id.iv_icon, item.selectResId)
                helper.setTextColor(R.id.tv_title, ColorUtils.getColor(R.color.colorPrimary))
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                // The animation starts on every bind of a selected row, so each
                // notifyDataSetChanged replays it on the chosen item.
                helper.itemView.startAnimation(clickAnimation)
            } else {
                helper.setTextColor(R.id.tv_title, Color.parseColor("#4d4d4d"))
                helper.setImageResource(R.id.iv_icon, item.unselectResId)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }
}
