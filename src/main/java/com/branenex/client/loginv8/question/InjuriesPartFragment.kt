/*
 * Shows a questionnaire page where the user picks injured body parts from a fixed list, with one
 * entry meaning none. Taps go through onItemClick, which keeps none apart from the parts, flags
 * the tapped row for a click animation and enables submit while anything is chosen. InjuryAdapter
 * redraws each row from its Injury flags. Submitting reports and caches the chosen parts, then
 * sends the page's gotoX result code, and onPrepareData clears all choices.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentInjuriesPartBinding
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class InjuriesPartFragment : BaseQuestionFragment() {
    override fun getPageName(): String = "InjuriesPartFragment"
    private lateinit var binding: FragmentInjuriesPartBinding
    private lateinit var handlerProgress: ProgressBarView
    /**
     * Held as a field so the click and submit handlers can compare against it; it is first in
     * items, at position 0.
     */
    private var noneItem: Injury = Injury(
        "没有",
        false,
        "none",
        true,
        "[]",
        R.drawable.icon_check_unchoosed,
        R.drawable.icon_check_selected
    )
    /**
     * Row order here is the adapter's order, so a click position indexes this list directly.
     * Injury is a data class, so the == checks below compare fields, and the distinct ids keep
     * entries unequal.
     */
    private val items: List<Injury> = listOf(
        noneItem,
        Injury(
            "脚踝",
            false,
            "ankle",
            false,
            "脚踝",
            R.drawable.icon_ankle_unselected,
            R.drawable.icon_ankle_selected
        ),
        Injury(
            "背部",
            false,
            "back",
            false,
            "背部",
            R.drawable.icon_back_unselected,
            R.drawable.icon_back_selected
        ),
        Injury(
            "膝盖",
            false,
            "knee",
            false,
            "膝盖",
            R.drawable.icon_knee_unselected,
            R.drawable.icon_knee_selected
        ),
        Injury(
            "手腕",
            false,
            "wrist",
            false,
            "手腕",
            R.drawable.icon_wrist_unselected,
            R.drawable.icon_wrist_selected
        ),
        Injury(
            "腿",
            false,
            "leg",
            false,
            "腿",
            R.drawable.icon_leg_unselected,
            R.drawable.icon_leg_selected
        )
    )

    companion object {
        @JvmStatic
        fun newInstance(page: String): InjuriesPartFragment {
            return InjuriesPartFragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onItemClick(
            partAdapter: InjuryAdapter,
            fragment: InjuriesPartFragment,
            adp: BaseQuickAdapter<*, *>,
            view: View,
            pos: Int
        ) {
            // getItem gives null for an out-of-range position, and the click is then ignored.
            partAdapter.getItem(pos)?.apply {
                isSelect = !isSelect
                // Choosing none clears every part, while deselecting none changes nothing else.
                // Any tap on a part, on or off, clears none, so none and parts are never chosen
                // together.
                if (this == fragment.noneItem) {
                    if (isSelect) {
                        fragment.items.forEach {
                            it.isSelect = this == it
                        }
                    }
                } else {
                    if (fragment.noneItem.isSelect) {
                        fragment.noneItem.isSelect = false
                    }
                }

                // Only selected items get isCurrentSelect updated: the tapped one true, the rest
                // false, so convert animates only that row. If the tap deselected its item, no
                // selected row matches pos and none animates.
                var hasSelected = false
                fragment.items.forEach {
                    if (it.isSelect) {
                        hasSelected = true
                        it.isCurrentSelect = it == fragment.items[pos]
                    }
                }

                // Submit is enabled while at least one entry, none included, is selected.
                if (hasSelected) {
                    fragment.binding.textView.isEnabled = true
                } else {
                    fragment.binding.textView.isEnabled = false
                }

                fragment.goNextStep()

                // A full refresh is used because one tap can change several rows; for example,
                // choosing none can reset up to five parts.
                partAdapter.notifyDataSetChanged()
            }
        }

        @JvmStatic
        private fun onSubmitClick(fragment: InjuriesPartFragment, view: View) {
            val idList: MutableList<String> = mutableListOf()
            val partList: MutableList<String> = mutableListOf()

            // Collects the eventValue of each selected part except none, in list order.
            fragment.items.forEach {
                if (it.isSelect && it != fragment.noneItem) {
                    idList.add(it.id)
                    partList.add(it.eventValue)
                }
            }

            fragment.goNextStep()

            // List toString gives "[a, b]", and stripping the brackets leaves "a, b"; for example,
            // ankle and knee selected give their two eventValues joined by a comma and a space. If
            // only none is chosen, the string is empty and the fallback literal is used.
            var strPartList = partList.toString().replace("[", "").replace("]", "")
            if (strPartList.isEmpty()) {
                strPartList = "无"
            }
            SensorsTracker.getInstance().trackPollInjuriesClick(
                strPartList, fragment.getStartParams().source
            )

            // The same string goes to tracking and to the injury_parts cache, so both get the
            // fallback when no part is chosen.
            fragment.cacheParam("injury_parts", strPartList)

            fragment.binding.textView.startAnimation(fragment.enterAnimation)
            fragment.sendResultCode(fragment.page.gotoX)
        }
    }

    override fun getLayoutId() = R.layout.fragment_injuries_part
    override fun bindUI(rootView: View) {
        binding = FragmentInjuriesPartBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 传递参数
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        // The bar, built from page.programVal out of page.totalProgram, is attached to the shared
        // header and labelled from the page.
        handlerProgress.bindView(binding.header.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)

        bindBackButton(binding.header.ivBack)

        setupViews()
    }

    private fun setupViews() {
        binding.textView.isEnabled = false
        binding.textView.setOnClickListener {
            onSubmitClick(this, it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(
            SpacesItemDecoration(
                ImageUtils.dpToPx(24f),
                ImageUtils.dpToPx(12f)
            )
        )

        val injuryAdapter = InjuryAdapter(items)
        binding.recyclerView.adapter = injuryAdapter
        // Routes each tap, with this adapter and fragment, into onItemClick.
        injuryAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                injuryAdapter, this, adapter, view, position
            )
        }
    }

    override fun onPrepareData() {
        // Clears every selection, none included; isCurrentSelect stays as it is, but convert reads
        // it only for selected rows.
        items.forEach {
            it.isSelect = false
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private class InjuryAdapter(data: List<Injury>) :
        BaseQuestionSelectAdapter<Injury, BaseViewHolder>(R.layout.item_injuries, data) {

        /**
         * Selected rows get the highlight colour, full opacity and the selected icons and
         * background; other rows get the dim colour, 0.7 alpha and the normal ones. The click
         * animation plays only on a selected row flagged isCurrentSelect.
         */
        override fun convert(helper: BaseViewHolder, item: Injury) {
            helper.setText(R.id.title, item.text)
            if (item.isSelect) {
                helper.setTextColor(
                    R.id.title, ColorUtils.getColor(R.color.text_color_f5)
                )
                helper.setImageResource(R.id.content, R.drawable.question_injuries_selected)
                helper.setAlpha(R.id.title, 1f)
                helper.setImageResource(R.id.image, item.selectRes)
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                if (item.isCurrentSelect) {
                    helper.itemView.startAnimation(clickAnimation)
                }
            } else {
                helper.setImageResource(
                    R.id.content, R.drawable.question_injuries_unselected
                )
                helper.setTextColor(
                    R.id.title, ColorUtils.getColor(
                        R.color.text_color_a9
                    )
                )
                helper.setAlpha(R.id.title, 0.7f)
                helper.setImageResource(R.id.image, item.unselectRes)
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }
    }

    data class Injury(
        var text: String,
        var isSelect: Boolean,
        var id: String,
        var isNone: Boolean,
        val eventValue: String,
        val unselectRes: Int,
        val selectRes: Int,
        var isCurrentSelect: Boolean = false
    )
}
