/*
 * Runs the member center screen: the presenter loads the page data, coupons and scrolling danmu
 * messages, and calls back into bindMemberCenter, setCoupons and setDanmus. bindMemberCenter
 * builds two tabs once, and selecting a tab goes through onTabSelectedChange into bindProducts.
 * bindProducts marks one product as selected and calls bindProduct, which fills in the price line,
 * the agreement text, the coupon block and the pay method row. The isSelect and isAgree flags on
 * the products in productAdapter are the shared state that the click handlers, startPayment and
 * onDurationChanged all read. A Handler loop scrolls the danmu strip, and a ValueAnimator drives
 * the coupon countdown; both are stopped in onDestroy.
 */
package com.branenex.client.views.promotion.vipcenter

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.databinding.ActivityVipCenterBinding
import com.branenex.client.databinding.TabVipCenterBinding
import com.branenex.client.models.pojo.MemberCenter
import com.branenex.client.views.pay.global.PayTipsDialog
import com.branenex.client.views.pay.view.PayPopWindow
import com.branenex.client.views.promotion.BasePayedActivity
import com.branenex.client.views.promotion.vipcenter.adapter.DanmuAdapter
import com.branenex.client.views.promotion.vipcenter.adapter.ProductAdapter
import com.branenex.client.views.promotion.vipcenter.fragment.CouponsDialog
import com.branenex.client.views.promotion.vipcenter.fragment.VipCenterPunchCardFragment
import com.branenex.client.views.promotion.vipcenter.fragment.VipCenterUserCardFragment
import com.branenex.client.views.promotion.vipcenter.viewbinder.BannerViewBinder
import com.branenex.client.views.promotion.vipcenter.viewbinder.ImageViewBinder
import com.branenex.client.views.promotion.vipcenter.viewbinder.WechatViewBinder
import com.branenex.client.views.promotion.vipcenter.viewbinder.WeightChangeViewBinder
import com.branenex.client.widget.ShadowDrawable
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.Items
import com.branenex.client.widget.multitype.MultiTypeAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import config.AppConfig
import app.timer.DurationListener
import app.timer.VipCenterPresenter
import app.util.ColorUtils
import app.util.DateUtils
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.SchemeRouter2
import app.util.SensorsTracker
import json.JsonUtils

import java.util.concurrent.TimeUnit

/**
 * 会员中心
 */
@QAPMInstrumented
class VipCenterActivity : BasePayedActivity<VipCenterPresenter>(), DurationListener {

    /**
     * Set in bindUI from the inflated root view, so bindUI must run before initData or any other
     * method touches a view.
     */
    private lateinit var binding: ActivityVipCenterBinding

    /**
     * Index of the currently selected tab. The TabLayoutMediator callback reads it to decide which
     * tab starts out selected.
     */
    private var selectedTab: Int = 0

    private lateinit var danmuAdapter: DanmuAdapter
    private lateinit var danmuLayoutManager: LinearLayoutManager
    /**
     * Created on the first bindTabs call and kept, so that later data loads can push new data into
     * the same fragment instances.
     */
    private var punchCardFragment: VipCenterPunchCardFragment? = null
    private var userCardFragment: VipCenterUserCardFragment? = null

    /**
     * The last page data passed to bindMemberCenter. While it is null, a tab selection does not
     * bind any products.
     */
    private var memberCenter: MemberCenter? = null
    /**
     * Stored by setCoupons and copied onto every product the next time bindProducts runs.
     */
    private var coupons: MemberCenter.Coupons? = null
    /**
     * Read from the "referPage" extra in initData, with an empty string when the extra is absent.
     * It is sent with the analytics events.
     */
    private lateinit var source: String
    /**
     * Next adapter position for the danmu strip to scroll to. scrollRunnable raises it by one on
     * each tick, and restartDanmuScroll sets it back to 0.
     */
    private var danmuPosition = 0

