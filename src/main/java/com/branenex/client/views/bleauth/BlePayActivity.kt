/*
 * A screen that sells one product described by a BleAuthFailed.BleProduct passed in the launching
 * intent. start puts the product and an optional source string into extras. initData reads them
 * back, copies selected fields into a Product, wires the shared pay-bottom panel through
 * PayBottomHandler, fills the header texts and runs a staggered entrance animation. Panel
 * callbacks report clicks to SensorsTracker and hand payment to SchemeRouter2.startGlobalPayment,
 * and onPaySuccess closes the screen. initData and initImmersionBar read the lateinit binding, so
 * they depend on setViewBinding having already inflated it.
 */
package com.branenex.client.views.bleauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import app.authcode.BlePayPresenter
import app.util.ColorUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import app.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.databinding.ActivityBlePayBinding
import com.branenex.client.models.pojo.BleAuthFailed
import com.branenex.client.views.pay.payhandler.PayBottomBinding
import com.branenex.client.views.pay.payhandler.PayBottomHandler
import com.branenex.client.views.pay.payhandler.bean.Product
import com.branenex.client.views.pay.payhandler.bean.ProductContainer
import com.branenex.client.views.promotion.BasePayedActivity
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import config.AppConfig

@QAPMInstrumented
class BlePayActivity : BasePayedActivity<BlePayPresenter>() {
    /**
     * Built with the activity but unusable until initData gives it views through initBinding and a
     * listener through setListener; showProduct relies on both.
     */
    private val payBottomHandler = PayBottomHandler()
    private lateinit var binding: ActivityBlePayBinding
    private var source: String? = null
    /**
     * Assigned in initData; the payClick listener later reads its productName, price and id for
     * tracking.
     */
    private lateinit var bleProduct: BleAuthFailed.BleProduct
    /**
     * Holds only the fields copied from bleProduct in initData; this single item is what the pay
     * panel shows.
     */
    private lateinit var product: Product


