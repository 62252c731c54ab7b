/*
 * Shows an age question with a wheel picker embedded in the page and a button that submits the
 * chosen age. onViewCreated sets up the progress header and back button, calls setupPicker and
 * labels the button from questionConfig. The wheel offers ages 0 to 120 and updates selectedAge as
 * it turns. Clicking the button advances the step, caches and saves "age", tracks it, animates the
 * button and sends questionConfig.gotoX.
 */
package com.branenex.client.loginv8.question

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.contrarywind.view.WheelView
import com.branenex.client.R
import com.branenex.client.databinding.FragmentAgeBinding
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import app.progress.ProgressBarView
import app.util.ImageUtils
import app.util.SensorsTracker

class AgeFragment : BaseQuestionFragment() {
    private val tag = "AgeFragment"
    override fun getLayoutId() = R.layout.fragment_age
    private lateinit var binding: FragmentAgeBinding
    private lateinit var pvAgeFeetView: OptionsPickerView<String>
    /**
     * Default sent if the user never moves the wheel; the wheel itself starts at this value.
     */
    private var selectedAge = 30
    private lateinit var handlerProgress: ProgressBarView

    override fun getPageName(): String {
        return tag
    }

    override fun bindUI(rootView: View) {
        binding = FragmentAgeBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlerProgress =
            ProgressBarView(questionConfig.programVal, questionConfig.totalProgram)
        handlerProgress.bindView(binding.header.rlQuestionProgress)
        handlerProgress.updateLabels(
            questionConfig.title,
            questionConfig.programText,
            "年龄信息有助于更准确评估你的代谢水平"
        )
        handlerProgress.setTitleTopMargin(ImageUtils.dpToPx(31f))

        bindBackButton(binding.header.backButton)

        // setupPicker needs binding to be assigned already, because it places the picker inside
        // binding.content.
        setupPicker()
        binding.text.setText(questionConfig.btnText)

        // selectedAge is read at click time, so the cached, saved and tracked value is the wheel's
        // latest position, or 30 if the wheel never moved.
        binding.text.setOnClickListener { _: View? ->
            goNextStep()
            cacheParam("age", selectedAge)
            saveParam("age", selectedAge)
            SensorsTracker.getInstance().trackPollAgeClick(
                selectedAge,
                startParams.source
            )
            binding.text.startAnimation(enterAnimation)
            sendResultCode(questionConfig.gotoX)
        }
    }

    private fun setupPicker() {
        // The submit callback is empty because age comes from the change listener below instead.
        // setCyclic(true, false, false) lets only the first wheel wrap around, from 120 back to 0.
        pvAgeFeetView = OptionsPickerBuilder(
            mContext
        ) { options1, option2, options3, v -> }
            .setLayoutRes(R.layout.picker_age) { x: View? ->
            }
            .setDividerType(WheelView.DividerType.NONE)
            .setItemVisibleCount(40)
            .setTextColorCenter(Color.BLACK)
            .setSelectOptions(selectedAge)
            .setLineSpacingMultiplier(2f)
            .setTextXOffset(30, 0, 0)
            .setCyclic(true, false, false)
            .isCenterLabel(false)
            .setDividerColor(Color.TRANSPARENT)
            .setDecorView(binding.content)
            .setOptionsSelectChangeListener { index, _, _ ->
                binding.text.isEnabled = true
                // The index equals the age because option i is the string of i. Example: index 45
                // shows "45" and sets selectedAge to 45.
                selectedAge = index
            }
            .build()
        val data: MutableList<String> = ArrayList()
        // This gives 121 options, 0 through 120, so setSelectOptions(30) above starts the wheel on
        // "30".
        for (age in 0..120) {
            data.add(age.toString())
        }
        pvAgeFeetView.setPicker(data)
        // The back key does not dismiss the picker, and show(binding.content, false) displays it
        // inside the page without animation.
        pvAgeFeetView.setKeyBackCancelable(false)
        pvAgeFeetView.show(binding.content, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(page: String): AgeFragment {
            val fragment = AgeFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
