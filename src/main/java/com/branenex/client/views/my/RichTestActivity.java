/*
 * Runs a dice-walk simulation on a ring of cells and shows how often each cell is landed on. start
 * reads the ring size from sidesInput, falling back to 24 when it is empty or below 6, and resizes
 * the counters to match. It then posts runSimulation, which rolls a six-sided die count × 10000
 * times, tallies each landing cell and counts full laps. The results go into resultView, and a
 * long press on that view copies them to the clipboard. The running flag blocks a second start
 * until the run ends.
 */
package com.branenex.client.views.my;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.my.bean.TestProductBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.Random;

import presenter.TestPresenter;

@QAPMInstrumented
public class RichTestActivity extends BaseModelActivity<TestPresenter> {
    private TextView resultView;
    private TextView countView;
    private EditText sidesInput;
    private TextView startButton;
    /**
     * Ring size. It also sets how many counters resetCounters creates, so the two must change
     * together.
     */
    private int threshold = 24;
    private boolean running;
    /**
     * One counter per cell, indexed by position from 0 to threshold − 1.
     */
    private ArrayList<TestProductBean> counters = new ArrayList<>();

    /**
     * Returns false without throwing when the text is empty, when there is no clipboard service,
     * or when any exception occurs.
     */
    private boolean copyToClipboard(String text) {
        if (text.length() == 0) {
            return false;
        } else {
            try {
                ClipboardManager cb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cdata = ClipData.newPlainText("Label", text);
                if (cb != null) {
                    cb.setPrimaryClip(cdata);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    @SensorsDataInstrumented
    private void onStartClick(View view) {
        if (!running) {
            if (countView.getText().length() > 0) {
                start();
            } else {
                Toast.makeText(context, "请输入数值", Toast.LENGTH_SHORT).show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns false, so the long press is reported as unconsumed.
     */
    private boolean onResultLongClick(View view) {
        boolean copy = copyToClipboard(resultView.getText().toString());
        if (copy) {
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void runSimulation() {
        int count = Integer.parseInt(countView.getText().toString());
        int temp = 0;
        int res = 0;
        // Each iteration is a new die roll of 1–6. For example, a count of 2 gives 20000 rolls.
        for (int i = 0; i < count * 10000; i++) {
            temp += new Random().nextInt(6) + 1;
            // Wrapping keeps temp below threshold. Before the roll temp < threshold, so after a
            // roll of at most 6 and one subtraction it is below 6, which is at most threshold.
            // Example with 24 cells: temp 22, roll 5, gives 27, then 3, and a lap is added.
            if (temp >= threshold) {
                temp -= threshold;
                res++;
            }
            // The wrap above guarantees the index is inside counters, whose size is threshold.
            counters.get(temp).setTime(counters.get(temp).getTime() + 1);
        }
        for (int j = 0; j < counters.size(); j++) {
            // Appends one line per cell. Probability is hits over total rolls; for example, 700
            // hits out of 20000 gives 0.035.
            resultView.setText(resultView.getText().toString() + "第" + (j + 1)
                    + "个点位次数:" + counters.get(j).getTime() + " 概率为:" + counters.get(j).getTime() / (count * 10000.0f) + "\n");
        }
        resultView.setText(resultView.getText().toString() + "一共跑了：" + res + "圈");
        // Clearing running re-enables the start button's handler.
        running = false;
        startButton.setText("开始");
        Toast.makeText(context, "计算完成", Toast.LENGTH_SHORT).show();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RichTestActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initView() {
        countView = (TextView) findViewById(R.id.test_main_count);
        startButton = (TextView) findViewById(R.id.start);
        resultView = (TextView) findViewById(R.id.result);
        sidesInput =  findViewById(R.id.sides_input);
    }

    public void resetCounters() {
        // Rebuilds the list at the current threshold. It must run after threshold is set, as start
        // does, or cell indexes could fall outside the list.
        counters.clear();
        for (int i = 0; i < threshold; i++) {
            counters.add(new TestProductBean());
        }
    }

    public void bindListeners() {
        startButton.setOnClickListener(this::onStartClick);
        resultView.setOnLongClickListener(this::onResultLongClick);
    }

    @Override
    public TestPresenter newPresent() {
        return new TestPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up before listeners are bound, because bindListeners uses startButton
        // and resultView.
        initView();
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName()); super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName()); return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The status bar style is applied on every resume, not just once at creation.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void start() {
        // Setting running first keeps repeated taps from queuing a second run.
        running = true;
        startButton.setText("计算中。。。");
        resultView.setText("");
        // Input below 6 is rejected, because the wrap logic in runSimulation needs at least 6
        // cells to cover a full die roll.
        if (sidesInput.getText().toString().length() > 0) {
            threshold = Integer.parseInt(sidesInput.getText().toString());
            if (threshold < 6) {
                Toast.makeText(context, "不符合规则，至少为6", Toast.LENGTH_SHORT).show();
                threshold = 24;
                sidesInput.setText("");
            }
        } else {
            threshold = 24;
        }
        resetCounters();
        hideKeyboard();
        // Posting defers the simulation to a later message on this thread's queue, so start
        // returns, with the new button text and cleared results set, before the loop begins.
        new Handler().post(this::runSimulation);
    }
}
