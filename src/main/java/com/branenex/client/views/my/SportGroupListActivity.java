/*
 * Shows a vertical list of sport groups and lets the user open one from each row's button.
 * initData sets up the RecyclerView with the adapter, an empty view and spacing, then asks the
 * presenter to load the groups. showGroups replaces whatever the adapter holds with the list it is
 * given. Each row shows a title, a subtitle and an image, and its button routes by the item's
 * action and records analytics events. The lifecycle overrides wrap the superclass calls with
 * performance-monitoring markers.
 */
package com.branenex.client.views.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.my.bean.SportGroupListBean;
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.List;

import v9.SportGroupPresenter;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

@QAPMInstrumented
public class SportGroupListActivity extends BaseModelActivity<SportGroupPresenter> {

    private RecyclerView recyclerView;

    /**
     * The adapter is created with the activity as an inner instance, so each row callback can use
     * SportGroupListActivity.this as the Context for image loading and routing.
     */
    private BaseQuickAdapter<SportGroupListBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<SportGroupListBean, BaseViewHolder>(2131493648) {
                @Override
                protected void convert(BaseViewHolder helper, SportGroupListBean item) {
                    helper.setText(R.id.title, item.getTitle());
                    helper.setText(2131297161, item.getSubtitle());
                    TextView button = helper.getView(2131296641);
                    ImageView image = helper.getView(2131297662);
                    AppUtil.loadImage(SportGroupListActivity.this, image, item.getImage(), 0);
                    // The listener captures this row's item, so a click on a recycled view opens
                    // the group that was bound last.
                    button.setOnClickListener(v -> openGroup(item, v));
                }

                @SensorsDataInstrumented
                private void openGroup(SportGroupListBean data, View v) {
                    // Routing uses only the item's action string; the empty third argument is
                    // passed through unchanged.
                    SchemeRouter2.skipTo(SportGroupListActivity.this, data.getAction(), "");
                    // The click is tracked under the list's page label, and then as a generic view
                    // click on the next line.
                    SensorsTracker.getInstance().trackAddWechatEntranceClick("运动群列表");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            };

    public void showGroups(List<SportGroupListBean> groups) {
        // setNewData swaps in the whole list rather than appending, so each call shows exactly the
        // groups passed. An empty list leaves only the empty view visible.
        adapter.setNewData(groups);
    }

    @SensorsDataInstrumented
    private void retryLoad(View v) {
        // Retry requests the groups again in the same way as the first load in initData.
        getPresent().loadGroups();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public SportGroupPresenter newPresent() {
        return new SportGroupPresenter();
    }

    @Override
    public int getLayoutId() {
        return 2131493041;
    }

    @Override
    protected String getTitleStr() {
        return "运动群";
    }

    @Override
    public void initData(Bundle savedInstance) {
        recyclerView = findViewById(2131299362);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The layout-id overload of setEmptyView inflates into the RecyclerView the adapter is
        // bound to, so binding has to come before it.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(2131493928);

        // Both spacings are given in dp and converted to pixels, so the gaps stay the same
        // physical size across screen densities.
        SpacesItemDecoration linesDecoration =
                new SpacesItemDecoration(AppHelper.dpToPx(12.0F),AppHelper.dpToPx(10.0F));
        recyclerView.addItemDecoration(linesDecoration);
        // Loading starts only after the adapter, empty view and decoration are in place, so the
        // first result lands in a fully set-up list.
        getPresent().loadGroups();

        // The error view comes from the base class. Its retry button runs retryLoad, which reloads
        // the groups and records the click.
        mErrorView.setOnRetryListener(this::retryLoad);
    }

    @Override
    protected boolean supportToolbar() {
        return true;
    }

    @Override
    protected boolean supportBack() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(2131299919)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the create trace covers the base class's setup,
        // and the end marker follows it. The other lifecycle overrides bracket their super calls
        // in the same way.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