    companion object {
        @JvmStatic
        fun start(context: Context, referPage: String) {
            // Puts the referring page under "referPage", the key that initData reads into source.
            val starter = Intent(context, VipCenterActivity::class.java)
                .putExtra("referPage", referPage)
            (context).startActivity(starter)
        }
    }

    /**
     * Filled once by bindTabs. TabPagerAdapter and the mediator callback use the same position
     * indexes into this list.
     */
    private val tabs = mutableListOf<VipCenterActivity.TabItem>()
    /**
     * Owned by the activity: setDanmus replaces its contents and hands this same list to
     * danmuAdapter.
     */
    private var danmus = mutableListOf<MemberCenter.Danmu>()
    private val productAdapter = ProductAdapter()
    private val items = Items()
    private val multiTypeAdapter = MultiTypeAdapter()
    /**
     * Counts from 99 down to 0 on each one-second pass, so the label it drives changes about every
     * 10 ms.
     */
    private val countDownAnimator = ValueAnimator.ofInt(99, 0)
    /**
     * Starts at -1, so the first animation frame always passes the value > lastTickValue check in
     * startCountDown.
     */
    private var lastTickValue = -1
    private val danmuHandler = Handler(Looper.getMainLooper())

    /**
     * Time in milliseconds between successive danmu scroll steps.
     */
    private val scrollDelay: Long = 1200L
    private val scrollRunnable = object : Runnable {
        override fun run() {
            // Guards against a callback that was already posted running after the views have been
            // torn down.
            if (isDestroyed || isFinishing) {
                return
            }
            // When the first visible item is at or past half of the list (for example, position 5
            // of 10), release() is called on the adapter.
            if (danmuLayoutManager.findFirstVisibleItemPosition() >= danmus.size / 2) {
                danmuAdapter.release()
            }
            // The post-increment scrolls to the current position and then moves danmuPosition on
            // to the next one.
            binding.recyclerFirst.smoothScrollToPosition(danmuPosition++)
            // Posts itself again, so the loop runs until onDestroy removes the callback or the
            // activity is finishing.
            danmuHandler.postDelayed(this, scrollDelay)
        }
    }


    /**
     * Holds one tab's title, the id given to its TabLayout tab, its inflated header view binding
     * and the fragment shown on its page.
     */
    inner class TabItem(
        val title: String,
        val tabId: Int,
        val binding: TabVipCenterBinding,
        val fragment: Fragment,
    )

    /**
     * Starts the countdown at most once for the life of the activity. isRunning prevents a second
     * start while it runs, and the tag on textValueFourth prevents a restart after the animator
     * has ended.
     */
    private fun startCountDown() {
        if (countDownAnimator.isRunning) {
            return
        }
        if (binding.textValueFourth.tag != null) {
            return
        }
        binding.textValueFourth.tag = true

        countDownAnimator.duration = 1000
        countDownAnimator.repeatCount = ValueAnimator.INFINITE
        /**
         * Uses the server's countDownTime in seconds when it is above zero, and otherwise 300
         * seconds (5 minutes).
         */
        val countDown = if (memberCenter != null && (memberCenter!!.countDownTime ?: 0L) > 0) {
            memberCenter?.countDownTime!!
        } else {
            60 * 5L
        }
        /**
         * Uses an absolute end time on the elapsed-realtime clock, so the remaining time stays
         * correct even if the animator falls behind.
         */
        val endTime = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(countDown)
        countDownAnimator.addUpdateListener {
            // Shows the animator's 99 to 0 value as a two-digit field, for example 7 as "07".
            binding.textValueFourth.text = formatTime(it.animatedValue as Int * 1L)
            // The value rises only at the start of each pass, so the remaining time is recomputed
            // about once a second rather than on every frame.
            val value = it.animatedValue as Int
            if (value > lastTickValue) {
                updateCountDownText(endTime - SystemClock.elapsedRealtime())
            }
            lastTickValue = value
        }
        countDownAnimator.start()
    }

