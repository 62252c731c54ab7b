/*
 * Shows a quiz page with its progress bar hidden, a subtitle built from the stored gender and age,
 * and views that fade in once the base class reports its animation finished. onViewCreated wires
 * the back and continue controls, formats the subtitle and records a tracking event. Later,
 * onAnimationFinished fades the four views in turn and starts a second Lottie clip.
 */
package com.branenex.client.loginv8.question

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Html
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPotentialBinding
import app.progress.ProgressBarView
import app.util.SensorsTracker

class PotentialFragment : BaseQuestionFragment() {

    companion object {

        @JvmStatic
        fun newInstance(page: String) = PotentialFragment().apply {
            val args = Bundle()
            args.putString("page", page)
            arguments = args
        }
    }

    private val tag = "PotentialFragment"

    private lateinit var binding: FragmentPotentialBinding

    private lateinit var handlerProgress: ProgressBarView

    /**
     * Setting duration on the AnimatorSet gives each fade 800 ms, so the whole sequence lasts 3200
     * ms. The clip swap is posted at 800 ms, just as the footer fade ends and the animation view's
     * own fade begins.
     */
    override fun onAnimationFinished() {
        val alpha0 = ObjectAnimator.ofFloat(binding.footerText, "alpha", 0F, 1F)
        val alpha1 = ObjectAnimator.ofFloat(binding.animation, "alpha", 0F, 1F)
        val alpha2 = ObjectAnimator.ofFloat(binding.subtitleText, "alpha", 0F, 1F)
        val alpha3 = ObjectAnimator.ofFloat(binding.titleText, "alpha", 0F, 1F)
        AnimatorSet().apply {
            playSequentially(alpha0, alpha1, alpha2, alpha3)
            duration = 800L
        }.start()
        binding.animation.postDelayed({
            binding.animation.setAnimation("lottie_chart/anim2.json")
            binding.animation.playAnimation()
        }, 800L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handlerProgress = ProgressBarView(
            page.programVal,
            page.totalProgram
        )
        handlerProgress.bindView(binding.questionHeader.rlQuestionProgress)
        handlerProgress.hideAll()

        bindBackButton(binding.questionHeader.backButton)

        binding.titleText.setOnClickListener {
            goNextStep()
            binding.titleText.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }

        // A stored gender of 0 gives "女". Any other value, including a missing one, gives "男".
        val gender = if (getDataByKey("gender")==0) {
            "女"
        } else {
            "男"
        }
        // Falls back to the Int 30 when no age is stored, so age is typed Any. Both kinds are
        // formatted into the string resource.
        val age = getDataByKey("age")?.toString() ?: 30


        //paint加粗
        binding.footerText.paint.isFakeBoldText = true
        // The formatted resource contains markup, and fromHtml renders it into styled text.
        binding.subtitleText.text = Html.fromHtml(getString(R.string.quiz_great_potential,
            gender, age))

        SensorsTracker.getInstance().trackPollGreatPotential(startParams.source)
    }

    override fun getPageName(): String {
        return tag
    }

    override fun getLayoutId(): Int = R.layout.fragment_potential

    override fun bindUI(rootView: View) {
        binding = FragmentPotentialBinding.bind(rootView)
    }
}
