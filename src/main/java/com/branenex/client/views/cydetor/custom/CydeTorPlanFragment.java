/*
 * Target-weight step with two plan tabs and a ruler. initViews ranges the ruler from the profile
 * weight, and bindClicks wires the tabs plus a ruler listener that stores each confirmed reading
 * in selectedValue. selectTab highlights one tab, shows the tip layout only for the first tab and
 * reports the position to an optional listener. A host can reset the ruler with setRulerValue and
 * read the result through getSelectedValue. updateHintVisibility shows one of two hints depending
 * on a value compared with threshold.
 */
package com.branenex.client.views.cydetor.custom;

import app.api.ApiManager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.widget.CustomRulerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.presenter.FragmentPresenter;

public class CydeTorPlanFragment extends BaseModelFragment<FragmentPresenter> {
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;

    private TextView firstText;
    private TextView secondText;

    private TextView hintTextLow;
    private TextView hintTextHigh;

    private LinearLayout tipLayout;

    private CustomRulerView rulerView;

    public static CydeTorPlanFragment newInstance() {
        return new CydeTorPlanFragment();
    }

    private void bindClicks() {
        firstLayout.setOnClickListener(v -> onFirstTabClick(v));
        secondLayout.setOnClickListener(v -> onSecondTabClick(v));
        // Only confirmed results are stored; onResultChanged does nothing. For "62.5kg " the trim
        // and replace leave "62.5", which parses to 62.5f. If parsing fails, the exception is
        // printed and selectedValue keeps its previous value.
        rulerView.setOnChooseResulterListener(new CustomRulerView.OnResultChooseListener() {
            @Override
            public void onResultConfirmed(String result) {
                try {
                    result = result.trim().replaceAll("kg", "");
                    selectedValue = Float.parseFloat(result.replaceAll("cm", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultChanged(String result) {

            }
        });
    }

    /**
     * The boundary used by updateHintVisibility; a value equal to it counts as not below.
     */
    public final int threshold = 24;

    private void initViews() {
        firstLayout = findView(R.id.part_tab_first_layout);
        secondLayout = findView(R.id.part_tab_second_layout);
        firstText = findView(R.id.part_tab_first_textView);
        secondText = findView(R.id.part_tab_second_textView);
        hintTextLow = findView(R.id.hint_text_low);
        hintTextHigh = findView(R.id.hint_text_high);
        tipLayout = findView(R.id.tip_layout);

        rulerView = findView(R.id.ruler_view);
        // With a profile weight of 70, the range is 65 to 70 and the ruler starts at 70. Without a
        // profile, the ruler keeps its own defaults, and selectedValue stays 0 either way until a
        // confirm or setRulerValue.
        if (ApiManager.getInstance().getUserProfile() != null) {
            rulerView.setMaxScale(ApiManager.getInstance().getUserProfile().getWeight());
            rulerView.setMinScale(ApiManager.getInstance().getUserProfile().getWeight() - 5);
            rulerView.setFirstScale(ApiManager.getInstance().getUserProfile().getWeight());
        }
    }

    @SensorsDataInstrumented
    private void onFirstTabClick(View view) {
        selectTab(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSecondTabClick(View view) {
        selectTab(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true).init();
    }

    /**
     * Updated by a confirmed ruler result or by setRulerValue; 0 before either happens.
     */
    private float selectedValue;

    public float getSelectedValue() {
        return selectedValue;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_custom_train_plan;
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
     * Must run after initData, because it writes to the views found in initViews. Both tabs are
     * reset before the chosen one is highlighted, and a pos other than 0 or 1 leaves both plain
     * but is still reported.
     */
    public void selectTab(int pos) {
        firstLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);
        secondLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);

        firstText.setTextColor(Color.parseColor("#FF333333"));
        secondText.setTextColor(Color.parseColor("#FF333333"));

        switch (pos) {
            case 0:
                firstLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                firstText.setTextColor(Color.parseColor("#FFFF3F5C"));
                // The tip is visible only for the first tab and is hidden for the second.
                tipLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                secondLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                secondText.setTextColor(Color.parseColor("#FFFF3F5C"));
                tipLayout.setVisibility(View.GONE);

                break;
        }
        if (listener != null) {
            listener.onPlanSelected(pos);
        }
    }

    /**
     * curScale must be non-null because the comparison unboxes it. For example, 22 is below 24 and
     * shows the high hint, while 24 or more shows the low hint.
     */
    public void updateHintVisibility(Float curScale) {
        hintTextLow.setVisibility(View.GONE);
        hintTextHigh.setVisibility(View.GONE);
        if (curScale < threshold) {
            hintTextHigh.setVisibility(View.VISIBLE);
        } else {
            hintTextLow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private OnPlanSelectedListener listener;

    public void setListener(OnPlanSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPlanSelectedListener {
        void onPlanSelected(int pos);

    }

    /**
     * The int casts truncate. For weight 70.6, the maximum becomes 70, the minimum (int) 65.6 =
     * 65, and the start point 69.6. selectedValue is set to 69.6 directly, without waiting for a
     * confirm.
     */
    public void setRulerValue(float weight) {
        rulerView.setMaxScale((int) weight);
        rulerView.setMinScale((int) (weight - 5));
        rulerView.setFirstScale(weight - 1);
        selectedValue = (weight - 1);
    }
}
