/*
 * Shows a single-choice question about how the user adjusts their breathing, with three fixed
 * options in a RecyclerView. A tap marks only the tapped row as selected and redraws the list. It
 * then reports the choice to SensorsTracker and sends questionInfo.gotoX as the result code.
 * onViewCreated builds the progress header and the list, and it reads binding, so bindUI must have
 * assigned binding first. onPrepareData clears every selection, so the page shows no choice when
 * it is prepared again.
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
import app.util.ImageUtils
import app.util.SensorsTracker

/**
 * 如何调节呼吸 单选页
 */
class RespiratoryTypeFragment : BaseQuestionFragment() {

    /**
     * Puts the page key into the arguments bundle under "page", so it survives the system
     * recreating the fragment.
     */
    companion object FACTORY {
        @JvmStatic
        fun newInstance(page: String): RespiratoryTypeFragment {
            val fragment = RespiratoryTypeFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var handlerProgress: ProgressBarView
    private lateinit var binding: FragmentTargetSelectBinding
    private lateinit var equipmentAdapter: EquipmentAdapter
    override fun getPageName(): String {
        return "RespiratoryTypeFragment"
    }

    /**
     * report is the value sent to tracking and title is the text shown. isSelect is the mutable
     * selection state that the click handler writes and convert reads.
     */
    data class SportGotType(val report: String, val title: String, val selectResId: Int, val unselectResId: Int, var isSelect: Boolean = false)
    class EquipmentAdapter(list: List<SportGotType>) : BaseQuestionSelectAdapter<SportGotType, BaseViewHolder>(
        R.layout.item_question_row,
        list
    ) {
        /**
         * selectedBackground, normalBackground and clickAnimation come from the base adapter. A
         * selected row replays clickAnimation on every bind, including each notifyDataSetChanged.
         */
        override fun convert(helper: BaseViewHolder, item: SportGotType) {
            helper.setText(R.id.content, item.title)
            if (item.isSelect) {
                helper.setImageResource(R.id.icon, item.selectResId)
                helper.setTextColor(R.id.content, ColorUtils.getColor(R.color.red_primary))
                helper.setAlpha(R.id.content, 1f)
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                helper.itemView.startAnimation(clickAnimation)
            } else {
                helper.setTextColor(R.id.content, Color.BLACK)
                helper.setAlpha(R.id.content, 0.7f)
                helper.setImageResource(R.id.icon, item.unselectResId)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }

    }

    /**
     * Collects the report of every selected item and submits only when exactly one is selected.
     * For example, after a tap on position 1, selected is ["有意识"], so it is tracked and gotoX is
     * sent. With nothing selected, nothing is sent.
     */
    private fun submitSingleSelection() {
        val selected = ArrayList<String>()
        var single: SportGotType? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                selected.add(it.report)
                single = it
            }
        }

        if (selected.size == 1 && single != null) {
            // startParams!! throws if startParams is null.
            SensorsTracker.getInstance().trackPollBreathingPattern(single!!.report, startParams!!.source)
            sendResultCode(questionInfo.gotoX)
        }
    }

    /**
     * items is the same list the adapter holds, so the flags set here are what
     * notifyDataSetChanged redraws.
     */
    private fun onItemClicked(items: List<SportGotType>, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 单选模式，点中的置为选中
        items.forEach {
            // Uses data-class equality. A tap on position 2 sets items 0 and 1 to false and item 2
            // to true.
            it.isSelect = (it == items[position])
        }
        goNextStep()
        equipmentAdapter.notifyDataSetChanged()

        submitSingleSelection()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_target_select
    }

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置进度
        handlerProgress = ProgressBarView(questionInfo.programVal, questionInfo.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(questionInfo.title, questionInfo.programText)
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(12F))

        val data = ArrayList<SportGotType>();
        data.add(SportGotType("没注意过", "没注意过", 2131624745, 2131624748))
        data.add(SportGotType("有意识", "有意识地调节呼吸", 2131624746, 2131624749))
        data.add(SportGotType("调节呼吸", "根据运动类型调节呼吸", 2131624747, 2131624750))

        bindBackButton(binding.questionHeader.backButton)
        binding.optionList.layoutManager = LinearLayoutManager(mActivity)
        equipmentAdapter = EquipmentAdapter(data)
        // Passes the adapter's own backing list, so the click handler mutates the data being
        // displayed.
        equipmentAdapter.setOnItemClickListener { adapter, view, position -> onItemClicked(data, adapter, view, position) }
        binding.optionList.adapter = equipmentAdapter
    }

    override fun onPrepareData() {
        // Reads the adapter back from the RecyclerView instead of the field, so it depends on
        // onViewCreated having attached it.
        val equipmentAdapter = binding.optionList.adapter as EquipmentAdapter
        equipmentAdapter.data.forEach {
            it.isSelect = false
        }
        equipmentAdapter.notifyDataSetChanged()
    }
}
