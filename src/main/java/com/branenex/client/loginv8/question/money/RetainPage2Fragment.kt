/*
 * Shows a retention offer built from the promotion's retainPage2 data: a countdown, an agreement
 * checkbox, a payment-method hint and several pay buttons. The promotion is loaded in onCreate and
 * used in onViewCreated, which wires the views and starts a repeating ValueAnimator that refreshes
 * the remaining time against a fixed end time. Agreement state lives in retainPage2.isAgree and is
 * mirrored by imageView1's selection. startPayment reads it to either send the
 * GlobalPaymentRequest straight to payment or first show a PayTipsDialog whose confirmation marks
 * agreement and then pays. onDestroy cancels the animator so the infinite loop does not outlive
 * the fragment.
 */
package com.branenex.client.loginv8.question.money

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import config.AppConfig
import app.imageloader.ImageLoader2
import app.util.ColorUtils
import app.util.DateUtils
import app.util.ImageUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import com.bumptech.glide.Priority
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRetainPage2Binding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.client.views.pay.global.GlobalPaymentRequest
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.view.PayPopWindow
import java.util.concurrent.TimeUnit

class RetainPage2Fragment : BaseQuestionFragment() {

    private val tag = "RetainPage2Fragment"

    /**
     * Counts 99 down to 0 once per second; textView7 shows the current value as a two-digit
     * sub-second figure.
     */
    private val countdownAnimator = ValueAnimator.ofInt(99, 0)
    /**
     * Starts at -1 so the first frame's value is larger and triggers an immediate refresh of the
     * remaining time.
     */
    private var lastTickValue = -1
    private lateinit var promotion: QuestionNaire.Promotion
    private lateinit var binding: FragmentRetainPage2Binding
    override fun getLayoutId(): Int {
        return R.layout.fragment_retain_page2
    }

    override fun useEventBus(): Boolean {
        return true
    }

    fun showTitleBar(): Boolean {
        return false
    }

    override fun bindUI(rootView: View) {
        binding = FragmentRetainPage2Binding.bind(rootView)
    }

    override fun getPageName(): String {
        return tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // promotion is lateinit, so onViewCreated relies on this running first, which the fragment
        // lifecycle ensures.
        promotion = getPromotion()
    }

    override fun onDestroy() {
        super.onDestroy()
        countdownAnimator.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { v: View -> onGotoClick(v) }
        StatusBarUtils.applyImageStyle(binding.ivClose)
        val paddingTop: Int = ImageUtils.dpToPx(26f)
        StatusBarUtils.applyTextStyle(binding.title1, paddingTop)
        val retainPage2 = promotion.retainPage2

        // The same "onetime" check in startPayment picks dialog type 2 instead of 3, so the
        // agreement text and the dialog stay consistent.
        if ("onetime" == retainPage2.agreementType) {
            PayPopWindow.setRead(
                requireContext(),
                binding.textView3,
                ColorUtils.getString(R.string.dialog_pay_agreement_title),
                Color.parseColor("#757575")
            )
        } else {
            PayPopWindow.setReadAppendIcon(
                requireContext(), binding.textView3,
                ColorUtils.getString(R.string.agree_achievement_field) + retainPage2.agreementText,
                Color.parseColor("#757575")
            )
        }
        // Agreement checked by default
        if (AppConfig.isDefaultAgree()) {
            // Model and checkbox are set together because startPayment reads only the model while
            // tracking reads only the checkbox.
            retainPage2.isAgree = true
            binding.imageView1.isSelected = true
        }
        if (AppConfig.isShowPayMethod()) {
            val payMethod = retainPage2.globalPaymentRequest.payMethod
            // String.split always returns at least one entry, so only the first listed method
            // picks the icon and label. A value other than wx, huabei or ali leaves them as the
            // layout defines them.
            val payMethods: List<String> = payMethod.split(",")
            if (payMethods.isNotEmpty()) {
                binding.linearLayout4.visibility = View.VISIBLE
                payMethods[0].let {
                    when(it) {
                        "wx" -> {
                            binding.imageView3.setImageResource(R.mipmap.icon_wx_pay)
                            binding.textView6.text = "微信支付"
                        }
                        "huabei" -> {
                            binding.imageView3.setImageResource(R.mipmap.icon_huabei)
                            binding.textView6.text = "花呗支付"
                        }
                        "ali" -> {
                            binding.imageView3.setImageResource(R.mipmap.icon_alipay)
                            binding.textView6.text = "支付宝支付"
                        }
                    }
                }
            } else {
                binding.linearLayout4.visibility = View.GONE
            }
        } else {
            binding.linearLayout4.visibility = View.GONE
        }
        // This formatted value, not the raw comma list, is what the click handlers pass to
        // tracking.
        val paymentMethod = AppConfig.formatPayMethod(promotion.retainPage2.globalPaymentRequest.payMethod)
        binding.textView5.setOnClickListener { v -> onPayAgainClick(paymentMethod, v) }
        binding.imageView4.setOnClickListener { v -> onRetainPayClick(paymentMethod, v) }
        binding.imageView1.setOnClickListener { v -> onAgreeToggleClick(v) }
        binding.textView4.setOnClickListener { v -> onPayClick(paymentMethod, v) }
        binding.title1.text = promotion.retainPage2.title1
        binding.textView2.text = promotion.retainPage2.title2
        binding.textView4.text = promotion.retainPage2.btnText
        ImageLoader2.with(mContext)
            .setUrl(promotion.retainPage2.contentImage)
            .setPriority(Priority.NORMAL)
            .into(binding.imageLoaderView)
        if (newUserCustomize != null) {
            SensorsTracker.getInstance().trackPollVipRetainChangeShow(startParams.source,newUserCustomize!!.id,null,paymentMethod)
        }
        // Runs on every view creation, so the end time is recomputed from the full countdown each
        // time the view is built.
        startCount()

    }

