/*
 * Shows the third retention page of the question flow. One text view moves the flow on, and an
 * optional WeChat group entry with a promotion image appears below it. In onViewCreated the group
 * entry is filled from the global config held by ApiManager; if no usable link list exists, its
 * text and image are hidden, otherwise tapping the text opens the first group link with the user
 * id appended.
 */
package com.branenex.client.loginv8.question.money

import android.os.Bundle
import android.view.View
import app.api.ApiManager
import com.bumptech.glide.Priority
import com.branenex.client.R
import com.branenex.client.databinding.FragmentRetainPage3Binding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import app.imageloader.ImageLoader2
import kotlin.jvm.JvmStatic
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.UrlBuilder

class RetainPage3Fragment : BaseQuestionFragment() {

    /**
     * Assigned in bindUI and read in onViewCreated; because it is lateinit, reading it before
     * bindUI has run throws.
     */
    private lateinit var binding: FragmentRetainPage3Binding

    private val tag = "RetainPage2Fragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_retain_page_3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Tells the base flow that this page offers no way back.
     */
    override fun canGoBack(): Boolean {
        return false
    }

    override fun bindUI(rootView: View) {
        binding = FragmentRetainPage3Binding.bind(rootView)
    }

    override fun getPageName(): String {
        return tag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView2.setOnClickListener {
            sendResultCode(page.gotoX)
        }

        // WeChat group entry is only shown when at least two group links are configured for this flow
        val config = ApiManager.getInstance().config
        // Both stay null unless config, its wxgroup, the groups map and the entry for groupType
        // all exist and that entry holds two or more links.
        var groups: List<String>? = null
        var base: String? = null
        if (config != null && config.wxgroup != null) {
            val wxgroup = config.wxgroup
            val key = groupType
            if (wxgroup.groups != null) {
                val group = wxgroup.groups[key]
                if (group != null && group.size >= 2) {
                    groups = group
                    base = wxgroup.base
                }
            }
        }

        // Recorded before the null check, so the exposure event fires even when the group entry
        // ends up hidden.
        SensorsTracker.getInstance().trackWechatGroupInviteExposed(newUserCustomize.id)
        if (groups == null) {
            binding.textView1.visibility = View.GONE
            binding.imageLoaderView.visibility = View.GONE
        } else {
            binding.textView1.setOnClickListener(View.OnClickListener {
                // Uses the first link: with base "b/" and first link "g", addParam receives "b/g"
                // and appends the user_id parameter.
                val url = UrlBuilder.addParam(base + groups!![0], "user_id", ApiManager.getInstance().userId)
                SchemeRouter2.skipTo(context, url, "三次挽留")
                SensorsTracker.getInstance().trackWechatGroupInviteJoinClick(newUserCustomize.id)
            })
            ImageLoader2.with(context)
                .setUrl(promotion.retainPage3.image)
                .setPriority(Priority.NORMAL)
                .into(binding.imageLoaderView)
        }
    }

    companion object {

        /**
         * Stores the page string under the "page" argument key.
         */
        @JvmStatic
        fun newInstance(page: String): RetainPage3Fragment {
            return RetainPage3Fragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
        }
    }
}
