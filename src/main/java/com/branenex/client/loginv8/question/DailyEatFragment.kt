/*
 * Shows one questionnaire step on daily eating habits as a single-choice list of five options,
 * each with an image. onViewCreated builds the progress header and the options. Its click listener
 * marks only the tapped option, calls goNextStep, redraws the list and then calls submitSelection.
 * submitSelection caches the report under "daily_eat", logs it and sends questionData.gotoX.
 * onPrepareData resets every selection.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.progress.ProgressBarView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetSelectBinding
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class DailyEatFragment : BaseQuestionFragment() {
    private val pageTag = "DailyEatFragment"
    private lateinit var binding: FragmentTargetSelectBinding
    private lateinit var handlerProgress: ProgressBarView
    /**
     * Set in onViewCreated and shared by the click listener and submitSelection. Both can run only
     * after the listener is registered there.
     */
    private lateinit var equipmentAdapter: Adapter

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
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(56f))
        // Display order follows this list. A tap at position 2 selects "限制饮食", which becomes the
        // cached report.
        val data = arrayListOf(
                DailyEat("重油盐", "常点外卖重油盐", R.drawable.icon_target_select_81),
                DailyEat("三餐不固定", "三餐不固定", R.drawable.icon_target_select_8),
                DailyEat("限制饮食", "为减脂而限制饮食", R.drawable.icon_target_select_9),
                DailyEat("未营养搭配", "饮食规律但未营养搭配", R.drawable.icon_target_select_10),
                DailyEat("膳食搭配", "注重膳食搭配", R.drawable.icon_target_select_11)
        )

        bindBackButton(binding.questionHeader.backButton)

        binding.optionList.layoutManager = LinearLayoutManager(mActivity)
        equipmentAdapter = Adapter(data)

        equipmentAdapter.setOnItemClickListener { adapter, view, position ->
            data.forEach {
                // Data-class equality compares every field. The reports all differ, so only the
                // tapped entry matches itself.
                it.isSelect = it == data[position]
            }
            goNextStep()
            // The flags are already set here, so this rebind and the following submitSelection
            // both see the single new choice.
            equipmentAdapter.notifyDataSetChanged()
            submitSelection()
        }
        binding.optionList.adapter = equipmentAdapter
    }

    /**
     * Clears every flag and rebinds the rows, so no option remains highlighted.
     */
    override fun onPrepareData() {
        (binding.optionList.adapter as Adapter).data.forEach {
            it.isSelect = false
        }
        (binding.optionList.adapter as Adapter).notifyDataSetChanged()
    }

    private fun submitSelection() {
        val reports = arrayListOf<String>()
        var item: DailyEat? = null
        equipmentAdapter.data.forEach {
            if (it.isSelect) {
                reports.add(it.report)
                item = it
            }
        }

        // Goes on only when exactly one option is selected. With none selected, nothing is cached,
        // logged or sent.
        if (reports.size == 1) {
            cacheParam("daily_eat", reports[0])

            // item is a var assigned inside the lambda, so it cannot be smart-cast. let unwraps it
            // as non-null.
            item?.let {
                SensorsTracker.getInstance().trackPollDailyDietClick(it.report, startParams.source)
                sendResultCode(questionData.gotoX)
            }
        }
    }

    /**
     * report is the value that gets cached and logged, and title is displayed. selectResId is the
     * only image, used whether or not the option is selected.
     */
    data class DailyEat(
            val report: String,
            val title: String,
            @DrawableRes val selectResId: Int,
            var isSelect: Boolean = false
    )


    private class Adapter(list: MutableList<DailyEat>) : BaseQuestionSelectAdapter<DailyEat, BaseViewHolder>(R.layout.view_target_mine_daily_item, list) {
        override fun convert(helper: BaseViewHolder, item: DailyEat) {
            helper.setText(R.id.item_title, item.title)
            // The image loads on every bind at normal priority, whatever the selection. Only the
            // text colour, alpha and background change with isSelect.
            ImageLoader2.with(helper.itemView.context).load(item.selectResId).priority(Priority.NORMAL).into(helper.getView<ImageLoaderView>(R.id.item_image))

            if (item.isSelect) {
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                helper.setTextColor(R.id.item_title, ColorUtils.getColor(R.color.colorPrimary))
                helper.setAlpha(R.id.item_title, 1f)
                // This runs on every bind of a selected row. Because each tap rebinds all rows,
                // the chosen row animates again after every tap.
                helper.itemView.startAnimation(clickAnimation)
            } else {
                helper.setTextColor(R.id.item_title, ColorUtils.getColor(R.color.color_f_53))
                helper.setAlpha(R.id.item_title, 0.7f)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }

    companion object {
        /**
         * 创建实例对象
         * @param page 页面名称标示
         * @return DailyEatFragment
         */
        @JvmStatic
        fun newInstance(page: String): DailyEatFragment {
            return DailyEatFragment().apply {
                arguments = Bundle().apply { putString("page", page) }
            }
        }
    }
}
