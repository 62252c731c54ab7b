/*
 * Shows a swipeable gallery of five body-fat images for one quiz page and records the centred one
 * as the answer. onViewCreated fills bodyTypes for the stored gender and gives that same list to
 * BodyTypeAdapter and a GalleryLayoutManager. Whenever the gallery settles on an item,
 * selectBodyType updates the labels, selectedText and the cached "physique" value. The continue
 * button reports the current label and then moves the quiz forward. binding is lateinit and only
 * assigned in bindUI, so bindUI must run before onViewCreated uses it.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhysiqueBinding
import com.branenex.client.widget.GalleryLayoutManager
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import app.imageloader.ImageLoader2
import app.progress.ProgressBarView
import app.util.ImageUtils
import app.util.SensorsTracker

class PhysiqueFragment : BaseQuestionFragment() {

    companion object {

        /**
         * Puts the raw page string into the arguments bundle under the "page" key; nothing here
         * parses it.
         */
        @JvmStatic
        fun newInstance(page: String): PhysiqueFragment {
            val fragment = PhysiqueFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * res is an asset-relative image path that the adapter loads. text1 goes to firstText and to
     * tracking, and tips goes to secondText. typeValue is cached as "physique", and a value of 17
     * chooses the thumbs-up mark.
     */
    data class BodyType(
        val res: String,
        val text1: String,
        val tips: String,
        val typeValue: Int,
        var select: Boolean = false
    )

    private val tag = "PhysiqueFragment"

    private lateinit var binding: FragmentPhysiqueBinding

    private lateinit var handlerProgress: ProgressBarView

    private val bodyTypes = arrayListOf<BodyType>()

    /**
     * Stays null until the first selectBodyType call. Because onViewCreated preselects index 3, it
     * is already set before the continue button can be tapped.
     */
    private var selectedText: String? = null

    override fun getPageName(): String {
        return tag
    }

    override fun getLayoutId(): Int = R.layout.fragment_physique

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar is built from the page's current and total progress values, then attached to the
        // header's progress view.
        handlerProgress = ProgressBarView(
            page.programVal,
            page.totalProgram
        )
        handlerProgress.bindView(binding.headerBinding.rlQuestionProgress)
        handlerProgress.updateLabels(
            "",
            page.programText,
            page.questionHits
        )

        binding.fourthText.text = page.title

        binding.fourthText.paint.isFakeBoldText = true

        handlerProgress.setTitleTopMargin(ImageUtils.dpToPx(31F))

        bindBackButton(binding.headerBinding.backButton)

        // Clearing first keeps a second onViewCreated on the same fragment instance from adding
        // another five entries, which would shift every position.
        bodyTypes.clear()
        // Gender 0 selects the woman images and any other value selects the man images. Labels,
        // tips and typeValues are the same in both branches.
        if (gender== 0) {
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_woman_body_type_1.png",
                    "小于15%",
                    "你的体脂率过低, 需要加强力量锻炼和营养摄入",
                   15
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_woman_body_type_2.png",
                    "15%~20%",
                    "非常棒，你的体脂率很健康，通过运动继续保持吧",
                   17
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_woman_body_type_3.png",
                    "21%~30%",
                    "体脂率略高，加入运动阵营，找回自信状态吧",
                   25
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_woman_body_type_4.png",
                    "31%~40%",
                    "当前体脂率高，即刻运动，瘦下来，就现在!",
                   35
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_woman_body_type_5.png",
                    "大于40%",
                    "注意! 当前体脂率过高, 不利于身体健康, 加入我们实现快速减脂塑形",
                   45
                )
            )
        } else {
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_man_body_type_1.png",
                    "小于15%",
                    "你的体脂率过低, 需要加强力量锻炼和营养摄入",
                   15
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_man_body_type_2.png",
                    "15%~20%",
                    "非常棒，你的体脂率很健康，通过运动继续保持吧",
                   17
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_man_body_type_3.png",
                    "21%~30%",
                    "体脂率略高，加入运动阵营，找回自信状态吧",
                   25
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_man_body_type_4.png",
                    "31%~40%",
                    "当前体脂率高，即刻运动，瘦下来，就现在!",
                   35
                )
            )
            bodyTypes.add(
                BodyType(
                    "lottie_chart/physique_ba/images/ic_man_body_type_5.png",
                    "大于40%",
                    "注意! 当前体脂率过高, 不利于身体健康, 加入我们实现快速减脂塑形",
                   45
                )
            )
        }


        // The adapter shares bodyTypes, so each position reported by the layout manager indexes
        // bodyTypes directly.
        binding.recyclerView.adapter = BodyTypeAdapter(bodyTypes)
        binding.indicatorView.setWithRecyclerView(binding.recyclerView)

        val layoutManager = GalleryLayoutManager(0)
        // Index 3 is the fourth entry ("31%~40%", typeValue 35), so the labels and the cached
        // value are filled before any swipe. The same 3 is passed to attach below, so change both
        // together.
        selectBodyType(3)  //default
        layoutManager.attach(binding.recyclerView, 3)
        layoutManager.setFlingEnabled(true)
        // Fires when the gallery settles on an item. The position updates both the labels and the
        // page indicator.
        layoutManager.setOnItemSelectedListener { recyclerView, item, position ->
            selectBodyType(position)
            binding.indicatorView.setCurrentPage(position)
        }
        binding.recyclerView.layoutManager = layoutManager
        layoutManager.setItemTransformer(ScaleTransformer())

        // Tracking is skipped while selectedText is null. The quiz still advances and sends
        // page.gotoX either way.
        binding.fifthText.setOnClickListener {
            binding.fifthText.startAnimation(enterAnimation)

            selectedText?.let {
                SensorsTracker.getInstance().trackPollBodyfatClick(
                    it, startParams.source
                )
            }

            goNextStep()
            sendResultCode(page.gotoX)
        }
    }

    /**
     * position must be between 0 and 4. Only typeValue 17 (the "15%~20%" entry) gets the
     * thumbs-up; every other entry gets the warning mark.
     */
    private fun selectBodyType(position: Int) {
        selectedText = bodyTypes[position].text1
        cacheParam("physique", bodyTypes[position].typeValue)
        binding.firstText.text = bodyTypes[position].text1
        binding.secondText.text = bodyTypes[position].tips
        if (bodyTypes[position].typeValue == 17) {
            binding.thirdText.text = "👍"
        } else {
            binding.thirdText.text = "⚠️"
        }
    }

    inner class ScaleTransformer : GalleryLayoutManager.ItemTransformListener {
        override fun transformItem(
            layoutManager: GalleryLayoutManager,
            item: View,
            fraction: Float
        ) {
            // fraction is the item's offset from centre. For example, 0 gives scale 1.0, ±1 gives
            // 0.75 and ±2 gives 0.5.
            val scale = (1 - 0.25f * Math.abs(fraction.toDouble())).toFloat()
            item.scaleX = scale
            item.scaleY = scale
            // Full opacity only when scale is exactly 1, which means fraction is exactly 0. Every
            // item off centre, including one still moving, is drawn at half opacity.
            item.alpha = if (scale == 1f) {
                1f
            } else {
                0.5f
            }
        }

    }

    private class BodyTypeAdapter(list: List<BodyType>) :
        BaseQuickAdapter<BodyType, BaseViewHolder>(R.layout.body_type_item, list) {
        /**
         * Each item binds only its image, loaded from the app's assets folder. No text is bound
         * per item.
         */
        override fun convert(helper: BaseViewHolder, item: BodyType) {
            ImageLoader2.with(mContext)
                .load("file:///android_asset/${item.res}")
                .priority(Priority.NORMAL)
                .into(helper.getView<ImageLoaderView>(R.id.image))
        }

    }

    override fun bindUI(rootView: View) {
        binding = FragmentPhysiqueBinding.bind(rootView)
    }
}
