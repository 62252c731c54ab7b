/*
 * Shows a looping avatar animation and moves on to the next question automatically. When the base
 * class reports the intro animation has finished, the Lottie view starts repeating and a runnable
 * is posted on the root view for 5 seconds later. Going back removes that runnable, so a pending
 * advance cannot fire after the user leaves.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieDrawable
import app.util.SensorsTracker
import app.util.StatusBarUtils
import com.branenex.client.R
import com.branenex.client.databinding.FragmentUserAvatarLoopBinding

/**
 * 用户头像循环动画页，动画播放后自动跳转下一题
 */
open class UserAvatarLoopFragment : BaseQuestionFragment() {

    private val tag = "DeviceQuestion1Fragment"

    private lateinit var binding: FragmentUserAvatarLoopBinding


    /**
     * Kept as a field so the same instance can be passed to removeCallbacks.
     */
    private val autoAdvanceRunnable = Runnable {
        navigateNext()
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_user_avatar_loop
    override fun getPageName(): String =
        tag

    override fun bindUI(rootView: View) {
        binding = FragmentUserAvatarLoopBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindBackButton(binding.avatarImage)

        StatusBarUtils.adjustTopPadding(binding.topBack)
        binding.subtitleText.paint.isFakeBoldText = true
        binding.nameText.paint.isFakeBoldText = true
        binding.badgeText.paint.isFakeBoldText = true

        binding.loadingAnimation.setAnimation("lottie_chart/user_avatar_loop.json")
        // Repeats until the page is left, since nothing in this class stops it.
        binding.loadingAnimation.repeatCount = LottieDrawable.INFINITE

        SensorsTracker.getInstance().trackPollDesignedForYou(startParams.source)

    }

    override fun navigateBack() {
        super.navigateBack()
        // Without this, the delayed runnable would still call sendResultCode after the back
        // navigation.
        binding.root.removeCallbacks(autoAdvanceRunnable)
    }

    override fun onAnimationFinished() {
        binding.loadingAnimation.playAnimation()
        // 5秒后自动跳转下一题
        binding.root.postDelayed(autoAdvanceRunnable, 5000)
    }

    // ==================== 跳转 ====================
    private fun navigateNext() {
        // The target page comes from the page's gotoX, not from this class.
        sendResultCode(page.gotoX)
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): UserAvatarLoopFragment {
            return UserAvatarLoopFragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
        }
    }
}
