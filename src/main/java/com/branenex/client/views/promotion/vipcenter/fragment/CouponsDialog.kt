/*
 * Shows the coupons of one VIP product in a full-width dialog anchored to the bottom of the
 * screen, lets the user pick a usable one, and passes the picked coupon's id to a DurationListener
 * host. show builds the dialog through newInstance, which packs the product into the arguments,
 * and onCreate reads it back. onViewCreated stamps each coupon with the product price, a fitted
 * price font size and a selection flag, then gives the list to the inner adapter. Item clicks
 * rewrite the isSelect flags, convert repaints rows from those flags, and the confirm text reports
 * the selection and dismisses.
 */
package com.branenex.client.views.promotion.vipcenter.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Layout
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogCouponsBinding
import com.branenex.client.databinding.ItemVipCenterCouponsBinding
import com.branenex.client.models.pojo.MemberCenter
import app.timer.DurationListener
import app.util.ColorUtils
import app.util.DateUtils
import app.util.ImageUtils as DisplayUtil
import app.util.FormatUtils
import app.util.SensorsTracker

class CouponsDialog: BaseTouchDialog() {
    /**
     * Stays null unless the attaching context implements DurationListener; the confirm click then
     * only dismisses.
     */
    private var listener: DurationListener? = null
    private lateinit var binding: DialogCouponsBinding

    companion object {
        private val TAG = "CouponsDialog"

        val tag: String
            get() = TAG

        /**
         * The "currentProduct" key must match the one onCreate reads, or currentProduct is never
         * initialised and onViewCreated throws.
         */
        fun newInstance(currentProduct: MemberCenter.VipCenterProduct): CouponsDialog {
            val args = Bundle()
            args.putSerializable("currentProduct", currentProduct)
            val fragment = CouponsDialog()
            fragment.arguments = args
            return fragment
        }

        fun show(manager: FragmentManager, currentProduct: MemberCenter.VipCenterProduct) {
            // Dismissing the fragment already under this tag keeps at most one coupons dialog
            // showing; a fragment under the tag that is not a BaseTouchDialog is left in place.
            val fragmentByTag = manager.findFragmentByTag(tag)
            (fragmentByTag as? BaseTouchDialog)?.dismissAllowingStateLoss()
            newInstance(currentProduct).show(manager, tag)
        }

        /**
         * Computes the biggest text size that allows text to fit in given width.
         *
         * @return final biggest text size that allows the text to fit in width
         */
        private fun computeFittedSize(temp: String, defaultSize: Float, textViewWidth: Float, textView: TextView): Float {
            // Two extra characters are measured with the text, so the fitted size leaves some
            // spare room; the text stays on the measuring view afterwards.
            textView.text = temp + "AB"

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize)
            val paint = textView.paint
            // The size scales linearly, for example text 150px wide at defaultSize in a 120px slot
            // yields defaultSize × 0.8, while text of 100px returns defaultSize unchanged.
            var desiredWidth = Layout.getDesiredWidth(textView.text.toString(), 0, textView.text.toString().length, paint)
            return if (desiredWidth > textViewWidth) {
                defaultSize * (textViewWidth / (desiredWidth * 1.0f))
            } else defaultSize
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DurationListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)

