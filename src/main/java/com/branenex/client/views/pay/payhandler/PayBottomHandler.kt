/*
 * Drives the bottom pay bar: it wires the bound views' clicks, draws the selected product of a
 * ProductContainer, and sends pay taps through an agreement check to the OnItemSelect listener.
 * initBinding has to run before updateBottomUiItem or any click, because binding is lateinit.
 * updateBottomUiItem stores the container that startPay and checkAgree later read. The selected
 * product's isAgree flag is shared state, changed by the checkbox, the tips dialog's confirm
 * callback and the global auto-agree switch, and it decides whether paying starts at once.
 */
package com.branenex.client.views.pay.payhandler

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.ColorUtils
import com.branenex.client.R
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.payhandler.bean.BasePayProduct
import com.branenex.client.views.pay.payhandler.bean.Product
import com.branenex.client.views.pay.payhandler.bean.ProductContainer
import com.branenex.client.views.pay.view.PayPopWindow
import config.AppConfig

class PayBottomHandler {
    lateinit var binding: PayBottomBinding
        private set
    /**
     * Last container passed to updateBottomUiItem; while it is null, pay clicks and agreement
     * toggles do nothing.
     */
    private var allProduct: ProductContainer? = null
    var onItemSelect: OnItemSelect? = null
        private set

    interface OnItemSelect {
        fun onItemSelect(productContainer: ProductContainer)

        fun payClick(product: Product, isClickPay: Boolean, isDirectPay: Boolean)

        fun setHaveBottomProduct(isHaveBottomPay: Boolean) {}

        fun startPay(product: Product, isDirectPay: Boolean)
    }

    /**
     * Every click with a selected product reports payClick first; payment then starts at once if
     * the product is agreed, otherwise only after the user confirms the tips dialog.
     */
    private fun startPay(isDirectPay: Boolean, isClickPay: Boolean = false) {
        val product = allProduct?.selectProduct
        if (product != null) {
            onItemSelect?.payClick(product, isClickPay, isDirectPay)
            if (product.isAgree) {
                onItemSelect?.startPay(product, isDirectPay)
            } else {
                // Dialog type for PayTipsDialog: agreementType "onetime" gives 2, and any other
                // value, including null, gives 3.
                val type = if ("onetime" == product.agreementType) 2 else 3
                PayTipsDialog.showLoading(
                    (binding.root.context as AppCompatActivity).supportFragmentManager,
                    type
                ) {
                    // Confirming records agreement on the product and ticks the checkbox, so later
                    // clicks skip the dialog.
                    product.isAgree = true
                    binding.ivAgreePage.isSelected = true
                    onItemSelect?.startPay(product, isDirectPay)
                }
            }
        }
    }

    /**
     * Flips the selected product's agreement, shows it on the checkbox and passes the whole
     * container to onItemSelect; with no container or no selection it does nothing.
     */
    fun checkAgree() {
        allProduct?.run post@ {
            val selectProduct: BasePayProduct? = this.selectProduct
            if (selectProduct != null) {
                selectProduct.isAgree = !selectProduct.isAgree
                binding.ivAgreePage.isSelected = selectProduct.isAgree
                onItemSelect?.onItemSelect(this@post)
            }
        }
    }

    fun initBinding(binding: PayBottomBinding) {
        this.binding = binding
        binding.tvNext.setOnClickListener {
            // Direct pay is requested while the agreement is not accepted in AppConfig; this is
            // the only call that passes isClickPay as true.
            startPay(!AppConfig.isAgreementAccepted(), true)
        }
        binding.ivAgreePage.setOnClickListener {
            checkAgree()
        }
        binding.tvPayMore.setOnClickListener { startPay(false) }
        binding.ivPayMore.setOnClickListener { startPay(false) }
        // Consume clicks on the root so they do not reach views underneath
        binding.root.setOnClickListener { }
    }

    fun setListener(onItemSelect: OnItemSelect?) {
        this.onItemSelect = onItemSelect
    }

    /**
     * Stores the container even when it is null, then draws only if a product is selected;
     * otherwise the previous UI stays as it was.
     */
    fun updateBottomUiItem(allProduct: ProductContainer?, isShowAgreeText: Boolean = true) {
        this.allProduct = allProduct
        val selectProduct = allProduct?.selectProduct
        if (selectProduct != null) {
            if ("onetime" == selectProduct.agreementType) {
                binding.tvHint.run {
                    PayPopWindow.setRead(
                        binding.root.context,
                        this,
                        ColorUtils.getStringRes(R.string.did_read_agree_sign),
                        textColors.defaultColor
                    )
                }
            } else {
                // Empty or null agreementText uses the did_read_agree_opeanid prefix; otherwise
                // did_read_agree is used, followed by the text only when isShowAgreeText is true.
                val agreeText = if (selectProduct.agreementText.isNullOrEmpty()) {
                    R.string.did_read_agree_opeanid
                } else {
                    R.string.did_read_agree
                }
                binding.tvHint.run {
                    val text =
                        ColorUtils.getStringRes(agreeText) + if (isShowAgreeText) selectProduct.agreementText.orEmpty() else ""
                    PayPopWindow.setReadAppendIcon(
                        binding.root.context,
                        this,
                        text,
                        textColors.defaultColor
                    )
                }
            }

            if (selectProduct.btnText2.isNullOrEmpty()) {
                binding.btnText2.visibility = View.GONE
            } else {
                binding.btnText2.visibility = View.VISIBLE
                binding.btnText2.text = selectProduct.btnText2
            }

            // 全局自动同意判断
            if (AppConfig.isAutoAgree()) {
                // Auto-agree overwrites the product's flag, so startPay goes straight to the
                // listener without the tips dialog.
                selectProduct.isAgree = true
                binding.ivAgreePage.isSelected = true
            } else {
                binding.ivAgreePage.isSelected = selectProduct.isAgree
            }
            binding.btnText1.text = selectProduct.btnText1
            binding.btnText1.paint.isFakeBoldText = true
            if (AppConfig.isPayMethodEnabled() && allProduct?.isShowPayMethod == true) {
                val payMethod = selectProduct.globalPaymentRequest.payMethod
                // Only the first comma-separated entry picks the icon and label, so "ali,wx" shows
                // the ali icon; an entry other than wx, ali or huabei leaves both as they were.
                val split = payMethod.split(",")
                if (split.isNotEmpty()) {
                    binding.payMethodContainer.visibility = View.VISIBLE
                    when (split[0]) {
                        "wx" -> {
                            binding.ivPayIcon.setImageResource(R.drawable.pay_wechat_icon)
                            binding.tvPayText.text = "微信支付"
                        }
                        "ali" -> {
                            binding.ivPayIcon.setImageResource(R.drawable.pay_icon)
                            binding.tvPayText.text = "支付宝支付"
                        }
                        "huabei" -> {
                            binding.ivPayIcon.setImageResource(R.drawable.pay_huabei_icon)
                            binding.tvPayText.text = "花呗支付"
                        }
                    }
                } else {
                    binding.payMethodContainer.visibility = View.GONE
                }
            } else {
                binding.payMethodContainer.visibility = View.GONE
            }
        }
    }
}
