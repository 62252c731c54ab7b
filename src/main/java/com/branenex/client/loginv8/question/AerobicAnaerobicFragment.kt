/*
 * Shows a single-choice question with three answers whose wording depends on the user's devices.
 * onViewCreated builds the progress header and picks the question and answer texts from deviceType
 * and allDevices. It then wires a list adapter whose click handler marks exactly one item
 * selected, advances the step and redraws the list. saveSelectedStatus then caches the chosen
 * report under "daily_status", tracks it and sends questionConfig.gotoX. onPrepareData clears
 * every selection so the page shows no answer when it is revisited.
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

class AerobicAnaerobicFragment : BaseQuestionFragment() {
    private val tag = "AerobicItemFragment"
    override fun getLayoutId() = R.layout.fragment_target_select
    companion object{
        @JvmStatic
        fun newInstance(page: String): AerobicAnaerobicFragment {
            val fragment = AerobicAnaerobicFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * report is the value that is cached and tracked when the item is chosen, and title is the
     * text shown. isSelect is set only by the click handler and onPrepareData.
     */
    data class TextItem(val report: String, val title: String, var isSelect: Boolean = false)
    class TextAdapter(list: MutableList<TextItem>) :
        BaseQuestionSelectAdapter<TextItem, BaseViewHolder>(R.layout.item_question_aerobicanaerobic, list) {
        /**
         * Each row is styled from isSelect alone. Selected rows get white opaque text,
         * selectedBackground and clickAnimation, and the others get black text at 0.7 alpha and
         * normalBackground. Every click redraws the whole list, so the animation replays on the
         * selected row each time it is rebound.
         */
        override fun convert(helper: BaseViewHolder, item: TextItem) {
            helper.setText(R.id.text, item.title)
            if (item.isSelect) {
                helper.setTextColor(R.id.text, ColorUtils.getColor(R.color.white))
                helper.setAlpha(R.id.text, 1.0f)
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                helper.itemView.startAnimation(clickAnimation)

            } else {
                helper.setTextColor(R.id.text, Color.BLACK)
                helper.setAlpha(R.id.text, 0.7f)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }

    private lateinit var binding: FragmentTargetSelectBinding
    private lateinit var textAdapter: TextAdapter
    private lateinit var handlerProgress: ProgressBarView


    override fun getPageName(): String {
        return tag
    }

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress =
            ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(24f))
        bindBackButton(binding.questionHeader.backButton)

        val data: MutableList<TextItem> = ArrayList()
        data.add(TextItem("小白", "我是健身小白，从未接触过。"))
        // deviceName is a var because the multi-device suffix is appended to it below.
        var deviceName = deviceType
        val devices = allDevices

        // With no devices, or a device name equal to "其它", the generic wording is used; otherwise
        // the device name appears in the title and in the third answer. Example: with two devices,
        // "等设备" is appended to the name before it is used in either.
        if (devices.size == 0 || deviceName == "其它"){
            handlerProgress.updateLabels(
                "你对专业有氧+无氧运动了解吗？",
                questionConfig.programText
            )
            data.add(TextItem("使用过", "只是简单知道一些。"))
            data.add(TextItem("经常使用", "经常结合有氧+无氧进行运动训练"))
        }else{
            if (devices.size != 1) {
                deviceName += "等设备"
            }
            handlerProgress.updateLabels(
                "你对专业高效使用${deviceName}了解吗？",
                questionConfig.programText
            )
            data.add(TextItem("使用过", "只在健身房粗略使用过。"))
            data.add(TextItem("经常使用", "经常使用${deviceName}，但未经过专业指导。"))
        }

        binding.optionList.layoutManager = LinearLayoutManager(mContext)
        textAdapter = TextAdapter(data)
        textAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, index ->
                for (textItem in data) {
                    // Data class equality compares report, title and isSelect, and the three
                    // reports differ, so only the tapped row matches. Example: tapping index 2
                    // sets items 0 and 1 to false and item 2 to true.
                    textItem.isSelect = (textItem == data[index])
                }
                goNextStep()
                textAdapter.notifyDataSetChanged()
                saveSelectedStatus()
            }
        binding.optionList.adapter = textAdapter
        //埋点
        SensorsTracker.getInstance().trackPollHowUseDevice(startParams.source)
    }

    private fun saveSelectedStatus() {
        val list: MutableList<String> = ArrayList()
        // title keeps the selected item so that its report can be tracked after the loop.
        var title: TextItem? = null
        for (textItem in textAdapter.data) {
            if (textItem.isSelect) {
                list.add(textItem.report)
                title = textItem
            }
        }
        // Acts only when exactly one item is selected; with none selected, nothing is cached,
        // tracked or sent.
        if (list.size == 1) {
            cacheParam("daily_status", list[0])
            title?.apply {
                SensorsTracker.getInstance().trackPollHowUseDeviceClick(report, startParams.source)
                sendResultCode(questionConfig.gotoX)
            }
        }
    }

    override fun onPrepareData() {
        // The cast expects the TextAdapter set in onViewCreated. Clearing every flag and redrawing
        // resets the page to its unanswered state.
        val adapter = binding.optionList.adapter as TextAdapter
        for (item in adapter.data) {
            item.isSelect = false
        }
        adapter.notifyDataSetChanged()
    }
}