    /**
     * Pays for the last product in productAdapter whose isSelect flag is set; if no product is
     * selected, nothing happens. isClickPay picks which analytics event is sent, and isDirectPay
     * is passed on in the payment request.
     */
    private fun startPayment(isDirectPay: Boolean, isClickPay: Boolean) {
        val product = productAdapter.data.findLast {
            it.isSelect
        }
        if (product != null) {
            val requestToUpdate = product.globalPaymentRequest
            val couponToUpdate = product.currentCoupon
            if (couponToUpdate != null) {
                // Attaches the selected coupon's id to the request so the payment includes the
                // discount.
                requestToUpdate.couponId = couponToUpdate.id.toString()
            }

            val payMethod =
                AppConfig.payMethodName(requestToUpdate.payMethod)

            if (isClickPay) {
                val price = product.price
                var finPrice = price.toFloat()

                if (product.currentCoupon != null) {
                    //需要减去优惠券
                    finPrice -= product.currentCoupon!!.typeExtra.moneyOrDiscount / 100F
                    if (finPrice <= 0) {
                        finPrice = 0.01F
                    }
                }
                SensorsTracker.getInstance().trackVipPayClickWithPrice(
                    source,
                    requestToUpdate.productId,
                    FormatUtils.formatFloat(finPrice),
                    product.title,
                    payMethod,
                    binding.imageIconSecond.isSelected
                )
            } else {
                //更多付费方式
                SensorsTracker.getInstance()
                    .trackMorePaymentOptionsClick(
                        payMethod,
                        "我的会员页",
                        binding.imageIconSecond.isSelected
                    )
            }

            // With the agreement already accepted, payment starts at once. Otherwise the tips
            // dialog is shown first, in mode 2 for "onetime" agreements and mode 3 for all others.
            if (product.isAgree) {
                requestToUpdate.showAgreement = false
                requestToUpdate.referPage = "我的会员页"
                requestToUpdate.directPay = isDirectPay
                SchemeRouter2.startGlobalPayment(this, requestToUpdate)
            } else {
                PayTipsDialog.showLoading(
                    supportFragmentManager,
                    if (product.agreementType == "onetime") 2 else 3
                ) {
                    // Runs only after the dialog callback. It records the acceptance on the
                    // product and ticks the agreement checkbox to match.
                    product.isAgree = true
                    requestToUpdate.showAgreement = false
                    requestToUpdate.referPage = "我的会员页"
                    requestToUpdate.directPay = isDirectPay
                    SchemeRouter2.startGlobalPayment(this, requestToUpdate)
                    binding.imageIconSecond.isSelected = true
                }
            }
        }
    }

    /**
     * Pads to two digits: 7 becomes "07", 42 stays "42", 123 stays "123", and 0 or a negative
     * value becomes "00".
     */
    private fun formatTime(time: Long): String {
        return if (time > 0) {
            if (time < 10L) {
                "0" + time
            } else {
                time.toString()
            }
        } else {
            "00"
        }
    }

    private fun updateCountDownText(diff: Long) {
        // Once the time is up, the countdown stops and the fast field is shown as zero.
        if (diff <= 0) {
            countDownAnimator.end()
            binding.textValueFourth.text = "00"
        }
        // Keeps the milliseconds left within the current hour and divides by a minute. For
        // example, 125000 ms gives 2, shown as "02" in textValueFifth.
        val hour = (diff % (DateUtils.MILLIS_PER_DAY) % DateUtils.MILLIS_PER_HOUR) / DateUtils.MILLIS_PER_MINUTE
        // Keeps the milliseconds left within the current minute and divides by a second. For
        // example, 125000 ms leaves 5000 ms, which gives 5, shown as "05" in textValueSixth.
        val min = (diff % (DateUtils.MILLIS_PER_DAY) % DateUtils.MILLIS_PER_HOUR % DateUtils.MILLIS_PER_MINUTE) / DateUtils.MILLIS_PER_SECOND
        binding.textValueFifth.text = formatTime(hour)
        binding.textValueSixth.text = formatTime(min)
    }

