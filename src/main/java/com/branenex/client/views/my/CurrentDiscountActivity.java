/*
 * Hosts the coupon list screen. It sets up an action bar with a back button and a help text that
 * opens an explanation page in WebActivity, shows an optional group-entry panel controlled by the
 * feature flag coupon_wechat_group, and places a DisFragment created with argument 0 into the
 * content area. onCreate runs initActionBar and then initView after super.onCreate, so their
 * findViewById calls rely on the layout from getLayoutId already being set. The lifecycle
 * overrides wrap each super call in QAPM begin and end markers, and onClick handles both action
 * bar views.
 */
package com.branenex.client.views.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.AppConstants;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

@QAPMInstrumented
public class CurrentDiscountActivity extends BaseModelActivity implements View.OnClickListener {
    /**
     * Opened by WebActivity when the help text is tapped; it is passed under the extra key url,
     * with explainTitle under title.
     */
    private final String explainUrl = "http://api.example/couponexplain";
    private final String explainTitle = "优惠券使用说明";


    /**
     * Binds the group-entry panel from the feature flag. When the panel is shown, it takes its
     * title and subtitle from the flag's params, and a tap on addLayout is routed to the params'
     * action through SchemeRouter2.
     */
    private void initWechatGroup() {
        View container = findViewById(R.id.home_add_wechat_group_container);
        View addLayout = findViewById(R.id.group_add_wechat_layout);
        TextView titleView = findViewById(R.id.home_add_wechat_group_text);
        TextView subtitleView = findViewById(R.id.home_add_wechat_group_sub_text);

        FeatureFlagBean featureFlagBean = AppConstants.getFeatureFlag("coupon_wechat_group");
        // A missing flag or any status other than 1 hides the container and skips all binding.
        if (null == featureFlagBean || featureFlagBean.getStatus() != 1) {
            container.setVisibility(View.GONE);
            return;
        }
        // The container becomes visible before the params are read, so null params return with the
        // panel visible and its texts left as the layout sets them.
        container.setVisibility(View.VISIBLE);
        try {
            FeatureFlagBean.FeatureFlagParamBean featureFlagParamBean = featureFlagBean.getParamBean();
            if (null == featureFlagParamBean) return;
            titleView.setText(featureFlagParamBean.getTitle());
            subtitleView.setText(featureFlagParamBean.getSubtitle());
            // A tap opens the flag's action and then logs an entrance-click event tagged with this
            // page's name, before the general tap report.
            addLayout.setOnClickListener(v -> {
                SchemeRouter2.skipTo(this, featureFlagParamBean.getAction(), "");
                SensorsTracker.getInstance().trackAddWechatEntranceClick("优惠券页面");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, CurrentDiscountActivity.class);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }


    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        View back = actionBar.findViewById(R.id.action_bar_back);
        back.setOnClickListener(this);
        // The shared action bar layout has a switch view that this screen hides, and its
        // right-hand text is turned into a blue help link that this class also handles in onClick.
        actionBar.findViewById(R.id.action_bar_switch).setVisibility(View.GONE);
        TextView title = actionBar.findViewById(R.id.action_bar_title);
        title.setText(R.string.coupon_list);

        TextView help = actionBar.findViewById(R.id.action_bar_right_text);
        help.setOnClickListener(this);
        help.setVisibility(View.VISIBLE);
        help.setText("使用说明");
        help.setTextColor(getResources().getColor(R.color.blue));
        help.setTextSize(14);
        // Runs inside the action bar setup, so the panel is bound during the same onCreate pass.
        initWechatGroup();
    }

    private void initView() {
        // Using replace rather than add means a recreated activity swaps out any restored fragment
        // in this container instead of stacking a second one. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, and the tag lets the fragment be
        // found by name.
        DisFragment disFragment = DisFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.my_discount_content_layout, disFragment, "DisFragment").commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_discount;
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Back finishes the screen and the help text opens WebActivity; any other id reaches only
        // the tracking calls below.
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.action_bar_right_text:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", explainUrl);
                intent.putExtra("title", explainTitle);
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the base class's
        // creation work and the view setup; activityCreateEndIns closes it after initView has run.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to QAPMApplicationStateMonitor before the super calls,
        // pairing each onStart with an onStop under this class name.
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
