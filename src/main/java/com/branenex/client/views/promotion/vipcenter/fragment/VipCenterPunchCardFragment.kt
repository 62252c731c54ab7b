/*
 * Shows one member-center punch card. The card arrives as a Serializable argument under the key
 * "data", is read back in onCreate, and is bound to the views once the layout exists. Tapping
 * titleText opens the card's scheme. showPunchCard can also be called from outside to rebind a
 * newer card, but it only updates the views: the stored punchCard field, which the tap handler
 * still uses, stays unchanged.
 */
package com.branenex.client.views.promotion.vipcenter.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Priority
import com.branenex.client.databinding.FragmentVipCenterPunchCardBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.widget.ShaderTextView

import app.imageloader.ImageLoader2

import util2.BundleUtils
import app.util.SchemeRouter2

class VipCenterPunchCardFragment : Fragment() {
    private lateinit var binding: FragmentVipCenterPunchCardBinding
    private var punchCard: MemberCenter.PunchCard? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so punchCard is already set when onViewCreated binds it.
        // The key must match the one written in newInstance.
        arguments?.let {
            punchCard = BundleUtils.getSerializableCompat(it, "data", MemberCenter.PunchCard::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipCenterPunchCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShaderTextView.applyGradient(
            binding.dateText,
            intArrayOf(
                Color.parseColor("#FFE8CE"),
                Color.parseColor("#FDE4C7"),
                Color.parseColor("#ECBA81")
            )
        )

        binding.titleText.setOnClickListener { openPunchCardScheme() }

        // With no card in the arguments, the views keep their layout defaults.
        punchCard?.let { showPunchCard(it) }
    }

    private fun openPunchCardScheme() {
        punchCard?.let {
            SchemeRouter2.skipTo(requireContext(), it.scheme, "会员中心")
        }
    }

    fun showPunchCard(punchCard: MemberCenter.PunchCard) {
        // Guards external calls made before the fragment is attached, where requireContext would
        // throw.
        if (!isAdded) return
        ImageLoader2.with(requireContext())
            .setUrl(punchCard.icon)
            .setPriority(Priority.NORMAL)
            .into(binding.cardImage)
        binding.pointsText.text = punchCard.title
        binding.statusText.text = punchCard.desc
        binding.titleText.text = punchCard.btnText
    }

    companion object {
        fun newInstance(punchCard: MemberCenter.PunchCard) =
            VipCenterPunchCardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", punchCard)
                }
            }
    }
}
