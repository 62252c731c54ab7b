/*
 * Shows a cash-back retention offer as a full-screen activity, started through start() with a
 * BackStartParams extra that initData reads back under the same key. initData fills the offer
 * texts, the agreement line and the payment-method row, wires the close, agree and pay buttons,
 * tracks a page-show event and then calls playRetainVideo. The video area is shown first;
 * showCountdown replaces it with a countdown after the video completes or fails, after a 10-second
 * timeout for remote videos, or at once when the video cannot be played. All pay buttons go
 * through startPayment, which asks for agreement first when it is not yet given.
 */
package com.branenex.client.views.promotion.back

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View

import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.databinding.FragmentMoneyBack1Binding
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.view.PayPopWindow
import com.branenex.client.views.promotion.BasePayedPlanActivity
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.branenex.client.views.promotion.video.EmptyControlVideo
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import java.util.concurrent.TimeUnit

import config.AppConfig
import player.VideoPlayerManager
import sporttype.SportTypeHolder
import app.util.ColorUtils
import app.util.DateUtils
import util.DensityUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils

/**
 * 返现弹窗
 */
@QAPMInstrumented
class MoneyBack1Activity : BasePayedPlanActivity<SportTypeHolder>() {

    companion object {
        @JvmStatic
        fun start(context: Context, startParams: BackStartParams) {
            context.startActivity(Intent(context, MoneyBack1Activity::class.java).apply {
                putExtra("startParams", startParams)
            })
        }
    }

    /**
     * Unused by the code shown here.
     */
    private val tag = "MoneyBackFragment"

    private lateinit var binding: FragmentMoneyBack1Binding

    private lateinit var startParams: BackStartParams

    /**
     * Runs 99 down to 0 over each one-second cycle and repeats forever once started in
     * showCountdown, driving the fast 00 to 99 field.
     */
    private val countdownAnimator = ValueAnimator.ofInt(99, 0)
    private var lastTickValue = -1

    /**
     * Message id for the remote-video timeout; showCountdown removes it so a late timeout does not
     * fire again after playback has ended.
     */
    private val timeoutWhat = 0x1001

    /**
     * Bound to the main looper, so the timeout runs showCountdown on the UI thread, where it may
     * touch views.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == timeoutWhat) {
                showCountdown()
            }
        }
    }

    /**
     * Builds the refer-page and tracking name from the exit method, e.g. a null exitMethod with
     * source "home" gives "home_retain", "trial_end" gives "trial_end_gift_retain", and any other
     * value such as "back" gives "back_retain".
     */
    private fun getRetainEventName(): String {
        if (startParams.exitMethod == null) {
            return "${startParams.source}_retain"
        } else if (startParams.exitMethod == "trial_end") {
            return "trial_end_gift_retain"
        } else if (startParams.exitMethod == "trial_still_ongoing") {
            return "trial_still_ongoing_retain"
        }
        return "${startParams.exitMethod}_retain"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // startParams must be set here before any listener or tracking call reads it.
        startParams = ColorUtils.getSerializableExtra(intent, "startParams", BackStartParams::class.java) as BackStartParams

        binding.ivClose.setOnClickListener {
            SensorsTracker.getInstance().trackPollVipRetainPageCloseClick(
                startParams.source,
                startParams.planId.toLong(),
                startParams.exitMethod,
                null,
            )
            finish()
        }
        StatusBarUtils.fitStatusBarMargin(binding.ivClose)
        StatusBarUtils.setTopMargin(binding.title, DensityUtils.dp2px(30f))

        // For one-time agreements the plain agreement string is shown; otherwise the agreement
        // text from the offer is appended, with an icon.
        startParams.cashBack?.let {
            if ("onetime" == it.agreementType) {
                PayPopWindow.setRead(this, binding.textSix, ColorUtils.getString(2131821124), Color.parseColor("#757575"))
            } else {
                PayPopWindow.setReadAppendIcon(this, binding.textSix, ColorUtils.getString(2131821122) + it.agreementText, Color.parseColor("#757575"))
            }
            // When agreement is on by default, the model flag and the checkbox are both set so
            // startPayment skips the agreement dialog.
            if (AppConfig.isDefaultAgree()) {
                it.setAgree(true)
                binding.imageOne.isSelected = true
            }
            if (AppConfig.isShowPayMethod()) {
                val methodStr = it.globalPaymentRequest.payMethod
                // Only the first listed method picks the icon and label, e.g. "ali,wx" shows
                // Alipay; an unrecognised first value leaves the layout's defaults.
                val methods = methodStr.split(",")
                if (methods.isNotEmpty()) {
                    binding.linearLayoutThree.visibility = View.VISIBLE
                    val method = methods[0]
                    when (method) {
                        "wx" -> {
                            binding.imageThree.setImageResource(R.drawable.pay_wechat)
                            binding.textNine.text = "微信支付"
                        }

                        "ali" -> {
                            binding.imageThree.setImageResource(R.drawable.pay_alipay)
                            binding.textNine.text = "支付宝支付"
                        }

                        "huabei" -> {
                            binding.imageThree.setImageResource(R.drawable.pay_huabei)
                            binding.textNine.text = "花呗支付"
                        }
                    }
                } else {
                    binding.linearLayoutThree.visibility = View.GONE
                }
            } else {
                binding.linearLayoutThree.visibility = View.GONE
            }

        }
        // Computed once from the configured methods and reused by every click-tracking call below.
        val payType = AppConfig.getPayType(startParams.cashBack.globalPaymentRequest.payMethod)
        // Both "more options" controls start payment without quick pay, letting the payment flow
        // offer a choice.
        binding.textEight.setOnClickListener {
            SensorsTracker.getInstance().trackMorePaymentOptionsClick(payType, getRetainEventName(), binding.imageOne.isSelected)
            startPayment(false)
        }
        binding.imageFour.setOnClickListener {
            SensorsTracker.getInstance().trackMorePaymentOptionsClick(payType, getRetainEventName(), binding.imageOne.isSelected)
            startPayment(false)
        }

        binding.imageOne.setOnClickListener {
            // Flips the selection based on the stored agreement flag rather than the view, keeping
            // the checkbox and cashBack in step.
            binding.imageOne.isSelected = !startParams.cashBack.isAgree
            startParams.cashBack.setAgree(binding.imageOne.isSelected)
        }

        binding.textSeven.setOnClickListener {
            // Quick pay is used unless config disables it; payType is tracked only when quick pay
            // was requested.
            val quickPay = !AppConfig.isQuickPayDisabled()
            startPayment(quickPay)
            SensorsTracker.getInstance().trackPollRetainPayClick(
                startParams.source,
                startParams.cashBack.productName,
                startParams.cashBack.price,
                startParams.planId.toLong(),
                startParams.exitMethod,
                startParams.cashBack.id.toString(),
                null,
                if (quickPay) payType else null,
                binding.imageOne.isSelected,
            )
        }
        binding.title.text = startParams.cashBack.title
        binding.textOne.text = startParams.cashBack.desc
        binding.textTwo.text = startParams.cashBack.hint1
        binding.textThree.text = ColorUtils.parseColorText(startParams.cashBack.hint2)

        SensorsTracker.getInstance().trackPollVipRetainPageShow(
            startParams.planId.toLong(),
            startParams.source,
            startParams.exitMethod,
            null,
            payType,
        )
        playRetainVideo()
    }

