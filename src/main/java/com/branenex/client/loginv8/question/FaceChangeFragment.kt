/*
 * Shows a face-change Lottie animation chosen by gender, logs a view event, and moves on when
 * descText is tapped. bindUI fills the binding, and onViewCreated loads the animation file and
 * wires the tap. Playback is not started there but in the onAnimationFinished hook the base class
 * calls.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentFaceChangeBinding
import app.util.SensorsTracker
import app.util.StatusBarUtils

/**
 * 面容变化
 */
open class FaceChangeFragment : BaseQuestionFragment() {

    private val tag = "FaceChangeFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_face_change
    }

    override fun getPageName(): String {
        return tag
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String) =
            FaceChangeFragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
    }

    /**
     * Assigned in bindUI; the lateinit read in onViewCreated throws if that has not happened
     * first.
     */
    private lateinit var binding: FragmentFaceChangeBinding

    override fun bindUI(rootView: View) {
        binding = FragmentFaceChangeBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindBackButton(binding.faceImage)

        StatusBarUtils.fitStatusBar(binding.topBack)

        binding.titleText.paint.isFakeBoldText = true

        //设置lottie动画执行的json文件地址
        if (gender == 1) {
            // gender 1 loads the male file; 0 and every other value load the female file.
            binding.animationView.setAnimation("lottie_chart/face_change_male.json")
        } else {
            binding.animationView.setAnimation("lottie_chart/face_change_female.json")
        }

        // Tap order here is goNextStep, then the animation, then sendResultCode, unlike the device
        // question, which animates first.
        binding.descText.setOnClickListener {
            goNextStep()

            binding.descText.startAnimation(enterAnimation)
            sendResultCode(page.gotoX)
        }

        // Fires on every onViewCreated, so a page whose view is rebuilt logs again.
        SensorsTracker.getInstance().trackPollFacialChanges(startParams.source)
    }

    /**
     * The file set in onViewCreated plays only once the base class calls this hook.
     */
    override fun onAnimationFinished() {
        binding.animationView.playAnimation()
    }
}
