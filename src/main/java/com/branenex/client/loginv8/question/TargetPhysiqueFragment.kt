/*
 * Shows a horizontal gallery of four body-type images for a target body fat question and describes
 * the gap between the user's current body fat value and the picked target. onViewCreated reads the
 * stored "physique" value, builds the BodyType list for the gender, attaches a
 * GalleryLayoutManager at a preselected position and renders a first result. Each later gallery
 * selection updates the labels and the shared currentPosition through showResult, and the button
 * click reads currentPosition for tracking before sending the page's result code. binding is
 * lateinit and set in bindUI, so bindUI must run before onViewCreated touches any view.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetPhysiqueBinding
import com.branenex.client.widget.GalleryLayoutManager
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class TargetPhysiqueFragment: BaseQuestionFragment(){

    private val pageTag = "PhysiqueFragment"

    private lateinit var binding: FragmentTargetPhysiqueBinding

    private lateinit var handlerProgress: ProgressBarView

    override fun getPageName(): String {
        return pageTag
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_target_physique
    }

    override fun bindUI(rootView: View) {
        binding = FragmentTargetPhysiqueBinding.bind(rootView)
    }

    /**
     * Cleared and refilled in onViewCreated; gallery positions and currentPosition index straight
     * into this list, so its order matches the image order.
     */
    private val bodyTypes = arrayListOf<BodyType>()

    /**
     * Caches the target under "target_physique" on every call, then picks texts from the sign and
     * size of target minus current. For example, current 15 and target 35 give diff 20: a muscle
     * gain over 10, so the challenge texts and the flexed-arm icon.
     */
    private fun showResult(current : Int, target : Int){
        cacheParam("target_physique", target)
        val diff = target - current
        // A zero difference counts as a drop, so fifthText still gets the drop wording with 0,
        // while the equal branch below replaces the other three labels.
        val isDown = (diff <= 0)
        val absVal = abs(diff)
        if (isDown){
            binding.fifthText.text = "下降${absVal}%"
        }else{
            binding.fifthText.text = "增肌$absVal%"
        }
        if (current == target){
            binding.thirdText.text = "👌"
            binding.seventhText.text = "轻松取胜，体脂率"
            binding.sixthText.text = "适度减脂带来的变化也会很明显哦"
        }else{
            if (isDown){
                if (absVal <= 10){
                    binding.seventhText.text = "合理目标，体脂率"
                    binding.sixthText.text = "科学研究表明，瘦身可削弱肥胖带来的负面影响"
                }else{
                    binding.seventhText.text = "挑战目标，体脂率"
                    binding.sixthText.text = "现在，开始，动起来！"
                }
            }else{
                if (absVal <= 10){
                    binding.seventhText.text = "合理目标，"
                    binding.sixthText.text = "适度提升肌肉含量，让你的身材更加有型。"
                }else{
                    binding.seventhText.text = "挑战目标，"
                    binding.sixthText.text = "随着肌肉的增长，你的体型会更加健硕"
                }
            }
            // The icon uses the same 10-point limit for both directions.
            if (absVal <= 10){
                binding.thirdText.text = "👌"
            }else{
                binding.thirdText.text = "💪🏻"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels("", page.programText, page.questionHits)

        binding.secondText.text = ColorUtils.formatText(page.title)
        binding.secondText.paint.isFakeBoldText = true

        handlerProgress.setTitleTopMargin(ImageUtils.dp2px(31f))

        bindBackButton(binding.questionHeader.backButton)

        // With no stored value the current body fat defaults to 15, the first type's value.
        val phyVal = getDataByKey("physique")
        var physique = 15
        if (phyVal != null) {
            // toInt throws NumberFormatException if the stored value's string form is not an
            // integer.
            physique = phyVal.toString().toInt()
        }
        bodyTypes.clear()
        // Gender 0 selects the woman images; any other value gets the man images. Both lists carry
        // typeValue 15, 17, 25 and 35 in positions 0 to 3.
        if (gender == 0){
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_woman_body_type_1.png", "小于15%", "你的体脂率过低，需要加强力量锻炼和营养摄入", 15))
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_woman_body_type_2.png", "15%~20%", "非常棒，你的体脂率很健康，通过运动继续保持吧", 17))
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_woman_body_type_3.png", "21%~30%", "体脂率略高，加入运动阵营，找回自信状态吧", 25))
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_woman_body_type_4.png", "31%~40%", "当前体脂率高，即刻运动，瘦下来，就现在!", 35))
        }else{
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_man_body_type_1.png", "小于15%", "你的体脂率过低，需要加强力量锻炼和营养摄入", 15))
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_man_body_type_2.png", "15%~20%", "非常棒，你的体脂率很健康，通过运动继续保持吧", 17))
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_man_body_type_3.png", "21%~30%", "体脂率略高，加入运动阵营，找回自信状态吧", 25))
            bodyTypes.add(BodyType("lottie_chart/physique_ba/images/ic_man_body_type_4.png", "31%~40%", "当前体脂率高，即刻运动，瘦下来，就现在!", 35))
        }
        val adapter = BodyTypeAdapter(bodyTypes)
        binding.itemList.adapter = adapter

        val indicator = binding.indicator
        indicator.setWithRecyclerView(binding.itemList)

        // Shared by the preselection below, the selection listener and the click handler, so the
        // click always tracks the last shown item.
        var currentPosition = 0

        val galleryLayoutManager = GalleryLayoutManager(0)

        // Preselect the body type that matches the current body fat value
        when (physique) {
            // Maps the stored value to a start position. For example, 25 attaches at position 1,
            // whose typeValue is 17, so showResult sees a drop of 8 and shows the reasonable-goal
            // texts. 17 maps to position 0 like 15, and 45 maps to position 3. Any other value
            // matches no branch, so no attach or first result happens here.
            15 -> {
                galleryLayoutManager.attach(binding.itemList, 0)
                currentPosition = 0
                showResult(physique, bodyTypes[currentPosition].typeValue)
            }
            17 -> {
                galleryLayoutManager.attach(binding.itemList, 0)
                currentPosition = 0
                showResult(physique, bodyTypes[currentPosition].typeValue)
            }
            25 -> {
                galleryLayoutManager.attach(binding.itemList, 1)
                currentPosition = 1
                showResult(physique, bodyTypes[currentPosition].typeValue)
            }
            35 -> {
                galleryLayoutManager.attach(binding.itemList, 2)
                currentPosition = 2
                showResult(physique, bodyTypes[currentPosition].typeValue)
            }
            45 -> {
                galleryLayoutManager.attach(binding.itemList, 3)
                currentPosition = 3
                showResult(physique, bodyTypes[currentPosition].typeValue)
            }
        }
        galleryLayoutManager.setCallbackInFling(true)
        // With callback-in-fling on, this can fire while the gallery is still moving, so the
        // labels track each item that becomes selected.
        galleryLayoutManager.setOnItemSelectedListener { _, _, position ->
            binding.firstText.text = bodyTypes[position].text1
            binding.indicator.setCurrentPage(position)
            currentPosition = position
            showResult(physique, bodyTypes[position].typeValue)
        }
        binding.itemList.layoutManager = galleryLayoutManager
        galleryLayoutManager.setItemTransformer(ItemScaleTransformer())

        binding.fourthText.setOnClickListener {
            goNextStep()
            // Sends the range label of the selected type together with the start source.
            SensorsTracker.getInstance().trackPollGoalBodyfatClick(bodyTypes[currentPosition].text1, startParams.source)
            binding.fourthText.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }
    }

    private class BodyTypeAdapter( bodyType: List<BodyType>): BaseQuickAdapter<BodyType, BaseViewHolder>(R.layout.select_body_type_item, bodyType) {
        override fun convert(helper: BaseViewHolder, item: BodyType) {
            ImageLoader2.with(mContext).load("file:///android_asset/" + item.res).priority(Priority.NORMAL).into(helper.getView<ImageLoaderView>(R.id.imageView))
        }
    }

    inner class ItemScaleTransformer : GalleryLayoutManager.ItemTransformListener {
        override fun transformItem(
            layoutManager: GalleryLayoutManager,
            item: View,
            fraction: Float
        ) {
            // Shrinks items by a quarter per unit of fraction. For example, fraction 0 gives scale
            // 1 and full alpha, and fraction 0.4 gives 0.9. Only the item at exactly scale 1 stays
            // opaque; every other item is drawn at half alpha.
            val scaleXY = (1 - 0.25f * abs(fraction.toDouble())).toFloat()
            item.scaleX = scaleXY
            item.scaleY = scaleXY
            if (scaleXY == 1.0F){
                item.alpha = 1F
            }else{
                item.alpha = 0.5F
            }
        }
    }

    data class BodyType(val res: String, val text1: String, val tips: String, val typeValue: Int, var select: Boolean = false)

    companion object {
        @JvmStatic
        fun newInstance(page: String): TargetPhysiqueFragment {
            val fragment = TargetPhysiqueFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }
}
