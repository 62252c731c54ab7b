/*
 * Shows a single-choice list of four reward options and submits the tapped one as this question's
 * answer. A tap marks only that item as selected, moves the flow on and redraws the list. It then
 * caches the item's value under "reward_yourself", tracks its report label and sends
 * questionConfig.gotoX as the result code. onPrepareData clears every selection so the page starts
 * with nothing chosen. The nested Adapter draws each row in either its selected or its normal
 * style.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetSelectBinding
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import kotlin.jvm.JvmStatic
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class RewardYourselfFragment : BaseQuestionFragment() {
    private lateinit var binding: FragmentTargetSelectBinding
    private lateinit var handlerProgress: ProgressBarView
    private lateinit var equipmentAdapter: Adapter

    private val fragmentName = "DailyEatFragment"
    override fun getLayoutId(): Int {
        return R.layout.fragment_target_select
    }

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun getPageName(): String {
        return fragmentName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress = ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(questionConfig.title, questionConfig.programText)
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(24f))
        // The list holds four options. Each one carries a report label for tracking, a display
        // title, an icon resource and an int value (1 to 4); the value is what gets cached.
        val itemList = arrayListOf(
            DailyEat("买衣服", "买件新衣服/装备", R.drawable.select_reward_yourself_icon1, 1),
            DailyEat("拍照", "拍美照发朋友圈", R.drawable.select_reward_yourself_icon2, 2),
            DailyEat("聚会", "和朋友一起聚会", R.drawable.select_reward_yourself_icon3, 3),
            DailyEat("其他", "其他", R.drawable.select_reward_yourself_icon4, 4),
        )
        bindBackButton(binding.questionHeader.ivBack)
        binding.optionList.layoutManager = LinearLayoutManager(mContext)
        equipmentAdapter = Adapter(itemList)
        // DailyEat is a data class, so == compares fields. Every item has a distinct report and
        // value, so only the tapped item compares equal. For example, tapping position 2 leaves
        // only the third item with isSelect true.
        equipmentAdapter.setOnItemClickListener { adapter, view, position ->
            for (choiceItem in itemList) {
                choiceItem.isSelect = choiceItem == itemList[position]
            }
            goNextStep()
            // Every row is redrawn so the row that was selected before loses its highlight.
            equipmentAdapter.notifyDataSetChanged()
            submitSelection()
        }
        binding.optionList.adapter = equipmentAdapter
    }

    override fun onPrepareData() {
        // The cast needs the Adapter that onViewCreated attaches; if this runs before then, the
        // cast throws.
        val adapter = binding.optionList.adapter as Adapter
        for (datum in adapter.getData()) {
            datum.isSelect = false
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Gathers every selected item and acts only when exactly one is selected. With zero selected,
     * nothing is cached, tracked or sent.
     */
    private fun submitSelection() {
        val selectValues = arrayListOf<Int>()
        val selectReports = arrayListOf<String>()
        var selectedItem: DailyEat? = null
        for (datum in equipmentAdapter.getData()) {
            if (datum.isSelect) {
                selectValues.add(datum.value)
                selectReports.add(datum.report)
                selectedItem = datum
            }
        }
        if (selectValues.size == 1) {
            cacheParam("reward_yourself", selectValues[0])
            // selectedItem is the last selected item seen. When exactly one is selected it is that
            // item, so this block always runs.
            selectedItem?.let {
                SensorsTracker.getInstance().trackPollRewardYourself(it.report, getStartParams().source)
                sendResultCode(questionConfig.gotoX)
            }
        }
    }

    private class Adapter(data: List<DailyEat>) :
        BaseQuestionSelectAdapter<DailyEat, BaseViewHolder>(R.layout.item_select_single_icon, data) {
        override fun convert(helper: BaseViewHolder, item: DailyEat) {
            helper.setText(R.id.tv_content, item.title)
            ImageLoader2.with(helper.itemView.context)
                .load(item.selectResId)
                .priority(Priority.NORMAL)
                .into(helper.getView(R.id.iv_icon) as ImageLoaderView)
            // Both branches set the background, colour and alpha. A recycled view therefore never
            // keeps the other state's look. Only selected rows play clickAnimation.
            if (item.isSelect) {
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                helper.setTextColor(R.id.tv_content, ColorUtils.getColor(R.color.white))
                helper.setAlpha(R.id.tv_content, 1.0f)
                helper.itemView.startAnimation(clickAnimation)
            } else {
                helper.setTextColor(R.id.tv_content, ColorUtils.getColor(R.color.text_4E4E4E))
                helper.setAlpha(R.id.tv_content, 0.7f)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RewardYourselfFragment {
            val fragment = RewardYourselfFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * isSelect is the only mutable field. The click handler and onPrepareData change it, and
     * convert reads it.
     */
    data class DailyEat(
        val report: String,
        val title: String,
        val selectResId: Int,
        val value: Int,
        var isSelect: Boolean = false,
    )
}
