/*
 * Reuses the first question screen with a different image pair and wording, and reports its own
 * page name. The inherited click handlers check for this type to log question 2 answers.
 */
package com.branenex.client.loginv8.question

import android.os.Bundle
import com.branenex.client.R

open class BgQuestion2Fragment : BgQuestion1Fragment() {

    private val tag2: String = "BgQuestion2Fragment"

    override fun getPageName(): String {
        return tag2
    }
    override fun createTextForGender(gender: Int): BgQuestion1Fragment.BgText {
        return BgQuestion1Fragment.BgText(
            if (gender == 1) R.drawable.bg_statement2 else R.drawable.bg_statement2_woman,
            "你是否想变得",
            "更有吸引力？"
        )
    }

    companion object {
        /**
         * Companion functions are not inherited, so this builds the subclass with the same "page"
         * argument.
         */
        @JvmStatic
        fun newInstance(page: String): BgQuestion2Fragment {
            val fragment = BgQuestion2Fragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
