/*
 * Shows a single-choice list of six exercise-gain options, each with a selected and an unselected
 * icon, and submits the tapped option. onViewCreated builds the SportGotType list and hands it to
 * EquipmentAdapter. A tap sets isSelect on exactly that row, redraws the list through convert, and
 * then submitSelectedItem tracks the row's report and passes question.gotoX to sendResultCode.
 * onPrepareData later clears the same isSelect flags, so all selection state lives in these
 * mutable items.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetSelectBinding
import com.branenex.client.widget.ShadowDrawable

class SportGetFragment : BaseQuestionFragment() {
    private val fragmentTag = "SportGotFragment"

    private lateinit var equipmentAdapter: EquipmentAdapter

    private lateinit var binding: FragmentTargetSelectBinding

    private lateinit var handlerProgress: ProgressBarView

    companion object {
        @JvmStatic
        fun newInstance(page: String): SportGetFragment {
            val fragment = SportGetFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Submits only when exactly one row is selected. s keeps the last selected row, which is the
     * only one when sb.size is 1. With no selection, nothing is tracked or sent.
     */
    private fun submitSelectedItem() {
        val sb = ArrayList<String>()
        var s: SportGotType? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                sb.add(it.report)
                s = it
            }
        }
        if (sb.size == 1 && s != null) {
            // The !! is needed because s is a var captured and changed inside the lambda, so it
            // cannot be smart-cast.
            SensorsTracker.getInstance().trackPollSportsGainsClick(s!!.report, startParams.source)
            sendResultCode(question.gotoX)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_target_select
    }

    override fun getPageName(): String {
        return fragmentTag
    }

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handlerProgress = ProgressBarView(question.programVal, question.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(question.title, question.programText)
        // 56dp is converted to pixels before being used as the title's bottom margin.
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(56F))

        // A new list with every isSelect false is built each time the view is created, so a
        // selection does not carry over to a recreated view.
        val data = ArrayList<SportGotType>()
        data.add(
            SportGotType(
                report = "减压",
                title = "减压放松",
                selectResId = R.drawable.sport_reason_jianya,
                unselectResId = R.drawable.sport_reason_jianya_normal
            )
        )
        data.add(
            SportGotType(
                report = "免疫力",
                title = "提升免疫力",
                selectResId = R.drawable.sport_reason_mianyili,
                unselectResId = R.drawable.sport_reason_mianyili_normal
            )
        )
        data.add(
            SportGotType(
                report = "自信",
                title = "更自信",
                selectResId = R.drawable.sport_reason_zixin,
                unselectResId = R.drawable.sport_reason_zixin_normal
            )
        )
        data.add(
            SportGotType(
                report = "身材有型",
                title = "身材更有型",
                selectResId = R.drawable.sport_reason_youxin,
                unselectResId = R.drawable.sport_reason_youxin_normal
            )
        )
        data.add(
            SportGotType(
                report = "更年轻",
                title = "更年轻有活力",
                selectResId = R.drawable.sport_reason_nianqing,
                unselectResId = R.drawable.sport_reason_nianqing_normal
            )
        )
        data.add(
            SportGotType(
                report = "改善健康",
                title = "改善亚健康",
                selectResId = R.drawable.sport_reason_jiankang,
                unselectResId = R.drawable.sport_reason_jiankang_normal
            )
        )

        // 返回键
        bindBackButton(binding.questionHeader.backButton)
        binding.optionList.layoutManager = LinearLayoutManager(mActivity)
        equipmentAdapter = EquipmentAdapter(data)
        equipmentAdapter.setOnItemClickListener { _, _, position ->
            data.forEach {
                // Data-class equality also compares isSelect, but each row has a distinct report
                // string, so only the tapped row matches and every other row is cleared.
                it.isSelect = it == data[position]
            }
            goNextStep()
            equipmentAdapter.notifyDataSetChanged()
            submitSelectedItem()
        }
        binding.optionList.adapter = equipmentAdapter
    }

    override fun onPrepareData() {
        // This cast relies on onViewCreated having set an EquipmentAdapter on optionList.
        val adapter: EquipmentAdapter = binding.optionList.adapter as EquipmentAdapter
        adapter.data.forEach {
            it.isSelect = false
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * report is the tracked value and title is the displayed text. isSelect is a var so the click
     * handler and onPrepareData can change it in place.
     */
    data class SportGotType(
        val report: String,
        val title: String,
        val selectResId: Int,
        val unselectResId: Int,
        var isSelect: Boolean = false
    )

    class EquipmentAdapter(list: MutableList<SportGotType>) :
        BaseQuestionSelectAdapter<SportGotType, BaseViewHolder>(
            R.layout.item_sport_reason,
            list
        ) {
        /**
         * Each row is drawn from its isSelect flag: selected rows get the select icon, red text,
         * the selected background and the click animation.
         */
        override fun convert(helper: BaseViewHolder, item: SportGotType) {
            helper.setText(R.id.text, item.title)
            if (item.isSelect) {
                helper.setImageResource(R.id.icon, item.selectResId)
                helper.setTextColor(R.id.text, ColorUtils.getColor(R.color.red_ff4b6d))
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                // The animation starts on every rebind of a selected row, so each
                // notifyDataSetChanged replays it.
                helper.itemView.startAnimation(clickAnimation)
            } else {
                // Unselected rows use a fixed grey text color and the normal icon and background.
                helper.setTextColor(R.id.text, Color.parseColor("#4d4d4d"))
                helper.setImageResource(R.id.icon, item.unselectResId)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }
}
