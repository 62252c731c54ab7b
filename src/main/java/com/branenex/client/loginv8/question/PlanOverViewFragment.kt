/*
 * Builds a plan-overview screen from answers stored earlier in the questionnaire (height, age,
 * weight, target weight, physique, focus body parts, course level and devices). onViewCreated
 * reads those answers through getDataByKey, falls back to fixed defaults, and passes the numbers
 * to three helpers. Two helpers rewrite Lottie JSON text before loading it, one for the physique
 * before/after images and one for the weight-change chart. The third places and colours the BMI
 * marker. Both Lottie views stay idle until onAnimationFinished plays them, and the next-step
 * button sends the page's result code.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.FontAssetDelegate
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPlanOverviewBinding
import java.util.Calendar
import app.util.FileUtil
import app.util.ImageUtils
import util.Logger2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import app.util.StringFormatter
import app.util.ColorUtils

class PlanOverViewFragment : BaseQuestionFragment() {
    /**
     * Assigned in bindUI, and every helper reads it, so none of them may run before bindUI.
     */
    private lateinit var binding: FragmentPlanOverviewBinding
    private val tag = "PlanOverViewFragment"

    /**
     * Filled by updatePhysiqueChart for the current gender and read only there, keyed by physique
     * value with the image file name in the pair's first element.
     */
    private lateinit var resMap: Map<Int, Pair<String, String>>

    companion object {
        @JvmStatic
        fun newInstance(page: String): PlanOverViewFragment {
            val fragment = PlanOverViewFragment()
            val bundle = Bundle()
            // Keeping the page id in the arguments bundle lets it survive fragment re-creation.
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Turns a List.toString() result into display text by stripping brackets and joining items
     * with 、; for example "[哑铃, 其它]" becomes "哑铃、其他器材".
     */
    private fun formatList(listStr: String): String {
        var str = listStr.replace("[", "").replace("]", "").replace(", ", "、")
        if (str.contains("其它")) {
            str = str.replace("其它", "其他器材")
        }
        return str
    }

    private fun updatePhysiqueChart(gender: Int, isLose: Boolean) {
        val value = getDataByKey("physique")
        // A missing physique answer defaults to 15, and a non-numeric value makes toInt() throw.
        var currentValue = if (value != null) value.toString().toInt() else 15
        Logger2.log(tag, "currentValue $currentValue")
        val key = getDataByKey("target_physique")
        var targetValue = if (key != null) key.toString().toInt() else 15
        Logger2.log(tag, "targetValue $targetValue")
        resMap = PhysiqueBAFragment.buildResMap(gender)

        // When the user is not losing weight, the stored physique answers are ignored and the
        // fixed pair 45 → 25 is shown instead.
        if (!isLose) {
            currentValue = 45
            targetValue = 25
        }

        var text = FileUtil.readAppAssetText("lottie_chart/physique_ba/physique_ba.json")
        // The placeholder image names in the asset JSON are replaced only when resMap has an
        // entry, so unknown values keep the asset's own images.
        if (resMap[currentValue] != null)
            text = text.replace("shape_before.png", resMap[currentValue]!!.first)
        if (resMap[targetValue] != null)
            text = text.replace("shape_after.png", resMap[targetValue]!!.first)

        // For gender 1 with a known target image, the yaoxian image is swapped for its white
        // variant.
        if (gender == 1 && resMap[targetValue] != null) {
            text = text.replace("yaoxian.png", "yaoxian_white.png")
        }

        binding.animation.setImageAssetsFolder("lottie_chart/physique_ba/images")
        // The cache key includes both values, so a different pair never reuses a cached
        // composition built from other replacements.
        binding.animation.setAnimationFromJson(text, "lottie_chart/physique_ba/physique_ba.json$currentValue-$targetValue")
    }

    private fun updateWeightChart(value: Int, target: Int) {
        // An equal target counts as losing; weight is negative when losing, e.g. 70 → 60 gives
        // -10.
        val isLose = target <= value
        val weight = target - value

        val today = Calendar.getInstance()
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        // The goal date is 28 days from today, and MONTH is zero-based, hence the +1 below.
        today.add(Calendar.DAY_OF_YEAR, 28)
        val text =
            "${(today.get(Calendar.MONTH) + 1)}月${today.get(Calendar.DAY_OF_MONTH)}日"
        binding.hintText.text = "你将在$text"
        binding.statusText.text = if (isLose) "减重" else "增肌"
        binding.footerText.text = "${kotlin.math.abs(weight).toString()}公斤"

        // Every font the animation asks for is served with rateText's typeface, whatever family or
        // style it names.
        binding.loadingAnimation.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return binding.rateText.typeface
            }

            override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                return binding.rateText.typeface
            }
        })

        val key = if(isLose) "lottie_chart/weight_change/weight_down.json" else "lottie_chart/weight_change/weight_up.json"
        var text1 = FileUtil.readAppAssetText(key)
        // Placeholder labels in the asset JSON are overwritten. With 70 → 60 the middle label is
        // (70 + -10 × 0.15) = 68.5, truncated to 68kg.
        text1 = text1.replace("12月31日", text)
        text1 = text1.replace("175kg", "${value}kg")
        text1 = text1.replace("169kg", "${(value + weight * 0.15f).toInt()}kg")
        text1 = text1.replace("165kg", "${target}kg")

        binding.loadingAnimation.setImageAssetsFolder("lottie_chart/weight_change/images")
        // The cache key carries value and target so each weight pair gets its own parsed
        // animation.
        binding.loadingAnimation.setAnimationFromJson(text1, key + "-$value-$target")
    }

    private fun updateBmiView(value: Float) {
        val text = StringFormatter.format("%.1f", value)
        binding.subtitle.text = text

        var params = binding.arrow.layoutParams as RelativeLayout.LayoutParams
        // The arrow offset is linear over [minBmi, maxBmi] across the bar width less 20dp, clamped
        // at both ends; a BMI halfway through the range sits at half that width.
        val total = (WeightFragment.maxBmi - WeightFragment.minBmi)
        val width = binding.progress.realWidth - ImageUtils.dpToPx(20f)
        val remain = value - WeightFragment.minBmi
        if (remain <= 0)
            params.marginStart = 0
        else if (remain >= total)
            params.marginStart = width
        else
            params.marginStart = (remain / total * width).toInt()

        binding.arrow.layoutParams = params
        // Bands, checked in order, are below 18, the isValueBetween range from 18 to 24, above 24
        // up to 27, above 27 up to 31, and everything else, each with its own label, colour,
        // background and arrow.
        if (value < 18.0f) {
            binding.title.text = "偏低"
            binding.title.setTextColor(Color.parseColor("#8490FF"))
            binding.title.setBackgroundResource(R.drawable.weight_tag_bg)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_1)
        } else if (value.toDouble().isValueBetween(18.0, 24.0)) {
            binding.title.text = "正常"
            binding.title.setTextColor(Color.parseColor("#7CE178"))
            binding.title.setBackgroundResource(R.drawable.weight_tag_bg1)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_2)
        } else if (value > 24.0f && value <= 27.0f) {
            binding.title.text = "偏高"
            binding.title.setTextColor(Color.parseColor("#FFC700"))
            binding.title.setBackgroundResource(R.drawable.weight_tag_bg2)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_3)
        } else if (value > 27.0f && value <= 31.0f) {
            binding.title.text = "超重"
            binding.title.setTextColor(Color.parseColor("#FF8D5C"))
            binding.title.setBackgroundResource(R.drawable.weight_tag_bg3)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_4)
        } else {
            binding.title.text = "严重超重"
            binding.title.setTextColor(Color.parseColor("#FF3F5C"))
            binding.title.setBackgroundResource(R.drawable.weight_tag_bg4)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_5)
        }
    }

    override fun isTitleBarHidden(): Boolean = true

    override fun getPageName(): String = tag

    override fun getLayoutId(): Int = R.layout.fragment_plan_overview

    override fun bindUI(rootView: View) {
        binding = FragmentPlanOverviewBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All four labels use a synthetic bold on their paint rather than a bold typeface.
        StatusBarUtils.fitStatusBar(binding.mainContent)

        binding.countText.paint.isFakeBoldText = true
        binding.hintText.paint.isFakeBoldText = true
        binding.statusText.paint.isFakeBoldText = true
        binding.footerText.paint.isFakeBoldText = true

        val deviceType = getDeviceType()
        val allDevices = getAllDevices()

        val gender = getGender()
        // Only the part before the first "-" is used, so an answer like "170-175" yields 170; a
        // missing answer yields 160.
        val heightStr = (getDataByKey("height") as? String)?.split("-")?.get(0)
        val height = heightStr?.toFloat() ?: 160.0f

        var age = 30
        val ageStr = getDataByKey("age")
        age = ageStr?.toString()?.toInt() ?: age

        val weightStr = (getDataByKey("weight") as? String)?.split("-")?.get(0)
        // Weights are truncated to whole kilograms, with 60 as the default for a missing answer.
        var currentWeight = weightStr?.toFloat()?.toInt() ?: 60
        val targetWeightStr = getDataByKey("target_weight") as? String
        val targetWeight = targetWeightStr?.split("-")?.get(0)?.toFloat()?.toInt() ?: 60

        // The same target ≤ current test as updateWeightChart decides between the real physique
        // chart and the fixed pair.
        updatePhysiqueChart(gender, targetWeight <= currentWeight)
        updateWeightChart(currentWeight, targetWeight)

        binding.caloriesText.text = ColorUtils.fromHtml(ColorUtils.getString(R.string.about_planner_calories))
        binding.stageText.text = age.toString()
        binding.goalText.text = height.toInt().toString()
        binding.levelText.text = currentWeight.toInt().toString()
        // The bar is sized to the screen width less 60dp before updateBmiView, which reads
        // binding.progress.realWidth to place the arrow.
        binding.progress.setSize(ImageUtils.getScreenWidth() - ImageUtils.dpToPx(60f), ImageUtils.dpToPx(8f))

        // Height is in centimetres, so 60 kg at 160 cm gives 60 / 2.56 ≈ 23.44, shown as "23.4" in
        // the normal band.
        val bmi = currentWeight / ((height / 100) * (height / 100))
        updateBmiView(bmi)

        val key = getDataByKey("focus_body_part")
        binding.label.text = formatList(key.toString())

        getDataByKey("course_level")?.let {
            binding.summary.text = it.toString()
        }

        // The device row is hidden entirely when no device was chosen.
        if (allDevices.size == 0) {
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
            binding.duration.text = formatList(allDevices.toString())
        }

        val answerMap = mapOf(
            "跑步机" to R.drawable.pic_mrpdnh_dynamic_yuan_pao,
            "动感单车" to R.drawable.pic_mrpdnh_dynamic_yuan_dan_che,
            "椭圆机" to R.drawable.pic_mrpdnh_dynamic_yuan_tuo,
            "划船机" to R.drawable.pic_mrpdnh_dynamic_yuan_hua,
            "健腹轮" to R.drawable.pic_mrpdnh_dynamic_yuan_jian,
            "壶铃" to R.drawable.pic_mrpdnh_dynamic_yuan_hu,
            "瑜伽垫" to R.drawable.pic_mrpdnh_dynamic_yuan_yu,
            "哑铃" to R.drawable.pic_mrpdnh_dynamic_yuan_ya,
            "跳绳" to R.drawable.pic_mrpdnh_dynamic_yuan_tiao,
            "其它" to 2131624613,
            "无" to 2131624613
        )
        // Without devices, or with "other" devices, the generic picture is shown
        if (allDevices.size == 0 || deviceType == "其它") {
            answerMap["无"]?.let {
                binding.icon.setImageResource(it)
            }
        } else {
            // A device type missing from answerMap leaves the icon unchanged.
            answerMap[deviceType]?.let {
                binding.icon.setImageResource(it)
            }
        }

        val badgeMap = mapOf(
            "跑步机" to R.drawable.pic_meqhznxt_frequency_onday_all,
            "动感单车" to R.drawable.pic_meqhznxt_frequency_onday_cycling,
            "椭圆机" to R.drawable.pic_meqhznxt_frequency_onday_elliptical,
            "划船机" to R.drawable.pic_meqhznxt_frequency_onday_rowing,
            "其它" to R.drawable.pic_meqhznxt_frequency_onday_other,
            "健腹轮" to R.drawable.pic_meqhznxt_frequency_onday_core_wheel,
            "壶铃" to R.drawable.pic_meqhznxt_frequency_onday_kettlebell,
            "瑜伽垫" to 2131624628,
            "哑铃" to R.drawable.pic_meqhznxt_frequency_onday_dumbbell,
            "跳绳" to R.drawable.pic_meqhznxt_frequency_onday_skipping_ropes,
            "无" to R.drawable.pic_meqhznxt_frequency_onday_nothing
        )
        // Unlike the icon, the badge uses the "无" entry only when the device list is empty, so
        // "其它" gets its own badge here.
        if (allDevices.size == 0) {
            badgeMap["无"]?.let {
                binding.badge.setImageResource(it)
            }
        } else {
            badgeMap[deviceType]?.let {
                binding.badge.setImageResource(it)
            }
        }

        // The click first advances the step, then animates the button, then reports the page's
        // gotoX result code.
        binding.rateText.setOnClickListener {
            goNextStep()
            binding.rateText.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }
        // The overview view is tracked once per view creation, tagged with the start source.
        SensorsTracker.getInstance().trackPollProgramOverview(startParams.source)
    }

    /**
     * Both Lottie views were loaded in onViewCreated but only start playing here.
     */
    override fun onAnimationFinished() {
        binding.animation.playAnimation()
        binding.loadingAnimation.playAnimation()
    }
}