    /**
     * Shows a short "purchase succeeded" toast, then closes this screen.
     */
    override fun onPaySuccess() {
        ToastUtils.show(context, "购买成功",  Toast.LENGTH_SHORT)
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, product: BleAuthFailed.BleProduct, source: String?) {
            val intent = Intent(context, BlePayActivity::class.java)
            intent.putExtra("bleProduct", product)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

    override fun newPresent(): BlePayPresenter {
        return BlePayPresenter()
    }

    /**
     * No layout resource is given here; the content view comes from ActivityBlePayBinding in
     * setViewBinding.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Wraps the one product in a one-item list with index 0 selected, so the panel always starts
     * with that product chosen; the panel root is also made visible.
     */
    fun showProduct(product: Product) {
        binding.includeCommonPay.root.visibility = View.VISIBLE
        val productContainer = ProductContainer()
        productContainer.setSelectIndex(0)
        val products = ArrayList<Product>()
        products.add(product)
        productContainer.products = products
        payBottomHandler.updateBottomUiItem(productContainer)
    }

    override fun initData(bundle: Bundle?) {
        bleProduct = ColorUtils.getSerializableExtra(intent, "bleProduct",
                BleAuthFailed.BleProduct::class.java)
        source = intent.getStringExtra("source")
        product = Product().apply {
            scheme = bleProduct.scheme
            agreementText = bleProduct.agreementText
            id = bleProduct.id
            agreementType = bleProduct.agreementType
            btnText1 = bleProduct.btnText
        }
        // The close button logs a close event before finishing.
        binding.imageView.setOnClickListener {
            SensorsTracker.getInstance().trackAuthorizationMemberCloseClick()
            finish()
        }
        // Each builder call assigns an included view to a panel role; the role comes from the
        // builder method, not from the view's id.
        val payBottomBinding = PayBottomBinding.PayBottomBindingBuilder
                .aPayBottomBinding()
                .withRoot(binding.includeCommonPay.root)
                .withBtnText1(binding.includeCommonPay.payTitle)
                .withBtnText2(binding.includeCommonPay.payDesc)
                .withTvHint(binding.includeCommonPay.methodText)
                .withTvNext(binding.includeCommonPay.confirmText)
                .withPayMethodContainer(
                        binding.includeCommonPay.methodLayout)
                .withIvAgreePage(binding.includeCommonPay.wechatIcon)
                .withTvPayText(binding.includeCommonPay.cancelText)
                .withTvPayMore(binding.includeCommonPay.confirmLayout)
                .withIvPayMore(binding.includeCommonPay.alipayIcon)
                .withIvPayIcon(binding.includeCommonPay.bankIcon)
                .build()
        payBottomHandler.initBinding(payBottomBinding)
        // Item selection does nothing because the container only ever holds one product.
        payBottomHandler.setListener(object : PayBottomHandler.OnItemSelect{
            override fun onItemSelect(productContainer: ProductContainer) {
            }

            // Only records the buy click; no payment starts here. source is written into both
            // source and referPage of the request. The event label is "jump straight to third
            // party" when clickPay is true, otherwise "show payment method page".
            override fun payClick(product: Product, clickPay: Boolean, directPay: Boolean) {
                val globalPaymentRequest = product.globalPaymentRequest
                val payMethod = AppConfig.getPayMethodName(globalPaymentRequest.payMethod)
                globalPaymentRequest.source = source
                globalPaymentRequest.referPage = source
                
                // 神策埋点：开通点击
                source?.let {
                    SensorsTracker.getInstance().trackAuthorizationMemberBuyClick(
                        it,
                        bleProduct.productName,
                        bleProduct.price,
                        bleProduct.id.toString(),
                        payMethod,
                        if (clickPay) "直接跳转三方" else "展示支付方式页",
                        product.isAgree
                    )
                }
            }

            // Turns off the agreement display, forwards directPay, and starts the global payment
            // flow with the product's own request.
            override fun startPay(product: Product, directPay: Boolean) {
                val globalPaymentRequest = product.globalPaymentRequest
                globalPaymentRequest.showAgreement = false
                globalPaymentRequest.source = source
                globalPaymentRequest.referPage = source
                globalPaymentRequest.directPay = directPay
                SchemeRouter2.startGlobalPayment(binding.root.context,globalPaymentRequest)
            }

        })

        binding.titleText.text = bleProduct.title
        binding.noteText.text = bleProduct.smallIntr
        // text1 and text2 go through parseColorText, which yields the displayed text; title and
        // smallIntr are set as-is.
        binding.subtitleText.text = ColorUtils.parseColorText(bleProduct.text1)
        binding.amountText.text = ColorUtils.parseColorText(bleProduct.text2)

        // The panel is filled and made visible first; animateEntrance then hides it along with the
        // other views and fades everything in.
        showProduct(product)
        animateEntrance()
        
        // 神策埋点：蓝牙支付页曝光
        source?.let {
            SensorsTracker.getInstance().trackAuthorizationMemberShow(it)
        }
    }
    
    /**
     * Views slide up from a quarter of the screen height while fading in, each starting 80 ms
     * after the one before. On a 2000 px screen each starts 500 px low; index 3 (amountText)
     * begins at 300 + 3 × 80 = 540 ms and ends at 1140 ms, and the pay panel (index 6) ends at 780
     * + 600 = 1380 ms.
     */
    private fun animateEntrance() {
        val screenHeight = resources.displayMetrics.heightPixels.toFloat()
        val decelerateInterpolator = DecelerateInterpolator(1.5f)
        val duration = 600L
        val staggerDelay = 80L
        val initialDelay = 300L
        
        val views = listOf(
            binding.titleText,
            binding.topLayout,
            binding.subtitleText,
            binding.amountText,
            binding.noteText,
            binding.bottomLayout,
            binding.includeCommonPay.root
        )
        
        // Every view is hidden and offset before any animation is queued, so views waiting on
        // their start delay don't flash in their final place.
        views.forEach { view ->
            view.alpha = 0f
            view.translationY = screenHeight / 4
        }
        
        views.forEachIndexed { index, view ->
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(decelerateInterpolator)
                .setDuration(duration)
                .setStartDelay(initialDelay + (index * staggerDelay))
                .start()
        }
    }

    override fun initImmersionBar() {
        // Uses the divider view as the status bar spacer, with light status bar icons.
        ImmersionBar.with(this).statusBarView(binding.divider).statusBarDarkFont(
                false).init()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super so the base class's create work falls inside the traced
        // span.
        QAPMTraceEngine.startTracing(BlePayActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, BlePayActivity::class.java.name)
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(BlePayActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(BlePayActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(BlePayActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(BlePayActivity::class.java.name)
        super.onStop()
    }

    override fun setViewBinding(): Boolean {
        // Binding is assigned here; returning true signals that the content view has been set from
        // the binding.
        binding = ActivityBlePayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

}
