/*
 * Shows a cursor-paged list of models for one model id, fetched through ApiManager.getRunningModes
 * and rendered by ModelItemAdapter. An empty nextCursor marks the next request as the first page.
 * That request shows the loading layout and replaces the adapter data, while later pages are
 * appended through the adapter's load-more callback. The first load waits until both the view
 * exists and the page is visible, tracked by viewReady and userVisible. onResume covers the case
 * where the visibility hint never arrives. Three layouts (list, loading, error) are switched so
 * that exactly one is visible at a time.
 */
package com.branenex.client.views.model.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.R
import com.branenex.client.base.view.BaseFragment
import com.branenex.client.databinding.FragmentModelListBinding
import com.branenex.client.models.pojo.Model
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.util.AppHelper
import app.util.EmptyUtils
import app.util.ToastUtils

class ModelListFragment : BaseFragment() {

    private var title: String? = null
    private lateinit var binding: FragmentModelListBinding
    private var viewReady = false
    private var userVisible = false

    private lateinit var modelAdapter: ModelItemAdapter
    /**
     * Used only when the fragment has no arguments. A Bundle without an "id" key yields 0 instead.
     */
    private var modelId = 1000000
    private var nextCursor = ""

    private fun loadModels() {
        // Later pages skip the full-screen loading state, so the already loaded rows stay on
        // screen while the load-more footer shows progress.
        if (EmptyUtils.isEmptyString(nextCursor)) {
            showLoading()
        }
        ApiManager.getInstance().getRunningModes(nextCursor, modelId.toString(), object : ResponseCallback<PagingBean<Model?>?> {
            override fun onSucceed(code: Int, message: String?, data: PagingBean<Model?>?) {
                // The callback can arrive after the fragment is detached, when context and
                // getString are no longer usable.
                if (!isAdded) return
                if (data != null) {
                    showContent()
                    val isFirstPage = EmptyUtils.isEmptyString(nextCursor)
                    if (isFirstPage) {
                        modelAdapter.setNewData(data.items)
                    } else {
                        modelAdapter.addData(data.items)
                    }
                    if (data.isHasNext) {
                        modelAdapter.loadMoreComplete()
                    } else {
                        // nextCursor is still the cursor of this request here, so the argument is
                        // true only when the first page was also the last.
                        modelAdapter.loadMoreEnd(EmptyUtils.isEmptyString(nextCursor))
                    }
                    // Must run after the first-page and end checks above, which read the old
                    // cursor. With a cursor of "" on the first call, the next call sends
                    // data.next.
                    nextCursor = data.next
                    val inflater = LayoutInflater.from(context)
                    // Inflating with the RecyclerView as parent but not attaching it gives the
                    // view layout params, which the height line below relies on.
                    val view: View = inflater.inflate(R.layout.empty_view, binding.recyclerView, false)
                    val emptyLayout = view.findViewById<View>(R.id.emptyLayout)!!
                    emptyLayout.setBackgroundColor(Color.TRANSPARENT)
                    val textContent = view.findViewById<TextView>(R.id.text_content)!!
                    textContent.text = "暂无符合条件的课程"
                    // Fixes the empty view at 300 dp tall. The view is rebuilt and reassigned
                    // after every successful page.
                    view.layoutParams.height = AppHelper.dpToPx(300f)
                    val imageView = view.findViewById<ImageView>(R.id.image_message)!!
                    imageView.setImageResource(R.drawable.img_no_match_course)
                    textContent.text = "该页面在建设中...."
                    modelAdapter.emptyView = view
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                if (!isAdded) return
                ToastUtils.show(getString(R.string.loading_failure))
                // The error layout replaces the list only when nothing has loaded yet. A failed
                // later page leaves the loaded items visible, shows a toast and marks the
                // load-more footer as failed.
                if (EmptyUtils.isEmptyString(nextCursor)) {
                    showError()
                } else {
                    modelAdapter.loadMoreFail()
                }
            }
        })
    }

    private fun initLoadMoreListener() {
        // The adapter calls loadModels when the user scrolls to the end, using whatever nextCursor
        // the last success stored.
        modelAdapter.setOnLoadMoreListener({ loadModels() }, binding.recyclerView)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = modelAdapter
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(
                AppHelper.dpToPx(18f), AppHelper.dpToPx(18f)))
        modelAdapter.bindToRecyclerView(binding.recyclerView)
        // Retry from the error layout. After a first-page failure nextCursor is still empty, so
        // the retry shows loading again.
        binding.textFirst.setOnClickListener {
            loadModels()
        }
    }

    // Loads only once the view is created and the page is visible to the user.
    private fun loadIfReady() {
        if (viewReady && userVisible) {
            loadModels()
            // Clearing both flags stops later visibility changes or onResume from starting another
            // first load.
            viewReady = false
            userVisible = false
        }
    }

    /**
     * showContent, showError and showLoading together keep exactly one of the list, loading layout
     * (secondLayout) and error layout (firstLayout) visible.
     */
    fun showContent() {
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentModelListBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // viewReady is cleared once a load starts, so resuming reloads only if that first load has
        // not happened yet.
        if (viewReady) {
            loadModels()
            viewReady = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modelId = arguments?.getInt("id") ?: 1000000
        title = arguments?.getString("title") ?: ""
        // The lateinit adapter has to exist before setupRecyclerView and initLoadMoreListener use
        // it.
        modelAdapter = ModelItemAdapter("模式列表页", modelId)
        setupRecyclerView()
        initLoadMoreListener()
        viewReady = true
        loadIfReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onViewCreated. In that case the flag is only recorded, and
        // loadIfReady waits for viewReady.
        if (isVisibleToUser) {
            userVisible = true
            loadIfReady()
        } else {
            userVisible = false
        }
    }

    companion object {
        /**
         * Stores the id and title under the keys that onViewCreated reads back.
         */
        fun newInstance(id: Int, title: String): ModelListFragment {
            val fragment = ModelListFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