    private fun updateCountdown(diff:Long) {
        // After diff reaches zero the animator stops, so no further ticks come. The code below
        // still runs once, and Kotlin's % keeps the sign of a negative diff, so both fields format
        // to "00".
        if (diff <= 0) {
            countdownAnimator.end()

            binding.textView7.text = formatTime(0)
        }

        // Taking DateUtils' constants as millisecond spans, diff = 125000 gives 125000 % hour /
        // minute = 2 in textView8 and 125000 % minute / second = 5 in textView9, shown as "02" and
        // "05".
        val day = diff % DateUtils.dayMillis
        val hour = day % DateUtils.hourMillis / DateUtils.minuteMillis
        val min = day % DateUtils.hourMillis % DateUtils.minuteMillis / DateUtils.secondMillis

        binding.textView8.text = formatTime(hour)
        binding.textView9.text = formatTime(min)
    }

    private fun formatTime(time: Long): String {
        // Pads 0 to 9 with a leading zero. Zero and negatives become "00", and values of 100 or
        // more print unpadded.
        if (time > 0) {
            if (time < 10) {
                return "0$time"
            } else {
                return "$time"
            }
        } else {
            return "00"
        }
    }

    private fun onCountdownTick(endTime:Long,animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        binding.textView7.text = formatTime(animatedValue.toLong())
        // The value rises only at the start of each one-second cycle, so the remaining time is
        // recomputed once per second instead of on every frame.
        if (animatedValue > lastTickValue) {
            updateCountdown(endTime - SystemClock.elapsedRealtime())
        }
        lastTickValue = animatedValue
    }

    private fun startCount() {
        countdownAnimator.setDuration(1000)
        countdownAnimator.repeatCount = ValueAnimator.INFINITE
        // elapsedRealtime is monotonic, so changes to the wall clock do not shift the deadline.
        // For example, a countdown of 300 sets endTime to now plus 300000 ms.
        val endTime = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(promotion.retainPage2.countdown.toLong())
        countdownAnimator.addUpdateListener  { animation ->
            onCountdownTick(endTime,animation)
        }
        countdownAnimator.start()
    }

    private fun onGotoClick(view: View) {
        if (newUserCustomize != null) {
            SensorsTracker.getInstance().trackPollVipRetainChangeCloseClick(
                startParams.source, newUserCustomize!!.id, null
            )
        }
        sendResultCode(page.gotoX)
    }

