/*
 * Shows a list of past lottery entries, with loading, retry and empty states around one presenter
 * request. initData wires the RecyclerView and its click handlers, then calls showLoading, which
 * hides the empty view, shows the spinner and asks the presenter to load the history. showData and
 * showError are public and set the final state. Only showData hides the error view, and only
 * showData fills the adapter.
 */
package com.branenex.client.views.lottery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.views.lottery.custom.LotteryHistoryAdapter
import com.branenex.client.views.lottery.model.LotteryHistoryModel
import com.branenex.client.views.profile.UserProfileActivity
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

import lottery.presenter.LotteryHistoryPresenter

@QAPMInstrumented
class LotteryHistoryListActivity : BaseModelActivity<LotteryHistoryPresenter>() {

	private val loadingView: View by lazy { findViewById<View>(R.id.vg_loading)!! }
	private val errorView: View by lazy { findViewById<View>(R.id.btn_retry)!! }
	private val emptyView: View by lazy { findViewById<View>(R.id.iv_empty)!! }
	private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view)!! }

	private val adapter = LotteryHistoryAdapter()

	override fun newPresent(): LotteryHistoryPresenter {
		return LotteryHistoryPresenter()
	}

	override fun getLayoutId() = R.layout.activity_history_list

	override fun getTitleStr(): String = "往期抽奖"

	override fun supportToolbar() = true

	override fun initImmersionBar() {
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.titleBar(R.id.toolbar)
				.init()
	}

	override fun initData(savedInstanceState: Bundle?) {
		recyclerView.layoutManager = LinearLayoutManager(this)
		recyclerView.adapter = adapter

		// Tapping a row opens that entry's detail page with its id and the flag false.
		adapter.setOnItemClickListener { adapter, _, position ->
			val item = adapter.data[position] as LotteryHistoryModel
			this.startActivity(LotteryDetailActivity.newIntent(this, item.id, false))
		}

		// The avatar is the only child view that reacts here; clicks on any other child view do
		// nothing.
		adapter.setOnItemChildClickListener { adapter, view, position ->
			val item = adapter.getItem(position) as LotteryHistoryModel
			if (view.id == R.id.iv_avatar) {
				UserProfileActivity.start(context, item.userId.toString(), "")
			}
		}

		// Retry starts a fresh load through showLoading, but the error view stays visible until
		// showData hides it.
		errorView.setOnClickListener {
			//点击重试按钮
			this.showLoading()
		}
		//加载数据
		this.showLoading()
	}

	private fun showLoading(){
		emptyView.visibility = View.GONE
		loadingView.visibility = View.VISIBLE
		present.loadHistory()
	}

	/**
	 * The empty view is left as it is, so only the spinner is swapped for the retry button.
	 */
	fun showError() {
		loadingView.visibility = View.GONE
		errorView.visibility = View.VISIBLE
	}

	@SuppressLint("SetTextI18n")
	fun showData(data: List<LotteryHistoryModel>) {
		errorView.visibility = View.GONE
		loadingView.visibility = View.GONE
		// With an empty list the adapter is not touched, so any rows it already holds stay in
		// place behind the empty view.
		if (data.isNotEmpty()) {
			adapter.setNewData(data)
		} else {
			emptyView.visibility = View.VISIBLE
		}
	}
}
