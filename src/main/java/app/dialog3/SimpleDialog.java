/*
 * Shows a full-width dialog pinned to the bottom of the screen that inflates dialog_simple and
 * closes when its textView41 view is tapped. onCreate sets up the window first (bottom gravity,
 * zero decor padding, match-parent width, a custom animation, not cancelable) and then inflates
 * the content. The tap calls dismiss(), which is the only way out set up here. onClick surrounds
 * that dismiss with click-tracking enter and exit calls and an analytics view-click record.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

@QAPMInstrumented
public class SimpleDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept only to inflate the layout in initView().
     */
    private Context context;

    public SimpleDialog(@NonNull Context context) {
        super(context, R.style.Dialog2);
        this.context = context;
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_ui2);
            // The width change takes effect only once the edited params go back through
            // setAttributes below.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setTitle("");
            window.setAttributes(layoutParams);
            setCancelable(false);
        }

    }

    private void initView(){
        // The cast expects the layout root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        ConstraintLayout layout = (ConstraintLayout) View.inflate(context, R.layout.dialog_simple, null);
        layout.findViewById(R.id.textView41).setOnClickListener(this);
        setContentView(layout);
    }



    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end of the method, so dismiss and tracking run
        // between the two calls.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        initView();
    }
}
