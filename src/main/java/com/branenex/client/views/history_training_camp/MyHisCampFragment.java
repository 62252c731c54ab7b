/*
 * Shows a vertical list of training camps fetched from the server. The list reloads whenever a
 * local broadcast with action "action_camp_refresh" arrives. initData reads the "where" argument
 * set by newInstance, starts the first load and registers the receiver; onDestroy detaches the
 * presenter and unregisters the receiver. loadCamps turns "where" into the request's free-filter
 * flag and hands a successful response to showCamps. showCamps installs a new adapter, or calls
 * onHide when the list is empty.
 */
package com.branenex.client.views.history_training_camp;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import app.presenter.ReceiverPresenter;

import network.ResponseHeader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.views.train_plan.adapter.CampsAdapter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class MyHisCampFragment extends BaseModelFragment {

    private CampsAdapter adapter;

    private ReceiverPresenter registrar;
    private MyBroadcastReceiver receiver;

    private RecyclerView recyclerView;
    /**
     * Read from the fragment arguments. A value of 1 requests camps without the free filter; any
     * other value requests them with it.
     */
    private int where;

    /**
     * where is stored in the arguments rather than a field because the system restores arguments
     * when it re-creates the fragment.
     */
    public static MyHisCampFragment newInstance(int where) {

        MyHisCampFragment fragment = new MyHisCampFragment();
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
        return R.layout.fragment_camps;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        if (getArguments() != null){
            where = getArguments().getInt("where");
        }
        loadCamps();
        registrar = new ReceiverPresenter();
        registrar.attachView(this);
        receiver = new MyBroadcastReceiver();
        if (getContext() != null) {
            // Registration and unregistration both go through the application context's
            // LocalBroadcastManager, so the same manager sees both calls.
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(receiver, registrar.buildIntentFilter("action_camp_refresh"));
        }
    }

    private void loadCamps() {

        // For where 1 the flag becomes false; for 0 or 2 it stays true.
        boolean filterByFree = true;
        if (where == 1) {
            filterByFree = false;
        }
        // onVisible is called before the request. On failure onShow is called; on success
        // refreshViews runs before the data is shown.
        onVisible();
        ApiManager.getInstance().getLivingPlans(filterByFree, new ResponseCallback<LivingPlanBean>() {
            @Override
            public void onSucceed(int code, String message, LivingPlanBean data) {
                refreshViews();
                showCamps(data);

            }

            @Override
            public void onFailed(int code, String message, Object data) {
                onShow();
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                // Error details and response headers go to the shared default handlers.
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.handleResponseHeader(this, header);
            }
        });
    }

    private void showCamps(LivingPlanBean bean) {
        List<LivingPlanBean.ItemsBean> beans = bean.getItems();
        if (beans.size() > 0) {
            // Each successful load builds a new layout manager and adapter and replaces the list
            // shown before, so a refresh broadcast rebuilds the list from scratch.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            manager.setOrientation(RecyclerView.VERTICAL);
            adapter = new CampsAdapter(getContext(), beans);
            recyclerView.setAdapter(adapter);
        } else {
            // An empty item list calls onHide instead of installing an adapter.
            onHide();
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            // Intents with no action are ignored. Only the refresh action triggers loadCamps;
            // other actions fall through to the empty default.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_camp_refresh":
                    loadCamps();
                    break;
                default:
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks skip cleanup for objects that initData never created.
        if (registrar != null) {
            registrar.detachView();
        }
        if (receiver != null) {
            if (getContext() != null) {
                LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(receiver);
            }
        }
    }
}