    /**
     * Rebuilds the card list below the products from pagesInfo.cards, in server order. Each type
     * becomes the item class registered with multiTypeAdapter in initData, and any other type is
     * skipped.
     */
    private fun bindCards(obj: MemberCenter) {
        var hasPlan = false
        items.clear()
        obj.pagesInfo.cards.forEach {
            if (it.type == "sliders") {
                // Converts the untyped card data to JSON and back, to turn it into the typed class
                // that its view binder expects.
                val data = JsonUtils.getInstance()
                    .fromJson(JsonUtils.getInstance().toJson(it.data), MemberCenter.PageData::class.java)
                items.add(data)
            } else if (it.type == "image") {
                // For image cards the data is used as a string by calling toString() on it.
                val item = MemberCenter.VipCenterImageItem(it.title, it.data.toString())
                items.add(item)
            } else if (it.type == "customer_service") {
                val addWechat = JsonUtils.getInstance()
                    .fromJson(JsonUtils.getInstance().toJson(it.data), MemberCenter.AddWechat::class.java)
                addWechat.modelTitle = it.title
                items.add(addWechat)
            } else if (it.type == "plan") {
                val data = JsonUtils.getInstance()
                    .fromJson(JsonUtils.getInstance().toJson(it.data), MemberCenter.WeightChange::class.java)
                items.add(data)
                hasPlan = true
            }
        }
        val marginLayoutParams =
            binding.textValueThird.layoutParams as ViewGroup.MarginLayoutParams
        // When a plan card is present, the divider is hidden and the agreement text gets an 8dp
        // bottom margin instead.
        if (hasPlan) {
            binding.divider.isVisible = false
            marginLayoutParams.bottomMargin = ImageUtils.dpToPx(8F)
        } else {
            binding.divider.isVisible = true
            marginLayoutParams.bottomMargin = 0
        }
        multiTypeAdapter.notifyDataSetChanged()
    }