    /**
     * 播放提留视频
     */
    private fun playRetainVideo() {
        // The video area is shown and the countdown area hidden until showCountdown reveals it.
        binding.constraintLayoutOne.visibility = View.VISIBLE
        binding.constraintLayoutTwo.visibility = View.GONE
        // Maps the accepted local file names to bundled raw resources; an animVideo that is
        // neither an http URL nor a key here skips the video entirely.
        val retainFiles = linkedMapOf<String, Int>(
            "retain_discount_1.mp4" to R.raw.retain_discount_1,
            "retain_discount_2.mp4" to R.raw.retain_discount_2,
            "retain_discount_3.mp4" to R.raw.retain_discount_3,
            "retain_discount_4.mp4" to R.raw.retain_discount_4,
            "retain_discount_5.mp4" to R.raw.retain_discount_5,
            "retain_discount_6.mp4" to R.raw.retain_discount_6,
            "retain_discount_7.mp4" to R.raw.retain_discount_7,
            "retain_discount_8.mp4" to R.raw.retain_discount_8,
            "retain_discount_9.mp4" to R.raw.retain_discount_9,
        )
        // Both completion and error lead to the countdown, so a failed video never blocks the
        // offer.
        binding.videoPlayer.setListener(object : EmptyControlVideo.PlaybackListener {
            override fun onComplete() {
                showCountdown()
            }

            override fun onError() {
                showCountdown()
            }
        })
        if (startParams.cashBack.animVideo != null) {
            val animVideo = startParams.cashBack.animVideo
            if (animVideo.startsWith("http")) {
                binding.videoPlayer.setUp(startParams.cashBack.animVideo, true, "")
                // Only remote videos get the 10 000 ms fallback, since they may stall while
                // loading.
                handler.sendEmptyMessageDelayed(timeoutWhat, 10000)
            } else if (retainFiles.containsKey(startParams.cashBack.animVideo)) {
                // Local playback uses an android.resource URI built from the package name and the
                // raw id.
                VideoPlayerManager.getInstance().initContext(MyApplication.getAppContext())
                binding.videoPlayer.setUp(
                    "android.resource://${packageName}/${retainFiles[startParams.cashBack.animVideo]}",
                    false,
                    ""
                )
            } else {

                showCountdown()//不能正常播放
                return
            }
            // Reached only by the two playable branches; the unplayable branch has already
            // returned.
            binding.videoPlayer.startPlayLogic()
        } else {
            showCountdown()
        }

    }

