/*
 * Offers two ways to add to a plan from a bottom sheet. The course library opens
 * MelmeTraAddCourseActivity with the plan id, and the sport library opens PlanListActivity.
 * onCreate styles the window and inflates the two options. Each tap launches its activity through
 * the stored context and then dismisses the sheet.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.branenex.client.R;
import com.branenex.client.views.evtetra.view.PlanListActivity;
import com.branenex.client.views.train_plan.view.MelmeTraAddCourseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

@QAPMInstrumented
public class PlanChoiceDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Used only for the course library intent; the sport library path ignores it.
     */
    private String planId;


    public PlanChoiceDialog(@NonNull Context context, String planId) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.planId = planId;
    }

    /**
     * Same bottom, full-width styling as the challenge dialogs. setCancelable is not called, so
     * this dialog keeps the default and can be closed with the back button.
     */
    private void applyWindowStyle() {
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.bottom_dialog_style);
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setTitle("");
            win.setAttributes(lp);
        }
    }

    private void initContentView() {
        ConstraintLayout view = (ConstraintLayout) View.inflate(context, R.layout.dialog_plan_choice, null);
        view.findViewById(R.id.tv_sport_library).setOnClickListener(this);
        view.findViewById(R.id.tv_course_library).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Any clicked view still reaches dismiss, so the sheet closes after the activity is
        // launched. The activity is started from the stored context, not from getContext().
        if (v.getId() == R.id.tv_course_library) {
            context.startActivity(MelmeTraAddCourseActivity.Companion.createIntent(context, planId));
        } else if (v.getId() == R.id.tv_sport_library) {
            context.startActivity(new Intent(context, PlanListActivity.class));
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        initContentView();
    }

}
