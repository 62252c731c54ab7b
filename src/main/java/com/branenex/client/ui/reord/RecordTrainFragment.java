/*
 * Shows a paged list of training records with pull-to-refresh, load-more and a retry button on the
 * error view. Two page cursors decide how new data is used: an empty mCurrentPage means the next
 * page replaces the list, otherwise it is appended. upDateView receives each page, merges it,
 * hands the list to the adapter and stores the cursors from the response. Refresh and retry clear
 * both cursors before calling getData.
 */
package com.branenex.client.ui.reord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.util.Empty;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordTrainFragment extends BaseModelFragment {
    /**
     * The same list object is passed to the adapter, so changes made here are the data the adapter
     * shows.
     */
    private List<RecordTrainBean.ItemsBean> list = new ArrayList<>();
    private RecordTrainAdapter adapter;
    private RecyclerView rv_train;
    /**
     * Cursors taken from the response. An empty or null mCurrentPage means the next result starts
     * a fresh list.
     */
    private String mCurrentPage,mNextPage;

    public static RecordTrainFragment newInstance() {

        RecordTrainFragment recordTrainFragment = new RecordTrainFragment();
        Bundle args = new Bundle();
        recordTrainFragment.setArguments(args);
        return recordTrainFragment;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        rv_train = (RecyclerView) findViewById(R.id.rv_train);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_train.setLayoutManager(linearLayoutManager);
        // The first fetch starts before the listeners are attached. smartRefreshLayout and
        // mErrorView are inherited from BaseModelFragment.
        getData();
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the cursors makes upDateView replace the list instead of appending to
                // it.
                mCurrentPage = "";
                mNextPage = "";
                getData();
                // finishRefresh(8000) stops the spinner after 8 s at most. upDateView stops it
                // sooner when data arrives.
                refreshLayout.finishRefresh(8000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops paging when there is no next page, or when it equals the current one; for
                // example, next "3" and current "3" is treated as the end.
                if (Empty.check(mNextPage)||mNextPage.equals(mCurrentPage)){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                getData();
                refreshLayout.finishLoadMore(8000);
            }
        });
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = "";
                mNextPage = "";
                getData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The append-or-replace choice reads the previous mCurrentPage, so the cursors are updated
     * last. For example, after a refresh the cursor is "" and the list is replaced; then page "1"
     * with next "2" is stored, and load-more appends.
     */
    public void upDateView(RecordTrainBean bean) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (!Empty.check(mCurrentPage)) {
            list.addAll(bean.getItems());
        } else {
            list.clear();
            list.addAll(bean.getItems());
        }
        // The adapter is created with the first page, which needs rv_train from initData.
        if (adapter == null) {
            adapter = new RecordTrainAdapter(getContext(), list);
            rv_train.setAdapter(adapter);
        } else {
            // The list reference is the same, so this only rebinds it before forcing a redraw.
            adapter.setBean(list);
            adapter.notifyDataSetChanged();
        }
        mNextPage = bean.getNext();
        mCurrentPage = bean.getPage();
    }

    public void getData() {
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_layout;
    }

    @Override
    public boolean isUseSmartRefresh() {
        return true;
    }
}
