/*
 * Binds training-plan list rows and guards clicks on them. The click listener set up at
 * construction opens a plan's detail screen only when the API manager holds a non-empty token;
 * otherwise it shows a registration prompt. convert fills each row from a MiriRenBean, maps
 * chargeType to a colored price tag and, when showTop is set, adds a ranking badge for the first
 * three adapter positions.
 */
package com.branenex.client.views.index_page.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import app.api.ApiManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.ItemMiriRenBinding
import com.branenex.client.views.index_page.bean.MiriRenBean
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import app.util.AppUtil
import util.DialogUtils

class MiriRenAdapter(
    private val mContext: Context,
    private val showTop: Boolean = false,
    private val referPage: String = ""
) : BaseQuickAdapter<MiriRenBean, BaseViewHolder>(R.layout.item_index_plan) {

    init {
        onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = getItem(position) ?: return@OnItemClickListener
            val token = ApiManager.getInstance().token
            if (token.isNullOrEmpty()) {
                // Plan details are only open to registered users
                DialogUtils.showConfirmDialog(
                    mContext, "计划详情，只面向注册用户开放", "", "", "不同意", "同意去注册"
                ) { ApiManager.getInstance().redirectToLogin() }
                // Returning here keeps an anonymous user off the detail screen; only the dialog's
                // trailing lambda leads on, to the login redirect.
                return@OnItemClickListener
            }
            MelmeTraDetailActivity.launch(mContext, item.id.toString(), "", referPage)
        }
    }

    override fun convert(helper: BaseViewHolder, model: MiriRenBean) {
        val binding = ItemMiriRenBinding.bind(helper.itemView)
        model.apply {
            AppUtil.loadImage(mContext, binding.coverImage, image, R.drawable.address_bg)
            binding.labels.setLabels(tags)
            binding.priceText.text = title
            binding.detailText.text = subtitle
            // Rows are recycled, so these visibilities are reset on every bind instead of being
            // inherited from the previous item.
            binding.tagText.visibility = View.VISIBLE
            binding.labels.visibility = View.VISIBLE
            binding.infoLayout.visibility = View.GONE
            // chargeType 1, 2 and 3 each set their own text, text color and background drawable;
            // any other value matches no branch and changes none of them.
            when {
                chargeType == 1 -> {
                    binding.tagText.text = "限时免费"
                    binding.tagText.setTextColor(Color.WHITE)
                    binding.tagText.setBackgroundResource(R.drawable.free_bg)
                }

                chargeType == 2 -> {
                    binding.tagText.text = "会员免费"
                    binding.tagText.setTextColor(Color.parseColor("#6F5024"))
                    binding.tagText.setBackgroundResource(R.drawable.member_free_bg)
                }

                chargeType == 3 -> {
                    binding.tagText.text = "会员付费"
                    binding.tagText.setTextColor(Color.parseColor("#F2D8B2"))
                    binding.tagText.setBackgroundResource(R.drawable.member_bg)
                }
            }
            binding.iconImage.visibility =
                if (showTop) View.VISIBLE else View.GONE
            // The badge depends on position, not on the model: positions 0, 1 and 2 get the three
            // top drawables, and any later position gets 0, which clears the image.
            val iconRes = when (helper.adapterPosition) {
                0 -> R.drawable.ic_plan_top_1
                1 -> R.drawable.ic_plan_top_2
                2 -> R.drawable.ic_plan_top_3
                else -> 0
            }
            binding.iconImage.setImageResource(iconRes)
        }
    }
}
