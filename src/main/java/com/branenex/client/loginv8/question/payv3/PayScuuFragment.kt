/*
 * Shows the plan page reached after payment, filled from the "new_user_customize" data stored in
 * the flow: tags, title, subtitle and a horizontal course list, plus an optional WeChat group
 * entry with an avatar. This content is set up only when that entry holds a NewUserCustomize. The
 * group entry also needs a config list of at least two links and a group image, and it opens the
 * second link. Tapping the price view leaves for the plan destination and replaces the whole task.
 */
package com.branenex.client.loginv8.question.payv3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiManager
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.FragmentPayScuuBinding
import com.branenex.client.loginv8.question.BaseQuestionFragment
import com.branenex.client.models.pojo.ConfigBean
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.imageloader.ImageLoader2
import app.util.AppHelper
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.StatusBarUtils
import app.util.UrlBuilder

class PayScuuFragment : BaseQuestionFragment() {
    private lateinit var binding: FragmentPayScuuBinding

    /**
     * Adds 6dp of spacing on both axes, converted to pixels once when the fragment is built and
     * attached to the course list in onViewCreated.
     */
    private val itemDecoration = SpacesItemDecoration(AppHelper.dpToPx(6f), AppHelper.dpToPx(6f))

    /**
     * Binds each course's header, title and subtitle to the three text views of
     * item_payscuu_course; the list itself is supplied through setNewData below.
     */
    private val planCourseAdapter = object : BaseQuickAdapter<NewUserCustomize.Course, BaseViewHolder>(
        R.layout.item_payscuu_course) {
        override fun convert(helper: BaseViewHolder, item: NewUserCustomize.Course) {
            helper.setText(R.id.headerView, item.header)
            helper.setText(androidx.media.R.id.title, item.title)
            helper.setText(R.id.subTitleView, item.subtitle)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_scuu
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun bindUI(rootView: View) {
        binding = FragmentPayScuuBinding.bind(rootView)
    }

    override fun getPageName(): String {
        return "PayScuuFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.setLightStatusBar(requireActivity().window, true)
        binding.priceView.setOnClickListener {
            // getDestIntent must return an intent for this scheme, because the !! turns a null
            // result into an exception when the view is tapped.
            val intent = SchemeRouter2.getDestIntent(context, "spax://planification_plan", "登录页支付完成")
            // NEW_TASK together with CLEAR_TASK empties the existing task before the plan page
            // starts, so pressing back does not return to the login flow.
            intent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
        val customize = getDataByKey("new_user_customize")
        // If the stored value is missing or of another type, none of the views below are filled,
        // and the group entry keeps its layout visibility.
        if (customize is NewUserCustomize) {
            binding.labelsView.setLabels(customize.tags)
            binding.durationView.text = customize.title
            binding.actionView.text = customize.subtitle
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = planCourseAdapter
            binding.recyclerView.addItemDecoration(itemDecoration)
            planCourseAdapter.setNewData(customize.courses)
            // The page view event carries the customize id and the source taken from startParams.
            SensorsTracker.getInstance().trackGeneratePlanPageShow(customize.id, startParams.source)
            // WeChat group entry is only shown when at least two group links are configured for this flow
            var groups: List<String>? = null
            var base: String? = null
            val config = ApiManager.getInstance().config
            if (config != null && config.wxgroup != null) {
                val wxgroup: ConfigBean.AddWechatBean = config.wxgroup
                val key = groupType
                if (wxgroup.groups != null) {
                    val group = wxgroup.groups[key]
                    if (group != null && group.size >= 2) {
                        groups = group
                        base = wxgroup.base
                    }
                }
            }
            // Needs both a qualifying link list and a group image; if either is missing, the
            // subtitle and avatar are hidden together.
            if (groups == null || newUserCustomize.wxgroupImage == null) {
                binding.subtitleView.visibility = View.GONE
                binding.avatarView.visibility = View.GONE
            } else {
                binding.subtitleView.setOnClickListener(View.OnClickListener {
                    // Uses the second link, which the size check above guarantees exists;
                    // RetainPage3Fragment uses the first link instead.
                    val url = UrlBuilder.addParam(base + groups!![1], "user_id", ApiManager.getInstance().userId)
                    SchemeRouter2.skipTo(context, url, "三次挽留")
                    SensorsTracker.getInstance().trackGeneratePlanJoinWxClick(customize.id)
                })
                ImageLoader2.with(context)
                    .setUrl(newUserCustomize.wxgroupImage)
                    .setPriority(Priority.NORMAL)
                    .into(binding.avatarView)
            }
        }
    }

    companion object
}
