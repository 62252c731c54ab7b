/*
 * Shows a card with close, cancel and confirm controls and hands the button choices to a listener
 * supplied by the owner. Only the close icon hides the card. Cancel and confirm call the listener
 * and leave visibility to it. With no listener set, they only make the analytics call.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LivingRoomBugFreeCardView extends RelativeLayout {
    private TextView tvMessage;

    /**
     * Null until setOnBuyFreeCardViewListener is called. Both button handlers check for null
     * before using it.
     */
    private OnBuyFreeCardListener listener;

    public LivingRoomBugFreeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context context) {
        // Inflated with this view as the parent, so the layout is attached as a child of this
        // card.
        View view = LayoutInflater.from(context).inflate(R.layout.live_room_buy_free_water_card, this);
        LinearLayout mLlBody = view.findViewById(R.id.ll_body);
        ImageView imgClose = view.findViewById(R.id.img_close);
        tvMessage = view.findViewById(R.id.tv_message);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvConfirm = view.findViewById(R.id.tv_confirm);
        imgClose.setOnClickListener(LivingRoomBugFreeCardView.this::onCloseClick);
        mLlBody.setOnClickListener(LivingRoomBugFreeCardView.this::onBodyClick);
        mTvCancel.setOnClickListener(LivingRoomBugFreeCardView.this::onLeftButtonClick);
        mTvConfirm.setOnClickListener(LivingRoomBugFreeCardView.this::onRightButtonClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Swallows taps on the card body.
    @SensorsDataInstrumented
    private void onBodyClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The left button maps to onCancel and the right button to onConfirm. Neither one hides the
     * card.
     */
    @SensorsDataInstrumented
    private void onLeftButtonClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRightButtonClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnBuyFreeCardListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Called by the close icon, and the owner can also call it directly.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void setOnBuyFreeCardViewListener(OnBuyFreeCardListener buyFreeCardViewListener) {
        this.listener = buyFreeCardViewListener;
    }


}
