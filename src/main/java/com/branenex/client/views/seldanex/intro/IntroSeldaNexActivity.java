/*
 * Forwards straight to SeldaNexActivity with the device type from the link, then closes itself. It
 * has no screen of its own beyond its layout.
 */
package com.branenex.client.views.seldanex.intro;

import android.os.Bundle;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;

import app.tellaria.IntroSeldaNexPresenter;

/**
 * Entry of free sport (spax://free): takes the device type chosen by the link (treadmill id
 * 1000000 when none) and opens the free-sport screen for it.
 */
public class IntroSeldaNexActivity extends BaseModelActivity<IntroSeldaNexPresenter> {
    private static final String DEVICE_TYPE_KEY = "device_type";

    @Override
    public IntroSeldaNexPresenter newPresent() {
        return new IntroSeldaNexPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro_selda_nex;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing intent and a missing extra both fall back to 1000000.
        int deviceType = getIntent() != null ? getIntent().getIntExtra(DEVICE_TYPE_KEY, 1000000) : 1000000;
        SeldaNexActivity.start(this, deviceType);
        // Finishing right after the start keeps this screen out of the back stack, so Back from
        // free sport does not land here.
        finish();
    }
}
