/*
 * A static page: the layout holds all of its content, and the presenter is the generic
 * ActivityPresenter.
 */
package com.branenex.client.views.seldanex;

import android.os.Bundle;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;

import app.presenter.ActivityPresenter;

/**
 * Small-device page of free sport (spax://free?type=little_device); shows
 * activity_little_devices.
 */
public class LittleDeviceActivity extends BaseModelActivity<ActivityPresenter> {

    @Override
    public ActivityPresenter newPresent() {
        return new ActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_little_devices;
    }

    /**
     * Nothing to set up here: no extras are read and no views are wired.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
