/*
 * Shows a breathing-data question page whose two texts depend on the device list and device type.
 * In onViewCreated the progress header is built and then hidden, the text is chosen, and a tap on
 * textView2 advances the step and reports page.gotoX. The chart animation is loaded and started
 * only in onAnimationFinished.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRigthRespiratoryBinding
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.SensorsTracker

class RightRespiratoryFragment : BaseQuestionFragment() {
    override fun onAnimationFinished() {
        // The chart asset is set and played only here, not in onViewCreated, so the chart stays
        // idle until this hook runs.
        binding.lottieAnimationView.setAnimation("lottie_chart/right_respiratory.json")
        binding.lottieAnimationView.playAnimation()
    }

    override fun getPageName(): String =
        tag

    private val tag = "RightRespiratoryFragment"
    private lateinit var handlerProgress: ProgressBarView
    private lateinit var binding: FragmentRigthRespiratoryBinding
    override fun getLayoutId(): Int =
        R.layout.fragment_rigth_respiratory

    override fun bindUI(rootView: View) {
        // binding is lateinit, so every later use of it needs this assignment to have run first.
        binding = FragmentRigthRespiratoryBinding.bind(rootView)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress values come from the page model; the header gets its labels and is then
        // hidden, so it is set up but not shown here.
        handlerProgress = ProgressBarView(
            page.programVal,
            page.totalProgram
        )
        handlerProgress.bindView(binding.includeQuestionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(page.title, page.programText, page.questionHits)
        handlerProgress.hideAll()
        bindBackButton(binding.includeQuestionHeader.ivBack)
        binding.textView1.paint.isFakeBoldText = true
        var desName = deviceType
        val devices = allDevices
        // The generic texts are used when the list is non-null and empty, or when the type equals
        // 其它. A null list does not pass the first test.
        if (devices?.isEmpty() == true || desName == "其它") {
            binding.textView1.text = ColorUtils.fromHtml(
                ColorUtils.getString(R.string.important_respiratory2)
            )
            binding.textView3.text = ColorUtils.fromHtml(
                ColorUtils.getString(R.string.important_respiratory3)
            )
        } else {
            // With more than one device the name gets the suffix 等设备, so two devices of type X
            // give X等设备 in both formatted strings.
            if (devices?.size!! > 1) {
                desName += "等设备"
            }
            binding.textView1.text = ColorUtils.fromHtml(
                (ColorUtils.formatString(R.string.important_respiratory1, desName))
            )
            binding.textView3.text = ColorUtils.fromHtml(
                (ColorUtils.formatString(R.string.important_respiratory4, desName))
            )
        }

        // A tap advances the step, plays the enter animation on the button and then reports
        // page.gotoX, in that order.
        binding.textView2.setOnClickListener {
            goNextStep()
            binding.textView2.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }
        SensorsTracker.getInstance().trackPollBreathingImportant(startParams.source)
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RightRespiratoryFragment {
            val fragment = RightRespiratoryFragment()
            val arguments = Bundle()
            // The page goes in as a string under the key "page" in the fragment arguments.
            arguments.putString("page", page)
            fragment.arguments = arguments
            return fragment
        }
    }
}
