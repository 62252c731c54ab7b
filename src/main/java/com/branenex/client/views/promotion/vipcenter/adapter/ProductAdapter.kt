/*
 * Binds product cards in a list. Each card's width, title, price after any coupon, badge, hint and
 * colors follow the item and an adapter-wide style. The style is one field set through setStyle
 * and read on every bind, so a change shows only on rows bound after it. Unselected cards share a
 * shadow background that is cached in the content view's tag.
 */
package com.branenex.client.views.promotion.vipcenter.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.widget.ShadowDrawable
import app.util.ColorUtils
import util.DisplayUtil
import app.util.FormatUtils

class ProductAdapter : BaseQuickAdapter<MemberCenter.VipCenterProduct, BaseViewHolder>(R.layout.item_vip_center_product) {

    companion object

    /**
     * A value of 1 picks the fixed price color and the first selected background; any other value
     * picks the theme color and the second background.
     */
    private var style = 1

    override fun convert(helper: BaseViewHolder, item: MemberCenter.VipCenterProduct) {
        val contentView = helper.getView<View>(R.id.clContent)
        // The width rule counts the whole list: with four or more items each card wraps its
        // content, and with three or fewer it fills the width.
        if (data.size > 3) {
            helper.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            helper.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            contentView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        helper.setText(R.id.tvDate, item.title)
        // The original-price view is shown only when orgPrice is non-empty; otherwise it is gone
        // and takes no space.
        helper.setGone(R.id.tvOriginPrice, !item.orgPrice.isNullOrEmpty())
        if (!item.orgPrice.isNullOrEmpty()) {
            (helper.getView<TextView>(R.id.tvOriginPrice)).text = ColorUtils.formatOriginalPrice(item.orgPrice)
        }
        if (item.currentCoupon != null) {
            helper.setGone(R.id.tvDiscountPrice, true)
            // The coupon amount is in cents, the price in whole units
            if (item.price.toFloat() * 100 - item.currentCoupon.typeExtra.moneyOrDiscount <= 0) {
                helper.setText(R.id.tvPrice, "0.01")
            } else {
                helper.setText(R.id.tvPrice, FormatUtils.formatFloat(item.price.toFloat() - item.currentCoupon.typeExtra.moneyOrDiscount / 100f))
            }
        } else {
            helper.setGone(R.id.tvDiscountPrice, false)
            helper.setText(R.id.tvPrice, item.price)
        }
        // setVisible hides the badge without removing it, so its space is kept.
        helper.setVisible(R.id.tvBadge, !item.badge.isNullOrEmpty())
        if (!item.badge.isNullOrEmpty()) {
            var params = helper.getView<View>(R.id.tvBadge).layoutParams as ViewGroup.MarginLayoutParams
            if (item.isSelect) {
                params.marginEnd = 0
            } else {
                params.marginEnd = DisplayUtil.dp2px(1F)
            }
            helper.setText(R.id.tvBadge, item.badge)
        }
        helper.setGone(R.id.tvPriceDetail, !item.hint.isNullOrEmpty())
        if (!item.hint.isNullOrEmpty()) {
            helper.setText(R.id.tvPriceDetail, item.hint)
        }
        var textColor = Color.parseColor("#D8A061")
        if (style != 1) {
            textColor = ColorUtils.getColor(R.color.colorTertiary)
        }
        helper.setTextColor(R.id.tvPrice, textColor)
        helper.setTextColor(R.id.tvDiscountPrice, textColor)
        helper.setTextColor(R.id.tvRmb, textColor)
        if (item.isSelect) {
            if (style == 1) {
                helper.setBackgroundRes(R.id.clContent, R.drawable.ic_vip_product_bg)
            } else {
                helper.setBackgroundRes(R.id.clContent, R.drawable.ic_vip_product_bg_1)
            }
        } else {
            val child = helper.getView<View>(R.id.clContent)
            // Built once per view and kept in the tag, so recycled holders reuse the drawable
            // instead of building a new one on every bind.
            if (child.tag == null) {
                val builder =
                    ShadowDrawable.Builder().setColor(Color.parseColor("#FFFFFF")).setShadowColor(Color.parseColor("#E4DAEC"))
                        .setShadowRadius(DisplayUtil.dp2px(1F)).setRadius(DisplayUtil.dp2px(8F))
                child.tag = builder.build()
            }
            ShadowDrawable.applyBackground(helper.getView(R.id.clContent), child.tag as ShadowDrawable)
        }
    }

    /**
     * Java callers see this as updateStyle. It only sets the field and does not refresh any rows.
     */
    @JvmName("updateStyle")
    fun setStyle(type: Int) {
        style = type
    }
}
