/*
 * Shows an informational page with its progress header hidden and one button that moves the
 * questionnaire on. A tap on textView2 records a tracking event, advances the step, animates the
 * button and sends questionConfig.gotoX as the result. A chart animation from the assets plays
 * only once the base fragment reports that its own animation has finished.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRightEatBinding
import kotlin.jvm.JvmStatic
import app.progress.ProgressBarView
import app.util.SensorsTracker

class RightEatFragment : BaseQuestionFragment() {
    private lateinit var binding: FragmentRightEatBinding
    private lateinit var handlerProgress: ProgressBarView
    private val answerMap = mutableMapOf<Int, Int>()

    private val pageName = "RightEatFragment"
    override fun getLayoutId(): Int {
        return R.layout.fragment_right_eat
    }

    override fun bindUI(rootView: View) {
        binding = FragmentRightEatBinding.bind(rootView)
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress = ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.includeQuestionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(questionConfig.title, questionConfig.programText, questionConfig.questionHits)
        // The labels are filled in first and then the whole header is hidden, so this page shows
        // only the back button.
        handlerProgress.hideAll()
        bindBackButton(binding.includeQuestionHeader.ivBack)
        binding.textView1.paint.isFakeBoldText = true

        binding.textView2.setOnClickListener {
            SensorsTracker.getInstance().trackPollHealthyDietClick(getStartParams().source)
            goNextStep()
            binding.textView2.startAnimation(enterAnimation)
            sendResultCode(questionConfig.gotoX)
        }
    }

    /**
     * The Lottie file is loaded here rather than in onViewCreated, so playback starts only after
     * the base class's animation ends.
     */
    override fun onAnimationFinished() {
        super.onAnimationFinished()
        binding.lottieAnimationView.setAnimation("lottie_chart/right_eat.json")
        binding.lottieAnimationView.playAnimation()
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RightEatFragment {
            val fragment = RightEatFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
