/*
 * Shows the extra courses added for one date and lets the user delete them. initData reads the
 * date from the intent, sets up the list and asks the presenter for that date's courses.
 * showCourses and showError are the entry points that take the result. Tapping a row's
 * ll_train_time view opens a confirmation dialog, and only its confirm button sends the course id
 * to the presenter for deletion.
 */
package com.branenex.client.views.train_plan.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.melmetra.ExtraListPresenter
import app.util.AppHelper
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.models.pojo.MelmeTraCourseListBean
import com.branenex.client.views.train_plan.adapter.MelmeTraExtraListAdapter
import com.branenex.client.widget.ConfirmDialog2
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration

class MelmeTraExtraListActivity : BaseModelActivity<ExtraListPresenter>() {

    companion object Factory {
        /**
         * The date is carried in the "date" extra; readDateFromIntent falls back to an empty
         * string when it is missing.
         */
        fun createIntent(context: Context, date: String): Intent {
            return Intent(context, MelmeTraExtraListActivity::class.java).also {
                it.putExtra("date", date)
            }
        }
    }

    private var date = ""
    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_list)
    }
    private lateinit var adapter: MelmeTraExtraListAdapter

    override fun getTitleStr(): String {
        return "课程管理"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_my_course
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The date must be read before loadData, which sends it with the request.
        readDateFromIntent()
        initView()
        loadData()
    }

    private fun readDateFromIntent() {
        date = intent.getStringExtra("date") ?: ""
    }

    private fun showEmptyView2() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_empty_view_simple, recyclerView, false)
        inflate.findViewById<View>(R.id.parent).setBackgroundColor(Color.TRANSPARENT)
        adapter.emptyView = inflate
    }

    private fun initView() {
        adapter = MelmeTraExtraListAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SpacesItemDecoration(AppHelper.dpToPx(8F), AppHelper.dpToPx(8F)).also {
            it.setIncludeEdge(true)
        })
        recyclerView.adapter = adapter
        adapter.bindToRecyclerView(recyclerView)
        // Only taps on the ll_train_time child view react; taps on the row's other child views are
        // ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_train_time -> {
                    confirmDelete(position)
                }
            }
        }
        // Retry repeats the same date query.
        mErrorView.setOnRetryClickListener {
            loadData()
        }
    }

    private fun confirmDelete(position: Int) {
        // A position with no item does nothing. The course is captured when the dialog opens, so
        // the deletion targets that course.
        adapter.getItem(position)?.let { course ->
            ConfirmDialog2(this).also {
                it.setTitleText("确认删除？")
                it.setMessage("确认删除添加课程")
                it.setCancelText("取消")
                it.setYesText("确定")
                it.setListener(object : ConfirmDialog2.ConfirmListener {
                    override fun onYesClick() {
                        present.deleteExtraCourse(course.id)
                    }

                    // Cancel sends nothing to the presenter.
                    override fun onCancelClick() {

                    }

                })
            }.show()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .titleBar(R.id.ll_normal_title)
            .statusBarDarkFont(true)
            .init()
    }

    override fun supportBack(): Boolean {
        return true
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    fun loadData() {
        // Shows the loading view first; showCourses hides it, and showError switches to the error
        // view.
        showLoadingView()
        present.loadCoursesByDate(date)
    }

    override fun newPresent(): ExtraListPresenter {
        return ExtraListPresenter()
    }

    fun showCourses(it: List<MelmeTraCourseListBean>) {
        // An empty result installs the empty view only if the list had no rows; setNewData then
        // replaces all rows rather than appending to them.
        if (it.isEmpty()) {
            if (adapter.data.isEmpty()) {
                showEmptyView2()
            }
        }
        hideLoadingView()
        adapter.setNewData(it)
    }

    fun showError() {
        showErrorView()
    }
}
