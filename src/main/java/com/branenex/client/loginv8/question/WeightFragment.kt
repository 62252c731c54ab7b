/*
 * Shows a weight question page with a ruler picker and a live BMI readout. onViewCreated sets up
 * the header progress and the next button, reads a stored height into heightCm, attaches the ruler
 * listener, and then modifyDefaultWeight seeds the ruler and label from the stored gender. Each
 * ruler move goes through ruleValueChanged, which writes the whole-number weight into minText and
 * passes weight over height in metres squared to updateBmi. updateBmi slides the value label along
 * the bar and picks the band's text, colors and images. onNextClick reads minText and tvUnit back,
 * saves and caches them, and reports the weight in kg.
 */
package com.branenex.client.loginv8.question

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.branenex.client.R
import com.branenex.client.databinding.FragmentWeightBinding
import com.branenex.client.widget.NewRulerView
import app.progress.ProgressBarView
import app.util.ImageUtils
import app.util.SensorsTracker
import app.util.StringFormatter

class WeightFragment : BaseQuestionFragment() {
    private lateinit var handlerProgress: ProgressBarView
    /**
     * Height in centimetres used for BMI; it stays 1.0 when no String height is stored, because
     * only a String value is parsed below.
     */
    private var heightCm = 1.0f

    private lateinit var binding: FragmentWeightBinding

    override fun getLayoutId(): Int =
        R.layout.fragment_weight

    override fun getPageName(): String = "WeightFragment"

