/*
 * Asks for the user's height on a ruler, with a progress header and back button supplied by the
 * page description. The ruler starts at a gender-based default, and each change of its integer
 * value updates the large number label. Submitting parses that label either as feet and inches or
 * as plain centimetres. The value and its unit are then saved, the height is tracked, and the
 * page's gotoX result code is sent.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentHeightBinding
import com.branenex.client.widget.RulerView3
import app.progress.ProgressBarView
import app.util.ImageUtils
import app.util.SensorsTracker

class HeightFragment : BaseQuestionFragment() {
    companion object {
        @JvmStatic
        fun newInstance(page: String): HeightFragment {
            val fragment = HeightFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var handlerProgress: ProgressBarView
    private lateinit var binding: FragmentHeightBinding
    /**
     * Not read by any code in this class.
     */
    private val defaultValue = 1

    private val pageName = "HeightFragment"

    override fun getPageName() = pageName

    override fun getLayoutId() = R.layout.fragment_height

    override fun bindUI(rootView: View) {
        binding = FragmentHeightBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress = ProgressBarView(page.programVal, page.totalProgram)
        handlerProgress.bindView(binding.header.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)
        handlerProgress.setTitleTopMargin(ImageUtils.dpToPx(31f))
        bindBackButton(binding.header.backButton)

        // The submit text view is shown only when the page supplies button text, so without it the
        // page can't be submitted from here.
        if (page.btnText.isNullOrEmpty()) {
            binding.thirdTextView.visibility = View.GONE
        } else {
            binding.thirdTextView.text = page.btnText
            binding.thirdTextView.visibility = View.VISIBLE
            binding.thirdTextView.setOnClickListener{ onSubmitClicked(it) }
        }

        binding.rulerView.setOnValueChangeListener { rulerView, value ->
            onRulerValueChanged(rulerView, value)
        }

        applyDefaultHeight()
    }

    private fun applyDefaultHeight() {
        // A missing gender is treated as 0; the stored value must parse as an integer or toInt
        // throws.
        val gender = getDataByKey("gender")?.toString()?.toInt() ?: 0

        // The unit label is set before the ruler value so that the listener's empty-label guard
        // lets these updates through.
        binding.secondTextView.text = "cm"
        binding.rulerView.visibility = View.VISIBLE
        // Gender 0 starts at 160 cm and gender 1 at 175 cm; any other value leaves the ruler and
        // label unchanged.
        when (gender) {
            0 -> {
                binding.rulerView.setSelectedValue(160f)
                binding.firstTextView.text = "160"
            }
            1 -> {
                binding.rulerView.setSelectedValue(175f)
                binding.firstTextView.text = "175"
            }
        }
    }

    private fun onRulerValueChanged(rulerView: RulerView3, value: Float) {
        val secondTextViewVal = binding.secondTextView.text
        // Ruler events that arrive while the unit label is still empty are ignored.
        if (secondTextViewVal.isNullOrEmpty()) {
            return
        }

        // Fractions are truncated, so moving the ruler from 170.2 to 170.8 keeps "170" and does
        // not call goNextStep.
        val newVal = value.toInt().toString()
        if (newVal != binding.firstTextView.text.toString()) {
            goNextStep()
        }

        binding.firstTextView.text = newVal
    }

    private fun onSubmitClicked(view: View) {
        goNextStep()
        // Strips the inch mark and splits on the foot mark; e.g. "5'7''" becomes "5'7", then ["5",
        // "7"].
        val valueStr = binding.firstTextView.text.toString().replace("''", "")
        val imperialUnit = valueStr.split("'")
        if (imperialUnit.isNotEmpty() && imperialUnit.size == 2) {
            // in
            val value = imperialUnit[0].toInt() * 12 + imperialUnit[1].toInt()
            saveParam(page.key, value)
            saveParam("height_unit", "in")
            // Tracking always reports centimetres, so 67 inches is sent as 170.18.
            SensorsTracker.getInstance().trackPollHeightClick(value * 2.54f, startParams.source)
        } else {
            // cm
            saveParam(page.key, valueStr.toInt())
            saveParam("height_unit", "cm")
            SensorsTracker.getInstance().trackPollHeightClick(valueStr.toFloat(), startParams.source)
        }
        goNextStep()
        binding.thirdTextView.startAnimation(enterAnimation)
        // The cached value is the label text as shown, not the converted number.
        cacheParam("height", valueStr)
        sendResultCode(page.gotoX)
    }
}
