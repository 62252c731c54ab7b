/*
 * Lists the user's training-plan history page by page, with two horizontal tabs for plans joined
 * and plans bought. Tapping a tab stores its type key and calls refresh. refresh rebuilds the
 * empty view, clears the page cursor, increments a load sequence number and fetches the first
 * page. The adapter's load-more callback fetches later pages with the stored cursor. showTrains
 * replaces or appends rows depending on whether the cursor was empty, then stores the server's
 * next cursor; the sequence number lets loadTrains drop successful responses to loads started
 * before the latest refresh.
 */
package com.branenex.client.views.history_training_camp;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.HisTrainbean;
import com.branenex.client.models.pojo.PagingBean;
import com.branenex.client.views.evtetra.adapter.PlanLabelAdapter;
import com.branenex.client.views.evtetra.bean.PlanBean;
import com.branenex.client.views.evtetra.view.PlanListActivity;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import network.ResponseHeader;

public class MyHisTrainFragment extends BaseModelFragment {

    private HisTrainAdapter adapter;
    private RecyclerView listView;
    private PlanLabelAdapter tabAdapter;
    private RecyclerView tabView;

    /**
     * Paging cursor sent with each request; an empty string means the first page.
     */
    private String nextPage = "";
    /**
     * Tab key sent to the server and passed to the adapter: "joined" or "plan-order-history".
     */
    private String type = "joined";
    /**
     * Generation counter that every refresh increments; each request remembers the value it
     * started with.
     */
    private int loadSeq;

    public static MyHisTrainFragment newInstance(int where) {

        MyHisTrainFragment fragment = new MyHisTrainFragment();
        Bundle args = new Bundle();
        args.putInt("where", where);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_train_camps;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        listView = (RecyclerView) findView(R.id.listView);
        tabView = (RecyclerView) findView(R.id.tab_view);

        initTabs();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(manager);
        adapter = new HisTrainAdapter(getContext());
        listView.setAdapter(adapter);
        // Load-more reuses loadTrains, so later pages are requested with the current type and
        // cursor.
        adapter.setOnLoadMoreListener(this::loadTrains, listView);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        refresh();

        // The retry action on the top view runs a full refresh from the first page.
        topView.onRetry(this::onRefreshClick);
    }

    private void loadTrains() {
        // Example: a refresh sets loadSeq to 1 and the request captures 1. A tab switch raises it
        // to 2 before that reply arrives, so the reply sees 1 != 2 and is discarded rather than
        // mixing pages from the two tabs.
        final int seq = loadSeq;
        ApiManager.getInstance().getPlanHistory(type, nextPage, new ResponseCallback<PagingBean<HisTrainbean>>() {
            @Override
            public void onSucceed(int code, String message, PagingBean<HisTrainbean> data) {
                if (seq != loadSeq) {
                    return;
                }
                refreshViews();
                showTrains(data);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                onShow();
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader responseHeader) {
                CallbackDefaults.handleResponseHeader(this, responseHeader);
            }
        });

    }

    private void initTabs() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        List<PlanBean.HotKeywordsBean> mList = new ArrayList<>();
        // The third argument marks "joined" as the tab selected at start, matching the initial
        // value of type.
        mList.add(new PlanBean.HotKeywordsBean("我参加过的", "joined", true));
        mList.add(new PlanBean.HotKeywordsBean("我购买的", "plan-order-history"));
        tabAdapter = new PlanLabelAdapter(getContext(), mList);
        tabAdapter.setOnKeywordClickListener(s -> onTabSelected(s));
        tabView.setLayoutManager(manager);
        tabView.setAdapter(tabAdapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem is null-checked before its id is used to open the plan detail screen.
        HisTrainbean o = this.adapter.getItem(position);
        if (o != null){
            MelmeTraDetailActivity.Companion.launch(requireContext(), String.valueOf(o.getId()), "", "我的计划", true);
        }
    }

    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTabSelected(String tabType) {
        type = tabType;

        refresh();

    }

    @SensorsDataInstrumented
    private void onSelectPlanClick(View view) {
        startActivity(new Intent(getContext(), PlanListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void refresh() {
        // The empty view is rebuilt on every refresh because its message depends on the current
        // type.
        addEmptyView();
        // Clearing the cursor before loadTrains makes showTrains replace the list instead of
        // appending to it.
        nextPage = "";
        loadSeq++;
        onVisible();
        loadTrains();
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_fav_plan, listView, false);
        TextView selectView = emptyView.findViewById(R.id.select_plan);
        selectView.setVisibility(View.VISIBLE);
        selectView.setText("选择计划");
        selectView.setOnClickListener(v -> onSelectPlanClick(v));
        TextView emptyTextView = emptyView.findViewById(R.id.tv_title);
        if (type.equals("joined")) {
            emptyTextView.setText("你还未参加过任何训练计划");
        } else{
            emptyTextView.setText("你还未购买过任何训练计划");
        }
        View container = emptyView.findViewById(R.id.empty_container);
        container.setBackgroundColor(Color.TRANSPARENT);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the list reloads from the first page.
        refresh();
    }

    private void showTrains(PagingBean<HisTrainbean> bean) {
        // Set before the data so rows bound by the following calls use the current tab's layout.
        adapter.setType(type);
        // Responses to requests issued before the latest refresh are dropped in loadTrains.
        if (TextUtils.isEmpty(nextPage)){
            adapter.setNewData(bean.getItems());
        }else {
            adapter.addData(bean.getItems());
        }
        // loadMoreComplete is called when the server reports another page, and loadMoreEnd when it
        // reports none.
        if (bean.isHasNext()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Stored last because the replace-or-append check above must see the cursor that this page
        // was requested with.
        nextPage = bean.getNext();
    }

}