    override fun bindUI(rootView: View) {
        binding = FragmentWeightBinding.bind(rootView)
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)
        bindBackButton(binding.questionHeader.ivBack)
        // A null or empty button text hides the next button, so no click handler is attached and
        // onNextClick is not reachable from this page.
        if (page.btnText == null || page.btnText!!.length == 0) {
            binding.btnNext.visibility = View.GONE
        } else {
            binding.btnNext.text = page.btnText
            binding.btnNext.visibility = View.VISIBLE
            binding.btnNext.setOnClickListener { onNextClick(it) }
        }
        val height = getDataByKey("height")
        if (height is String) {
            // Imperial heights are stored as feet'inches
            if (height.contains("'")) {
                val stringArray = height
                    .split("'")
                // Feet and inches become total inches times 2.54; for "5'10" that is
                // (5*12+10)*2.54 = 177.8 cm. Both parts must parse as Int, or toInt throws
                // NumberFormatException.
                heightCm = 2.54f * (stringArray[0]
                    .toInt() * 12 + stringArray[1].toInt())
            } else {
                // Any other String is taken as centimetres and must parse as a Float.
                heightCm = height.toFloat()
            }
        }
        binding.ruler.setOnValueChangeListener { v, posFloat ->
            ruleValueChanged(v, posFloat)
        }
        // The bar is the screen width less 72 dp and is 6 dp high; updateBmi uses
        // progress.realWidth to bound the label's position.
        binding.progress.setSize(
            ImageUtils.getScreenWidth() - ImageUtils.dpToPx(72f),
            ImageUtils.dpToPx(6f)
        )
        modifyDefaultWeight()
    }

    @SuppressLint("SetTextI18n", "ResourceType")
    private fun modifyDefaultWeight() {
        // Gender 1 seeds 70, gender 0 seeds 55, any other Int leaves the ruler and label
        // untouched, and a missing or non-Int value seeds 70. The unit is set to kg in every case,
        // which is the only unit ruleValueChanged acts on.
        val gender = getDataByKey("gender")
        binding.tvUnit.text = "kg"
        if (gender is Int) {
            if (gender == 1) {
                binding.ruler.setSelectedValue(70f)
                binding.minText.text = "70.0"
            } else if (gender == 0) {
                binding.ruler.setSelectedValue(55f)
                binding.minText.text = "55.0"
            }
        } else {
            binding.ruler.setSelectedValue(70f)
            binding.minText.text = "70.0"
        }
    }

    private fun onNextClick(view: View?) {
        goNextStep()
        // minText holds either the whole-number string from ruleValueChanged or the seeded "70.0"
        // or "55.0", and toFloat parses both forms.
        val nW = binding.minText.text.toString().toFloat()
        val wUnit = binding.tvUnit.text.toString()
        saveParam(page.key, nW)
        saveParam("weight_unit", wUnit)
        // The cached value joins the number and unit with a dash, for example "70-kg".
        cacheParam("weight", binding.minText.text.toString() + "-" + binding.tvUnit.text.toString())
        var kgWeight = nW
        // Tracking receives kilograms: 150 lbs becomes 0.45359236*150 ≈ 68.04 kg.
        if (wUnit == "lbs") {
            kgWeight = 0.45359236f * nW
        }
        SensorsTracker.getInstance().trackPollWeightClick(kgWeight, startParams.source)
        binding.btnNext.startAnimation(enterAnimation)
        sendResultCode(page.gotoX)
    }

    @SuppressLint("ResourceType")
    private fun ruleValueChanged(v: NewRulerView, posFloat: Float) {
        if (binding.tvUnit.text.toString() == "kg") {
            // toInt truncates, so 70.9 shows as "70". goNextStep runs only when that whole number
            // changes, not on every fractional scroll step.
            val weightStr = posFloat.toInt().toString()
            if (weightStr != binding.minText.text.toString()) {
                goNextStep()
            }
            binding.minText.text = weightStr
            // BMI is kg over metres squared: 70 kg at 177.8 cm gives 70/(1.778*1.778) ≈ 22.1. The
            // unrounded posFloat is used here, not the truncated label.
            updateBmi(posFloat / (heightCm / 100f * (heightCm / 100f)))
        }
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    private fun updateBmi(bmi: Float) {
        binding.tvBmiValue.setText(StringFormatter.format("%.1f", bmi))
        val layoutParams = binding.tvBmiValue.layoutParams as RelativeLayout.LayoutParams
        // The label's position maps the range from minBmi 14 to maxBmi 34 onto the bar width less
        // the label's own width. This keeps the label inside the bar. BMI 22.1 with realWidth 600
        // and a label width of 100 gives 8.1/20*500 = 202 px. Values at or below 14 pin to 0, and
        // values at or above 34 pin to the end.
        val totalBmi = maxBmi - minBmi
        val maxPx: Int = binding.progress.realWidth - binding.tvBmiValue.width
        val bmiValue = bmi - minBmi
        if (bmiValue <= 0) {
            layoutParams.marginStart = 0
        } else {
            if (bmiValue >= totalBmi) {
                layoutParams.marginStart = maxPx
            } else {
                val pxValue = (bmiValue / totalBmi * maxPx).toInt()
                layoutParams.marginStart = pxValue
            }
        }
        binding.tvBmiValue.layoutParams = layoutParams
        // The bands are below 18, 18 to 24 inclusive, above 24 to 27, above 27 to 31, and
        // everything else. Only the 18 to 24 band clears the figure image.
        if (bmi < 18) {
            binding.tvEmoji.text = "\uD83E\uDD0F\uD83C\uDFFB"
            binding.tvBmiDesc.text = "稍微锻炼一下就能拥有完美身材，现在就运动起来吧!"
            binding.tvBmiLevel.text = "偏低"
            binding.tvBmiLevel.setTextColor(Color.parseColor("#8490FF"))
            binding.tvBmiValue.setBackgroundResource(R.drawable.ic_bmi9)
            binding.ivBmiFigure.setImageResource(R.drawable.ic_bmi_lighter2)
        } else if (18 <= bmi && bmi <= 24) {
            binding.tvEmoji.text = "\uD83D\uDC4D\uD83C\uDFFB"
            binding.tvBmiDesc.text = "正常，很不错，请继续保持!"
            binding.tvBmiLevel.text = "正常"
            binding.tvBmiLevel.setTextColor(Color.parseColor("#7CE178"))
            binding.tvBmiValue.setBackgroundResource(R.drawable.ic_bmi10)
            binding.ivBmiFigure.setImageDrawable(null)
        } else if (24 < bmi && bmi <= 27) {
            binding.tvEmoji.text = "\uD83D\uDCA7"
            binding.tvBmiDesc.text = "你只需要多做些流汗的运动，即可看到更完美的自己!"
            binding.tvBmiLevel.text = "偏高"
            binding.tvBmiLevel.setTextColor(Color.parseColor("#FFC700"))
            binding.tvBmiValue.setBackgroundResource(R.drawable.ic_bmi11)
            binding.ivBmiFigure.setImageResource(R.drawable.ic_bmi_heavy2)
        } else if (27 < bmi && bmi <= 31) {
            binding.tvEmoji.text = "\uD83D\uDCAA\uD83C\uDFFB"
            binding.tvBmiDesc.text = "即使现在体重超标，跟随 MOVARA 运动计划，也能轻松减脂，重回理想状态！"
            binding.tvBmiLevel.text = "超重"
            binding.tvBmiLevel.setTextColor(Color.parseColor("#FF8D5C"))
            binding.tvBmiValue.setBackgroundResource(R.drawable.ic_bmi12)
            binding.ivBmiFigure.setImageResource(R.drawable.ic_bmi_heavy3)
        } else {
            binding.tvEmoji.text = "\uD83D\uDCA6"
            binding.tvBmiDesc.text = "不用担心！MOVARA运动计划为超重人群量身打造多样化减脂方案，助你轻松塑造理想身材，梦想触手可及！"
            binding.tvBmiLevel.text = "严重超重"
            binding.tvBmiLevel.setTextColor(Color.parseColor("#FF3F5C"))
            binding.tvBmiValue.setBackgroundResource(R.drawable.ic_bmi13)
            binding.ivBmiFigure.setImageResource(R.drawable.ic_bmi_heavy4)
        }
    }

    companion object {
        val minBmi = 14f
        val maxBmi = 34f

        @JvmStatic
        fun newInstance(page: String): WeightFragment {
            val fragment = WeightFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
