/*
 * Plays a plan-generation Lottie animation alongside a separate progress animation and a
 * percentage label, then asks the hosting QuestionActivity for the next page. onViewCreated reads
 * the animation JSON from assets, rewrites its two course image names for the selected device
 * type, and attaches the listeners. Playback starts only when onAnimationFinished is called.
 * Ending or cancelling the main animation triggers navigation, so navigateBack removes the
 * listeners before cancelling.
 */
package com.branenex.client.loginv8.question

import android.animation.Animator
import android.os.Bundle
import android.view.View
import com.branenex.client.R
import com.branenex.client.databinding.FragmentGenPlanAnimBinding
import app.util.FileUtil
import app.util.SensorsTracker
import app.util.StatusBarUtils

class GenPlanAnimFragment : BaseQuestionFragment() {

    private val tag = "RightRespiratoryFragment"
    private lateinit var binding: FragmentGenPlanAnimBinding


    companion object {

        @JvmStatic
        fun newInstance(page: String): GenPlanAnimFragment {
            val fragment = GenPlanAnimFragment()
            val bundle = Bundle().apply {
                putString("page", page)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindUI(view: View) {
        binding = FragmentGenPlanAnimBinding.bind(view)
    }


    override fun getPageName(): String {
        return tag
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gen_plan_anim
    }


    /**
     * Navigates only when the fragment's context is a QuestionActivity; in any other host the call
     * does nothing.
     */
    private fun goToNextPage() {
        if (mContext is QuestionActivity) {
            (mContext as QuestionActivity).requestPage(page.gotoX, true)
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mLayout = binding.llValue
        StatusBarUtils.fitStatusBar(mLayout)


        val type = deviceType
        val devices = allDevices

        // Swap the course images in the animation JSON for the chosen device type
        val planJson =
            if (devices.size != 0 && type != "其它") {
                // Device-specific images are used only when at least one device exists and the
                // type is not the "其它" label; otherwise the else branch keeps the stock image
                // names.
                FileUtil.readAppAssetText("lottie_chart/plan_gen/plan_gen.json").let {
                    // Each known label adds its own suffix to both image names, e.g. "跑步机" turns
                    // "course_1.png" into "course_1_treadmill.png" and "course_2.png" into
                    // "course_2_treadmill.png"; an unlisted label leaves the JSON as read.
                    when (type) {
                        "划船机" -> {
                            it!!.replace("course_1.png", "course_1_rowing.png")
                                .replace("course_2.png", "course_2_rowing.png")
                        }
                        "椭圆机" -> {
                            it!!.replace("course_1.png", "course_1_elliptical.png")
                                .replace("course_2.png", "course_2_elliptical.png")
                        }
                        "跑步机" -> {
                            it!!.replace("course_1.png", "course_1_treadmill.png")
                                .replace("course_2.png", "course_2_treadmill.png")
                        }
                        "动感单车" -> {
                            it!!.replace("course_1.png", "course_1_cycle.png")
                                .replace("course_2.png", "course_2_cycle.png")
                        }

                        else -> it
                    }

                }
            } else {
                FileUtil.readAppAssetText("lottie_chart/plan_gen/plan_gen.json")!!
                    .replace("course_1.png", "course_1.png")
                    .replace("course_2.png", "course_2.png")
            }

        binding.lottieView.setAnimationFromJson(planJson, "lottie_chart/plan_gen/plan_gen.json")
        // Image names in the JSON, including the rewritten ones, are looked up in this asset
        // folder.
        binding.lottieView.setImageAssetsFolder("lottie_chart/plan_gen/images")
        binding.lottieProgress.setAnimation("lottie_chart/plan_gen/progress.json")
        binding.lottieView.addAnimatorUpdateListener { animation ->
            if (animation.animatedValue is Float) {
                val value = animation.animatedValue as Float
                // The animated value is the main animation's progress from 0 to 1, shown as a
                // whole percentage truncated toward zero, e.g. 0.427 becomes "42".
                val progress = (value * 100).toInt()
                binding.textView.text = progress.toString()
            }
        }
        // Cancelling counts as finishing, so any cancel of the main animation also advances; the
        // progress animation has no listener here.
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                goToNextPage()
            }

            override fun onAnimationCancel(animation: Animator) {
                goToNextPage()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Reports the plan-generated event with the start source each time the view is created.
        SensorsTracker.getInstance().trackPollPlanGenerated(startParams.source);
    }

    override fun onAnimationFinished() {
        binding.lottieView.playAnimation()
        binding.lottieProgress.playAnimation()

    }
    protected override fun navigateBack() {
        // Listeners are removed before cancelling because onAnimationCancel would otherwise call
        // goToNextPage while the user is leaving.
        binding.lottieView.removeAllAnimatorListeners()
        binding.lottieProgress.removeAllAnimatorListeners()

        binding.lottieView.cancelAnimation()
        binding.lottieProgress.cancelAnimation()
    }

    override fun isTitleBarHidden(): Boolean {
        return true
    }
}
