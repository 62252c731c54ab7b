/*
 * Shows the first questionnaire page: four tappable rows, with one highlighted at a time. A tap
 * first styles all rows as unselected, then marks the tapped one and reports its index (0 to 3) to
 * the listener the activity registers. setLevel shows at most one of four level labels, chosen by
 * the strings "1" to "4", and hides the rest. The views are looked up in initData, so selectItem
 * and setLevel work only after that has run.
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

public class CydeTorBaseFragment extends BaseModelFragment<FragmentPresenter> {

    /**
     * The row order here matches the indexes passed to selectItem: foundation 0, injury 1, target
     * 2, parts 3.
     */
    private RelativeLayout foundationLayout, injuryLayout, targetLayout, partsLayout;
    private TextView foundationText, injuryText, targetText, partsText;
    private TextView level1Label, level2Label, level3Label, level4Label;

    /**
     * May stay null, in which case selections only change the styling and nobody is notified.
     */
    private OnItemSelectedListener listener;

    public static CydeTorBaseFragment newInstance(){
        return new CydeTorBaseFragment();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_train_base;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Clicks are bound after initViews because the handlers are attached to the layouts it
        // finds.
        bindClicks();
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    private void initViews() {
        foundationLayout = (RelativeLayout) findView(R.id.custom_foundation_layout);
        injuryLayout = (RelativeLayout) findView(R.id.custom_injury_layout);
        targetLayout = (RelativeLayout) findView(R.id.custom_target_layout);
        partsLayout = (RelativeLayout) findView(R.id.custom_parts_layout);

        foundationText = (TextView) findView(R.id.custom_foundation_text);
        injuryText = (TextView) findView(R.id.custom_injury_text);
        targetText = (TextView) findView(R.id.custom_target_text);
        partsText = (TextView) findView(R.id.custom_parts_text);

        level1Label = (TextView) findView(R.id.custom_beginner);
        level2Label = (TextView) findView(R.id.custom_normal);
        level3Label = (TextView) findView(R.id.custom_good);
        level4Label = (TextView) findView(R.id.custom_pro);
    }

    /**
     * Each row's click handler passes its fixed index to selectItem and then records the click for
     * analytics.
     */
    private void bindClicks() {
        foundationLayout.setOnClickListener(this::onFoundationClick);
        injuryLayout.setOnClickListener(this::onInjuryClick);
        targetLayout.setOnClickListener(this::onTargetClick);
        partsLayout.setOnClickListener(this::onPartsClick);
    }

//    region OnClicks
    @SensorsDataInstrumented
    private void onFoundationClick(View view) {
        selectItem(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onInjuryClick(View view) {
        selectItem(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTargetClick(View view) {
        selectItem(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPartsClick(View view) {
        selectItem(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
//    endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resetting all four rows before the switch keeps exactly one row highlighted. For example,
     * tapping injury then target leaves only the target row selected. An index outside 0 to 3
     * leaves every row unselected but is still passed to the listener.
     */
    public void selectItem(int index) {
        foundationLayout.setBackgroundResource(R.drawable.custom_train_item_unselected);
        injuryLayout.setBackgroundResource(R.drawable.custom_train_item_unselected);
        targetLayout.setBackgroundResource(R.drawable.custom_train_item_unselected);
        partsLayout.setBackgroundResource(R.drawable.custom_train_item_unselected);
        foundationText.setTextColor(Color.parseColor("#FF333333"));
        injuryText.setTextColor(Color.parseColor("#FF333333"));
        targetText.setTextColor(Color.parseColor("#FF333333"));
        partsText.setTextColor(Color.parseColor("#FF333333"));

        switch (index) {
            case 0:
                foundationLayout.setBackgroundResource(R.drawable.custom_train_item_selected);
                foundationText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 1:
                injuryLayout.setBackgroundResource(R.drawable.custom_train_item_selected);
                injuryText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 2:
                targetLayout.setBackgroundResource(R.drawable.custom_train_item_selected);
                targetText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 3:
                partsLayout.setBackgroundResource(R.drawable.custom_train_item_selected);
                partsText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
        }

        // The listener is notified after the restyle. In the activity this stores the index and
        // shows the Next button.
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    /**
     * All labels are hidden first, and any value other than "1" to "4" leaves them all hidden.
     * level must not be null, because a switch on a null String throws NullPointerException.
     */
    public void setLevel(String level) {
        level1Label.setVisibility(View.GONE);
        level2Label.setVisibility(View.GONE);
        level3Label.setVisibility(View.GONE);
        level4Label.setVisibility(View.GONE);
        switch (level) {
            case "1":
                level1Label.setVisibility(View.VISIBLE);
                break;
            case "2":
                level2Label.setVisibility(View.VISIBLE);
                break;
            case "3":
                level3Label.setVisibility(View.VISIBLE);
                break;
            case "4":
                level4Label.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Replaces any listener set earlier, since only one listener is held.
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based row index passed to selectItem.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
