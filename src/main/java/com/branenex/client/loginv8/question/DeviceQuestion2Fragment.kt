/*
 * Second equipment question that reuses the parent's layout, binding, item selection and click
 * handling, and swaps only the map of pictures and sentences and the page name. buildItems is open
 * and called from the parent's onViewCreated, so dynamic dispatch makes the parent show these
 * entries. The parent's type check on this class routes both answer clicks to the question-2
 * tracking event.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import com.branenex.client.R

/**
 * 器械提问2
 */
class DeviceQuestion2Fragment : DeviceQuestion1Fragment() {

    /**
     * A separate field is needed because the parent's tag is private; getPageName returns this one
     * instead.
     */
    private val tag3 = "DeviceQuestion2Fragment";

    override fun getPageName(): String {
        return tag3
    }

    /**
     * Declared again because the parent's companion newInstance builds the parent class, not this
     * one. It stores page under the same "page" argument key.
     */
    companion object {
        @JvmStatic
        fun newInstance(page: String) =
            DeviceQuestion2Fragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
    }

    /**
     * Keeps the parent's eleven keys, so the lookup by deviceType and the "无" fallback in
     * onViewCreated still work. gender 0 picks the loginv8_q drawables and any other value the
     * question_m03 set. Example: gender 1 with deviceType equal to the rowing-machine key yields
     * question_m03_icon05 and its sentence.
     */
    override fun buildItems(gender: Int): Map<String, DeviceQuestion1Fragment.QuestionItem> {
        return mutableMapOf<String, DeviceQuestion1Fragment.QuestionItem>().apply {
            put(
                "跑步机",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_paobu else R.drawable.question_m03_icon01,
                    comment = "我不知道如何使用跑步机实现我的减脂目标。"
                )
            )
            put(
                "动感单车",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_dungedanche else R.drawable.question_m03_icon09,
                    comment = "我不知道如何使用单车实现我的减脂目标。"
                )
            )

            put(
                "椭圆机",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_tuoyuanji else R.drawable.question_m03_icon11,
                    comment = "我不知道如何使用椭圆机实现我的减脂目标。"
                )
            )

            put(
                "划船机",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_huachuanji else R.drawable.question_m03_icon05,
                    comment = "我不知道如何使用划船机实现我的减脂目标。"
                )
            )

            put(
                "健腹轮",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_2_jianfulun else R.drawable.question_m03_icon10,
                    comment = "我不知道如何使用健腹轮实现我的减脂目标。"
                )
            )

            put(
                "壶铃",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_huling else R.drawable.question_m03_icon02,
                    comment = "我不知道如何使用壶铃实现我的减脂目标。"
                )
            )

            put(
                "瑜伽垫",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_2_yujiadian else R.drawable.question_m03_icon07,
                    comment = "我不知道如何使用瑜伽垫实现我的减脂目标。"
                )
            )

            put(
                "哑铃",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_yaling else R.drawable.question_m03_icon08,
                    comment = "我不知道如何使用哑铃实现我的减脂目标。"
                )
            )

            put(
                "跳绳",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_2_tiaosheng else R.drawable.question_m03_icon06,
                    comment = "我不知道如何使用跳绳实现我的减脂目标。"
                )
            )

            // The last two entries share one drawable pair, and their text differs only by the
            // closing full stop. The "无" one is what the fallback paths show.
            put(
                "其它",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_paoruan else R.drawable.question_m03_icon03,
                    comment = "我不知道如何实现我的减脂目标。"
                )
            )

            put(
                "无",
                DeviceQuestion1Fragment.QuestionItem(
                    resChange = if (gender == 0) R.drawable.loginv8_q_paoruan else R.drawable.question_m03_icon03,
                    comment = "我不知道如何实现我的减脂目标"
                )
            )
        }

    }
}