    private fun bindTabs(
        userCard: MemberCenter.UserCard,
        punchCard: MemberCenter.PunchCard,
        cashback: MemberCenter.Cashback?
    ) {
        // Only the first call builds the tabs, the fragments and the listeners. Later calls only
        // push new data into the two existing fragments.
        if (this.tabs.size == 0) {
            this.userCardFragment = VipCenterUserCardFragment.newInstance(userCard, cashback)
            this.punchCardFragment = VipCenterPunchCardFragment.newInstance(punchCard)
            this.tabs.add(
                TabItem(
                    "SPAX会员",
                    1,
                    TabVipCenterBinding.inflate(layoutInflater),
                    this.userCardFragment!!
                )
            )
            this.tabs.add(
                TabItem(
                    "课程体验卡",
                    2,
                    TabVipCenterBinding.inflate(layoutInflater),
                    this.punchCardFragment!!
                )
            )

            // Fills both title views in each tab binding. updateTabView later shows only one of
            // them, depending on whether the tab is selected.
            this.tabs.forEach {
                val newTab = binding.tabLayout.newTab()
                newTab.customView = it.binding.root
                it.binding.textView.text = it.title
                it.binding.textView2.text = it.title
            }
            binding.pager.adapter = TabPagerAdapter(this)
            // attach() creates one tab per page and calls this callback for each one. The tab at
            // selectedTab is marked as selected, which also binds its products, because
            // memberCenter is already set by then.
            TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                tab.customView = this.tabs[position].binding.root
                tab.id = this.tabs[position].tabId
                onTabSelectedChange(position, position == selectedTab)
            }.attach()

            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        // Selecting and reselecting a tab both rebind that tab's products, so a
                        // reselect restores the tab's default product.
                        onTabSelectedChange(tab.position, true)
                    }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        onTabSelectedChange(tab.position, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        onTabSelectedChange(tab.position, true)
                    }
                }
            })
        } else {
            this.userCardFragment?.bindUserCard(userCard, cashback)
            this.punchCardFragment?.showPunchCard(punchCard)
        }
    }

    /**
     * Hands out the fragment instances that were built in bindTabs, instead of creating new ones
     * for each position.
     */
    private class TabPagerAdapter(private val activity: VipCenterActivity) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return activity.tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            return activity.tabs[position].fragment
        }
    }

    /**
     * 获取danmuHandler。
     */
    fun getDanmuHandler(): Handler {
        // Gives callers the main-thread handler that drives the danmu scrolling.
        return this.danmuHandler
    }

    private fun addGridDecoration() {
        // Takes off the earlier spacing decoration, so that rebinding does not stack extra spacing
        // on top.
        if (binding.recyclerThird.itemDecorationCount == 1) {
            binding.recyclerThird.removeItemDecorationAt(0)
        }
        binding.recyclerThird.addItemDecoration(
            SpacesItemDecoration(
                ImageUtils.dpToPx(14F), 0
            )
        )
    }

    private fun addLinearDecoration() {
        if (binding.recyclerThird.itemDecorationCount == 1) {
            binding.recyclerThird.removeItemDecorationAt(0)
        }
        // Spacing for the horizontal product list, with an extra 16dp value passed to
        // SpacesItemDecoration.
        binding.recyclerThird.addItemDecoration(
            SpacesItemDecoration(
                ImageUtils.dpToPx(14F), 0, true, ImageUtils.dpToPx(16F)
            )
        )
    }

    /**
     * Starts the danmu scroll loop from the first item after 200 ms, giving the new data time to
     * lay out.
     */
    private fun restartDanmuScroll() {
        danmuPosition = 0
        danmuHandler.postDelayed(scrollRunnable, 200)
    }

    /**
     * Must run before setDanmus, because it initializes the lateinit danmuAdapter and
     * danmuLayoutManager.
     */
    private fun initLayoutManager() {
        danmuLayoutManager = object : LinearLayoutManager(this) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                val smoothScroller: LinearSmoothScroller =
                    object : LinearSmoothScroller(recyclerView.context) {
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                            // The return value is milliseconds per pixel, so 3 makes a 100-pixel
                            // scroll take about 300 ms, which is slow enough for the text to be
                            // read.
                            return 3f
                        }
                    }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        danmuAdapter = object : DanmuAdapter() {
            override fun release() {
                // Only acts once more than one item has scrolled out of view. It then moves the
                // first entry of items to the end and tells danmuAdapter that position 0 moved to
                // the last danmu position.
                if (danmuLayoutManager.findFirstVisibleItemPosition() > 1) {
                    items.add(items.removeAt(0))
                    this@VipCenterActivity.danmuAdapter.notifyItemMoved(
                        0, this@VipCenterActivity.danmus.size - 1
                    )
                }
            }
        }
        danmuLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerFirst.layoutManager = danmuLayoutManager
        binding.recyclerFirst.setHasFixedSize(true)
        // Keeps up to 10 off-screen danmu views ready for the continuous scroll.
        binding.recyclerFirst.setItemViewCacheSize(10)
        binding.recyclerFirst.adapter = danmuAdapter
    }

    /**
     * Updates the purchase area for one product: the agreement wording, the subtitle, the
     * checkbox, the coupon block with its countdown, the price line and the pay method row.
     */
    private fun bindProduct(product: MemberCenter.VipCenterProduct) {
        //绑定协议
        if ("onetime" == product.agreementType) {
            PayPopWindow.setRead(
                this,
                binding.textTabTitle,
                ColorUtils.getString(R.string.read_agree),
                Color.parseColor("#757575")
            )
        } else {
            PayPopWindow.setReadAppendIcon(
                this,
                binding.textTabTitle,
                ColorUtils.getString(R.string.notice_pay) + product.agreementText,
                Color.parseColor("#757575")
            )
        }
        //设置提示文字
        if (product.btnText2.isNullOrEmpty()) {
            binding.textSubtitle.isVisible = false
        } else {
            binding.textSubtitle.isVisible = true
            binding.textSubtitle.text = product.btnText2
        }

        // If the global agreement setting is on, the product counts as already agreed, so
        // startPayment skips the tips dialog.
        if (AppConfig.isAgreeChecked()) {
            product.isAgree = true
            binding.imageIconSecond.isSelected = true
        }
        if (product.agreementText.isNullOrEmpty()) {
            binding.textValueThird.isVisible = false
        } else {
            binding.textValueThird.isVisible = true
            binding.textValueThird.text = product.agreementText
        }
        var message: String
        val coupon = product.currentCoupon
        if (coupon == null) {
            binding.linearSectionFirst.isVisible = false
            message = "实付" + product.price
        } else {
            binding.linearSectionFirst.isVisible = true
            binding.textSectionHeader.text =
                FormatUtils.formatFloat(coupon.typeExtra.moneyOrDiscount / 100F)

            val price = product.price
            // Compares prices in hundredths. For example, a price of 9.9 with a coupon of 1500
            // gives 990 - 1500 < 0, so the line shows "实付0.01". With 500 it shows 9.9 - 5 = 4.9.
            var aftPrice = price.toFloat() * 100 - coupon.typeExtra.moneyOrDiscount

            message = if (aftPrice <= 0F) {
                "实付0.01"
            } else {
                aftPrice = price.toFloat() - coupon.typeExtra.moneyOrDiscount / 100F
                "实付" + FormatUtils.formatFloat(aftPrice)
            }
            // The countdown starts only when a coupon is shown, and startCountDown keeps it from
            // running twice.
            startCountDown()
        }
        binding.textTitle.text = "$message ${product.btnText1}"

        if (AppConfig.isPayMethodShown()) {
            val payMethod = product.globalPaymentRequest.payMethod
            // Only the first entry of the comma-separated payMethod list decides the icon and the
            // label.
            val split = payMethod.split(",")
            if (split.isNotEmpty()) {
                binding.linearSectionThird.isVisible = true
                when (split[0]) {
                    "wx" -> {
                        binding.imageIconThird.setImageResource(R.mipmap.icon_pay_wechat)
                        binding.textValueSecond.text = "微信支付"
                    }
                    "ali" -> {
                        binding.imageIconThird.setImageResource(R.mipmap.icon_pay_ali)
                        binding.textValueSecond.text = "支付宝支付"
                    }
                    "huabei" -> {
                        binding.imageIconThird.setImageResource(R.mipmap.icon_ant_logo)
                        binding.textValueSecond.text = "花呗支付"
                    }
                }
            } else {
                binding.linearSectionThird.isVisible = false
            }
        } else {
            binding.linearSectionThird.isVisible = false
        }
    }

    private fun updateTabView(binding: TabVipCenterBinding, isSelect: Boolean) {
        if (isSelect) {
            binding.textView.isVisible = true
            binding.textView2.isVisible = false
        } else {
            binding.textView.isVisible = false
            binding.textView2.isVisible = true
        }
    }

    /**
     * Rebinds products only on selection and only once memberCenter has loaded. Position 0 uses
     * the member products with style 1, and any other position uses the card products with style
     * 2.
     */
    private fun onTabSelectedChange(position: Int, isSelect: Boolean) {
        if (isSelect) {
            selectedTab = position
            if (memberCenter != null) {
                if (position == 0) {
                    bindProducts(
                        memberCenter!!.memberProducts,
                        memberCenter!!.defaultMemberIndex,
                        1
                    )
                } else {
                    bindProducts(
                        memberCenter!!.cardsProducts,
                        memberCenter!!.defaultCardsIndex,
                        2
                    )
                }
            }
        }
        updateTabView(tabs[position].binding, isSelect)
    }

    /**
     * Sets isSelect on the product at defaultIndex and clears it on all others. If defaultIndex is
     * out of range, no product is selected and bindProduct is not called.
     */
    private fun bindProducts(
        products: MutableList<MemberCenter.VipCenterProduct>,
        defaultIndex: Int,
        uiType: Int
    ) {
        products.forEachIndexed { index, product ->
            product.coupons = coupons?.coupons
            if (index == defaultIndex) {
                product.isSelect = true
                bindProduct(product)
            } else {
                product.isSelect = false
            }
        }
        // With four or more products the list becomes a horizontal scroller. With fewer, it
        // becomes a grid with one column per product, for example 3 products in 3 columns.
        if (products.size > 3) {
            //第四个item存在
            if (binding.recyclerThird.layoutManager is GridLayoutManager) {
                binding.recyclerThird.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            }
            if (binding.recyclerThird.layoutManager == null) {
                binding.recyclerThird.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            }
            addLinearDecoration()
        } else {
            // GridLayoutManager is a subclass of LinearLayoutManager, so this check also matches
            // an existing grid, and a new grid with products.size spans takes its place.
            if (binding.recyclerThird.layoutManager is LinearLayoutManager) {
                binding.recyclerThird.layoutManager = GridLayoutManager(this, products.size)
            } else {
                if (binding.recyclerThird.layoutManager is GridLayoutManager) {
                    val layoutManager =
                        binding.recyclerThird.layoutManager as GridLayoutManager
                    if (layoutManager.spanCount != products.size) {
                        layoutManager.spanCount = products.size
                    }
                }
            }
            if (binding.recyclerThird.layoutManager == null) {
                binding.recyclerThird.layoutManager = GridLayoutManager(this, products.size)
            }
            addGridDecoration()
        }
        productAdapter.setStyle(uiType)
        productAdapter.setNewData(products)
        productAdapter.notifyDataSetChanged()
    }

    private fun bindListeners() {
        binding.recyclerThird.adapter = productAdapter
        // Makes the tapped product the only selected one and binds it. Every other product loses
        // its agreement, so changing the product means the user has to agree again.
        productAdapter.setOnItemClickListener { _, _, position ->
            val item = productAdapter.getItem(position)
            if (item != null) {
                productAdapter.data.forEach {
                    it.isSelect = item == it
                    if (it.isSelect) {
                        bindProduct(item)
                    }
                    if (!it.isSelect) {
                        it.isAgree = false
                    }
                }
                if (item.isSelect) {
                    // Makes the checkbox show the agreement state of the newly selected product.
                    binding.imageIconSecond.isSelected = item.isAgree
                }
            }
            productAdapter.notifyDataSetChanged()
        }
        binding.linearTabContent.setOnClickListener {
            // The main pay button passes directPay as the opposite of the direct-pay setting, and
            // it sends the price-click analytics event.
            startPayment(!AppConfig.isDirectPayEnabled(), true)
        }
        // Toggles the agreement on the selected product only; if no product is selected, the tap
        // does nothing.
        binding.imageIconSecond.setOnClickListener {
            var product: MemberCenter.VipCenterProduct? = null
            productAdapter.data.forEach {
                if (it.isSelect) {
                    product = it
                }
            }
            if (product != null) {
                product!!.isAgree = !product!!.isAgree
                binding.imageIconSecond.isSelected = product!!.isAgree
            }
        }
        binding.textValueFirst.setOnClickListener {
            // This control and imageIconFourth both send the more-payment-options event and pass
            // directPay as false.
            startPayment(false, false)
        }
        binding.imageIconFourth.setOnClickListener {
            startPayment(false, false)
        }
    }

    /**
     * Called when a coupon is chosen. It records the coupon id on the selected product, rebinds
     * the purchase area and refreshes only that row.
     */
    override fun onDurationChanged(couponsId: Long) {
        productAdapter.data.forEachIndexed { index, vipCenterProduct ->
            if (vipCenterProduct.isSelect) {
                vipCenterProduct.selectCouponId = couponsId
                bindProduct(vipCenterProduct)
                productAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Has no effect on screen by itself; the coupons are applied the next time bindProducts runs.
     */
    fun setCoupons(coupons: MemberCenter.Coupons?) {
        this.coupons = coupons
    }

    /**
     * Replaces the danmu list and restarts the scroll loop from position 0. This needs
     * initLayoutManager to have run first.
     */
    fun setDanmus(danmus: List<MemberCenter.Danmu>) {
        this.danmus.clear()
        this.danmus.addAll(danmus)
        danmuAdapter.setNewData(this.danmus)
        restartDanmuScroll()
    }

    fun bindMemberCenter(obj: MemberCenter) {
        // Assigned before bindTabs, because attaching the tab mediator there can bind products,
        // and that only happens when memberCenter is not null.
        memberCenter = obj
        SensorsTracker.getInstance().trackPaymentViewVipPageSource(source)
        bindTabs(obj.userCard, obj.punchCard, obj.cashback)
        bindCards(obj)
    }

    override fun onPaySuccess() {
        // Reloads the page after a successful payment.
        present.refresh()
    }

    override fun bindUI(rootView: View?) {
        if (rootView != null) {
            binding = ActivityVipCenterBinding.bind(rootView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_center
    }

    override fun initData(savedInstanceState: Bundle?) {
        source = intent.getStringExtra("referPage") ?: ""
        binding.imageIconFirst.setOnClickListener {
            finish()
        }
        // baseLin and mErrorView are fields inherited from BasePayedActivity.
        baseLin.setBackgroundColor(Color.parseColor("#F5F5F5"))
        //点击重试
        mErrorView.setRetryClickListener {
            present.loadMemberCenter()
        }
        present.loadMemberCenter()
        present.loadDanmus()

        // Hides the section for members with INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if (AppConfig.isMember()) {
            binding.linearSectionSecond.visibility = View.INVISIBLE
        } else {
            binding.linearSectionSecond.visibility = View.VISIBLE
        }

        bindListeners()
        initLayoutManager()

        binding.recyclerSecond.layoutManager = LinearLayoutManager(this)
        multiTypeAdapter.setItems(items)
        binding.recyclerSecond.adapter = multiTypeAdapter
        // Registers a view binder for each of the four item classes that bindCards can add to
        // items.
        multiTypeAdapter.register(
            MemberCenter.WeightChange::class.java,
            WeightChangeViewBinder()
        )
        multiTypeAdapter.register(MemberCenter.PageData::class.java, BannerViewBinder())
        multiTypeAdapter.register(
            MemberCenter.VipCenterImageItem::class.java,
            ImageViewBinder()
        )
        multiTypeAdapter.register(MemberCenter.AddWechat::class.java, WechatViewBinder())

        ShadowDrawable.applyBackground(
            binding.linearSectionFirst, ShadowDrawable.Builder()
                .setColor(Color.parseColor("#FFFFFF"))
                .setShadowColor(Color.parseColor("#E4DAEC"))
                .setShadowRadius(ImageUtils.dpToPx(1F))
                .setRadius(ImageUtils.dpToPx(8F))
                .build()
        )
        binding.linearSectionFirst.setOnClickListener {
            // Opens the coupon dialog for the selected product; when no product is selected,
            // nothing opens.
            for ((_, value) in productAdapter.data.withIndex()) {
                if (value.isSelect) {
                    CouponsDialog.show(supportFragmentManager, value)
                }
            }
        }

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.app_base_top)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the danmu loop and the countdown, so that neither one touches views after the
        // activity is destroyed.
        danmuHandler.removeCallbacks(scrollRunnable)
        countDownAnimator.removeAllUpdateListeners()
        countDownAnimator.cancel()
    }

    override fun newPresent(): VipCenterPresenter {
        return VipCenterPresenter()
    }

    fun refreshData()
    {
        // Asks the presenter to reload, the same reload that runs after a successful payment.
        this.present.refresh()

    }

}
