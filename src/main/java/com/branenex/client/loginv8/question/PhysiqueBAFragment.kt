/*
 * Shows the body-fat comparison page from stored answers under physique, target_physique, weight
 * and target_weight. onViewCreated either builds a Lottie animation by swapping before and after
 * shape images into its JSON or shows a static image, then fills the plan text from the weight
 * difference. onAnimationFinished starts the Lottie animation only if targetReached was set to
 * true in onViewCreated. Tapping firstText tracks the click, advances the questionnaire and sends
 * page.gotoX as the result code.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Priority
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPhysiqueBaBinding
import app.imageloader.ImageLoader2
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.FileUtil
import util.Logger2
import app.util.SensorsTracker
import kotlin.math.absoluteValue

class PhysiqueBAFragment : BaseQuestionFragment() {

    companion object {

        private val pageName = "PhysiqueBAFragment"

        @JvmStatic
        fun newInstance(page: String): PhysiqueBAFragment {
            val fragment = PhysiqueBAFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }

        /**
         * Gender 0 gets the woman image set and any other value gets the man set. Only keys 15,
         * 17, 25, 35 and 45 exist, so any other value finds no entry.
         */
        fun buildResMap(gender: Int): Map<Int, Pair<String, String>> {
            val resMap = mutableMapOf<Int, Pair<String, String>>()
            if (gender == 0) {
                resMap[15] = Pair("ic_woman_body_type_1.png", "小于15%")
                resMap[17] = Pair("ic_woman_body_type_2.png", "15%~20%")
                resMap[25] = Pair("ic_woman_body_type_3.png", "21%~30%")
                resMap[35] = Pair("ic_woman_body_type_4.png", "31%~40%")
                resMap[45] = Pair("ic_woman_body_type_5.png", "大于40%")
            } else {
                resMap[15] = Pair("ic_man_body_type_1.png", "小于15%")
                resMap[17] = Pair("ic_man_body_type_2.png", "15%~20%")
                resMap[25] = Pair("ic_man_body_type_3.png", "21%~30%")
                resMap[35] = Pair("ic_man_body_type_4.png", "31%~40%")
                resMap[45] = Pair("ic_man_body_type_5.png", "大于40%")
            }
            return resMap
        }
    }

    private lateinit var binding: FragmentPhysiqueBaBinding
    private lateinit var handlerProgress: ProgressBarView
    private lateinit var resMap: Map<Int, Pair<String, String>>

    /**
     * Set in onViewCreated and read by onAnimationFinished to decide whether the Lottie view
     * plays.
     */
    private var targetReached = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_physique_ba
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun bindUI(rootView: View) {
        binding = FragmentPhysiqueBaBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //顶部条
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        handlerProgress.bindView(binding.headerBinding.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)
        handlerProgress.hideAll()

        bindBackButton(binding.headerBinding.backButton)

        //当前身材和目标身材，占比：小于15，15-20，21-30，31-40，大于40
        val currentValue = getDataByKey("physique")?.toString()?.toInt() ?: 15
        Logger2.log(pageName, "currentValue $currentValue")

        val targetValue = getDataByKey("target_physique")?.toString()?.toInt() ?: 15
        Logger2.log(pageName, "targetValue $targetValue")

        val weight = getDataByKey("weight")
        var currentWeight = 60.0f
        // Only a String answer is parsed, and only the text before the first dash is used, so
        // "72.5" followed by a dash gives 72.5. Any other type keeps the 60 default.
        if (weight is String) {
            val weightList = weight.split("-")
            currentWeight = weightList[0].toFloat()
        }

        val targetWeightData = getDataByKey("target_weight")
        var targetWeight = 60.0f
        if (targetWeightData is String) {
            val weightList = targetWeightData.split("-")
            targetWeight = weightList[0].toFloat()
        }

        // An equal or smaller target selects the animation. For example, current 25 and target 17
        // gives true, while target 35 against current 25 shows the static image.
        targetReached = targetValue <= currentValue

        if (targetReached) {
            resMap = buildResMap(getGender())

            binding.imageLoaderView.visibility = View.GONE
            binding.lottieView.visibility = View.VISIBLE

            var lottieJson = FileUtil.readAppAssetText("lottie_chart/physique_ba/physique_ba.json")

            // A placeholder is replaced only when the value is a map key. Otherwise the JSON keeps
            // the placeholder image.
            resMap[currentValue]?.let {
                lottieJson = lottieJson.replace("shape_before.png", it.first)
            }

            resMap[targetValue]?.let {
                lottieJson = lottieJson.replace("shape_after.png", it.first)
            }


            if (getGender() == 1) {
                if (resMap[targetValue] != null) {
                    lottieJson = lottieJson.replace("yaoxian.png", "yaoxian_white.png")
                }
            }

            binding.lottieView.setImageAssetsFolder("lottie_chart/physique_ba/images")
            // The second argument is the cache key. Appending both values, as in "...json25-17",
            // keeps each before and after pair separate.
            binding.lottieView.setAnimationFromJson(lottieJson, "lottie_chart/physique_ba/physique_ba.json"+currentValue+ "-" + targetValue)
        } else {
            binding.imageLoaderView.visibility = View.VISIBLE
            val imageRequest = ImageLoader2.with(requireContext()).newRequest().load(R.drawable.img_calorie_phase_2)
                .priority(Priority.NORMAL)
            imageRequest.into(binding.imageLoaderView)

            binding.lottieView.visibility = View.GONE
        }

        binding.secondText.paint.isFakeBoldText = true
        // A non-negative difference uses the fat-loss text, so 70 - 65 shows 5. A negative one
        // uses the muscle-building text with its absolute value, so 60 - 65 also shows 5. toInt
        // truncates, so 4.8 shows 4.
        var weight2 = currentWeight - targetWeight
        if (currentWeight >= targetWeight) {
            binding.secondText.text = ColorUtils.toStyledText(getString(R.string.questionnaire_loss_fat_plan_desc, weight2.toInt().toString()))
        } else {
            binding.secondText.text = ColorUtils.toStyledText(getString(R.string.questionnaire_muscle_building_plan_desc, weight2.absoluteValue.toInt().toString()))
        }

        binding.firstText.setOnClickListener {
            SensorsTracker.getInstance().trackPollBodyfatAnimationClick(
                getStartParams().source
            )
            goNextStep()
            binding.firstText.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }
    }

    override fun onAnimationFinished() {
        super.onAnimationFinished()
        // Playback waits for the entry animation and runs only when the Lottie view is the visible
        // one.
        if (targetReached) {
            binding.lottieView.playAnimation()
        }
    }
}
