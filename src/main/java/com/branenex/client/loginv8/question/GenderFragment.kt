/*
 * Shows a two-option gender question under a progress header. Tapping a card animates it, gives it
 * a red border, restores the shared shadow on the other card, swaps text colours and image
 * margins, records the answer and moves on. The answer goes to the base-class cache and save
 * helpers and, when present, to the API user profile. A hidden five-tap gesture on the header
 * opens AboutActivity. Leaving finishes the activity, reopening login first when the flow started
 * from SplashActivity.
 */
package com.branenex.client.loginv8.question

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.api.ApiManager
import com.branenex.client.R
import com.branenex.client.databinding.FragmentGenderBinding
import com.branenex.client.views.login.LoginActivity
import com.branenex.client.views.login.SplashActivity
import com.branenex.client.views.my.AboutActivity
import com.branenex.client.widget.ShadowDrawable
import app.progress.ProgressBarView
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker

class GenderFragment : BaseQuestionFragment() {
    private val tag = "GenderFragment"
    private lateinit var binding: FragmentGenderBinding

    companion object {
        @JvmStatic
        fun newInstance(page: String): GenderFragment {
            val fragment = GenderFragment()
            val bundle = Bundle().apply {
                putString("page", page)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindUI(view: View) {
        binding = FragmentGenderBinding.bind(view)
    }

    override fun getPageName(): String {
        return tag
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gender
    }

    private lateinit var handlerProgress: ProgressBarView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //设置头部UI
        handlerProgress =
            ProgressBarView(page.programVal, page.totalProgram)
        val pro_barview = binding.header.rlQuestionProgress
        handlerProgress.bindView(pro_barview)
        handlerProgress.updateLabels(
            page.title,
            page.programText, getString(R.string.login_question_skip)
        )

        bindBackButton(binding.header.backView)
        // One shadow drawable is shared by both cards and reapplied to whichever card is not
        // selected: white fill, 8 dp corners, 1 dp shadow.
        val builder: ShadowDrawable.Builder = ShadowDrawable.Builder()
        builder.setColor(Color.parseColor("#FFFFFF"))
            .setShadowColor(Color.parseColor("#4CE4DAEC"))
            .setShadowRadius(ImageUtils.dpToPx(1f))
            .setRadius(ImageUtils.dpToPx(8f))
        val drawable: ShadowDrawable = builder.build()
        ShadowDrawable.applyBackground(binding.firstView, drawable)
        ShadowDrawable.applyBackground(binding.secondView, drawable)

        binding.secondFrameLayout.setOnClickListener { v ->
            val scaleAnimation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.scale_animation)
            v.startAnimation(scaleAnimation)
            // The red border replaces the shadow on the tapped card, so tapping one card and then
            // the other moves the highlight instead of adding a second one.
            binding.secondView.setBackgroundResource(R.drawable.red_border)
            ShadowDrawable.applyBackground(binding.firstView, drawable)
            binding.secondTextView.setTextColor(ColorUtils.getColor(R.color.colorTxt8_B))
            binding.textView.setTextColor(ColorUtils.getColor(R.color.colorTxt8))
            // This card is recorded as 1 in the cache, the saved answer and the profile; the other
            // card uses 0 for cache and profile but 2 for the saved answer.
            cacheParam("gender", 1)
            saveParam(page.key, 1)
            val userProfile = ApiManager.getInstance().userProfile
            // With no user profile loaded, ?. skips the profile update while the cached and saved
            // values are still written.
            userProfile?.gender = 1

            goNextStep()
            clearHorizontalMargins(binding.ivMale)
            setHorizontalMargins(binding.ivFemale)
            sendResultCode(page.gotoX)

            SensorsTracker.getInstance().trackPollGenderClick("男", startParams.source);
        }

        binding.frameLayout.setOnClickListener { v ->
            val scaleAnimation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.scale_animation)
            v.startAnimation(scaleAnimation)
            binding.firstView.setBackgroundResource(R.drawable.red_border)
            ShadowDrawable.applyBackground(binding.secondView, drawable)
            binding.textView.setTextColor(ColorUtils.getColor(R.color.colorTxt8_B))
            binding.secondTextView.setTextColor(ColorUtils.getColor(R.color.colorTxt8))
            cacheParam("gender", 0)
            val userProfile = ApiManager.getInstance().userProfile
            userProfile?.gender = 0
            saveParam(page.key, 2)
            goNextStep()

            SensorsTracker.getInstance().trackPollGenderClick("女", startParams.source);



            clearHorizontalMargins(binding.ivFemale)
            setHorizontalMargins(binding.ivMale)
            sendResultCode(page.gotoX)

        }
        SensorsTracker.getInstance().trackPollGenderShow(startParams.source);

        // Five taps on the header's tap area, each within 300 ms of the previous one, open
        // AboutActivity.
        binding.header.tapView.setOnClickListener(VersionTapListener())
    }

    /**
     * 五连击跳关于页面监听
     */
    private inner class VersionTapListener : Runnable, View.OnClickListener {
        private var tapCount = 0
        override fun onClick(view: View) {
            tapCount++

            if (tapCount == 5) {
                // Setting the count to Int.MIN_VALUE keeps further quick taps from reaching 5 and
                // opening another About page before the reset runs.
                tapCount = Int.MIN_VALUE
                val intent = Intent(requireActivity(), AboutActivity::class.java)
                startActivity(intent)
            }
            // Cancels the pending reset and schedules a new one, so the count clears only after
            // 300 ms without taps; e.g. taps at 0, 200, 400, 600 and 800 ms open the page, while a
            // 350 ms gap resets to 0.
            binding.header.tapView.removeCallbacks(this)
            binding.header.tapView.postDelayed(this, 300)

        }

        override fun run() {
            tapCount = 0
        }

    }





    private fun clearHorizontalMargins(view: View) {
        // The view's layout params must be MarginLayoutParams, otherwise the cast throws
        // ClassCastException.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = 0
        params.rightMargin = 0
    }

    private fun setHorizontalMargins(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = ImageUtils.dpToPx(10f)
        params.rightMargin = ImageUtils.dpToPx(10f)
    }


    /**
     * 退出Question-register页面
     */
    override fun navigateBack() {
        // Compares the starting class by its fully qualified name; only a flow begun from
        // SplashActivity opens LoginActivity before the activity is finished.
        if (startParams.parentClass == SplashActivity::class.java.name) {
            LoginActivity.start(requireContext(), 0, "新用户注册登录页面")
        }
        requireActivity().finish()
    }
}