        // Only instances built through newInstance carry the product, and onViewCreated reads
        // currentProduct without a check.
        arguments?.let {
            currentProduct = ColorUtils.getSerializableExtra(it, "currentProduct", MemberCenter.VipCenterProduct::class.java) as MemberCenter.VipCenterProduct
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // With outside touches ignored and every back key event consumed below, only the close
        // image or the confirm text can dismiss the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = DialogCouponsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        if (dialog != null) {
            val dm = DisplayMetrics()
            //获取屏幕宽、高用
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            dialog.window!!.setGravity(Gravity.BOTTOM)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the screen width
            // and is as tall as its content.
            dialog.window!!.setLayout(-1, -2) //宽高
        }
    }


    /**
     * Its coupons are changed in place in onViewCreated, and the adapter is handed that same list.
     */
    private lateinit var currentProduct: MemberCenter.VipCenterProduct
    private lateinit var couponAdapter : CouponAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // More than one coupon caps the list at 300dp so it scrolls; with zero or one coupon the
        // list wraps its content.
        if (currentProduct.coupons.size > 1) {
            val layoutParams = binding.recyclerView.layoutParams
            layoutParams.height = DisplayUtil.dp2px(300f)
        } else {
            val layoutParams = binding.recyclerView.layoutParams
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        couponAdapter = CouponAdapter()
        binding.recyclerView.adapter = couponAdapter

        for (coupon in currentProduct.coupons) {
            coupon.productPrice = currentProduct.price.toFloat()
            // Amounts are in hundredths, so 1500 becomes 15 before FormatUtils formats it.
            var moneyOrDiscountPrice = FormatUtils.formatFloat(coupon.typeExtra.moneyOrDiscount / 100f)

            var maxWidth = DisplayUtil.dp2px(38f).toFloat()
            // Starts from a 38dp size and shrinks it until the amount fits 120dp; convert later
            // applies this size to the row's price text.
            coupon.priceFontSize = computeFittedSize(moneyOrDiscountPrice, maxWidth, DisplayUtil.dp2px(120f).toFloat(), binding.tvTestTextWidth)

            // Preselects the coupon whose id matches the product's selectCouponId; if none
            // matches, nothing starts selected.
            coupon.isSelect = coupon.id == currentProduct.selectCouponId
        }
        couponAdapter.setNewData(currentProduct.coupons)

        // A click on a usable coupon selects it and clears all others; a click on an unusable one
        // leaves the flags unchanged but still refreshes the list.
        couponAdapter.setOnItemClickListener { adapter, view1, position ->
            var vipCenterProduct = couponAdapter.getItem(position)
            vipCenterProduct?.let {
                if (it.isCanUse) {
                    couponAdapter.data.forEach {
                        it.setSelect(vipCenterProduct == it)
                    }
                }
                couponAdapter.notifyDataSetChanged()
            }
        }

        // Reports the id of every coupon still flagged selected, then dismisses whether or not any
        // was reported.
        binding.countText.setOnClickListener { v: View? ->
            for (coupon in couponAdapter.data) {
                if (coupon.isSelect) {
                    listener?.onDurationChanged(coupon.id)
                }
            }
            dismissAllowingStateLoss()
        }
        binding.imageView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        SensorsTracker.getInstance().trackVipCouponPopupShow();
    }

    private inner class CouponAdapter() : BaseQuickAdapter<MemberCenter.Coupons.Coupon, BaseViewHolder>(R.layout.item_vip_center_coupons) {

        /**
         * Each of the three branches sets the icon and all five text colours, so a recycled row
         * keeps no colour from a coupon it showed before.
         */
        override fun convert(helper: BaseViewHolder, item: MemberCenter.Coupons.Coupon) {
            var binding = ItemVipCenterCouponsBinding.bind(helper.itemView)
            binding.couponTitleText.text = item.title
            binding.originalPriceText.text = FormatUtils.formatFloat(item.typeExtra.moneyOrDiscount / 100f)
            binding.originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.priceFontSize)
            binding.priceText.text =  DateUtils.formatDate(item.startTime, "yyyy-MM-dd")+"-"+ DateUtils.formatDate(item.endTime, "yyyy-MM-dd")
            // Shows the spending threshold, also in hundredths, in the "spend this much to use"
            // template, for example 10000 shows as 100.
            binding.statusText.text = "满"+ FormatUtils.formatFloat(item.typeExtra.leastOrMostSpendMoney / 100f) + "元可用"

            // Unusable coupons take precedence, so a coupon preselected by id but not usable still
            // draws greyed out.
            if(!item.isCanUse) {
                val unUserColor = Color.parseColor("#7f000000")
                binding.couponTitleText.setTextColor(unUserColor)
                binding.originalPriceText.setTextColor(unUserColor)
                binding.expireText.setTextColor(unUserColor)
                binding.priceText.setTextColor(unUserColor)
                binding.statusText.setTextColor(unUserColor)
                binding.couponIcon.setImageResource(R.drawable.bg_coupon_un_select)
            } else if(item.isSelect) {
                binding.couponIcon.setImageResource(R.drawable.bg_coupon_select)
                binding.originalPriceText.setTextColor(Color.WHITE)
                binding.expireText.setTextColor(Color.WHITE)
                binding.couponTitleText.setTextColor(Color.WHITE)
                binding.statusText.setTextColor(Color.WHITE)
                binding.priceText.setTextColor(Color.parseColor("#7fffffff"))
            } else {
                val colorD9997F = ColorUtils.getColor(R.color.color_D9997F)
                binding.couponIcon.setImageResource(R.drawable.bg_coupon_un_select)
                binding.originalPriceText.setTextColor(colorD9997F)
                binding.expireText.setTextColor(colorD9997F)
                binding.statusText.setTextColor(colorD9997F)
                binding.couponTitleText.setTextColor(Color.BLACK)
                val blackColor = Color.parseColor("#7f000000")
                binding.priceText.setTextColor(blackColor)
            }
            // Rows overlap through negative margins: the first gets -20dp below, the last -12dp
            // above, and middle rows get both. With a single coupon, index 0 is also the last
            // index, so the first branch applies.
            if(data.indexOf(item) ==  data.size - 1) {
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =  -DisplayUtil.dp2px(12f)
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =  0
            } else if(data.indexOf(item) ==  0) {
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =  0
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =  - DisplayUtil.dp2px(20f)
            } else {
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =  - DisplayUtil.dp2px(20f)
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =  -DisplayUtil.dp2px(12f)
            }
        }
    }
}

// The dialog's views under the names this file uses; the binding holds them under its own names.
private val DialogCouponsBinding.countText get() = tvContent
private val DialogCouponsBinding.imageView get() = imgClose
/**
 * The hidden measuring view used by computeFittedSize, which overwrites its text and size.
 */
private val DialogCouponsBinding.tvTestTextWidth get() = tvContent2
