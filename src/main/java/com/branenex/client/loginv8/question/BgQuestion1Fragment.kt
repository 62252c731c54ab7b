/*
 * Shows a yes/no question screen whose image and two bold text lines depend on gender, and logs
 * the answer. onViewCreated reads binding, so bindUI must have assigned it first. It wires the
 * back button, the status bar offset and the two answer buttons, and takes its content from the
 * overridable createTextForGender. Either answer is tracked with the start source, then goNextStep
 * runs and page.gotoX is sent as the result code.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import com.branenex.client.R
import com.branenex.client.databinding.FragmentBgQuestion1Binding
import app.util.SensorsTracker
import app.util.StatusBarUtils

open class BgQuestion1Fragment : BaseQuestionFragment() {

    private lateinit var binding: FragmentBgQuestion1Binding
    /**
     * Returned as the page name; the subclass reports its own name instead.
     */
    private val tag: String = "BgQuestion1Fragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_bg_question_1
    }

    override fun bindUI(rootView: View) {
        binding = FragmentBgQuestion1Binding.bind(rootView)
    }

    override fun getPageName(): String {
        return tag
    }

    /**
     * Gender 1 picks the first drawable and any other value picks the woman variant; a subclass
     * overrides this to change the whole question.
     */
    open fun createTextForGender(gender: Int): BgText {
        return BgText(
            if (gender == 1) R.drawable.bg_statement else R.drawable.bg_statement_woman,
            "你是否想要",
            "身材更好？"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBackButton(binding.backButton)
        StatusBarUtils.adjustForStatusBar(binding.topBar)
        val gender = this.gender
        val textOption = createTextForGender(gender)
        binding.btnYes.setOnClickListener(this::onYesClick)
        binding.btnNo.setOnClickListener(this::onNoClick)
        if (gender == 1) {
            binding.ivStatement.setImageResource(R.drawable.bg_statement)
        } else {
            binding.ivStatement.setImageResource(R.drawable.bg_statement_woman)
        }
        // The image shown is the one from createTextForGender, so a subclass override decides it.
        binding.ivStatement.setImageResource(textOption.resId)
        binding.tvStatement1.paint.isFakeBoldText = true
        binding.tvStatement2.paint.isFakeBoldText = true
        binding.tvStatement1.text = textOption.text1
        binding.tvStatement2.text = textOption.text2
    }

    private fun onYesClick(view: View) {
        // The handlers are inherited, so the runtime type picks which answer event is logged; for
        // example, a BgQuestion2Fragment logs a question 2 answer.
        if (this is BgQuestion2Fragment) {
            SensorsTracker.getInstance().trackBgQuestion2Answer("Y", startParams.source)
        } else {
            SensorsTracker.getInstance().trackBgQuestion1Answer("Y", startParams.source)
        }
        goNextStep()
        // Only the yes answer animates its button; the no handler skips this.
        binding.btnYes.startAnimation(enterAnimation)
        sendResultCode(page.gotoX)
    }

    private fun onNoClick(view: View) {
        if (this is BgQuestion2Fragment) {
            SensorsTracker.getInstance().trackBgQuestion2Answer("N", startParams.source)
        } else {
            SensorsTracker.getInstance().trackBgQuestion1Answer("N", startParams.source)
        }
        goNextStep()
        sendResultCode(page.gotoX)
    }

    // Image and the two lines of question text shown for a gender
    data class BgText(@DrawableRes val resId: Int, val text1: String, val text2: String)

    companion object {
        @JvmStatic
        fun newInstance(page: String): BgQuestion1Fragment {
            // The page name is stored in the arguments under "page", so it survives fragment
            // recreation.
            val fragment = BgQuestion1Fragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
