/*
 * Onboarding question page that asks the user's motive for exercising and offers three fixed
 * choices whose report keys, titles and images stay the same, while the question and two
 * descriptions mention the first device saved on an earlier page. onViewCreated reads the saved
 * device and gender answers, fills a TargetType list through addDefaultTargets or
 * addProductTargets, and hands it to EquipmentAdapter. Tapping a row marks it as the only
 * selection, and submitSelection then saves its report key, tracks it and sends the next-step
 * code. bindUI must have set binding before onViewCreated reads it, and onPrepareData clears the
 * selection when the page is prepared again.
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
import app.progress.ProgressBarView
import app.util.ImageUtils
import app.util.SensorsTracker
import app.imageloader.ImageLoader2

class TargetSelectFragment : BaseQuestionFragment() {

    /**
     * Returned by getPageName as this page's name.
     */
    private val pageTag = "TargetSelectFragment"

    private lateinit var handlerProgress: ProgressBarView
    private lateinit var binding: FragmentTargetSelectBinding
    private lateinit var equipmentAdapter: EquipmentAdapter


    companion object {
        @JvmStatic
        fun newInstance(page: String): TargetSelectFragment {
            val target = TargetSelectFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            target.arguments = bundle
            return target
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before either add method runs, because both call
        // handlerProgress.updateLabels.
        handlerProgress = ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.setTitleBottomMargin(ImageUtils.dpToPx(56f))
        val deviceType = getDataByKey("device_type")
        val sex = getDataByKey("gender")
        // Any gender value other than 0, including a missing (null) one, picks the male images.
        val male = sex != 0
        val deviceTypes: MutableList<TargetType> = ArrayList()
        if (deviceType != null) {
            // Strips brackets, splits on commas and keeps only the first entry, adding a suffix if
            // there were more: a stored text ["X","Y"] becomes "X","Y", then "X" plus the suffix,
            // then X plus the suffix once the quotes are removed.
            val device = deviceType.toString().replace("[", "").replace("]", "")
            if (device.isNotEmpty()) {
                val deviceArr = device.split(",")
                if (deviceArr.isNotEmpty()) {
                    var deviceName = if (deviceArr.size > 1) deviceArr[0] + "等设备" else deviceArr[0]
                    deviceName = deviceName.replace("\"", "")
                    //得到某一个产品名称
                    if (deviceName.startsWith("小器材")) {
                        // Device names starting with this prefix get the generic question instead
                        // of a product-specific one.
                        addDefaultTargets(deviceTypes, male)
                    } else {
                        addProductTargets(deviceName, deviceTypes, male)
                    }
                } else {
                    addDefaultTargets(deviceTypes, male)
                }
            } else {
                addDefaultTargets(deviceTypes, male)
            }
        } else {
            addDefaultTargets(deviceTypes, male)
        }
        bindBackButton(binding.questionHeader.backButton)
        binding.optionList.layoutManager = LinearLayoutManager(mActivity)
        equipmentAdapter = EquipmentAdapter(deviceTypes)
        // Single choice: the tapped row gets isSelect true and every other row false, before the
        // list is redrawn and the selection is submitted.
        equipmentAdapter.setOnItemClickListener { _, _, position ->
            for (targetType in deviceTypes) {
                targetType.isSelect = targetType == deviceTypes[position]
            }
            goNextStep()
            equipmentAdapter.notifyDataSetChanged()
            submitSelection()
        }
        binding.optionList.adapter = equipmentAdapter
    }


    private fun addDefaultTargets(deviceTypes: MutableList<TargetType>, male: Boolean) {
        handlerProgress.updateLabels("你运动的动力是？", questionConfig.getProgramText(), questionConfig.getQuestionHits())
        // The male flag only chooses between two mipmap images per option.
        deviceTypes.add(TargetType("weight_loss", "减脂塑形", "通过运动快速减肥", if (male) R.mipmap.onboard_question_meta_loss1v8 else R.mipmap.onboard_question_meta_loss1v8_woman))
        deviceTypes.add(TargetType("strong", "力量提升", "让自己肌肉更有力量线条", if (male) R.mipmap.onboard_question_meta_trangthi1v8 else R.mipmap.onboard_question_meta_trangthi1v8_woman))
        deviceTypes.add(TargetType("keep_fit", "保持健康", "增强体质提升免疫力", if (male) R.mipmap.onboard_question_meta_khoedep1v8 else R.mipmap.onboard_question_meta_khoedep1v8_woman))
    }

    private fun addProductTargets(deviceName: String, deviceTypes: MutableList<TargetType>, male: Boolean) {
        // Same three report keys and titles as the default set, but deviceName is put into the
        // question and into two of the descriptions.
        handlerProgress.updateLabels("你购买" + deviceName + "的动力是？", questionConfig.getProgramText(), questionConfig.getQuestionHits())
        deviceTypes.add(TargetType("weight_loss", "减脂塑形", "通过" + deviceName + "减肥", if (male) R.mipmap.onboard_question_meta_loss1v8 else R.mipmap.onboard_question_meta_loss1v8_woman))
        deviceTypes.add(TargetType("strong", "力量提升", "让自己肌肉更有力量线条", if (male) R.mipmap.onboard_question_meta_trangthi1v8 else R.mipmap.onboard_question_meta_trangthi1v8_woman))
        deviceTypes.add(TargetType(
                "keep_fit",
                "保持健康",
                "利用${deviceName}增强体质提升免疫力",
                if (male) R.mipmap.onboard_question_meta_khoedep1v8 else R.mipmap.onboard_question_meta_khoedep1v8_woman)
        )
    }

    /**
     * Collects every selected row; only when exactly one is selected does it save that row's
     * report under the question key, track its title with the start source, and send the
     * configured goto code. With no row selected, nothing is saved or sent.
     */
    private fun submitSelection() {
        val valuesBody: MutableList<String> = ArrayList()
        val deviceTypes: MutableList<String> = ArrayList()
        var currentType: TargetType? = null
        for (type in equipmentAdapter.data) {
            if (type.isSelect) {
                valuesBody.add(type.report)
                deviceTypes.add(type.report)
                currentType = type
            }
        }
        if (valuesBody.size == 1) {
            saveParam(questionConfig.getKey(), valuesBody[0])
            if (currentType != null) {
                SensorsTracker.getInstance()
                        .trackPollPurchasingEquipment(currentType.title, startParams.source)
                sendResultCode(questionConfig.getGotoX())
            }
        }
    }

    override fun bindUI(rootView: View) {
        binding = FragmentTargetSelectBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_target_select
    }

    override fun getPageName(): String {
        return pageTag
    }

    /**
     * Relies on onViewCreated having already attached an EquipmentAdapter; otherwise the cast
     * fails.
     */
    override fun onPrepareData() {
        val adapter = binding.optionList.adapter as EquipmentAdapter
        val deviceTypes = adapter.data
        for (deviceType in deviceTypes) deviceType.isSelect = false
        adapter.notifyDataSetChanged()
    }

    class EquipmentAdapter(list: List<TargetType>) :
            BaseQuestionSelectAdapter<TargetType, BaseViewHolder>(R.layout.item_target_type, list) {
        /**
         * Hides the description view when desc is empty, and restarts clickAnimation on the
         * selected row each time it is bound.
         */
        override fun convert(helper: BaseViewHolder, item: TargetType) {
            helper.setText(R.id.tv__type_title, item.title)
            ImageLoader2.with(helper.itemView.context).load(item.resId).priority(Priority.NORMAL).into(helper.getView<ImageLoaderView>(R.id.type_img))
            if (item.desc.isNotEmpty()) {
                helper.setText(R.id.tv_desc, item.desc)
                helper.setVisible(R.id.tv_desc, true)
            } else {
                helper.setVisible(R.id.tv_desc, false)
            }
            if (item.isSelect) {
                ShadowDrawable.applyBackground(helper.itemView, selectedBackground)
                helper.itemView.startAnimation(clickAnimation)
            } else {
                ShadowDrawable.applyBackground(helper.itemView, normalBackground)
            }
        }

    }

    /**
     * report is the value saved and tracked; title is shown in the row and also sent to tracking;
     * isSelect is the only mutable field and is changed in place by the click handler and
     * onPrepareData.
     */
    data class TargetType(
            val report: String,
            val title: String,
            val desc: String,
            val resId: Int,
            var isSelect: Boolean = false,
    )
}
