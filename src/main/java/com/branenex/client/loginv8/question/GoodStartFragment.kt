/*
 * Plays a bundled intro video full-screen and moves on to the next question page when it finishes.
 * Once the player is prepared, the video view is scaled to fill its bounds and a cover layer is
 * hidden shortly afterwards. When playback completes, the fragment sends the page's gotoX result
 * code. Playback is stopped on completion, on back navigation and on destroy.
 */
package com.branenex.client.loginv8.question

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentGoodStartBinding
import app.util.SensorsTracker

open class GoodStartFragment : BaseQuestionFragment() {
    companion object {
        @JvmStatic
        fun newInstance(page: String): GoodStartFragment {
            val fragment = GoodStartFragment()
            val args = Bundle()
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentGoodStartBinding
    private val pageName = "GoodStartFragment"

    override fun isTitleBarHidden() = true

    override fun getPageName() = pageName

    override fun getLayoutId() = R.layout.fragment_good_start

    override fun bindUI(rootView: View) {
        binding = FragmentGoodStartBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds an android.resource URI so that VideoView can open the raw resource from this
        // app's own package.
        val video = Uri.parse("android.resource://" + mContext.packageName + "/" + R.raw.poll_app_helper_8)
        with (binding.videoView) {
            setVideoURI(video)
            setOnPreparedListener { player -> fitVideoView(player) }
            setOnCompletionListener { player -> onVideoCompleted(player) }
            start()
        }
        // The event is recorded once per view creation, independent of whether the video ever
        // plays.
        SensorsTracker.getInstance().trackPollGoodStart(startParams.source)
    }

    /**
     * Fills the view without letterboxing by stretching one axis by the aspect-ratio mismatch;
     * e.g. a 16:9 video (1.78) in a 9:16 view (0.5625) gives scaleX 3.16, while a narrower video
     * gives scaleX below 1 and scales Y by its inverse instead.
     */
    private fun fitVideoView(player: MediaPlayer) {
        val videoWidth = player.videoWidth.toFloat()
        val videoHeight = player.videoHeight.toFloat()
        val videoRatio = videoWidth / videoHeight
        val viewRatio = (binding.videoView.width * 1f) / (binding.videoView.height * 1f)

        val scaleX = videoRatio / viewRatio
        if (scaleX >= 1f) {
            binding.videoView.scaleX = scaleX
        } else {
            binding.videoView.scaleY = 1f / scaleX
        }
        // The cover stays up for 500 ms after sizing, so the view has time to show frames before
        // it is revealed.
        binding.videoView.postDelayed({ hideCover() }, 500)
    }

    private fun hideCover() {
        binding.frameLayout.visibility = View.GONE
    }

    /**
     * Signals the next page before stopping the player.
     */
    private fun onVideoCompleted(player: MediaPlayer) {
        sendResultCode(page.gotoX)
        binding.videoView.stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
    }

    override fun navigateBack() {
        super.navigateBack()
        binding.videoView.stopPlayback()
    }
}
