/*
 * Shows a weight value in a dialog pinned to the bottom of the screen that neither the back key
 * nor an outside touch can cancel. onCreate first configures the window, then inflates the layout,
 * moves the colourful bar to the value and prints the value with one decimal. Tapping the title
 * view dismisses the dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.CydeTorColorfulView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

@QAPMInstrumented
public class ColorfulPreviewDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Read only in initView, where it feeds both the bar position and the text, so it is fixed
     * once the dialog has been created.
     */
    private float weight;

    public ColorfulPreviewDialog(Context context, int themeResId, float weight) {
        super(context, themeResId);
        this.context = context;
        this.weight = weight;
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(2131886898);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Zero decor padding lets the content reach the screen edges. The changes made through
            // lp take effect only when setAttributes runs below.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setTitle("");
            dialogWindow.setAttributes(lp);
            // With both flags off, the title click handler's dismiss is the exit wired here.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    private void initView() {
        LinearLayout rootView = (LinearLayout) View.inflate(context, 2131493111, null);
        rootView.findViewById(R.id.add_index_title).setOnClickListener(this);
        CydeTorColorfulView colorfulView = rootView.findViewById(R.id.colorfulView);
        TextView weightView = rootView.findViewById(R.id.bmi_text);
        colorfulView.updateBarPosition(weight);
        // Formatted with the default locale and rounded to one decimal, so 22.46 is shown as 22.5.
        weightView.setText(String.format("%.1f", weight));
        setContentView(rootView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit hooks bracket the whole click, dismissal included, so they stay
        // paired.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured before initView sets the content view.
        setupWindow();
        initView();
    }
}
