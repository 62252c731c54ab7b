/*
 * Shows a single-button notice whose behaviour depends on a mode set through setActivityMode. In
 * mode 1, initView swaps in a specific image, button label and message, and the confirm button
 * calls the PromptCallback before dismissing. For any other mode the layout's own content stays,
 * and confirm only dismisses. The image and texts depend on mode at creation time, so
 * setActivityMode must come before show. The click handler reads mode, activity and listener at
 * tap time.
 */
package com.branenex.client.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mobile.auth.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class PromptDialog extends Dialog {

    private TextView confirmButton;
    private ImageView imageView;
    private TextView contentView;

    private Context context;
    private Activity activity;
    /**
     * Defaults to 0, which keeps the layout's default content; only the value 1 is handled.
     */
    private int mode;

    public PromptDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(2131493191, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) context.getResources().getDimension(2131100005);
        lp.height = (int) context.getResources().getDimension(2131100051);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(2131034748);

        confirmButton = view.findViewById(2131300246);
        imageView = view.findViewById(2131297973);
        contentView = view.findViewById(R.id.content);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The callback fires only when all three hold: mode is 1, an activity was passed
                // to setActivityMode, and a listener is set. Dismiss happens in every case.
                if (mode == 1) {
                    if (activity != null) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // Attached after the click listener but read only once. Changing mode after creation
        // alters what a tap does but not what is displayed.
        if (mode == 1) {
            imageView.setImageResource(2131625103);
            confirmButton.setText(context.getResources().getString(2131820724));
            contentView.setText(context.getResources().getString(2131821162));
        }
    }


    /**
     * Read only inside the confirm handler, so it may be set any time before the tap.
     */
    private PromptCallback listener;

    public void setListener(PromptCallback listener) {
        this.listener = listener;
    }

    public void setActivityMode(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public interface PromptCallback {
        public void onConfirm();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
