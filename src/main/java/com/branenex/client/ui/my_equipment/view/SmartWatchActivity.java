/*
 * A small screen with a back button and one entry that opens HuaWeiWatchActivity; it uses no
 * presenter, and its status-bar styling depends on isSurpportDarkFont.
 */
package com.branenex.client.ui.my_equipment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.third_party.huawei.HuaWeiWatchActivity;
import com.branenex.frame.util.log.Logger;
import app.util.AppHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SmartWatchActivity extends BaseModelActivity implements View.OnClickListener {
    private View mBtnBack;
    private View mHuaweiLy;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Transparent bar with dark icons when supported, otherwise a half-transparent bar.
        if (isSurpportDarkFont) {
            setStatusBarColor(R.color.transparent, true);
        } else {
            setStatusBarColor(R.color.half_trans);
        }
        initView();

    }

    private void initView() {
        mBtnBack = findViewById(R.id.iv_back);
        mHuaweiLy = findViewById(R.id.huawei_ly);
        mBtnBack.setOnClickListener(this);
        mHuaweiLy.setOnClickListener(this);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmartWatchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huawei_ly:
                // Whether the Huawei health app is installed is checked and logged on every tap;
                // the watch screen offers the health app's store page itself.
                boolean huawei = AppHelper.isHuaweiHealthInstalled(this);
                Logger.d("times","---rl_watch_screen onclick install =" + huawei);
                HuaWeiWatchActivity.start(this);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        // Each click, including unmatched ids, is reported to the analytics click tracker after
        // handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_watch;
    }

    @Override
    public Object newPresent() {
        // No presenter is created for this screen.
        return null;
    }
}
