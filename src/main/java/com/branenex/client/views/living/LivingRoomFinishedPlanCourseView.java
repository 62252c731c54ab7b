/*
 * Centered text banner showing how many of today's plan courses are done. Each call to show makes
 * it visible and schedules it to go GONE after SHOW_MILLIS (5000 ms). showFinishCount wraps show
 * so the banner appears at most once per view instance, while show itself can be called again and
 * again.
 */
package com.branenex.client.views.living;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 今日家庭计划完成数提示
 */
public class LivingRoomFinishedPlanCourseView extends FrameLayout {
    private static final long SHOW_MILLIS = 5000;
    private final TextView textView;
    private boolean shown;

    public LivingRoomFinishedPlanCourseView(Context context) {
        this(context, null);
    }

    public LivingRoomFinishedPlanCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * 只提示一次
     */
    public void showFinishCount(int finishCount, int allCount, Activity activity) {
        if (shown) return;
        // The flag is set before show checks the activity, so a call made while the activity is
        // finishing still uses up the single showing.
        shown = true;
        show(finishCount, allCount, activity);
    }

    public void show(int finishCount, int allCount, Activity activity) {
        // Does nothing while the activity is null or finishing, so no text or timer is set on a
        // closing screen.
        if (activity == null || activity.isFinishing()) return;
        textView.setText("今日已完成" + finishCount + "/" + allCount + "节课程");
        setVisibility(VISIBLE);
        postDelayed(() -> setVisibility(GONE), SHOW_MILLIS);
    }
}
