/*
 * Offers a choice between two training types and, under the second type, a choice of one of four
 * equipment tiles, each group allowing a single selection. initData looks up the tiles and wires
 * their clicks. A click calls selectType or selectEquipment, which repaint the whole group and, if
 * an EquipmentChangeListener is set, report the index to it. The fragment keeps no record of the
 * current choice, so a host that needs it must track the indexes it receives. Nothing is
 * highlighted until the first click or outside call, and both select methods need initData to have
 * run.
 */
package com.branenex.client.views.cydetor.custom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.presenter.FragmentPresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CydeTorEquipmentFragment extends BaseModelFragment<FragmentPresenter> {
    /**
     * Holds the four equipment tiles; visible only after the second type is selected.
     */
    private LinearLayout equipmentListLayout;
    private RelativeLayout firstTypeLayout;
    private RelativeLayout secondTypeLayout;
    private RelativeLayout firstEquipLayout;
    private RelativeLayout secondEquipLayout;
    private RelativeLayout thirdEquipLayout;
    private RelativeLayout fourthEquipLayout;
    private TextView firstTypeText;
    private TextView secondTypeText;
    private TextView firstEquipText;
    private TextView secondEquipText;
    private TextView thirdEquipText;
    private TextView fourthEquipText;
    private EquipmentChangeListener changeListener;

    public static CydeTorEquipmentFragment newInstance() {
        return new CydeTorEquipmentFragment();
    }

    /**
     * Must follow initViews, because it uses the layouts found there.
     */
    private void bindClicks() {
        firstTypeLayout.setOnClickListener(v -> onFirstTypeClick(v));
        secondTypeLayout.setOnClickListener(v -> onSecondTypeClick(v));
        firstEquipLayout.setOnClickListener(v -> onFirstEquipClick(v));
        secondEquipLayout.setOnClickListener(v -> onSecondEquipClick(v));
        thirdEquipLayout.setOnClickListener(v -> onThirdEquipClick(v));
        fourthEquipLayout.setOnClickListener(v -> onFourthEquipClick(v));
    }

    private void initViews() {
        firstTypeLayout = (RelativeLayout) findView(R.id.custom_train_home_type_1);
        secondTypeLayout = (RelativeLayout) findView(R.id.custom_train_home_type_2);
        firstTypeText = (TextView) findView(R.id.tv_custom_train_home_type_1);
        secondTypeText = (TextView) findView(R.id.tv_custom_train_home_type_2);
        firstEquipLayout = (RelativeLayout) findView(R.id.custom_train_equipment_1);
        secondEquipLayout = (RelativeLayout) findView(R.id.custom_train_equipment_2);
        thirdEquipLayout = (RelativeLayout) findView(R.id.custom_train_equipment_3);
        fourthEquipLayout = (RelativeLayout) findView(R.id.custom_train_equipment_4);
        firstEquipText = (TextView) findView(R.id.tv_custom_train_equipment_1);
        secondEquipText = (TextView) findView(R.id.tv_custom_train_equipment_2);
        thirdEquipText = (TextView) findView(R.id.tv_custom_train_equipment_3);
        fourthEquipText = (TextView) findView(R.id.tv_custom_train_equipment_4);
        equipmentListLayout = (LinearLayout) findView(R.id.layout_custom_train_equipment);
    }

    @SensorsDataInstrumented
    private void onFirstTypeClick(View view) {
        selectType(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSecondTypeClick(View view) {
        selectType(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFirstEquipClick(View view) {
        selectEquipment(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSecondEquipClick(View view) {
        selectEquipment(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onThirdEquipClick(View view) {
        selectEquipment(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFourthEquipClick(View view) {
        selectEquipment(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_train_equipment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        bindClicks();
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    /**
     * Resets both type tiles to the plain background and text colour, then highlights the chosen
     * one. Type 0 hides the equipment list and type 1 shows it. Any other index leaves both tiles
     * plain and the list unchanged, yet the listener still receives that index.
     */
    public void selectType(int index) {
        firstTypeLayout.setBackgroundResource(R.drawable.ripple_bg_item);
        secondTypeLayout.setBackgroundResource(R.drawable.ripple_bg_item);
        firstTypeText.setTextColor(Color.parseColor("#FF333333"));
        secondTypeText.setTextColor(Color.parseColor("#FF333333"));
        switch (index) {
            case 0:
                firstTypeLayout.setBackgroundResource(R.drawable.bg_rect_white_pink_2);
                firstTypeText.setTextColor(Color.parseColor("#FFFF3F5C"));
                equipmentListLayout.setVisibility(View.GONE);
                break;
            case 1:
                secondTypeLayout.setBackgroundResource(R.drawable.bg_rect_white_pink_2);
                secondTypeText.setTextColor(Color.parseColor("#FFFF3F5C"));
                equipmentListLayout.setVisibility(View.VISIBLE);
                break;
        }
        if (changeListener != null) changeListener.onTypeSelected(index);
    }

    /**
     * Uses the same reset-then-highlight pattern across four tiles; for example, index 2 paints
     * only the third tile. An index outside 0 to 3 leaves all four plain and still reaches the
     * listener. Changing the type does not clear this choice.
     */
    public void selectEquipment(int index) {
        firstEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_dark_2);
        secondEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_dark_2);
        thirdEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_dark_2);
        fourthEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_dark_2);
        firstEquipText.setTextColor(Color.parseColor("#FF333333"));
        secondEquipText.setTextColor(Color.parseColor("#FF333333"));
        thirdEquipText.setTextColor(Color.parseColor("#FF333333"));
        fourthEquipText.setTextColor(Color.parseColor("#FF333333"));
        switch (index) {
            case 0:
                firstEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_pink_1);
                firstEquipText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 1:
                secondEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_pink_1);
                secondEquipText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 2:
                thirdEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_pink_1);
                thirdEquipText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
            case 3:
                fourthEquipLayout.setBackgroundResource(R.drawable.bg_rect_white_pink_1);
                fourthEquipText.setTextColor(Color.parseColor("#FFFF3F5C"));
                break;
        }
        if (changeListener != null) changeListener.onEquipmentSelected(index);
    }

    /**
     * Replaces any earlier listener; passing null stops both callbacks.
     */
    public void setChangeListener(EquipmentChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Receives indexes only, since the fragment stores no selection of its own.
     */
    public interface EquipmentChangeListener {
        void onTypeSelected(int typeIndex);

        void onEquipmentSelected(int equipmentIndex);
    }
}
