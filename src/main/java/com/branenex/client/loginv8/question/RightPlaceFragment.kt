/*
 * Shows a confirmation page with the progress header hidden and a headline naming the user's
 * device type or a default label. The headline's text size is scaled to the screen width once the
 * view has been laid out. A tap on textView3 tracks an event, advances, animates the button and
 * sends questionConfig.gotoX as the result.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRigthPlaceBinding
import kotlin.jvm.JvmStatic
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class RightPlaceFragment : BaseQuestionFragment() {

    private lateinit var binding: FragmentRigthPlaceBinding
    private lateinit var handlerProgress: ProgressBarView
    private val pageName = "RightPlaceFragment"
    override fun getLayoutId(): Int {
        return R.layout.fragment_rigth_place
    }

    override fun bindUI(rootView: View) {
        binding = FragmentRigthPlaceBinding.bind(rootView)
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress = ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.includeQuestionHeader.rlQuestionProgress)
        handlerProgress.updateLabels(questionConfig.title, questionConfig.programText, questionConfig.questionHits)
        handlerProgress.hideAll()
        bindBackButton(binding.includeQuestionHeader.ivBack)
        binding.textView2.paint.isFakeBoldText = true
        binding.textView2.text = ColorUtils.fromHtml(ColorUtils.getString(R.string.text_star_recommend_hxym))
        // The device type comes from the base class and is used only to choose the headline text.
        val deviceType = getDeviceType()
        // If allDevices is empty, the check stops at the first condition, so deviceType is never
        // unwrapped. In that case, or when isValidDevice accepts the type, the default label is
        // shown; otherwise the raw device type string is shown.
        if (allDevices.size == 0 || DeviceAnimFragment.isValidDevice(deviceType!!)) {
            binding.textView1.text = "有氧运动"
        } else {
            binding.textView1.text = deviceType
        }

        // Scale the text size with the screen width
        binding.textView1.post {
            // For example, a screen width of 1080 px gives a scale of about 1111.68. The text size
            // is then 17 × 1111.68 / 386, or about 48.96 px.
            val scale = ImageUtils.getScreenWidth() * 1.0293334f
            binding.textView1.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                17 * scale * 1f / 386,
            )
        }
        // The order is tracking, then advancing, then animating, then sending the result code.
        binding.textView3.setOnClickListener {
            SensorsTracker.getInstance().trackPollComeRightPlace(getStartParams().source)
            goNextStep()
            binding.textView3.startAnimation(enterAnimation)
            sendResultCode(questionConfig.gotoX)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): RightPlaceFragment {
            val fragment = RightPlaceFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
