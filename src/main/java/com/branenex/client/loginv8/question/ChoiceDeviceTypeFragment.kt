/*
 * Shows a two-column grid of exercise equipment for one questionnaire step and stores the user's
 * answer when one of two header buttons is pressed. The user can pick several items, or the
 * "others" tile, which excludes all the rest. Each item click changes the shared DeviceType list,
 * redraws the whole grid and refreshes whether the confirm button (titleThree) is enabled. Confirm
 * turns the selection into cached JSON lists and saves a parameter under page.key, while the "no
 * equipment" button (titleTwo) stores empty lists and "none" instead. Both buttons then call
 * goNextStep and sendResultCode with page.gotoX.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import app.progress.ProgressBarView
import com.branenex.client.databinding.FragmentChoiceDeviceTypeBinding
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import com.branenex.frame.util.parser.JsonUtil
import app.util.SensorsTracker

class ChoiceDeviceTypeFragment : BaseQuestionFragment() {
    
    private lateinit var binding: FragmentChoiceDeviceTypeBinding
    private lateinit var deviceAdapter: Adapter
    private lateinit var handlerProgress: ProgressBarView
    companion object {
        @JvmStatic
        fun newInstance(page: String): ChoiceDeviceTypeFragment {
            return ChoiceDeviceTypeFragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_choice_device_type

    override fun getPageName(): String = "ChoiceDeviceTypeFragment"

    override fun bindUI(rootView: View) {
        binding = FragmentChoiceDeviceTypeBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化 ProgressBarView
        handlerProgress = ProgressBarView(
            page.programVal,
            page.totalProgram
        )
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(
            page.title,
            page.programText,
            null
        )

        // Kept in its own val so the click and confirm handlers can compare against it; it is last
        // in the list, so it fills the final grid cell. DeviceType is a data class, so == compares
        // every field, but each entry has a distinct stringId, so == matches only the same entry.
        val others = DeviceType("其它", "others", "其它", false, R.drawable.ic_queston_others)
        val deviceTypes = listOf(
            DeviceType("跑步机", "treadmill", "跑步机", false, R.drawable.ic_queston_treadmill),
            DeviceType("动感单车", "cycle", "动感单车", false, R.drawable.ic_queston_bike),
            DeviceType("椭圆机", "elliptical", "椭圆机", false, R.drawable.ic_queston_ellipsemachine),
            DeviceType("划船机", "rowing", "划船机", false, R.drawable.ic_queston_rower),
            DeviceType("健腹轮", "ab_wheel", "健腹轮", false, R.drawable.ic_queston_kbs),
            DeviceType("壶铃", "kettlebells", "壶铃", false, R.drawable.ic_queston_kettlebell),
            DeviceType("瑜伽垫", "yoga_mat", "瑜伽垫", false, R.drawable.ic_queston_yoga_mat),
            DeviceType("哑铃", "dumbbells", "哑铃", false, R.drawable.ic_queston_dumbbell),
            DeviceType("跳绳", "jump_rope", "跳绳", false, R.drawable.ic_queston_jump_rope),
            others)

        bindBackButton(binding.questionHeader.backButton)

        binding.deviceList.layoutManager = GridLayoutManager(mContext, 2)
        deviceAdapter = Adapter(deviceTypes)
        binding.deviceList.adapter = deviceAdapter
        deviceAdapter.setOnItemClickListener { _, _, pos ->
            val deviceType = deviceTypes[pos]
            goNextStep()
            // Toggles before the loop; when the clicked item is others, the loop below sets it
            // back to true, so clicking others never deselects it.
            deviceType.select = !deviceType.select
            for (type in deviceTypes) {
                type.isCurrentSelect = type == deviceType
                // Example: with treadmill and dumbbells selected, clicking others leaves only
                // others selected.
                if (deviceType == others) {
                    type.select = type == others
                }
            }
            // Selecting or deselecting any regular item clears others, so others and regular items
            // are never selected together.
            if (deviceType != others) {
                others.select = false
            }
            // The whole list is refreshed because one click can change select and isCurrentSelect
            // on items other than the clicked one.
            deviceAdapter.notifyDataSetChanged()
            // Recomputed after every click so the confirm button tracks the new selection.
            updateConfirmButton()
        }

        binding.titleThree.setOnClickListener {
            val stringIds = ArrayList<String>()
            val reportStrings = ArrayList<String>()
            // Others is skipped, so when it is the only selection both lists stay empty.
            deviceAdapter.data.forEach { deviceType ->
                if (deviceType.select && deviceType != others) {
                    stringIds.add(deviceType.stringId)
                    reportStrings.add(deviceType.reportString)
                }
            }
            // Both keys receive the same JSON list of stringId values; the reportString values go
            // to group_types instead.
            this@ChoiceDeviceTypeFragment.cacheParam("all_devices", JsonUtil.getInstance().toJson(stringIds))
            this@ChoiceDeviceTypeFragment.cacheParam("device_type", JsonUtil.getInstance().toJson(stringIds))
            // The confirm button is enabled only while something is selected, so an empty list
            // here means others alone was chosen.
            if (reportStrings.isEmpty()) {
                reportStrings.add("others")
                SensorsTracker.getInstance().trackPollEquipmentClick("其它", startParams.source)
                this@ChoiceDeviceTypeFragment.saveParam(page.key, reportStrings)
            }else {
                // ArrayList.toString gives "[x, y]", and removing the brackets leaves "x, y" for
                // the tracker.
                val replace =
                    stringIds.toString().replace("[", "").replace("]", "")
                SensorsTracker.getInstance().trackPollEquipmentClick(
                    replace,
                    startParams.source
                )
                this@ChoiceDeviceTypeFragment.saveParam(page.key, reportStrings)
            }
            // Written after the branch above, so it holds ["others"] when only others was chosen.
            this@ChoiceDeviceTypeFragment.cacheParam("group_types", JsonUtil.getInstance().toJson(reportStrings))
            goNextStep()
            binding.titleThree.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }

        binding.titleTwo.setOnClickListener {
            // Literal empty JSON arrays are cached instead of serializing empty lists.
            this@ChoiceDeviceTypeFragment.cacheParam("device_type", "[]")
            this@ChoiceDeviceTypeFragment.cacheParam("all_devices", "[]")
            val strings: ArrayList<String> = ArrayList()
            strings.add("none")
            this@ChoiceDeviceTypeFragment.saveParam(page.key, strings)
            this@ChoiceDeviceTypeFragment.cacheParam("group_types", JsonUtil.getInstance().toJson(strings))
            SensorsTracker.getInstance().trackPollEquipmentClick("无器械", startParams.source)
            goNextStep()
            sendResultCode(page.gotoX)
        }

        // All items start unselected, so this first call disables the confirm button.
        SensorsTracker.getInstance().trackEquipmentPageShow(startParams.source)
        updateConfirmButton()
    }

    // The confirm button is enabled only while at least one device is selected
    private fun updateConfirmButton() {
        var validSelected = false
        // Others counts here, so selecting only others enables confirm.
        deviceAdapter.data.forEach { if (it.select) validSelected = true }
        binding.titleThree.isEnabled = validSelected
    }
    

    /**
     * Binds each DeviceType to a grid cell showing its label, its icon and a background that
     * reflects whether it is selected.
     */
    class Adapter(list: List<DeviceType>) : BaseQuestionSelectAdapter<DeviceType, BaseViewHolder>(R.layout.question_select_goal_grid_item, list) {
        override fun convert(helper: BaseViewHolder, item: DeviceType) {
            val iconView = helper.getView<ImageLoaderView>(R.id.item_icon)
            helper.setText(R.id.item_title, item.showText)
            ImageLoader2.with(helper.itemView.context).load(item.resId).priority(Priority.NORMAL).into(iconView)

            // The normal shadow is applied on every bind, since recycled views may carry another
            // item's state.
            ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            if (item.select) {
                helper.setBackgroundRes(R.id.item_background, R.drawable.selected_goal_item_banckground)
                // Only the item just clicked animates, even though notifyDataSetChanged rebinds
                // every cell.
                if (item.isCurrentSelect) {
                    helper.itemView.startAnimation(clickAnimation)
                }
            } else {
                helper.setBackgroundRes(R.id.item_background, R.drawable.normal_goal_item_banckground)
            }
        }
    }
    
    /**
     * Holds one grid entry: stringId is cached and tracked, reportString is saved and put in
     * group_types, showText is displayed, and select and isCurrentSelect are changed in place by
     * the click handler.
     */
    data class DeviceType(
        val stringId: String,
        val reportString: String,
        val showText: String,
        var select: Boolean,
        val resId: Int,
        var isCurrentSelect: Boolean = false
    )
}
