/*
 * Plays a welcome Lottie animation whose text is drawn in textView's typeface, and reports a
 * result code when the animation stops. Back navigation is allowed and cancels the animation. The
 * skip button, shown only when skipping is not disabled, ends the page with its own code instead.
 */
package com.branenex.client.loginv8.question

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.FontAssetDelegate
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRobotBinding
import app.questions.QuestionCounter
import app.util.AppConstants
import app.util.SensorsTracker

class RobotFragment : BaseQuestionFragment() {
    override fun getPageName(): String =
        tag
    private val tag = "RobotFragment"
    override fun getLayoutId(): Int =
        R.layout.fragment_robot
    /**
     * Back is always permitted on this page, so navigateBack below decides what happens.
     */
    override fun canGoBack(): Boolean {
        return true
    }

    override fun navigateBack() {
        binding.lottieAnimationView.cancelAnimation()
    }

    /**
     * The base hook runs first, then the welcome animation set in onViewCreated starts, so
     * playback does not begin when the view is created.
     */
    override fun onAnimationFinished() {
        super.onAnimationFinished()
        binding.lottieAnimationView.playAnimation()
    }


    private lateinit var binding: FragmentRobotBinding
    override fun bindUI(rootView: View) {
        binding = FragmentRobotBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lottieAnimationView.setAnimation("text/welcome.json")
        // Every font request, whatever the family, style or name, returns textView's typeface, so
        // the animation text matches the layout's font.
        binding.lottieAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return binding.textView.typeface
            }

            override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                return binding.textView.typeface
            }
        })
        // End and cancel both send page.gotoX, so cancelling through j() from back also
        // reports it.
        binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                sendResultCode(page.gotoX)
            }

            override fun onAnimationCancel(animation: Animator) {
                sendResultCode(page.gotoX)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Tracks the page view once each time the view is created.
        SensorsTracker.getInstance().trackPollStartPageShow(startParams.source)

        // The skip button is shown only when isSkipDisabled() returns false.
        if (!AppConstants.isSkipDisabled()) {
            binding.button.visibility = View.VISIBLE
        } else {
            binding.button.visibility = View.GONE
        }
        // Skip counts a question, detaches the animation listener, stops the animation and sends
        // only 1006.
        binding.button.setOnClickListener {
            QuestionCounter.incrementQuestionCount()
            // The listeners must be removed before cancelAnimation. Otherwise onAnimationCancel
            // would also send page.gotoX after 1006.
            binding.lottieAnimationView.removeAllAnimatorListeners()
            binding.lottieAnimationView.cancelAnimation()
            sendResultCode(1006)
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RobotFragment {
            val fragment = RobotFragment()
            val arguments = Bundle()
            arguments.putString("page", page)
            fragment.arguments = arguments
            return fragment
        }
    }
}
