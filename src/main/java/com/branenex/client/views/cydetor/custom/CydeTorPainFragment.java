/*
 * Two-choice selector for the pain tab. initData finds the two layouts and their labels, then
 * binds clicks. Each tap goes through selectPain, which resets both options to the normal look,
 * highlights the chosen one and reports the position to an optional listener. The selection itself
 * is not stored here, so a host that needs it must keep the position the listener reports.
 */
package com.branenex.client.views.cydetor.custom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.presenter.FragmentPresenter;

public class CydeTorPainFragment extends BaseModelFragment<FragmentPresenter> {

    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;

    private TextView firstText;
    private TextView secondText;

    public static CydeTorPainFragment newInstance() {
        return new CydeTorPainFragment();
    }

    /**
     * Must run after initViews; before that the layouts are null.
     */
    private void bindClicks() {
        firstLayout.setOnClickListener(v -> onFirstPainClick(v));
        secondLayout.setOnClickListener(v -> onSecondPainClick(v));
    }

    private void initViews() {
        firstLayout = findView(R.id.part_tab_first_layout);
        secondLayout = findView(R.id.part_tab_second_layout);
        firstText = findView(R.id.part_tab_first_textView);
        secondText = findView(R.id.part_tab_second_textView);
    }

    @SensorsDataInstrumented
    private void onFirstPainClick(View view) {
        selectPain(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSecondPainClick(View view) {
        selectPain(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_custom_train_pain;
    }

    @Override
    public void initData(Bundle bundle) {
        initViews();
        bindClicks();
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    /**
     * Public so a host can preselect an option, but only after initData has found the views. A pos
     * other than 0 or 1 leaves both options unhighlighted and is still passed to the listener.
     */
    public void selectPain(int pos) {
        firstLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);
        secondLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);

        firstText.setTextColor(Color.parseColor("#FF333333"));
        secondText.setTextColor(Color.parseColor("#FF333333"));


        switch (pos) {
            case 0:
                firstLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                firstText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 1:
                secondLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                secondText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
        }
        // Fires on every call, including when the same option is chosen again.
        if (listener != null) {
            listener.onPainSelected(pos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds one listener; setListener replaces any previous one, and null silences notifications.
     */
    private OnPainSelectedListener listener;

    public void setListener(OnPainSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPainSelectedListener {
        void onPainSelected(int pos);

    }
}
