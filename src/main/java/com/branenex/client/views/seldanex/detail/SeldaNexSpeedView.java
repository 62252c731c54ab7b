/*
 * A RelativeLayout that inflates the free-running value layout into itself and shows one of two
 * value panels, based on readings from the SpaxBleManager singleton. It also forwards button taps
 * as mode choices to one registered listener. updateVisibility picks the panel, and updateValues
 * and setValueText write the text. The title labels are rewritten on every visibility change from
 * the manager's brand type. Three of the four click-wired views map to a (constant flag, mode)
 * pair; the close button only runs the analytics hooks.
 */
package com.branenex.client.views.seldanex.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import flags.FlagUtils;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

@QAPMInstrumented
public class SeldaNexSpeedView extends RelativeLayout implements View.OnClickListener {
    private ViewGroup speedLayout;
    private ViewGroup resistanceLayout;
    private TextView primaryValueText;
    private TextView secondaryValueText;
    private TextView valueText;
    private TextView modeLabel;
    private ViewGroup modeOneButton;
    private ViewGroup modeTwoButton;
    private TextView secondaryModeLabel;
    /**
     * The single listener; each call to setOnSpeedViewListener replaces it. It may stay null, in
     * which case mode clicks reach no one.
     */
    private SeldaNexSpeedView.OnSpeedViewListener speedViewListener;

    public SeldaNexSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated children to this view, so lookups through
        // view or through this find the same widgets.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_free_running_value, this);
        this.speedLayout = (ViewGroup)view.findViewById(R.id.speed_value_layout);
        this.resistanceLayout = (ViewGroup)view.findViewById(R.id.resistance_value_layout);
        this.primaryValueText = (TextView)view.findViewById(R.id.tv_dashboard_value);
        this.secondaryValueText = (TextView)view.findViewById(R.id.tv_resistance_value);
        this.valueText = (TextView)view.findViewById(R.id.tv_dashboard_label);
        this.modeLabel = (TextView)this.findViewById(R.id.tv_resistance_title);
        this.modeOneButton = (ViewGroup)this.findViewById(R.id.resistance_minus_button);
        this.modeTwoButton = (ViewGroup)this.findViewById(R.id.resistance_add_button);
        this.secondaryModeLabel = (TextView)this.findViewById(R.id.tv_constant_resistance_hint);
        // Four views route to onClick; the close button has no case of its own and falls to the
        // default branch.
        this.modeOneButton.setOnClickListener(this);
        this.modeTwoButton.setOnClickListener(this);
        this.findViewById(R.id.resistance_existing_game).setOnClickListener(this);
        this.findViewById(R.id.resistance_close_button).setOnClickListener(this);
    }

    /**
     * Makes the whole view visible, then shows at most one inner panel. A positive speed wins over
     * the device value: speed 3.5 with value 10 shows only resistanceLayout, speed 0 with value 10
     * shows only speedLayout, and zero or negative readings for both hide both panels.
     */
    public void updateVisibility() {
        this.setVisibility(View.VISIBLE);
        if (SpaxBleManager.getInstance().getSpeed() > 0.0F) {
            this.resistanceLayout.setVisibility(View.VISIBLE);
            this.speedLayout.setVisibility(View.GONE);
        } else if (SpaxBleManager.getInstance().getDeviceValue() > 0) {
            this.speedLayout.setVisibility(View.VISIBLE);
            this.resistanceLayout.setVisibility(View.GONE);
        } else {
            this.speedLayout.setVisibility(View.GONE);
            this.resistanceLayout.setVisibility(View.GONE);
        }

    }

    public void setValueText(String value) {
        this.valueText.setText(value);
    }

    /**
     * Writes the same string into both value fields, so whichever panel updateVisibility left
     * visible shows it. The title follows flag 14 of the brand type, as in onVisibilityChanged.
     */
    public void updateValues(String value) {
        if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getBrandType(), 14)) {
            this.modeLabel.setText("阻力");
        } else {
            this.modeLabel.setText("速度");
        }

        this.primaryValueText.setText(value);
        this.secondaryValueText.setText(value);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        boolean isModeClick = true;
        boolean isConstantModeSelected = false;
        int mode = 0;
        // Mapping: add gives (true, 2), minus gives (true, 1), existing game gives (false, 0).
        switch(v.getId()) {
            case R.id.resistance_add_button:
                isConstantModeSelected = true;
                mode = 2;
                break;
            case R.id.resistance_existing_game:
                isConstantModeSelected = false;
                mode = 0;
                break;
            case R.id.resistance_minus_button:
                isConstantModeSelected = true;
                mode = 1;
                break;
            default:
                // Other clickable views do not notify the listener
                isModeClick = false;
        }

        if (isModeClick && this.speedViewListener != null) {
            this.speedViewListener.onModeSelected(isConstantModeSelected, mode);
        }

        // These exit hooks run for every click, including ones that notify no listener, and pair
        // with the enter call at the top.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The framework calls this when this view or an ancestor changes visibility, including
        // from setVisibility in updateVisibility. Each call rewrites both titles from the brand
        // type read at that moment.
        super.onVisibilityChanged(changedView, visibility);
        if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getBrandType(), 14)) {
            this.modeLabel.setText("阻力");
            this.secondaryModeLabel.setText("阻力");
        } else {
            this.modeLabel.setText("速度");
            this.secondaryModeLabel.setText("速度");
        }

    }

    public void setOnSpeedViewListener(SeldaNexSpeedView.OnSpeedViewListener speedViewListener) {
        this.speedViewListener = speedViewListener;
    }

    /**
     * Plain pass-through to setVisibility, so it also triggers onVisibilityChanged.
     */
    public void setVisibility1(int visible) {
        this.setVisibility(visible);
    }

    /**
     * Receives the pair chosen in onClick.
     */
    public interface OnSpeedViewListener {
        void onModeSelected(boolean isConstantModeSelected, int mode);
    }
}