    private fun onRetainPayClick(payMethod: String?, view: View) {
        // Tracking runs even when newUserCustomize is null, but payment does not. isDirectPay is
        // false here, unlike the main button.
        SensorsTracker.getInstance().trackMorePaymentOptionsClick(
            payMethod, startParams.source + "_retain_again",
            binding.imageView1.isSelected
        )
        if (newUserCustomize != null) {
            startPayment(false)
        }
    }

    /**
     * Identical to onRetainPayClick, so the two buttons differ only in which view the user taps.
     */
    private fun onPayAgainClick(payMethod: String?, view: View) {
        SensorsTracker.getInstance().trackMorePaymentOptionsClick(
            payMethod, startParams.source + "_retain_again",
            binding.imageView1.isSelected
        )
        if (newUserCustomize != null) {
            startPayment(false)
        }
    }

    // Pays right away when the agreement is checked, otherwise asks for it in a dialog first
    private fun startPayment(isDirectPay:Boolean) {
        // Callers check newUserCustomize first because both branches dereference it with !!.
        val retainPage2 = promotion.retainPage2
        val globalPaymentRequest: GlobalPaymentRequest = retainPage2.globalPaymentRequest
        if (retainPage2.isAgree) {
            globalPaymentRequest.extra = newUserCustomize!!.id.toString()
            globalPaymentRequest.isShowAgreement = false
            // referPage and source both get the "_retain_again" suffix, matching the tag used in
            // the click tracking.
            globalPaymentRequest.referPage = startParams.source + "_retain_again"
            globalPaymentRequest.source = startParams.source + "_retain_again"
            globalPaymentRequest.isDirectPay = isDirectPay
            SchemeRouter2.startGlobalPayment(mContext, globalPaymentRequest)
        } else {
            // Type 2 matches the "onetime" agreement text set in onViewCreated; any other
            // agreementType uses 3.
            val type: Int = if ("onetime" == retainPage2.agreementType)
                2
            else
                3

            PayTipsDialog.showLoading(
                childFragmentManager,
                type
            ) {
                view -> payWithAgreement(retainPage2, globalPaymentRequest,isDirectPay, view)
            }
        }
    }

    private fun payWithAgreement(retainPage2: QuestionNaire.Promotion.RetainPage2,globalPaymentRequest: GlobalPaymentRequest,isDirectPay:Boolean, view: View?) {
        // Confirming in the dialog counts as agreeing, so the model and then the checkbox are
        // updated to match. A later tap therefore pays without the dialog.
        retainPage2.isAgree = true
        globalPaymentRequest.extra = newUserCustomize!!.id.toString()
        globalPaymentRequest.isShowAgreement = false
        globalPaymentRequest.referPage = startParams.source + "_retain_again"
        globalPaymentRequest.isDirectPay = isDirectPay
        globalPaymentRequest.source = startParams.source + "_retain_again"
        SchemeRouter2.startGlobalPayment(mContext, globalPaymentRequest)
        binding.imageView1.isSelected = true
    }

    //同意支付条约
    //勾选、取消勾选
    private fun onAgreeToggleClick(view: View) {
        // The new state is derived from the model rather than the view, then copied back, so
        // retainPage2.isAgree stays the source of truth.
        binding.imageView1.isSelected = !promotion.retainPage2.isAgree
        promotion.retainPage2.isAgree = binding.imageView1!!.isSelected
    }

    private fun onPayClick(payMethod: String?, view: View) {
        if (newUserCustomize != null) {
            binding.textView4.startAnimation(enterAnimation)
            // When union pay is off the request is marked for direct pay, and only then is the
            // payment method reported to tracking.
            val noUnion = !AppConfig.isUnionPay()
            // Payment starts before tracking, so the reported checkbox state already reflects an
            // agreement confirmed in the dialog only if that has completed.
            startPayment(noUnion)
            SensorsTracker.getInstance().trackPollVipRetainChangeShowClick(
                startParams.source, newUserCustomize!!.id, promotion.retainPage2.id
                    .toString(),
                null,
                if (noUnion) payMethod else null,
                binding.imageView1.isSelected
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RetainPage2Fragment {
            val fragment = RetainPage2Fragment()
            val bundle = Bundle()
            // The page string is stored under the "page" key of the fragment arguments.
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
