/*
 * Shows the notice list. On creation it wires the back button and title, looks up the list and
 * empty-state views, requests notices from APIManager, and then calls APIManager's cancleMsg. The
 * success callback hands the data to updateView, which either fills the RecyclerView through a
 * NoticeAdapter or shows the empty layout. A failed request shows the empty layout too. The views
 * are looked up before the request is made because both callback branches write to ll_empty and
 * rc_msg.
 */
package com.branenex.client.ui.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.NoticeData;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NoticeActivity extends BaseModelActivity implements View.OnClickListener {

    private LinearLayout ll_empty;
    private RecyclerView rc_msg;
    private NoticeAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        // Runs only after initView has filled ll_empty and rc_msg, since the callbacks registered
        // here use both fields.
        getNoticeData();
        cancleMsg();
    }


    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化actionbar
     */
    private void initActionBar() {
        View extraView = findViewById(R.id.action_bar);
        extraView.findViewById(R.id.action_bar_back).setOnClickListener(this);
        TextView title = extraView.findViewById(R.id.action_bar_title);
        title.setText(R.string.my_setting_msg);
    }

    private void initView() {
        rc_msg = (RecyclerView) findViewById(R.id.rv_msg);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    /**
     * A non-empty item list hides the empty layout, shows the list and builds a fresh
     * NoticeAdapter around this data on every call. A null or empty list does the reverse. Each
     * branch sets both views, so only one of them is visible at a time.
     */
    public void updateView(NoticeData data) {

        if (data.getItems() != null && data.getItems().size() > 0) {
            ll_empty.setVisibility(View.GONE);
            rc_msg.setVisibility(View.VISIBLE);
            adapter = new NoticeAdapter(this, data);
            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            rc_msg.setLayoutManager(linearLayout);
            linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
            rc_msg.setAdapter(adapter);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rc_msg.setVisibility(View.GONE);
        }

    }

    public void getNoticeData() {
        APIManager.getInstance().getNotice(new APICallback<NoticeData>() {
            @Override
            public void onSucceed(int code, String message, NoticeData data) {
                updateView(data);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                ll_empty.setVisibility(View.VISIBLE);
                rc_msg.setVisibility(View.GONE);
            }
        });
    }

    public void cancleMsg() {
        APIManager.getInstance().cancleMsg();
    }

    /**
     * Only the back button has a case here; the tracking call after the switch runs for every
     * click, whichever view was pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Asks ImmersionBar for dark status-bar text and icons once the base class has done its
        // own setup.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public Object newPresent() {
        return null;
    }


}
