/*
 * Shows a retention offer page for a cashback promotion, where the user can accept an agreement
 * and start a payment or close the page. onCreate loads the promotion, and onViewCreated fills the
 * texts, agreement line, payment-method row and click handlers from its cashback data, then plays
 * an intro video. When the video ends, fails or is not bundled, startCount starts a five-minute
 * countdown driven by a repeating ValueAnimator; a remote video that has not finished within ten
 * seconds starts it too. The cashback.isAgree flag is shared by the checkbox, the payment buttons
 * and the tips dialog, which sets it when the user accepts there.
 */
package com.branenex.client.loginv8.question.money

import android.animation.ValueAnimator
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
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.view.PayPopWindow
import com.branenex.client.views.promotion.video.EmptyControlVideo
import config.AppConfig
import app.util.ColorUtils
import app.util.DateUtils
import app.util.ImageUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import player.VideoPlayerManager
import java.util.concurrent.TimeUnit

class MoneyBack1Fragment : BaseQuestionFragment() {
    fun isFullScreen(): Boolean = true

    private lateinit var binding: FragmentMoneyBack1Binding
    private lateinit var promotion: QuestionNaire.Promotion
    private val tag: String = "MoneyBackFragment"
    /**
     * Counts 99 down to 0 each cycle; startCount makes the cycles one second long and repeats them
     * forever, so the value serves as a sub-second digit and its jump back to 99 marks each new
     * second.
     */
    private val countdownAnimator = ValueAnimator.ofInt(99, 0)
    /**
     * Starts at -1 so the first animation frame, whatever its value, counts as a new second and
     * fills in the minutes and seconds at once.
     */
    private var lastTickValue = -1
    private val countdownHandler = CountdownHandler()
    /**
     * Message code shared by the ten-second fallback post in playCountdownVideo, the handler, and
     * the removals in startCount and onDestroy.
     */
    private val msgCountdown = 0x1001

    override fun bindUI(rootView: View) {
        binding = FragmentMoneyBack1Binding.bind(rootView)
    }

