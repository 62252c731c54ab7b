/*
 * Shows the user's training plan history as a paged, pull-to-refresh list. Pages are fetched with
 * the token in mNextPage, and after each response the server's next and page values are stored. A
 * refresh clears both to start over, and load-more stops once no next page is left or it equals
 * the current one. Rows build up in one list shared with HisTrainAdapter, which is created on the
 * first response and notified afterwards.
 */
package com.branenex.client.ui.history_training_camp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.HisTrainbean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.util.Empty;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyHisTrainFragment extends BaseModelFragment {

    private RecyclerView recyclerView;

    /**
     * mNextPage is sent as the page parameter. mCurrentPage is empty before the first response and
     * after a refresh, which upDateView takes as the signal to replace the list rather than
     * append.
     */
    private String mNextPage;
    private String mCurrentPage;
    private List<HisTrainbean.ItemsBean> list = new ArrayList<>();

    private HisTrainAdapter hisTrainAdapter;

    public static MyHisTrainFragment getInstance(int where) {
        MyHisTrainFragment f = new MyHisTrainFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("where", where);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_his_train;
    }

    @Override
    public boolean isUseSmartRefresh() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_his_train);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = "";
                mNextPage = "";
                getData();
                // Schedules the refresh to end after 8000 ms even if no response comes back;
                // upDateView ends it earlier on success.
                refreshLayout.finishRefresh(8000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: next "3" with current "2" fetches page 3. A next value that Empty.check
                // flags, or one equal to current, shows the no-more-data footer instead.
                if (Empty.check(mNextPage) || mNextPage.equals(mCurrentPage)) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    getData();
                    refreshLayout.finishLoadMore(8000);
                }
            }
        });
        getData();
    }

    private void getData() {
        // Only the first fetch shows the loading view; later refreshes and page loads rely on the
        // header and footer.
        if (isFristLoadView()) {
            showLoadingView();
        }
        APIManager.getInstance().getHisTrain(mNextPage, new APICallback<HisTrainbean>() {
            @Override
            public void onSucceed(int code, String msg, HisTrainbean response) {
                hideLoadingView();
                upDateView(response);
            }

            @Override
            public void onFailed(int code, String msg, Object response) {
                showErrorView();
            }
        });
    }

    private void upDateView(HisTrainbean response) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // Branches use the cursor from before this response. An empty current with no items shows
        // the empty view, and a non-empty current means a later page whose items are appended.
        // Otherwise it is a first page, which replaces the list.
        if (response.getItems().size() == 0 && Empty.check(mCurrentPage)) {
            showEmptyView();
        } else if (!Empty.check(mCurrentPage)) {
            list.addAll(response.getItems());
        } else {
            list.clear();
            list.addAll(response.getItems());
        }

        // The same list object is handed to the adapter, so setList passes it again and
        // notifyDataSetChanged redraws the merged rows.
        if (hisTrainAdapter == null) {
            hisTrainAdapter = new HisTrainAdapter(getContext(),list);
            recyclerView.setAdapter(hisTrainAdapter);
        } else {
            hisTrainAdapter.setList(list);
            hisTrainAdapter.notifyDataSetChanged();
        }

        // Stored only after the list update, so the branches above see the previous response's
        // page.
        mNextPage = response.getNext();
        mCurrentPage = response.getPage();
        setFristLoadView(false);

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .init();
    }
}