    private fun showCountdown() {
        // Clears a pending timeout so it cannot call this again after video completion or error.
        handler.removeMessages(timeoutWhat)
        if (countdownAnimator.isStarted) {
            return
        }
        binding.constraintLayoutTwo.visibility = View.VISIBLE
        countdownAnimator.apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            val end = 300L
            // 300 seconds become 300 000 ms, so the deadline is five minutes after the first call,
            // measured on the elapsed-time clock, which wall-clock changes do not affect.
            val endTime = TimeUnit.SECONDS.toMillis(end)
            val endSystemTime = SystemClock.elapsedRealtime() + endTime
            // showCountdown can be reached from the timeout message, video completion and video
            // error; only the first call starts the animator, so it keeps one update listener and
            // one deadline.
            addUpdateListener {
                binding.textTen.text = formatTwoDigits((it.animatedValue as Int).toLong())
                // The animator counts 99 down to 0 once per second, so the minute and second
                // labels refresh only once per cycle, when the value rises at its first frame; the
                // 00 to 99 field ticks every frame.
                val value = it.animatedValue as Int
                if (value > lastTickValue) {
                    updateCountdownText(endSystemTime - SystemClock.elapsedRealtime())
                }
                lastTickValue = value
            }
            start()
        }
    }

    private fun startPayment(quickPay: Boolean) {
        val cashBack = startParams.cashBack
        val globalPaymentRequest = cashBack.globalPaymentRequest
        // For example planId 12 with courseId 34 gives "plan_id_12_course_id_34"; without a course
        // only the plan id is passed.
        val extra = if (startParams.courseId == null) {
            startParams.planId
        } else {
            "plan_id_${startParams.planId}_course_id_${startParams.courseId}"
        }
        // Without agreement, a dialog (mode 2 for one-time, 3 otherwise) is shown and payment
        // starts only from its callback, which also marks agreement and ticks the checkbox.
        if (!cashBack.isAgree) {
            PayTipsDialog.showLoading(
                supportFragmentManager,
                if ("onetime" == cashBack.agreementType) 2 else 3
            ) {
                cashBack.setAgree(true)
                globalPaymentRequest.setExtra(extra)
                globalPaymentRequest.setShowAgreement(false)
                globalPaymentRequest.setReferPage(getRetainEventName())
                globalPaymentRequest.setDirectPay(quickPay)
                SchemeRouter2.startGlobalPayment(this@MoneyBack1Activity, globalPaymentRequest)
                binding.imageOne.isSelected = true
            }
        } else {
            // Same request setup as the dialog path, sent directly because agreement is already
            // given.
            globalPaymentRequest.setExtra(extra)
            globalPaymentRequest.setShowAgreement(false)
            globalPaymentRequest.setReferPage(getRetainEventName())
            globalPaymentRequest.setDirectPay(quickPay)
            SchemeRouter2.startGlobalPayment(this, globalPaymentRequest)
        }
    }

    /**
     * Called once per animator cycle with the milliseconds left until the deadline.
     */
    private fun updateCountdownText(diff: Long) {
        // At or past the deadline the animator is ended and the fast field pinned to "00"; the
        // remainders below are then zero or negative, which formatTwoDigits also shows as "00".
        if (diff <= 0) {
            countdownAnimator.end()
            binding.textTen.text = "00"
        }
        // The day and hour remainders are removed first, so only the minutes within the current
        // hour remain, and for seconds only those within the current minute.
        val minutes = diff % DateUtils.ONE_DAY % DateUtils.ONE_HOUR / DateUtils.ONE_MINUTE
        val seconds = diff % DateUtils.ONE_DAY % DateUtils.ONE_HOUR % DateUtils.ONE_MINUTE / DateUtils.ONE_SECOND
        binding.textEleven.text = formatTwoDigits(minutes)
        binding.textTwelve.text = formatTwoDigits(seconds)
    }

    /**
     * Pads to two digits: 7 gives "07", 42 stays "42", 123 gives "123", and zero or negative gives
     * "00".
     */
    private fun formatTwoDigits(time: Long): String {
        return when {
            time > 0 -> if (time < 10) "0$time" else time.toString()
            else -> "00"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and stops the animator and timeout so no callback reaches the views
        // after destruction.
        binding.videoPlayer.release()
        countdownAnimator.cancel()
        handler.removeMessages(timeoutWhat)
    }

    override fun setViewBinding(): Boolean {
        // The binding is created here and backs every view access in the activity.
        binding = FragmentMoneyBack1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun newPresent(): SportTypeHolder {
        return SportTypeHolder()
    }

    /**
     * Returns the BackStartParams from the intent, which is assignable to ZalraTorStartParams.
     */
    override fun getPlanStartParams(): ZalraTorStartParams {
        return startParams
    }

}
