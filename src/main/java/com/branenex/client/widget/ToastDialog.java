/*
 * Confirmation dialog with an optional title, description and up to two buttons, each button shown
 * only when given text. Constructors only store the strings; onCreate inflates the layout and
 * initViews applies them. A tap on either button goes to the single listener with the tapped view,
 * then to the analytics click tracker; onClick does not dismiss the dialog itself.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ToastDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * May be null, as onClick checks; the strings stay null when the chosen constructor omits
     * them.
     */
    private LeaveMeetingDialogListener mListener;
    private String mTitle = null;
    private String mBtn1 = null;
    private String mBtn2 = null;
    private String mDes = null;

    public interface LeaveMeetingDialogListener {
        void onClick(View view);
    }

    public ToastDialog(Context context, int theme, LeaveMeetingDialogListener listener) {
        super(context, theme);
        mListener = listener;
    }

    public ToastDialog(Context context, int theme, LeaveMeetingDialogListener listener, String title, String btn1, String btn2) {
        super(context, theme);
        mListener = listener;
        mTitle = title;
        mBtn1 = btn1;
        mBtn2 = btn2;
    }

    public ToastDialog(Context context, int theme, LeaveMeetingDialogListener listener, String title, String des, String btn1, String btn2) {
        super(context, theme);
        mListener = listener;
        mTitle = title;
        mBtn1 = btn1;
        mBtn2 = btn2;
        mDes = des;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener)
            mListener.onClick(v);

        // Runs after the listener, and also when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tost_dialog);

        initViews();
    }

    /**
     * Needs the content view set first, as onCreate does, or findViewById finds none of these
     * views.
     */
    private void initViews() {
        TextView cancel = (TextView)findViewById(R.id.btn_cancel_send);
        cancel.setOnClickListener(this);
        TextView submit = (TextView)findViewById(R.id.btn_submit_send);
        submit.setOnClickListener(this);

        TextView zoneAlertTitle = (TextView) findViewById(R.id.zone_alert_title);
        TextView zoneAlertDes = (TextView) findViewById(R.id.zone_alert_des);
        View line = findViewById(R.id.line);
        // An empty title leaves the layout's own title text in place.
        if (!StringUtils.isEmpty(mTitle))
            zoneAlertTitle.setText(mTitle);

        if (!StringUtils.isEmpty(mBtn1)) {
            cancel.setText(mBtn1);
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mBtn2)) {
            submit.setText(mBtn2);
            submit.setVisibility(View.VISIBLE);
        } else {
            // Only a missing second button hides the divider line; a missing first button leaves
            // it.
            submit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        }

        // Only null hides the description, so an empty string still shows an empty, visible view.
        if (mDes != null) {
            zoneAlertDes.setVisibility(View.VISIBLE);
            zoneAlertDes.setText(mDes);
        } else {
            zoneAlertDes.setVisibility(View.GONE);
        }
    }
}
