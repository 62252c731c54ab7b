/*
 * Shows the member's status card in the member center. The user card and an optional cashback
 * summary come in as Serializable arguments, are read in onCreate and are bound in onViewCreated.
 * Tapping nameText opens the cashback scheme, and tapping levelText shows an exchange-code popup
 * as a child dialog. When that popup reports a load, the fragment asks its host VipCenterActivity
 * to refresh its data.
 */
package com.branenex.client.views.promotion.vipcenter.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Priority
import com.branenex.client.databinding.FragmentVipCenterUserCardBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.views.pay.view.ExchangeCodePopWindow
import com.branenex.client.views.promotion.vipcenter.VipCenterActivity
import com.branenex.client.widget.ShaderTextView

import app.imageloader.ImageLoader2

import java.util.Locale

import util2.BundleUtils
import app.util.FormatUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker

class VipCenterUserCardFragment : Fragment() {

    private lateinit var binding: FragmentVipCenterUserCardBinding
    private var userCard: MemberCenter.UserCard? = null
    private var cashback: MemberCenter.Cashback? = null
    private var exchangePopWindow: ExchangeCodePopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both keys must match newInstance. cashback may come back null, and a null cashback
            // hides the cashback line.
            userCard = BundleUtils.getSerializableCompat(it, "data", MemberCenter.UserCard::class.java)
            cashback = BundleUtils.getSerializableCompat(it, "cashback", MemberCenter.Cashback::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipCenterUserCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShaderTextView.applyGradient(
            binding.followText,
            intArrayOf(
                Color.parseColor("#F9C78E"),
                Color.parseColor("#FFE8CE"),
                Color.parseColor("#F7D2A8")
            )
        )
        userCard?.let {
            bindUserCard(it, cashback)
        }

        binding.nameText.setOnClickListener { openCashbackScheme() }

        // 设置兑换码弹窗
        exchangePopWindow = ExchangeCodePopWindow().apply {
            // A new popup is built each time the view is created. Its load callback refreshes the
            // host activity rather than only this fragment.
            setLoadListener { refreshVipCenter() }
        }
        binding.levelText.setOnClickListener { onExchangeClick() }
    }

    private fun openCashbackScheme() {
        cashback?.let {
            SchemeRouter2.skipTo(requireContext(), it.scheme, "返现")
        }
    }

    fun bindUserCard(item: MemberCenter.UserCard, cashback: MemberCenter.Cashback?) {
        binding.signText.text = item.title
        binding.joinDateText.text = item.desc

        // The checks below set visibility from the raw fields, but the block after vipLevel
        // decides the final visibility of fansText and actionText.
        if (item.endDateText.isNullOrEmpty()) {
            binding.actionText.visibility = View.GONE
        } else {
            binding.actionText.visibility = View.VISIBLE
            binding.actionText.text = item.endDateText
        }

        if (item.vipType.isNullOrEmpty()) {
            binding.fansText.visibility = View.GONE
        } else {
            binding.fansText.visibility = View.VISIBLE
            binding.fansText.text = item.vipType.uppercase(Locale.getDefault())
        }

        // 根据会员等级决定标签和到期时间的显示
        val vipLevel = FormatUtils.getVipLevelByType(item.vipType)
        // Both views are forced visible first, then hidden again unless vipLevel is above zero. At
        // a member level, fansText always reads VIP and followText shows the member label;
        // otherwise followText shows the join prompt.
        binding.fansText.visibility = View.VISIBLE
        binding.actionText.visibility = View.VISIBLE
        if (vipLevel > 0) {
            binding.followText.text = "尊享会员"
            binding.fansText.text = "VIP"
        } else {
            binding.fansText.visibility = View.GONE
            binding.actionText.visibility = View.GONE
            binding.followText.text = "成为会员立享超多特权"
        }

        ImageLoader2.with(requireContext())
            .setUrl(item.icon)
            .setPriority(Priority.NORMAL)
            .into(binding.coverImage)
        // The cashback line is built by string concatenation, so a totalMoney of 12.5 shows as
        // 累计返现12.5元 >.
        if (cashback != null) {
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.text = "累计返现" + cashback.totalMoney + "元 >"
        } else {
            binding.nameText.visibility = View.GONE
        }
    }

    private fun refreshVipCenter() {
        // Refreshes only when the context is a VipCenterActivity; under any other host, the
        // popup's load is ignored here.
        if (requireContext() is VipCenterActivity) {
            (requireContext() as VipCenterActivity).refreshData()
        }
    }

    /**
     * 点击兑换按钮
     */
    private fun onExchangeClick() {
        showExchangeDialog()
    }

    private fun showExchangeDialog() {
        // 防止弹窗重复显示
        if (childFragmentManager.findFragmentByTag("exchangeCodePopWindow") != null) return
        exchangePopWindow?.show(childFragmentManager, "exchangeCodePopWindow")

        SensorsTracker.getInstance().trackGiftButtonClick()
    }

    companion object {
        fun newInstance(userCard: MemberCenter.UserCard, cashback: MemberCenter.Cashback?) =
            VipCenterUserCardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", userCard)
                    // A null cashback is stored as a null entry, which onCreate reads back as
                    // null.
                    putSerializable("cashback", cashback)
                }
            }
    }
}
