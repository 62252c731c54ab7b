/*
 * Lists challenges in a vertical RecyclerView with pull-to-refresh and load-more. The refer value
 * from the launching intent selects the presenter's getAllData or getMyData and the matching
 * title. Pages are chained by a token: each response's next value becomes page for the following
 * request, and all_list accumulates the items that ChallengeAdapter reads directly. isFrist marks
 * a fresh load so that the presenter and upDateView can choose between the loading, empty and
 * error views, and isOver stops load-more once the server's page and next values match.
 */
package com.branenex.client.ui.hot_challenge.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.hot_challenge.adapter.ChallengeAdapter;
import com.branenex.client.ui.hot_challenge.present.ChallengePresent;
import com.branenex.client.util.Empty;
import com.branenex.client.util.ModelTitleView;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

import java.util.ArrayList;
import java.util.List;

public class ChallengeActivity extends BaseModelActivity<ChallengePresent> {
    private RecyclerView rv_challenge;
    private ChallengeAdapter adapter;
    /**
     * Shared with the adapter by reference, so clearing or appending here changes what it shows
     * once it is notified.
     */
    private List<ChallengeBean.ItemsBean> all_list = new ArrayList<>();
    private int refer;
    /**
     * Starts as null, so the first request sends no page token; refresh and retry reset it to an
     * empty string.
     */
    private String page;
    private boolean isFrist = true;
    private boolean isOver = false;

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    public void initView(){
        // A missing extra defaults to 1, the full listing; any other value loads the second list.
        refer = getIntent().getIntExtra("refer", 1);
        rv_challenge = (RecyclerView) findViewById(R.id.rv_challenge);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        rv_challenge.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        if (refer == 1){
            getPresent().getAllData(page);
            ((ModelTitleView)mTitleBar).setTitle("所有活动");
        } else {
            getPresent().getMyData(page);
            ((ModelTitleView)mTitleBar).setTitle("已报名的活动");
        }
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        initRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is reset to the first page only when a network is available; otherwise
                // the items and page are kept and the request repeats with the current token.
                if (NetworkUtils.isAvailable(ChallengeActivity.this)){
                    page = "";
                    all_list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    isFrist = true;
                }
                if (refer == 1){
                    getPresent().getAllData(page);
                } else {
                    getPresent().getMyData(page);
                }
                // The header is told to close after 8000 ms at most; endRefresh closes it sooner
                // once a response arrives.
                refreshLayout.finishRefresh(8000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isOver is set by upDateView; once it is true, the footer switches to its
                // no-more-data state instead of sending a request.
                if (isOver){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (refer == 1){
                    getPresent().getAllData(page);
                } else {
                    getPresent().getMyData(page);
                }
            }
        });
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page and empties the accumulated list before
                // requesting again.
                page = "";
                all_list.clear();
                if (refer == 1){
                    getPresent().getAllData(page);
                } else {
                    getPresent().getMyData(page);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void upDateView(ChallengeBean bean){
        initRefresh(true);
        endRefresh();
        // The empty view appears only when a first load returns no items; an empty later page just
        // hides the loading view and keeps the existing rows.
        if (Empty.check(bean.getItems()) && isFrist){
            showEmptyView();
        } else {
            hideLoadingView();
        }
        // The server marks the last page by returning next equal to page, for example page "3"
        // with next "3"; any difference means more pages remain.
        if (bean.getPage() .equals(bean.getNext())) {
            isOver = true;
        } else {
            isOver = false;
        }
        // This must be stored before the next load-more, which sends this value as its page token.
        page = bean.getNext();
        all_list.addAll(bean.getItems());
        // The adapter is created on the first response so that it wraps all_list and the refer
        // mode; later responses only notify it.
        if (adapter == null){
            adapter = new ChallengeAdapter(all_list, this, refer);
            rv_challenge.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The flag is cleared after every response, so later empty pages don't show the empty view
        // and getAllData skips the full loading view.
        isFrist = false;
    }

    public void endRefresh(){
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Passing true always enables both gestures; passing false disables them only while all_list
     * is empty, so a failure after data has loaded keeps them on.
     */
    public void initRefresh(boolean isOpen){
        if (isOpen){
            smartRefreshLayout.setEnableLoadMore(isOpen);
            smartRefreshLayout.setEnableRefresh(isOpen);
        } else {
            if (Empty.check(all_list)) {
                smartRefreshLayout.setEnableLoadMore(isOpen);
                smartRefreshLayout.setEnableRefresh(isOpen);
            }
        }
    }

    @Override
    public BaseTitleView createTitleBar(ViewGroup contentView) {
        // Builds the title bar with the content background colour and a dark back icon; tapping
        // back finishes the activity and reports the click to Sensors analytics.
        ModelTitleView view = new ModelTitleView(this, contentView);
        view.setBackGround(getResources().getColor(R.color.content));
        view.setImgRes(R.mipmap.return_black);
        view.setTitleColor(R.color.color_333333);
        view.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengeActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public ChallengePresent newPresent() {
        return new ChallengePresent();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge;
    }
}
