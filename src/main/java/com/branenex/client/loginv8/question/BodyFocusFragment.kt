/*
 * Runs a question screen where the user picks which body parts to focus on, from an "All" option
 * plus four specific parts. onViewCreated builds the items list, with the "All" entry first as
 * lastItem, then four parts whose icons depend on the stored gender, and wires each item's click
 * to toggleItem and updateNextButton. toggleItem keeps the "All" entry in step with the four
 * parts, and applyItemState draws each item's selected or unselected look. submitSelection gathers
 * the chosen ids, saves and caches them, reports them to SensorsTracker and sends the page's next
 * result code.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.databinding.FragmentBodyFocusBinding
import com.branenex.client.widget.ShadowDrawable

/**
 * Every view-dependent field below is assigned in bindUI or onViewCreated, so the helper methods
 * may only run after the view exists.
 */
class BodyFocusFragment : BaseQuestionFragment() {

    companion object {
        @JvmStatic
        fun newInstance(page: String): BodyFocusFragment {
            // The page string is carried in the arguments bundle under the key "page".
            return BodyFocusFragment().apply {
                arguments = Bundle().also {
                    it.putString("page", page)
                }
            }
        }
    }

    /**
     * Returned by getPageName as this screen's name.
     */
    private val tag = "BodyFocusFragment"
    private lateinit var binding: FragmentBodyFocusBinding
    private lateinit var selectBg: ShadowDrawable
    private lateinit var unselectBg: ShadowDrawable
    private lateinit var handlerProgress: ProgressBarView
    /**
     * Holds lastItem at index 0, then the four gender-specific parts, so size is 5 once
     * onViewCreated has run.
     */
    private val items = ArrayList<FocusBodyPart>()
    /**
     * The "All" entry (isLast = true), with no arrow icon; it is also the first element of items.
     */
    private lateinit var lastItem: FocusBodyPart


    /**
     * Enables the next button when at least one entry, "All" included, is selected, and disables
     * it when none is.
     */
    private fun updateNextButton(items: List<FocusBodyPart>) {
        var isSelectAny = false
        for (item in items) {
            if (item.isSelect) {
                isSelectAny = true
            }
        }
        binding.valueTwo.isEnabled = isSelectAny
    }

    /**
     * Used both by the next button and by toggleItem after "All" is selected.
     */
    private fun submitSelection() {
        val options: MutableList<FocusBodyPart> = mutableListOf()
        for (item in items) {
            if (item.isSelect) {
                options.add(item)
            }
        }
        val selectArray = ArrayList<String>()
        val selectStrArray = ArrayList<String>()
        // If every entry is selected, "All" included, only the "All" id and label are stored. For
        // example, all four parts chosen gives ["All"], not the four part ids.
        if (options.size == items.size) {
            selectArray.add(lastItem.id)
            selectStrArray.add(lastItem.showStr)
        } else {
            for (item in options) {
                selectArray.add(item.id)
                selectStrArray.add(item.showStr)
            }
        }
        // The ids go under the page's own key, while the display labels go under
        // "focus_body_part".
        saveParam(page.key, selectArray)
        cacheParam("focus_body_part", selectStrArray)

        // ArrayList.toString gives "[A, B]", so stripping the brackets leaves "A, B" for the
        // tracker event.
        val select = selectStrArray.toString().replace("[", "").replace("]", "")
        SensorsTracker.getInstance()
            .trackPollAreasFocusClick(select, startParams.source)

        binding.valueTwo.startAnimation(enterAnimation)
        sendResultCode(page.gotoX)
    }


    /**
     * A part entry flips only itself and then brings "All" into line. The "All" entry flips every
     * entry, and selecting it also submits at once.
     */
    private fun toggleItem(temp: FocusBodyPart) {
        if (!temp.isLast) {
            val setStatus = !temp.isSelect
            applyItemState(temp, setStatus)
            temp.isSelect = setStatus
            // 检测全部选中项
            var count = 0
            // Counts selected part entries, leaving out the "All" entry.
            for (item in items) {
                if (item != lastItem && item.isSelect) {
                    count++
                }
            }
            // With 5 items, selecting all 4 parts turns "All" on. Any partial count from 1 to 3
            // turns it off. A count of 0 leaves "All" as it was.
            if (count == items.size - 1) {
                applyItemState(lastItem, true)
                lastItem.isSelect = true
            } else if (count != 0) {
                applyItemState(lastItem, false)
                lastItem.isSelect = false
            }
            return
        }

        // status is the old state of "All". If it was off, every entry turns on and the answer is
        // submitted right away; if it was on, every entry turns off and nothing is submitted.
        val status = temp.isSelect
        val setStatus = !status
        for (item in items) {
            applyItemState(item, setStatus)
            item.isSelect = setStatus
        }
        if (!status) {
            submitSelection()
        }
    }

