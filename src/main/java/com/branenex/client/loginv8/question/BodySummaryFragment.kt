/*
 * Shows a summary page of the answers to earlier questions, with age, height, weight, daily
 * activity, diet, a body-type image and a BMI computed from height and weight. onViewCreated reads
 * each answer with getDataByKey and falls back to a fixed default when an answer is missing. It
 * sizes the progress bar, then calls updateBmiDisplay to place a BMI marker on it and pick a
 * category label, color and icon. Tapping labelSix records a tracking event and moves on to the
 * next step.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Priority
import com.branenex.client.R
import com.branenex.client.databinding.FragmentBodySummaryBinding
import com.branenex.client.widget.ShadowDrawable
import app.imageloader.ImageLoader2
import app.progress.ProgressBarView
import app.util.ColorUtils
import util.DisplayUtil
import app.util.SensorsTracker
import app.util.StringFormatter

class BodySummaryFragment : BaseQuestionFragment() {

    /**
     * Assigned in bindUI; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBodySummaryBinding
    private lateinit var handlerProgress: ProgressBarView
    /**
     * Keyed by the physique answer; first is an image file name under the assets folder and second
     * is the label text for that physique.
     */
    private lateinit var resMap: Map<Int, Pair<String, String>>


    /**
     * Shows the BMI with one decimal and moves the marker's marginStart along the bar in
     * proportion to where bmi falls between WeightFragment.minBmi and maxBmi.
     */
    private fun updateBmiDisplay(bmi: Float) {
        binding.subtitleText.text = StringFormatter.format("%.1f", bmi)
        val params = binding.subtitleText.layoutParams as RelativeLayout.LayoutParams
        val totalBmiRange = WeightFragment.maxBmi - WeightFragment.minBmi
        // The marker can travel the bar's real width minus 48dp.
        val barWidth = (binding.progressBar.realWidth - DisplayUtil.dpToPx(48f))
        val bmiOffset = bmi - WeightFragment.minBmi

        // Place the BMI marker along the bar, clamped to its ends
        if (bmiOffset <= 0) {
            params.marginStart = 0
        } else if (bmiOffset >= totalBmiRange) {
            params.marginStart = barWidth
        } else {
            // The marker is set proportionally, e.g. an offset of half the range gives a margin of
            // half of barWidth.
            val proportion = bmiOffset / totalBmiRange
            val margin = (proportion * barWidth).toInt()
            params.marginStart = margin
        }

        binding.subtitleText.layoutParams = params

        // Branches are checked in order, so a boundary value takes the first range that holds it:
        // a BMI of exactly 24.0 shows the normal category, and exactly 27.0 shows the high one.
        when {
            bmi < 18 -> {
                binding.titleText.text = "偏低"
                binding.titleText.setTextColor(Color.parseColor("#8490FF"))
                binding.subtitleText.setBackgroundResource(R.drawable.shape_bmi_summary_low_bg)
                binding.imageView.setImageResource(R.drawable.ic_bmi_summary_01)
            }

            bmi in 18.0..24.0 -> {
                binding.titleText.text = "正常"
                binding.titleText.setTextColor(Color.parseColor("#7CE178"))
                binding.subtitleText.setBackgroundResource(R.drawable.shape_bmi_summary_normal_bg)
                // The normal category clears the icon, which may have been set by an earlier call.
                binding.imageView.setImageDrawable(null)
            }

            bmi in 24.0..27.0 -> {
                binding.titleText.text = "偏高"
                binding.titleText.setTextColor(Color.parseColor("#FFC700"))
                binding.subtitleText.setBackgroundResource(R.drawable.shape_bmi_summary_high_bg)
                binding.imageView.setImageResource(R.drawable.ic_bmi_summary_02)
            }

            bmi in 27.0..31.0 -> {
                binding.titleText.text = "超重"
                binding.titleText.setTextColor(Color.parseColor("#FF8D5C"))
                binding.subtitleText.setBackgroundResource(R.drawable.shape_bmi_summary_obese_bg)
                binding.imageView.setImageResource(R.drawable.ic_bmi_summary_03)
            }

            else -> {
                binding.titleText.text = "严重超重"
                binding.titleText.setTextColor(Color.parseColor("#FF3F5C"))
                binding.subtitleText.setBackgroundResource(R.drawable.shape_bmi_severe_obese_bg)
                binding.imageView.setImageResource(R.drawable.ic_bmi_summary_04)
            }
        }
    }


    override fun bindUI(rootView: View) {
        binding = FragmentBodySummaryBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_body_summary
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built from the current page's progress values, bound to the question header, given its
        // labels and then hidden.
        this.handlerProgress = ProgressBarView(
            page.programVal,
            page.totalProgram
        )
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(
            page.title,
            page.programText,
            page.questionHits
        )
        handlerProgress.hideAll()
        bindBackButton(binding.questionHeader.backButton)

        // Missing answers fall back to fixed defaults: physique 15, weight 60, height 160, age 30,
        // plus default activity and diet texts.
        val physique = getDataByKey("physique")
        val physiqueValue =
            if (physique != null) {
                physique.toString().toInt()
            } else {
                15
            }
        val weight = getDataByKey("weight")
        val weightValue = if (weight != null && weight is String) {
            // Only the part before the first "-" is used, so "60-65" is read as 60.
            weight.split("-")[0].toFloat()
        } else {
            60.0f
        }
        val height = getDataByKey("height")
        val heightValue = if (height != null && height is String) {
            height.split("-")[0].toFloat()
        } else {
            160.0f
        }
        val age = getDataByKey("age")
        val ageValue = if (age != null) age.toString().toInt() else 30
        // Built for the current gender before any lookup by physique value.
        resMap = PhysiqueBAFragment.buildResMap(gender)

        val dailyActivity = getDataByKey("daily_status")
        val dailyActivityValue = if (dailyActivity != null && dailyActivity is String) {
            dailyActivity
        } else {
            "大部分时间坐着"
        }
        val dailyDiet = getDataByKey("daily_eat")
        val dailyDietValue = if (dailyDiet != null && dailyDiet is String) {
            dailyDiet
        } else {
            "常点外卖重油盐"
        }

        binding.labelTwo.text = ageValue.toString()
        binding.labelFive.text = heightValue.toInt().toString()
        binding.labelEleven.text = weightValue.toInt().toString()
        // Must run before updateBmiDisplay, which reads the bar's realWidth to position the
        // marker.
        binding.progressBar.setSize(
            DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(72f),
            DisplayUtil.dpToPx(6f)
        )
        // Height is in centimeters and is converted to meters, e.g. 60 kg and 160 cm give 60 /
        // (1.6 * 1.6) ≈ 23.44, shown as "23.4" in the normal category.
        val bmi = weightValue / ((heightValue / 100) * (heightValue / 100))
        updateBmiDisplay(bmi)
        binding.labelFour.text = dailyActivityValue
        binding.labelThree.text = dailyDietValue
        // If resMap has no entry for the physique value, the label gets null text and no image is
        // loaded.
        binding.labelSeven.text = resMap[physiqueValue]?.second
        val imageFileName = resMap[physiqueValue]?.first
        // Loads the body-type image for the chosen physique from the app's assets.
        imageFileName?.let {
            val url = "file:///android_asset/lottie_chart/physique_ba/images/$it"
            ImageLoader2.with(requireContext())
                .setUrl(url)
                .setPriority(Priority.NORMAL)
                .into(binding.imageLoader)
        }
        binding.labelEight.text =
            ColorUtils.highlight(getString(R.string.bodysummary_allowed_diseses_feature))

        // Records the tap with the start source, advances to the next step, animates the button
        // and sends the page's gotoX as the result code, in that order.
        binding.labelSix.setOnClickListener {
            SensorsTracker.getInstance().trackPollFreshStartClick(startParams.source)
            goNextStep()
            binding.labelSix.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }
        binding.labelNine.paint.isFakeBoldText = true
        binding.labelTen.paint.isFakeBoldText = true
        // Two builders give each layout its own drawable instance, even though their settings are
        // the same.
        val backgroundDrawable = ShadowDrawable.Builder()
            .setColor(Color.parseColor("#FFFFFF"))
            .setShadowColor(Color.parseColor("#7FE4DAEC"))
            .setShadowRadius(DisplayUtil.dpToPx(1f))
            .setRadius(DisplayUtil.dpToPx(12f))
            .build()
        val backgroundDrawable1 = ShadowDrawable.Builder()
            .setColor(Color.parseColor("#FFFFFF"))
            .setShadowColor(Color.parseColor("#7FE4DAEC"))
            .setShadowRadius(DisplayUtil.dpToPx(1f))
            .setRadius(DisplayUtil.dpToPx(12f))
            .build()
        ShadowDrawable.applyBackground(binding.layoutTop, backgroundDrawable)
        ShadowDrawable.applyBackground(binding.layoutBottom, backgroundDrawable1)

    }

    companion object {

        @JvmStatic
        fun newInstance(page: String): BodySummaryFragment {
            val fragment = BodySummaryFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returned by getPageName as this page's name.
     */
    private val TAG: String = "BodySummaryFragment"


}
