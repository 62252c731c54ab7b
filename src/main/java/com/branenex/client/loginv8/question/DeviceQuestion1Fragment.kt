/*
 * Shows one question screen that pairs an equipment picture with a one-line statement, picked from
 * the user's gender and device type, and records a yes or no answer before moving on. buildItems
 * maps each equipment name to a drawable and a sentence, with gender selecting between two
 * drawable sets. onViewCreated calls buildItems, picks one entry and writes it into centerImage
 * and secondText. The binding is filled by bindUI and must exist before onViewCreated touches it.
 * Both answer buttons log a tracking event, then call goNextStep and sendResultCode with
 * page.gotoX, and a type check lets the subclass reuse this flow.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import com.branenex.client.R
import com.branenex.client.databinding.FragmentDeviceQuestion1Binding
import app.util.SensorsTracker
import app.util.StatusBarUtils

/**
 * 器械提问1
 */
open class DeviceQuestion1Fragment : BaseQuestionFragment() {

    /**
     * Private, so the subclass cannot see it and keeps its own name; getPageName returns this one.
     */
    private val tag = "DeviceQuestion1Fragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_question_1
    }

    companion object {

        /**
         * Stores page under the "page" key of the arguments bundle, which Android keeps with the
         * fragment when it is recreated.
         */
        @JvmStatic
        fun newInstance(page: String) =
            DeviceQuestion1Fragment().apply {

                arguments = Bundle().apply {
                    putString("page", page)
                }
            }

    }

    /**
     * Set only by bindUI; reading it earlier throws UninitializedPropertyAccessException, so every
     * use sits in onViewCreated or in listeners created there.
     */
    private lateinit var binding: FragmentDeviceQuestion1Binding

    /**
     * One screen variant: a drawable resource id for centerImage and the sentence shown in
     * secondText.
     */
    data class QuestionItem(
        @DrawableRes val resChange: Int,
        val comment: String
    )

    /**
     * Builds a new map on each call, keyed by the equipment names that deviceType is compared
     * against. gender 0 picks the loginv8_q_3 drawables and any other value picks the question_m02
     * set, so a gender of 2 also gets the second set. The "无" key is the fallback onViewCreated
     * relies on; without it the ?.also calls skip and the image and text stay as the layout sets
     * them.
     */
    open fun buildItems(gender: Int): Map<String, QuestionItem> {
        return mutableMapOf<String, QuestionItem>().apply {
            put(
                "跑步机",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_paobu else R.drawable.question_m02_icon01,
                    comment = "我担心枯燥乏味的运动，让跑步机闲置成为晾衣架。"
                )
            )
            put(
                "动感单车",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_dungedanche else R.drawable.question_m02_icon09,
                    comment = "我担心枯燥乏味的运动，让单车闲置成为晾衣架。"
                )
            )

            put(
                "椭圆机",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_tuoyuanji else R.drawable.question_m02_icon11,
                    comment = "我担心枯燥乏味的运动，让椭圆机闲置成为晾衣架。"
                )
            )

            put(
                "划船机",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_huachuanji else R.drawable.question_m02_icon05,
                    comment = "我担心枯燥乏味的运动，让划船机闲置成为晾衣架。"
                )
            )

            put(
                "健腹轮",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_jianfulun else R.drawable.question_m02_icon10,
                    comment = "我担心枯燥乏味的运动，让我的健腹轮闲置成为摆设。"
                )
            )

            put(
                "壶铃",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_huling else R.drawable.question_m02_icon02,
                    comment = "我担心枯燥乏味的运动，让我的壶铃闲置成为摆设。"
                )
            )

            put(
                "瑜伽垫",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_yujiadian else R.drawable.question_m02_icon07,
                    comment = "我担心枯燥乏味的运动，让我的瑜伽垫闲置成为摆设。"
                )
            )

            put(
                "哑铃",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_yaling else R.drawable.question_m02_icon08,
                    comment = "我担心枯燥乏味的运动，让我的哑铃闲置成为摆设。"
                )
            )

            put(
                "跳绳",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_tiaosheng else R.drawable.question_m02_icon06,
                    comment = "我担心枯燥乏味的运动，让我的跳绳闲置成为摆设。"
                )
            )

            put(
                "其它",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_qita else R.drawable.question_m02_icon04,
                    comment = "经常因为枯燥乏味的运动，让我半途而废。"
                )
            )

            // Identical to the entry above; onViewCreated looks up only this key on its fallback
            // paths.
            put(
                "无",
                QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_3_qita else R.drawable.question_m02_icon04,
                    comment = "经常因为枯燥乏味的运动，让我半途而废。"
                )
            )
        }
    }

    override fun bindUI(rootView: View) {
        binding = FragmentDeviceQuestion1Binding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindBackButton(binding.topImage)

        StatusBarUtils.fitStatusBar(binding.topBack)

        binding.titleText.paint.isFakeBoldText = true
        binding.secondText.paint.isFakeBoldText = true

        // Reads the inherited gender once into a local that shadows the property, so buildItems
        // gets that single value.
        val gender = gender

        val currentDeviceType = deviceType

        val items = buildItems(gender)

        // The empty check comes first, so with no devices even a matching deviceType is ignored
        // and "无" is shown. Example: allDevices holds one entry and deviceType equals the
        // kettlebell key, so that item's drawable and text appear. The same list with a type
        // outside the eleven keys falls to the last branch.
        if (allDevices.size == 0) {
            items["无"]?.also {
                binding.centerImage.setImageResource(it.resChange)
                binding.secondText.text = it.comment
            }
        } else if (items.containsKey(currentDeviceType)) {
            items[currentDeviceType]?.also {
                binding.centerImage.setImageResource(it.resChange)
                binding.secondText.text = it.comment
            }
        } else {
            items["无"]?.also {
                binding.centerImage.setImageResource(it.resChange)
                binding.secondText.text = it.comment
            }
        }

        binding.thirdText.setOnClickListener {
            // The subclass shares this listener, so the check sends its clicks to the question-2
            // event instead of question 1.
            if (this is DeviceQuestion2Fragment) {
                SensorsTracker.getInstance().trackPollQuestion2Click("是", startParams.source)
            } else {
                SensorsTracker.getInstance().trackPollQuestion1Click("是", startParams.source)
            }

            // Only the yes button plays enterAnimation, and it starts before goNextStep and
            // sendResultCode; the no button skips it.
            binding.thirdText.startAnimation(enterAnimation)
            goNextStep()
            sendResultCode(page.gotoX)
        }

        //选中否
        binding.firstText.setOnClickListener {
            // Same flow as the yes button, with answer "否" and no animation.
            if (this is DeviceQuestion2Fragment) {
                SensorsTracker.getInstance().trackPollQuestion2Click("否", startParams.source)
            } else {
                SensorsTracker.getInstance().trackPollQuestion1Click("否", startParams.source)
            }

            goNextStep()
            sendResultCode(page.gotoX)
        }
    }

    override fun getPageName(): String {
        return tag
    }
}
