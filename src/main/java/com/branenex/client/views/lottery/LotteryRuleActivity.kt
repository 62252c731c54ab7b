/*
 * Shows rule text in a WebView. The text arrives as an intent extra. buildIntent stores the text
 * under the key "rule", and initData reads that same key and loads it as utf-8 content with no
 * base URL.
 */
package com.branenex.client.views.lottery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import lottery.presenter.LotteryRulePresenter

@QAPMInstrumented
class LotteryRuleActivity : BaseModelActivity<LotteryRulePresenter>() {
	private val webView: WebView by lazy { findViewById<WebView>(R.id.wv_container)!! }

	override fun newPresent(): LotteryRulePresenter {
		return LotteryRulePresenter()
	}

	override fun getLayoutId() = R.layout.activity_lottery_rule

	override fun getTitleStr(): String = "活动规则"

	override fun supportToolbar() = true

	override fun initData(savedInstanceState: Bundle?) {
		// A missing extra becomes an empty string, so the web view never receives null content.
		val rule = intent.getStringExtra("rule") ?: ""
		webView.loadDataWithBaseURL(null, rule, null, "utf-8", null)
	}

	/**
	 * The base setup runs first, and then this call applies dark status-bar icons on top of it.
	 */
	override fun initImmersionBar() {
		super.initImmersionBar()
		ImmersionBar.with(this)
			.statusBarDarkFont(true)
			.init()
	}

	companion object {
		/**
		 * Build the intent here so the extra key always matches what initData reads.
		 */
		fun buildIntent(context: Context, rule: String): Intent {
			val intent = Intent(context, LotteryRuleActivity::class.java)
			intent.putExtra("rule", rule)
			return intent
		}
	}
}
