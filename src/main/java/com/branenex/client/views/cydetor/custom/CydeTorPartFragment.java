/*
 * Four-choice selector for the part tab. initData finds four layouts, four labels and four check
 * icons, then binds clicks. Each tap goes through selectPart, which returns every option to the
 * normal background, grey text and hidden icon. It then highlights only the chosen option and
 * reports its position to an optional listener. The selection is not stored in the fragment; the
 * listener receives the position.
 */
package com.branenex.client.views.cydetor.custom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.presenter.FragmentPresenter;

public class CydeTorPartFragment extends BaseModelFragment<FragmentPresenter> {

    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;
    private RelativeLayout fourthLayout;

    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;

    /**
     * Check marks shown only on the selected option; selectPart hides all four before showing one.
     */
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private ImageView fourthIcon;

    public static CydeTorPartFragment newInstance() {
        return new CydeTorPartFragment();
    }

    /**
     * Must run after initViews; the layouts are null until then.
     */
    private void bindClicks() {
        firstLayout.setOnClickListener(v -> onFirstPartClick(v));
        secondLayout.setOnClickListener(v -> onSecondPartClick(v));
        thirdLayout.setOnClickListener(v -> onThirdPartClick(v));
        fourthLayout.setOnClickListener(v -> onFourthPartClick(v));
    }

    /**
     * The four layouts, labels and icons share ordinal numbering, and selectPart relies on first
     * to fourth matching positions 0 to 3.
     */
    private void initViews() {
        firstLayout = findView(R.id.part_tab_first_layout);
        secondLayout = findView(R.id.part_tab_second_layout);
        thirdLayout = findView(R.id.part_tab_third_layout);
        fourthLayout = findView(R.id.part_tab_fourth_layout);
        firstText = findView(R.id.part_tab_first_textView);
        secondText = findView(R.id.part_tab_second_textView);
        thirdText = findView(R.id.part_tab_third_textView);
        fourthText = findView(R.id.part_tab_fourth_textView);
        firstIcon = findView(R.id.first_select_imageView);
        secondIcon = findView(R.id.second_select_imageView);
        thirdIcon = findView(R.id.third_select_imageView);
        fourthIcon = findView(R.id.fourth_select_imageView);
    }

    @SensorsDataInstrumented
    private void onFirstPartClick(View view) {
        selectPart(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSecondPartClick(View view) {
        selectPart(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onThirdPartClick(View view) {
        selectPart(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFourthPartClick(View view) {
        selectPart(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_custom_train_part;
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
     * Public so a host can preselect, but only after initData has found the views. Resetting all
     * four first keeps exactly one option highlighted. For pos 2, the third layout turns selected,
     * its text turns red and its icon shows.
     */
    public void selectPart(int pos) {
        firstLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);
        secondLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);
        thirdLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);
        fourthLayout.setBackgroundResource(R.drawable.custom_train_body_part_normal);

        firstText.setTextColor(Color.parseColor("#FF333333"));
        secondText.setTextColor(Color.parseColor("#FF333333"));
        thirdText.setTextColor(Color.parseColor("#FF333333"));
        fourthText.setTextColor(Color.parseColor("#FF333333"));

        // Hidden rather than made invisible, so the cleared icons take no layout space.
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.GONE);
        fourthIcon.setVisibility(View.GONE);

        // A pos outside 0 to 3 matches no case and leaves every option cleared, but it is still
        // reported below.
        switch (pos) {
            case 0:
                firstLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                firstText.setTextColor(Color.parseColor("#FFFF3F5C"));
                firstIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                secondLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                secondText.setTextColor(Color.parseColor("#FFFF3F5C"));
                secondIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                thirdLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                thirdText.setTextColor(Color.parseColor("#FFFF3F5C"));
                thirdIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                fourthLayout.setBackgroundResource(R.drawable.custom_train_body_part_selected);
                fourthText.setTextColor(Color.parseColor("#FFFF3F5C"));
                fourthIcon.setVisibility(View.VISIBLE);
                break;
        }
        // Called on every selection, even a repeat of the current one, and skipped when no
        // listener is set.
        if (listener != null) {
            listener.onPartSelected(pos);
        }
    }

    /**
     * A single listener; setListener replaces any previous one.
     */
    private OnPartSelectedListener listener;

    public void setListener(OnPartSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPartSelectedListener {
        void onPartSelected(int pos);

    }
}