    /**
     * Back navigation is refused, so the close icon is the way out of this page.
     */
    override fun canGoBack(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_money_back_1

    override fun getPageName(): String = tag

    override fun getPageIndex(): Int = 506

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads promotion throughout.
        promotion = getPromotion()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animator and drops any pending fallback message, so neither calls into binding
        // after the fragment is gone.
        countdownAnimator.cancel()
        countdownHandler.removeMessages(msgCountdown)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {
            if (newUserCustomize != null) {
                SensorsTracker.getInstance().trackCloseClick(startParams.source, newUserCustomize.id, null)
            }
            // Tracking runs only when newUserCustomize exists, but the result code is sent either
            // way.
            sendResultCode(page.gotoX)
        }
        requireActivity().window.run {
            StatusBarUtils.setLightStatusBar(this, true)
            StatusBarUtils.adjustForStatusBar(binding.ivClose)
            StatusBarUtils.setTopMargin(binding.title, ImageUtils.dp2px(30.0f))
        }
        val cashback = promotion.cashback
        // One-time agreements get a plain read line; any other type appends the icon and the
        // agreement text after a string resource.
        if ("onetime" == cashback.agreementType) {
            PayPopWindow.setRead(
                requireContext(),
                binding.textSix,
                ColorUtils.getStringRes(R.string.string_As_read),
                Color.parseColor("#757575")
            )
        } else {
            PayPopWindow.setReadAppendIcon(
                requireContext(),
                binding.textSix,
                ColorUtils.getStringRes(2131821122) + cashback.agreementText,
                Color.parseColor("#757575")
            )
        }
        // With auto-agree on, the agreement starts accepted and the checkbox shows it, so
        // startPayment goes straight to payment.
        if (AppConfig.isAutoAgree()) {
            cashback.isAgree = true
            binding.imageOne.isSelected = true
        }

        if (AppConfig.isPayMethodShown()) {
            // Only the first listed method chooses the icon and label; a first entry other than
            // the three handled values leaves the row visible with whatever the layout already
            // shows.
            val payMethods = cashback.globalPaymentRequest.payMethod.split(",")
            if (payMethods.isNotEmpty()) {
                binding.linearLayoutThree.visibility = View.VISIBLE
                when (payMethods[0]) {
                    "wx" -> {
                        binding.imageThree.setImageResource(R.mipmap.pay_method_wechat)
                        binding.textNine.text = "\u5fae\u4fe1\u652f\u4ed8"
                    }
                    "ali" -> {
                        binding.imageThree.setImageResource(R.mipmap.pay_method_alipay)
                        binding.textNine.text = "\u652f\u4ed8\u5b9d\u652f\u4ed8"
                    }
                    "huabei" -> {
                        binding.imageThree.setImageResource(R.mipmap.pay_method_huabei)
                        binding.textNine.text = "\u82b1\u5457\u652f\u4ed8"
                    }
                }
            } else {
                binding.linearLayoutThree.visibility = View.GONE
            }
        } else {
            binding.linearLayoutThree.visibility = View.GONE
        }
        // Computed once and captured by the click listeners and by the page-show tracking below.
        val currentAppliedPayMethod: String = AppConfig.formatPayMethod(
            promotion.cashback.globalPaymentRequest.payMethod
        )

        binding.run {
            // Main pay button: does nothing without newUserCustomize; otherwise it pays directly
            // only when AppConfig.isAgreeChecked() is false, and reports the applied method only
            // in that same case.
            textSeven.setOnClickListener {
                if (newUserCustomize == null) {
                    return@setOnClickListener
                }
                textSeven.startAnimation(enterAnimation)
                val isAgreeChecked = AppConfig.isAgreeChecked()
                startPayment(!isAgreeChecked)
                SensorsTracker.getInstance().trackPayClick(
                    startParams.source,
                    promotion.cashback.productName,
                    promotion.cashback.price,
                    newUserCustomize.id,
                    promotion.cashback.id.toString(),
                    null,
                    if (isAgreeChecked) null else currentAppliedPayMethod,
                    imageOne.isSelected
                )
            }
            // textEight and imageFour behave the same: each tracks an other-method click and
            // starts a non-direct payment.
            textEight.setOnClickListener {
                SensorsTracker.getInstance().trackOtherPayClick(
                    currentAppliedPayMethod,
                    "${startParams.source}_retain",
                    imageOne.isSelected
                )
                if (newUserCustomize != null) {
                    startPayment(false)
                }
            }
            imageFour.setOnClickListener {
                SensorsTracker.getInstance().trackOtherPayClick(
                    currentAppliedPayMethod,
                    "${startParams.source}_retain",
                    imageOne.isSelected
                )
                if (newUserCustomize != null) {
                    startPayment(false)
                }
            }
            imageOne.setOnClickListener {
                // Flips from the stored flag rather than the view state, then writes the view
                // state back, so flag and checkbox stay equal.
                imageOne.isSelected = !promotion.cashback.isAgree
                promotion.cashback.isAgree = imageOne.isSelected
            }
            title.text = promotion.cashback.title
            textOne.text = promotion.cashback.desc
            textTwo.text = promotion.cashback.hint1
            textThree.text = ColorUtils.formatHint(promotion.cashback.hint2)
        }

        if (newUserCustomize != null) {
            SensorsTracker.getInstance().trackPageShow(
                newUserCustomize.id,
                startParams.source,
                null,
                currentAppliedPayMethod
            )
        }

        playCountdownVideo()
    }

    /**
     * Both branches fill the same request fields and open the payment route; without agreement
     * this happens only in the dialog callback, which also records the acceptance and checks the
     * box. Example: a one-time agreement not yet accepted opens the dialog with step 2, any other
     * type with step 3.
     */
    private fun startPayment(directPay: Boolean) {
        val cashback = promotion.cashback
        val request = cashback.globalPaymentRequest
        if (cashback.isAgree) {
            // The id travels in extra, and referPage tags the source with _retain, matching the
            // tracking events of the buttons.
            request.extra = newUserCustomize.id.toString()
            request.isShowAgreement = false
            request.referPage = "${startParams.source}_retain"
            request.isDirectPay = directPay
            SchemeRouter2.startGlobalPayment(context, request)
        } else {
            // The agreement has to be accepted in the tips dialog before paying
            val step = if ("onetime" == cashback.agreementType) 2 else 3
            PayTipsDialog.Companion.showLoading(childFragmentManager, step) {
                cashback.isAgree = true
                request.extra = newUserCustomize.id.toString()
                request.isShowAgreement = false
                request.referPage = "${startParams.source}_retain"
                request.isDirectPay = directPay
                SchemeRouter2.startGlobalPayment(context, request)
                binding.imageOne.isSelected = true
            }
        }
    }

