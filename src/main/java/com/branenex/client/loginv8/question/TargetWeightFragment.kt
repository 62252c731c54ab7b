/*
 * Collects a target weight from a ruler and shows motivational text based on how far it is from
 * the stored weight. On view creation it sets up the progress header, back button, unit switch and
 * next button. It reads the saved "weight" (a number followed by "-kg") and "height", then places
 * the ruler 5 below the current weight. Each ruler change writes the whole-number value into
 * hintText, enables next and recomputes the percentage tier. The next click reads hintText back,
 * saves and caches it with the unit, tracks it and sends the page's result code.
 */
package com.branenex.client.loginv8.question

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.progress.ProgressBarView
import app.util.AppConstants
import app.util.ImageUtils
import app.util.SensorsTracker
import com.branenex.client.R
import com.branenex.client.databinding.FragmentTargetWeightBinding
import com.branenex.client.widget.RulerView4
import kotlin.math.abs

/**
 * 目标体重Fragment
 * 用户设置目标体重，调整界面展示动机信息
 */
class TargetWeightFragment : BaseQuestionFragment() {

    private val tag = "WeightFragment"

    /**
     * Defaults of 1 keep the percentage division in updateMotivation from dividing by zero when no
     * weight was stored.
     */
    private var currentWeight = 1f
    private var height = 1f
    /**
     * Kept apart from currentWeight so ruler moves are always compared with the weight loaded at
     * start.
     */
    private var originalWeight = 1f

    private lateinit var binding: FragmentTargetWeightBinding

    private lateinit var handlerProgress: ProgressBarView
    override fun getLayoutId(): Int =
        R.layout.fragment_target_weight
    override fun getPageName(): String =
        tag

    override fun bindUI(rootView: View) {
        binding = FragmentTargetWeightBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 进度条
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)
        handlerProgress.setTitleTopMargin(ImageUtils.dpToPx(31f))

        bindBackButton(binding.questionHeader.backButton)
        if (!AppConstants.isUnitSwitchHidden()) {
            binding.weightUnit.visibility = View.VISIBLE
            binding.weightUnit.setOnClickListener {
                (mContext as QuestionActivity).requestPage(504, true)
            }
        }

        (getDataByKey("weight") as? String)?.let {
            // For "72.5-kg" the split leaves "72.5", giving 72.5. A value without the suffix is
            // parsed whole, and non-numeric text throws.
            currentWeight = it.split("-kg")[0].toFloat()
            originalWeight = currentWeight
        }
        (getDataByKey("height") as? String)?.let {
            height = it.toFloat()
        }

        updateWeightViews()

        val btnText = page.btnText
        if (!btnText.isNullOrEmpty()) {
            binding.weightValue.text = page.btnText
            binding.weightValue.visibility = View.VISIBLE
            binding.weightValue.setOnClickListener { v -> onNextClick(v) }
        } else {
            binding.weightValue.visibility = View.GONE
        }

        binding.rulerView.setOnValueChangeListener { view, value -> onRulerValueChanged(view, value) }
    }

    private fun updateWeightViews() {
        binding.rulerView.visibility = View.VISIBLE
        binding.minLabel.text = "kg"

        // 滑尺
        binding.rulerView.selectedValue = currentWeight - 5

        // This shows the float form, for example "75.0", until the first ruler change replaces it
        // with an integer string.
        binding.hintText.text = (currentWeight - 5).toString()
        binding.titleText.text = currentWeight.toInt().toString()

        binding.rulerView.setCurrentWeight(this.currentWeight)
    }

    private fun onRulerValueChanged(
        view: RulerView4?,
        f: Float
    ) {
        val value = f.toInt().toString()
        // goNextStep runs only when the whole-number value differs from the text shown, so
        // fractional moves within the same integer do not trigger it.
        if (value != binding.hintText.text.toString()) {
            goNextStep()
        }
        binding.hintText.text = value
        setNextEnabled(true)

        // 更新界面文本信息
        updateMotivation(f)
    }

    @SuppressLint("SetTextI18n")
    private fun updateMotivation(f: Float) {
        // The percentage is relative to originalWeight and truncated toward zero. For 80 to 70 the
        // difference is -10, giving 12, the 10..20 loss tier. For 80 to 84 it is 5, the 4..10 gain
        // tier.
        val weightDiff = f - originalWeight
        // A difference of zero counts as loss, but the percent == 0 branch is checked first, so no
        // change gets the neutral text.
        val isLossWeight = weightDiff <= 0
        val percent = ((abs(weightDiff) / originalWeight) * 100).toInt()
        if (isLossWeight) {
            binding.subtitleText.text = "减重${percent}%"
        } else {
            binding.subtitleText.text = "增肌${percent}%"
        }

        if (percent == 0) {
            binding.confirmButton.text = "\uD83D\uDC4C  轻松取胜：你即将"
            binding.maxLabel.text = "还不错哦，请继续保持"
        } else if (isLossWeight) {
            // Loss tiers are 1–9, 10–20 and above 20, while gain tiers are 1–3, 4–10 and above 10.
            if ((percent in 1..9)) {
                binding.confirmButton.text = "\uD83D\uDC4C  轻松取胜：你即将"
                binding.maxLabel.text = "适度的减重可以收获很大的气质提升。"
            } else if (((percent in 10..20))) {
                binding.confirmButton.text = "\uD83D\uDC4D  合理目标：你即将"
                binding.maxLabel.text = "科学表明，肥胖带来的相关问题会随着体重减轻10%或更多得到一定改善。"
            } else {
                // 挑战目标
                binding.confirmButton.text = "\uD83D\uDCAA\uD83C\uDFFB  挑战目标:你即将"
                binding.maxLabel.text = "坚持锻炼以获得更好的身材。"
            }
        } else {
            if (percent in 1..3) {
                binding.confirmButton.text = "\uD83D\uDC4C  轻松取胜：你即将"
                binding.maxLabel.text = "在正常范围内的BMI指数会让你更健康"
            } else if (percent in 4..10) {
                binding.confirmButton.text = "\uD83D\uDC4D  合理目标：你即将"
                binding.maxLabel.text = "适度提升肌肉率会使你看起来更有气质"
            } else {
                // 挑战目标
                binding.confirmButton.text = "\uD83D\uDCAA\uD83C\uDFFB  挑战目标:你即将"
                binding.maxLabel.text = "随着肌肉量增长你将得到更健壮的体魄"
            }
        }
    }

    private fun setNextEnabled(isEnable: Boolean) {
        binding.weightValue.isEnabled = isEnable
    }

    private fun onNextClick(view: View) {
        goNextStep()
        val unitText = binding.minLabel.text.toString()
        // The value comes from hintText, so it matches what is displayed. Both "70" and "75.0"
        // parse.
        val weightVal = binding.hintText.text.toString().toFloat()
        saveParam(page.key, weightVal)
        saveParam("target_weight_unit", unitText)

        cacheParam("target_weight", binding.hintText.text.toString() + "-" + binding.minLabel.text)
        SensorsTracker.getInstance().trackPollGoalWeightClick(
            weightVal,
            startParams.source
        )
        binding.weightValue.startAnimation(enterAnimation)
        sendResultCode(page.gotoX)
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): TargetWeightFragment {
            val fragment = TargetWeightFragment()
            val args = Bundle().apply {
                putString("page", page)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
