/*
 * Base for sport data fragments that get their host through onAttach, keeping it as a
 * SportCallback listener when it implements that interface. Subclasses must handle data updates
 * and refreshes and supply a report bean. The other hooks default to no-ops. updateProgress drives
 * a round progress view and a completion marker, announces the target once it is reached, and
 * copies the target and current value into the listener's ModeBean.
 */
package com.branenex.client.view.philips.sport

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.SportCallback
import util.Logger2
import app.voice.VoicePlayer
import com.brinetor.model.TreadmillDataInfo
import com.branenex.client.base.view.BaseFragment
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.view.philips.widget.PhilipsRoundView

abstract class BaseDataFragment : BaseFragment() {

    /**
     * Kept only so updateProgress can skip work once the host Activity is finishing or destroyed.
     */
    private var hostContext: Context? = null

    private val tag = "BaseDataFragment"

    /**
     * Set only when the host implements SportCallback; if it stays null, every listener call here
     * does nothing.
     */
    protected var listener: SportCallback? = null
        private set

    /**
     * True while progress is at or past the maximum after the grace period; it falls back to false
     * as soon as progress drops below it.
     */
    protected var isCompleted = false
        private set

    open fun onStartSport() {

    }

    open fun onStopSport() {

    }

    open fun onReset() {

    }

    open fun getDataType(): Int {
        return 0
    }

    abstract fun onDataUpdate(dataInfo: TreadmillDataInfo)

    abstract fun onDataRefresh(dataInfo: TreadmillDataInfo)

    open fun onDataReset() {

    }

    open fun isTimerEnabled(): Boolean {
        return false
    }

    open fun pauseSport() {
        listener?.showPausedState()
    }

    open fun resumeSport() {
        listener?.showUnsupportedDevice()
    }

    /**
     * Without a listener, each call returns a new ModeBean, so values written to it are not kept.
     */
    fun getModeBean(): ModeBean {
        return listener?.modeBean ?: ModeBean()
    }

    /**
     * Reset in onAttach, so the three-second grace in updateProgress is counted from attachment.
     */
    private var startTime: Long = SystemClock.elapsedRealtime()

    fun updateProgress(duration: Int, topProgress: PhilipsRoundView, completeTag: View) {
        if (isDetached) return
        if (hostContext is Activity) {
            if ((hostContext as Activity).isFinishing) return
            if ((hostContext as Activity).isDestroyed) return
        }

        topProgress.setProgress(duration)

        // Example: with max 100 and duration 100, completion is accepted 5 s after attach, but at
        // 2 s the tag stays hidden and isCompleted stays false.
        if (duration >= topProgress.getMaxProgress() && SystemClock.elapsedRealtime() - startTime > 3 * 1000) {
            // The voice prompt plays only on the change from not completed to completed, not on
            // every update past the target.
            if (!isCompleted) {
                VoicePlayer.speakTargetDone()
            }
            isCompleted = true
            completeTag.visibility = View.VISIBLE
        } else {
            completeTag.visibility = View.GONE
            isCompleted = false
        }

        getModeBean().targetValue = topProgress.getMaxProgress()
        getModeBean().sportValue = duration
    }

    /**
     * Passes the runnable to the listener's runAfterUnlock; with no listener it is never run.
     */
    fun runWhenConnected(retryRunnable: Runnable) {
        listener?.runAfterUnlock(retryRunnable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        if (context is SportCallback) {
            listener = context
        }
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log(tag, "onDestroy: $this ")
    }

    // ==================
    // Display ViewHolder
    data class CardHolder(
        val icon: ImageView,
        val title: TextView,
        val value: TextView,
        val unit: TextView
    )

    /**
     * Groups a round progress view with its value and type labels.
     */
    data class StatRow(
        val progress: PhilipsRoundView,
        val value: TextView,
        val type: TextView
    )

    data class StatItem(
        val label: String,
        val max: Int,
        val value: Int
    )

    data class CardItem(
        val title: String,
        val icon: Int,
        val value: String,
        val unit: String
    )

    // 返回当前页面的训练数据
    abstract fun getReportBean(): PlayGroundReportBean?

}