    /**
     * Changes only the look; callers must set isSelect themselves to keep the state and the look
     * in step.
     */
    fun applyItemState(item: FocusBodyPart, setStatus: Boolean) {
        if (setStatus) {
            ShadowDrawable.applyBackground(item.container, selectBg)
            item.container.background = selectBg
            item.text.setTextColor(ColorUtils.getColor(R.color.space_main))
            item.check.setImageResource(R.drawable.ic_choose)
            // The arrow is null for the "All" entry, so the body-map icon is only swapped for the
            // four parts.
            item.arrow?.setImageResource(item.arrowSelectRes)
            // Only the selected state plays enterAnimation; the unselected branch has no
            // animation.
            item.container.startAnimation(enterAnimation);
        } else {
            ShadowDrawable.applyBackground(item.container, unselectBg);
            item.text.setTextColor(ColorUtils.getColor(R.color.space_dark_gray));
            item.check.setImageResource(R.drawable.ic_not_choose);
            item.arrow?.setImageResource(item.arrowUnselectRes)
        }
    }

    override fun bindUI(rootView: View) {
        binding = FragmentBodyFocusBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_body_focus
    }

    override fun getPageName(): String {
        return tag
    }


    /**
     * Builds the items list and the listeners here, after the base class has made the view and the
     * binding exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unselected card is white with a faint shadow and no stroke.
        unselectBg = ShadowDrawable.Builder()
            .setColor(Color.WHITE)
            .setShadowColor(0x7FE4DAEC)
            .setRadius(ImageUtils.dpToPx(8f))
            .setShadowRadius(ImageUtils.dpToPx(1f))
            .setShadowDx(0)
            .setShadowDy(0)
            .build()
        // The selected card adds a tint fill and a 1dp stroke in the main colour, with the same
        // 8dp corners and shadow.
        selectBg = ShadowDrawable.Builder()
            .setColor(0x0FFF3F5C)
            .setShadowColor(0x7FE4DAEC)
            .setRadius(ImageUtils.dpToPx(8f))
            .setShadowRadius(ImageUtils.dpToPx(1f))
            .setStrokeColor(MyApplication.getInstance().resources.getColor(R.color.space_main))
            .setStrokeWidth(ImageUtils.dpToPx(1f))
            .setShadowDx(0)
            .setShadowDy(0)
            .build()



        // Clearing items first means a new view does not add a second set of entries to the old
        // ones.
        items.clear()
        // The "All" entry is built first so that later code can compare against it and find it at
        // index 0.
        lastItem =
            FocusBodyPart(
                binding.selectItemText1,
                binding.selectItemIcon1,
                binding.selectItem1,
                null,
                0,
                0,
                false,
                "全身",
                "All",
                true
            )
        items.add(lastItem)

        val programVal = page.programVal
        val totalProgram = page.totalProgram
        // The progress header shows this page's step out of the total steps, along with the page
        // title and progress text.
        handlerProgress = ProgressBarView(programVal, totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText)
        bindBackButton(binding.questionHeader.backButton)


        // The top margin of the "All" card is changed in place before layout; it is 43dp for
        // gender 0 and 35dp otherwise.
        val layoutParams = binding.selectItem1.layoutParams as ViewGroup.MarginLayoutParams
        // Gender 0 shows firstPanel with the first set of icons; any other value shows secondPanel
        // with the female icons. The four part ids are the same in both cases.
        if (getDataByKey("gender") == 0) {
            binding.secondPanel.visibility = View.GONE
            binding.firstPanel.visibility = View.VISIBLE
            layoutParams.topMargin = ImageUtils.dpToPx(43f)
            items.add(
                FocusBodyPart(
                    binding.selectItemText2,
                    binding.selectItemIcon2,
                    binding.selectItem2,
                    binding.firstIcon,
                    R.drawable.ic_upper_arm_active,
                    R.drawable.ic_upper_arm_unactive,
                    false,
                    "上肢",
                    "Arms"
                )
            )
            items.add(
                FocusBodyPart(
                    binding.selectItemText3,
                    binding.selectItemIcon3,
                    binding.selectItem3,
                    binding.secondIcon,
                    R.drawable.ic_pectoral_active,
                    R.drawable.ic_pectoral_unactive,
                    false,
                    "胸肌",
                    "Pecs"
                )
            )

            items.add(
                FocusBodyPart(
                    binding.selectItemText4,
                    binding.selectItemIcon4,
                    binding.selectItem4,
                    binding.thirdIcon,
                    R.drawable.ic_abs_active,
                    R.drawable.ic_abs_unactive,
                    false,
                    "腰腹",
                    "Belly"
                )
            )
            items.add(
                FocusBodyPart(
                    binding.selectItemText5,
                    binding.selectItemIcon5,
                    binding.selectItem5,
                    binding.fourthIcon,
                    R.drawable.ic_leg_active,
                    R.drawable.ic_leg_unactive,
                    false,
                    "臀腿",
                    "Legs"
                )
            )
        } else {
            // Same four parts as the branch above, but tied to secondPanel's icons and the female
            // drawables.
            layoutParams.topMargin = ImageUtils.dpToPx(35f)
            binding.secondPanel.visibility = View.VISIBLE
            binding.firstPanel.visibility = View.GONE
            items.add(
                FocusBodyPart(
                    binding.selectItemText2,
                    binding.selectItemIcon2,
                    binding.selectItem2,
                    binding.fifthIcon,
                    R.drawable.ic_female_upper_arm_active,
                    R.drawable.ic_female_upper_arm_unactive,
                    false,
                    "上肢",
                    "Arms"
                )
            )
            items.add(
                FocusBodyPart(
                    binding.selectItemText3,
                    binding.selectItemIcon3,
                    binding.selectItem3,
                    binding.sixthIcon,
                    R.drawable.ic_female_pectoral_active,
                    R.drawable.ic_female_pectoral_unactive,
                    false,
                    "胸肌",
                    "Pecs"
                )
            )


            items.add(
                FocusBodyPart(
                    binding.selectItemText4,
                    binding.selectItemIcon4,
                    binding.selectItem4,
                    binding.seventhIcon,
                    R.drawable.ic_female_abs_active,
                    R.drawable.ic_female_abs_unactive,
                    false,
                    "腰腹",
                    "Belly"
                )
            )
            items.add(
                FocusBodyPart(
                    binding.selectItemText5,
                    binding.selectItemIcon5,
                    binding.selectItem5,
                    binding.eighthIcon,
                    R.drawable.ic_female_leg_active,
                    R.drawable.ic_female_leg_unactive,
                    false,
                    "臀腿",
                    "Legs"
                )
            )
        }
        binding.valueTwo.text = page.btnText
        // Every entry starts unselected, and its label comes from showStr.
        for (item in items) {
            item.isSelect = false
            item.text.text = item.showStr
            // goNextStep runs before the toggle. updateNextButton runs after it, so it sees the
            // new states.
            item.container.setOnClickListener {
                goNextStep()
                toggleItem(item)
                updateNextButton(items)
            }
            item.text.setTextColor(ColorUtils.getColor(R.color.space_dark_gray))
            applyItemState(item, false)
        }

        // Submits whatever is currently selected. The button is disabled while nothing is
        // selected.
        binding.valueTwo.setOnClickListener {
            goNextStep()
            binding.valueTwo.startAnimation(enterAnimation)
            submitSelection()
        }
        // On first display nothing is selected, so the button starts disabled.
        updateNextButton(items)
    }

    /**
     * Holds one entry's views and its selection state. The arrow fields are the body-map icon and
     * its two drawable ids, which are unused when the arrow is null.
     */
    class FocusBodyPart(
        val text: TextView,
        val check: ImageView,
        val container: ViewGroup,
        val arrow: ImageView?,
        val arrowSelectRes: Int,
        val arrowUnselectRes: Int,
        var isSelect: Boolean,
        val showStr: String,
        val id: String,
        val isLast: Boolean = false
    ) {
        // Custom equality check
        override fun equals(other: Any?): Boolean {
            // Beyond identity, two entries are equal only if every field matches, including the
            // changeable isSelect.
            if (this === other) return true
            if (other !is FocusBodyPart) return false

            val bodyPart = other
            return text == bodyPart.text && check == bodyPart.check && container == bodyPart.container && arrow == bodyPart.arrow && arrowSelectRes == bodyPart.arrowSelectRes && arrowUnselectRes == bodyPart.arrowUnselectRes && isSelect == bodyPart.isSelect && showStr == bodyPart.showStr && id == bodyPart.id && isLast == bodyPart.isLast
        }

        // Custom hashCode method
        override fun hashCode(): Int {
            // Uses the same fields as equals, so the hash changes whenever isSelect is toggled.
            var result = text.hashCode()
            result = 31 * result + check.hashCode()
            result = 31 * result + container.hashCode()
            result = 31 * result + (arrow?.hashCode() ?: 0)
            result = 31 * result + arrowSelectRes
            result = 31 * result + arrowUnselectRes
            result = 31 * result + isSelect.hashCode()
            result = 31 * result + showStr.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + isLast.hashCode()
            return result
        }

        // Custom toString method
        override fun toString(): String {
            return "FocusBodyPart(text=$text, check=$check, container=$container, arrow=$arrow, arrowSelectRes=$arrowSelectRes, arrowUnselectRes=$arrowUnselectRes, isSelect=$isSelect, showStr=$showStr, id=$id, isLast=$isLast)"
        }
    }

}
