/*
 * Shows one category's scenes as a paged list that loads only when needed. Loading starts only
 * when two flags are both set: pendingLoad, set once the view exists, and visibleToUser, set from
 * the pager's visibility hint. loadIfReady then calls loadScenes once and clears both flags.
 * nextPage is the paging cursor. While it is empty, the request shows the full-screen loading
 * state, replaces the data and can show the error layout. Once the server supplies a cursor,
 * results are appended. showList, showLoading and showError switch between the list, the loading
 * layout and the error layout.
 */
package com.branenex.client.views.scene.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.branenex.client.R
import com.branenex.client.base.view.BaseFragment
import com.branenex.client.databinding.FragmentModelListBinding
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.models.pojo.Scenes
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.api.ApiManager
import app.api.ResponseCallback
import app.util.AppHelper
import app.util.EmptyUtils
import app.util.ToastUtils

class SceneListFragment : BaseFragment() {
    companion object {
        fun newInstance(id: Int, title: String) = SceneListFragment().apply {
            arguments = Bundle().apply {
                putInt("id", id)
                putString("title", title)
            }
        }
    }

    private lateinit var binding: FragmentModelListBinding
    private lateinit var scenesAdapter: SceneItemAdapter
    /**
     * This fallback applies only when the fragment has no arguments bundle.
     */
    private var categoryId = 1000000

    private lateinit var title: String

    /**
     * Empty means the next request is for the first page. After each success it holds the server's
     * `next` value.
     */
    private var nextPage: String = ""
    private var pendingLoad = false
    private var visibleToUser = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentModelListBinding.inflate(inflater)
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        if (pendingLoad) {
            loadIfReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments exist but lack "id", getInt returns 0, not the fallback.
        categoryId = arguments?.getInt("id") ?: 1000000
        title = arguments?.getString("title") ?: ""
        initRecyclerView()
        setupLoadMore()
        // pendingLoad is set here because the visibility hint can arrive before the view exists.
        // In that case visibleToUser is already true and the load starts on the next line.
        pendingLoad = true
        loadIfReady()
    }

    private fun loadScenes() {
        if (EmptyUtils.isEmpty(nextPage)) showLoading()
        ApiManager.getInstance().getRunningScenes(nextPage, categoryId.toString(), object : ResponseCallback<PagingBean<Scenes>> {
            override fun onSucceed(code: Int, message: String?, data: PagingBean<Scenes>?) {
                // The response can arrive after the fragment is detached. Touching binding or
                // resources then would fail, so it stops here.
                if (!isAdded) return
                data?.let {
                    showList()
                    // nextPage is read before it is updated below, so this order decides first
                    // page versus append. For example, on the first call "" leads to setNewData,
                    // and then nextPage becomes it.next.
                    if (EmptyUtils.isEmpty(nextPage)) scenesAdapter.setNewData(it.items)
                    else scenesAdapter.addData(it.items)
                    if (it.isHasNext) scenesAdapter.loadMoreComplete()
                    else scenesAdapter.loadMoreEnd(EmptyUtils.isEmpty(nextPage))
                    nextPage = it.next
                    // The empty view is rebuilt on every success and shown by the adapter only
                    // when it has no items. The text set at 192 replaces the one set at 189.
                    val emptyView = LayoutInflater.from(this@SceneListFragment.context).inflate(R.layout.views_empty, binding.recyclerView, false)
                    emptyView.findViewById<View>(R.id.emptyRoot)!!.setBackgroundColor(Color.TRANSPARENT)
                    emptyView.findViewById<TextView>(R.id.textDescription)!!.text = "暂无符合条件的课程"
                    emptyView.layoutParams.height = AppHelper.dpToPx(300f)
                    emptyView.findViewById<ImageView>(R.id.iconImage)!!.setImageResource(R.drawable.boxy_6)
                    emptyView.findViewById<TextView>(R.id.textDescription)!!.text = "该页面在建设中...."
                    scenesAdapter.emptyView = emptyView
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                if (!isAdded) return
                ToastUtils.show(getString(R.string.video_load_fail))
                // A failure on a later page only shows the toast and keeps the list already shown.
                if (EmptyUtils.isEmpty(nextPage)) showError()
            }
        })
    }


    private fun setupLoadMore() {
        // Scrolling near the end calls loadScenes with the current cursor.
        scenesAdapter.setOnLoadMoreListener({ onLoadMore() }, binding.recyclerView)
    }

    private fun onLoadMore() {
        loadScenes()
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // categoryId was already read in onViewCreated, which runs before this, and the adapter
        // keeps that value for its detail-screen intents.
        scenesAdapter = SceneItemAdapter("实景列表", categoryId)
        binding.recyclerView.adapter = scenesAdapter
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(AppHelper.dpToPx(18f), AppHelper.dpToPx(18f)))
        scenesAdapter.bindToRecyclerView(binding.recyclerView)
        // Retry reloads from the current cursor, which is still empty after a first-page failure.
        binding.textFirst.setOnClickListener { view: View -> onRetryClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onRetryClick() {
        loadScenes()
    }

    /**
     * The pager adapter calls this when the page becomes current or stops being current. This can
     * happen before or after the view is created.
     */
    @Deprecated("")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            this.visibleToUser = true
            loadIfReady()
        } else {
            this.visibleToUser = false
        }
    }

    // Loads once both the view has been created and the page is visible.
    private fun loadIfReady() {
        // Both flags are cleared, so later visibility changes do not reload. The next load needs a
        // new onViewCreated to set pendingLoad again.
        if (pendingLoad && visibleToUser) {
            doLoad()
            pendingLoad = false
            visibleToUser = false
        }
    }

    private fun doLoad() {
        loadScenes()
    }

    /**
     * Each show method makes exactly one of the three areas visible: the list, the error layout
     * (firstLayout) or the loading layout (secondLayout).
     */
    fun showList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.secondLayout.visibility = View.GONE
        binding.firstLayout.visibility = View.GONE
    }

    fun showError() {
        binding.recyclerView.visibility = View.GONE
        binding.secondLayout.visibility = View.GONE
        binding.firstLayout.visibility = View.VISIBLE
    }

    fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        binding.secondLayout.visibility = View.VISIBLE
        binding.firstLayout.visibility = View.GONE
    }
}