    private fun playCountdownVideo() {
        binding.constraintLayoutOne.visibility = View.VISIBLE
        binding.constraintLayoutTwo.visibility = View.GONE
        // Maps the file names a promotion may give in animVideo to bundled raw videos; any other
        // local name skips the video.
        val map = mutableMapOf<String, Int>()
        map["retain_discount_1.mp4"] = R.raw.retain_discount_1
        map["retain_discount_2.mp4"] = R.raw.retain_discount_2
        map["retain_discount_3.mp4"] = R.raw.retain_discount_3
        map["retain_discount_4.mp4"] = R.raw.retain_discount_4
        map["retain_discount_5.mp4"] = R.raw.retain_discount_5
        map["retain_discount_6.mp4"] = R.raw.retain_discount_6
        map["retain_discount_7.mp4"] = R.raw.retain_discount_7
        map["retain_discount_8.mp4"] = R.raw.retain_discount_8
        map["retain_discount_9.mp4"] = R.raw.retain_discount_9
        // Both completion and error lead to the countdown, so a failed video never blocks it.
        binding.videoPlayer.setListener(object : EmptyControlVideo.PlaybackListener {
            override fun onComplete() {
                startCount()
            }

            override fun onError() {
                startCount()
            }

        })
        if (promotion.cashback.animVideo != null) {
            val animVideo = promotion.cashback.animVideo
            // Remote videos also post the fallback message; whichever of completion, error or the
            // ten-second timer comes first starts the countdown, and startCount ignores the later
            // ones.
            if (animVideo.startsWith("http")) {
                binding.videoPlayer.setUp(promotion.cashback.animVideo, true, "")
                // Start the countdown anyway if the remote video has not finished in time
                countdownHandler.sendEmptyMessageDelayed(msgCountdown, 10 * 1000L)
            } else {
                // The player manager is set up with the application context before a bundled video
                // is prepared.
                VideoPlayerManager.getInstance()
                    .init(MyApplication.getContext())
                if (!map.containsKey(promotion.cashback.animVideo)) {
                    startCount()
                    return
                }
                // Builds an android.resource URI from the package name and the raw resource id
                // found in the map.
                binding.videoPlayer.setUp(
                    "android.resource://${context.packageName}/${map[promotion.cashback.animVideo]}",
                    false,
                    ""
                )
            }
            binding.videoPlayer.startPlayLogic()
        } else {
            startCount()
        }
    }

    private fun startCount() {
        // Clears the fallback timer so it cannot fire again once the video has already started the
        // countdown.
        countdownHandler.removeMessages(msgCountdown)
        // Stops a second start from the timer or a late callback, which would also add another
        // update listener.
        if (countdownAnimator.isStarted) {
            return
        }
        binding.constraintLayoutTwo.visibility = View.VISIBLE
        countdownAnimator.duration = 1000
        countdownAnimator.repeatCount = -1
        // The deadline is fixed five minutes ahead on the monotonic clock, so changes to the wall
        // clock do not shift it.
        val mEndTime = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(300)
        countdownAnimator.addUpdateListener {
            // Shows the 99-to-0 value as two digits on every frame.
            binding.textTen.text = formatTime((it.animatedValue as Int).toLong())
            // The value rises only at the start of each one-second cycle, so minutes and seconds
            // are refreshed once per second rather than on every frame.
            val animatedValue = it.animatedValue as Int
            if (animatedValue > lastTickValue) {
                updateCountdownText(mEndTime - SystemClock.elapsedRealtime())
            }
            lastTickValue = animatedValue
        }

        countdownAnimator.start()
    }

    /**
     * Pads to two digits: 7 gives "07", 42 gives "42", and zero or any negative value gives "00".
     */
    private fun formatTime(time: Long): String {
        return if (time > 0) {
            if (time < 10) "0$time" else "$time"
        } else {
            "00"
        }
    }

    /**
     * diff is the time left in milliseconds. Example: 299400 ms gives 299400 % 3600000 / 60000 = 4
     * minutes and 299400 % 60000 / 1000 = 59 seconds, shown as "04" and "59"; the day and hour
     * remainders keep only the part under one hour.
     */
    private fun updateCountdownText(diff: Long) {
        // At or past the deadline the animator is ended and the fast digit set to "00"; a negative
        // diff then also formats to "00" below.
        if (diff <= 0) {
            countdownAnimator.end()
            binding.textTen.text = "00"
        }
        val minutes: Long = diff % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR / DateUtils.MILLIS_PER_MINUTE
        val seconds: Long =
            diff % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR % DateUtils.MILLIS_PER_MINUTE / DateUtils.MILLIS_PER_SECOND
        binding.run {
            textEleven.text = formatTime(minutes)
            textTwelve.text = formatTime(seconds)
        }
    }

    /**
     * Bound to the main looper, so a startCount triggered by the delayed message touches views on
     * the UI thread.
     */
    private inner class CountdownHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == msgCountdown) {
                startCount()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): MoneyBack1Fragment {
            val fragment = MoneyBack1Fragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
