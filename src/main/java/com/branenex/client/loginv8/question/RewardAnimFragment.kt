/*
 * Plays one of four bundled reward clips, chosen by the stored "reward_yourself" answer, and
 * scales it to fill the VideoView. When playback completes, it sends questionInfo.gotoX as the
 * result code. Playback is stopped on destroy and on back navigation, and the title bar is hidden.
 */
package com.branenex.client.loginv8.question

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRewardAnimBinding
import app.util.SensorsTracker

class RewardAnimFragment : BaseQuestionFragment() {

    private lateinit var binding: FragmentRewardAnimBinding

    companion object FACTORY {
        @JvmStatic
        fun newInstance(page: String): RewardAnimFragment {
            val fragment = RewardAnimFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageName(): String {
        return "RewardAnimFragment"
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_reward_anim
    }

    override fun bindUI(rootView: View) {
        binding = FragmentRewardAnimBinding.bind(rootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to clip 1 when no answer is stored. A stored value that is not an integer makes
        // toInt throw.
        var selectIndex = 1
        val value = getDataByKey("reward_yourself")
        if (value != null) {
            selectIndex = value.toString().toInt()
        }

        // Any index outside 1 to 4 gives null, so no video is set up, but the tracking call below
        // still runs.
        val getResId = mapOf(
            1 to R.raw.reward_anim_part_1,
            2 to R.raw.reward_anim_part_2,
            3 to R.raw.reward_anim_part_3,
            4 to R.raw.reward_anim_part_4)[selectIndex]

        if (getResId != null) {
            binding.videoView.setVideoURI(Uri.parse("android.resource://" + mContext.packageName + "/" + getResId))
            binding.videoView.setOnPreparedListener { mp ->
                // 计算视频的宽高比例
                val videoRatio = mp.videoWidth.toFloat() / mp.videoHeight
                // 视频控件的宽高比例
                val screenRatio = binding.videoView.width.toFloat() / (binding.videoView.height * 1.0f)
                // For a 1080x1920 video (0.5625) in a 1080x2160 view (0.5), scale is 1.125, so
                // scaleX widens the view. For a scale of 0.8, scaleY becomes 1.25 instead.
                val scale = videoRatio / screenRatio
                if (scale >= 1f) {
                    binding.videoView.scaleX = scale
                } else {
                    binding.videoView.scaleY = 1 / scale
                }
                // 延迟隐藏奖励视图
                binding.videoView.postDelayed({
                    // Runs 500 ms after the video is prepared, so frameLayout stays visible until
                    // playback has begun.
                    binding.frameLayout.visibility = View.GONE
                }, 500)
            }
            binding.videoView.setOnCompletionListener {
                // Forwards to the next question before stopping playback.
                sendResultCode(questionInfo.gotoX)
                binding.videoView.stopPlayback()
            }
            binding.videoView.start()
        }
        SensorsTracker.getInstance().trackPollExpectSuccess(startParams!!.source)
    }

    /**
     * Left empty, so the base class's animation-finished handling is replaced with nothing.
     */
    override fun onAnimationFinished() {
    }

    override fun isTitleBarHidden(): Boolean {
        return true;
    }

    override fun navigateBack() {
        super.navigateBack()
        binding.videoView.stopPlayback()
    }
}
