/*
 * Wraps one VerticalVideo view and drives a single GSY playback on it. setPlayer must run first,
 * since every other call goes through the lateinit player field. play then hides the stock
 * controls, registers a decoder option globally on GSYVideoManager, builds the player from a
 * GSYVideoOptionBuilder and starts it. The builder's callbacks feed state back: the progress
 * listener stores the latest progress for getProgress, onPrepared applies the mute flag, and
 * onAutoComplete forwards to the one listener set through setAutoCompleteListener.
 */
package com.branenex.client.views.promotion.video

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.branenex.client.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import util.LogUtils

/**
 *
 * 播放控制器
 *
 */
class VideoHandler {
    /**
     * Holds the last newProgress the progress listener delivered. It stays 0 until the first
     * report and is overwritten each time, never added to.
     */
    private var progress: Long = 0
    /**
     * Read in two places: by play for setHideAll, and by onPrepared for the actual muting. setMute
     * therefore affects both only when it is called before play.
     */
    private var mute = false

    private lateinit var remoteDetailPlayer: VerticalVideo
    fun setPlayer(remoteDetailPlayer: VerticalVideo) {
        this.remoteDetailPlayer = remoteDetailPlayer
    }

    /**
     * Each call rebuilds the player for the new URL and replaces the global option list.
     */
    fun play(url: String) {
        hidePlayerControls()
        val videoOptionModel = VideoOptionModel(
                4,
                "enable-accurate-seek",
                1
        )
        val listModel = ArrayList<VideoOptionModel>()
        listModel.add(videoOptionModel)
        // The option list is handed to GSYVideoManager.instance() before the builder is applied, so the options are
        // in place when the player is built.
        GSYVideoManager.instance().setOptionModelList(listModel)
        // These entries are passed as request headers for the URL through setMapHeadData.
        val header = HashMap<String, String>()
        header["ee"] = "33"
        header["allowCrossProtocolRedirects"] = "true"
        header["User-Agent"] = "GSY"
        val gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setRotateWithSystem(true)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setIsTouchWigetFull(false)
                .setUrl(url)
                .setSetUpLazy(false)
                .setMapHeadData(header)
                .setCacheWithPlay(true)
                .setShowPauseCover(false)
                .setVideoTitle("")
                .setVideoAllCallBack(object : GSYSampleCallBack(){
                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    }

                    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                    }

                    // Reads mute at prepare time, so a setMute made after play but before
                    // preparation still changes the sound here.
                    override fun onPrepared(url: String, vararg objects: Any?) {
                        remoteDetailPlayer.gsyVideoManager.player.setNeedMute(mute)
                        LogUtils.info("***** onPrepared **** " + objects[0])
                        LogUtils.info("***** onPrepared **** " + objects[1])

                        super.onPrepared(url, *objects)
                    }

                    override fun onEnterFullscreen(url: String, vararg objects: Any?) {
                        super.onEnterFullscreen(url, *objects)
                    }

                    override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                        super.onQuitFullscreen(url, *objects)
                        LogUtils.info("***** onQuitFullscreen **** " + objects[0])
                        LogUtils.info("***** onQuitFullscreen **** " + objects[1])
                    }

                    // super runs first, then the listener. With no listener set, the completion is
                    // simply ignored.
                    override fun onAutoComplete(url: String, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        autoCompleteListener?.onAutoComplete()
                    }
                }

                )
                .setLockClickListener { v: View, hasFocus: Boolean -> onFocusChanged(v, hasFocus) }
                .setGSYVideoProgressListener { newProgress: Long, secProgress: Long, currentPosition: Long, totalPosition: Long -> onProgressChanged(
                        newProgress,
                        secProgress,
                        currentPosition,
                        totalPosition
                ) }
                .build(remoteDetailPlayer)
        // Uses the mute value current at the moment play is called.
        remoteDetailPlayer.setHideAll(mute)
        // Starts playback only after build has applied every option to the view.
        remoteDetailPlayer.startPlayLogic()
    }

    /**
     * Only newProgress is kept, for getProgress. The other three values are only logged.
     */
    private fun onProgressChanged(
            newProgress: Long,
            secProgress: Long,
            currentPosition: Long,
            totalPosition: Long
    ) {
        progress = newProgress
        LogUtils.debug(" progress $newProgress secProgress $secProgress currentPosition $currentPosition duration $totalPosition")
    }

    /**
     * The Long is narrowed to Int. For example, a stored 42 returns 42, and any value within Int
     * range is unchanged.
     */
    fun getProgress(): Int {
        return progress.toInt()
    }

    /**
     * Runs at the start of play, so the title, back and fullscreen controls are hidden and the
     * app's drawable is set before the player is built.
     */
    private fun hidePlayerControls() {
        val title = remoteDetailPlayer.titleTextView
        title.visibility = View.GONE
        val backButton = remoteDetailPlayer.backButton
        backButton.visibility = View.GONE
        remoteDetailPlayer.fullscreenButton.visibility = View.GONE
        remoteDetailPlayer.setBottomShowProgressBarDrawable(
            AppCompatResources.getDrawable(
                remoteDetailPlayer.context,
                R.drawable.x2_control_start_big_new
            ),
                null
        )
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {}

    /**
     * Pauses without releasing, so the same view stays set up.
     */
    fun pause() {
        remoteDetailPlayer.onVideoPause()
    }

    /**
     * Called from the activity's onDestroy.
     */
    fun release() {
        remoteDetailPlayer.release()
    }

    fun setMute(mute: Boolean) {
        this.mute = mute
    }

    interface OnAutoCompleteListener{
        fun onAutoComplete()
    }
    private var autoCompleteListener: OnAutoCompleteListener? = null
    /**
     * Only one listener is held; a second call replaces the first.
     */
    fun setAutoCompleteListener(onAutoCompleteListener: OnAutoCompleteListener) {
        autoCompleteListener = onAutoCompleteListener
    }
}
