package com.branenex.client.views.promotion.video

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.branenex.client.R
import logging.LogUtils

/**
 *
 * 播放控制器
 *
 */
class VideoHandler {
    private var progress: Long = 0
    private var mute = false

    private lateinit var remoteDetailPlayer: VerticalVideo
    fun setPlayer(remoteDetailPlayer: VerticalVideo) {
        this.remoteDetailPlayer = remoteDetailPlayer
    }

    /**
     * Hides the player's own controls, sets the player options, builds the player from url with
     * the shown flags and callbacks, then starts it with W().
     */
    fun play(url: String) {
        hidePlayerControls()
        val videoOptionModel = ve.c(
                4,
                "enable-accurate-seek",
                1
        )
        val listModel = ArrayList<ve.c>()
        listModel.add(videoOptionModel)
        // The option list is handed to re.c.O() before the builder is applied, so the options are
        // in place when the player is built.
        re.c.O().K(listModel)
        val header = HashMap<String, String>()
        header["ee"] = "33"
        header["allowCrossProtocolRedirects"] = "true"
        header["User-Agent"] = "GSY"
        val gsyVideoOptionBuilder = se.a_2()
        gsyVideoOptionBuilder
                .f(true)
                .l(false)
                .m(true)
                .i(false)
                .c(true)
                .o(false)
                .k(true)
                .g(false)
                .q(url)
                .n(false)
                .j(header)
                .d(true)
                .p(false)
                .s("")
                .r(object : ue.b_2(){
                    override fun D(url: String?, vararg objects: Any?) {
                    }

                    override fun z1(url: String?, vararg objects: Any?) {
                    }

                    // The mute state is applied here, once the media is ready; objects[0] and
                    // objects[1] are read, so a shorter array would throw.
                    override fun X(url: String, vararg objects: Any?) {
                        remoteDetailPlayer.gsyVideoManager.q().e(mute)
                        LogUtils.info("***** onPrepared **** " + objects[0])
                        LogUtils.info("***** onPrepared **** " + objects[1])

                        super.X(url, *objects)
                    }

                    override fun F(url: String, vararg objects: Any?) {
                        super.F(url, *objects)
                    }

                    override fun H(url: String, vararg objects: Any?) {
                        super.H(url, *objects)
                        LogUtils.info("***** onQuitFullscreen **** " + objects[0])
                        LogUtils.info("***** onQuitFullscreen **** " + objects[1])
                    }

                    // End of playback is forwarded to the listener, which may finish the activity.
                    override fun A(url: String, vararg objects: Any?) {
                        super.A(url, *objects)
                        autoCompleteListener?.onAutoComplete()
                    }
                }

                )
                .h { v: View, hasFocus: Boolean -> onFocusChanged(v, hasFocus) }
                .e { newProgress: Long, secProgress: Long, currentPosition: Long, totalPosition: Long -> onProgressChanged(
                        newProgress,
                        secProgress,
                        currentPosition,
                        totalPosition
                ) }
                .a(remoteDetailPlayer)
        // mute is passed to setHideAll as well, so changing it affects what the player hides.
        remoteDetailPlayer.setHideAll(mute)
        remoteDetailPlayer.W()
    }

    private fun onProgressChanged(
            newProgress: Long,
            secProgress: Long,
            currentPosition: Long,
            totalPosition: Long
    ) {
        // Keeps only the latest newProgress; until the first callback, getProgress returns 0.
        progress = newProgress
        LogUtils.debug(" progress $newProgress secProgress $secProgress currentPosition $currentPosition duration $totalPosition")
    }

    /**
     * Narrowed to Int; values above Int.MAX_VALUE would wrap.
     */
    fun getProgress(): Int {
        return progress.toInt()
    }

    private fun hidePlayerControls() {
        val title = remoteDetailPlayer.titleTextView
        title.visibility = View.GONE
        val backButton = remoteDetailPlayer.backButton
        backButton.visibility = View.GONE
        remoteDetailPlayer.fullscreenButton.visibility = View.GONE
        remoteDetailPlayer.v1(
            AppCompatResources.getDrawable(
                remoteDetailPlayer.context,
                R.drawable.x2_control_start_big_new
            ),
                null
        )
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {}

    fun pause() {
        remoteDetailPlayer.i()
    }

    fun release() {
        remoteDetailPlayer.M()
    }

    /**
     * Only stored here; it takes effect at the next prepare callback or the next play.
     */
    fun setMute(mute: Boolean) {
        this.mute = mute
    }

    interface OnAutoCompleteListener{
        fun onAutoComplete()
    }
    /**
     * Null until set; completion before setting is ignored through the safe call.
     */
    private var autoCompleteListener: OnAutoCompleteListener? = null
    fun setAutoCompleteListener(onAutoCompleteListener: OnAutoCompleteListener) {
        autoCompleteListener = onAutoCompleteListener
    }
}
