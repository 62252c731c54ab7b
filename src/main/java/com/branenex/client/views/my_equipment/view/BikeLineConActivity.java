/*
 * Shows a screen where the user grants the app microphone access (RECORD_AUDIO) and reflects
 * whether it is granted. initData sets the status bar and calls initViews, which wires the two
 * buttons and marks the screen as authorized if the permission is already held. Tapping the
 * authorize button asks the system for the permission under request code 103, and
 * onRequestPermissionsResult updates the same views and the shared permissionGranted flag. The
 * lifecycle, key and click overrides wrap their super calls or switch with performance-tracing and
 * analytics hooks.
 */
package com.branenex.client.views.my_equipment.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.List;

import util.Logger2;
import app.util.ToastUtils;

@QAPMInstrumented
public class BikeLineConActivity extends BaseModelActivity implements View.OnClickListener {
    private TextView statusText;
    private View authorizeButton;
    private View backButton;
    /**
     * Cached grant state; initViews sets it from the live check, and the result handler only ever
     * sets it to true, so after a denial it stays false and the next tap asks again.
     */
    private boolean permissionGranted;
    /**
     * Holds one permission, which is why the result handler only needs to look at grantResults[0].
     */
    private static String[] requiredPermissions = new String[]{"android.permission.RECORD_AUDIO"};

    private void requestPermissionIfNeeded() {
        if (permissionGranted) {
            return;
        }
        requestPermission();
    }

    /**
     * Looks views up by id, so the layout from getLayoutId must already be set when this runs.
     */
    private void initViews() {
        backButton = findViewById(R.id.v_back);
        authorizeButton = findViewById(R.id.v_bt_strut);
        statusText = (TextView) findViewById(R.id.tv_use_state);

        backButton.setOnClickListener(this);
        authorizeButton.setOnClickListener(this);

        // Checked on entry so a permission granted earlier shows as authorized without another
        // request.
        permissionGranted = hasAllPermissions();
        if (permissionGranted) {
            authorizeButton.setSelected(true);
            statusText.setTextColor(getResources().getColor(R.color.C1));
            statusText.setText("已授权");
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BikeLineConActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Collects every denied permission and reports true only when none were denied; with
     * RECORD_AUDIO denied the list holds one entry and the result is false, and an empty
     * permission array would give true.
     */
    public boolean hasAllPermissions() {
        List<String> permissions = new ArrayList<String>();
        int hasPermission;
        for (String permission : requiredPermissions) {
            hasPermission = ContextCompat.checkSelfPermission(this, permission);
            if (hasPermission == PackageManager.PERMISSION_DENIED) {
                permissions.add(permission);
            }
        }
        String[] ps = permissions.toArray(new String[permissions.size()]);
        return ps.length == 0;
    }

    public void requestPermission() {
        // Request code 103 must match the value checked in onRequestPermissionsResult, or the
        // result is ignored.
        ActivityCompat.requestPermissions(this, requiredPermissions, 103);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bike_line_con;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dark status-bar text gets a white bar; otherwise a half-transparent black bar keeps
        // light text readable.
        if (isSurpportDarkFont) {
            setStatusBarColor(R.color.white, true);
        } else {
            setStatusBarColor(R.color.black_50);
        }
        initViews();
    }

    @Override
    public Object newPresent() {
        // No presenter is used; this screen keeps its own small state.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter and exit hooks bracket the switch so the tracked click covers the whole handling.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.v_bt_strut:
                requestPermissionIfNeeded();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the creation work falls inside the traced span
        // that activityCreateEndIns closes.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 103) {
            // An empty result array, as when the request is interrupted, falls through to the
            // failure branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                authorizeButton.setSelected(true);
                statusText.setTextColor(getResources().getColor(R.color.C1));
                statusText.setText("已授权");
                permissionGranted = true;
                ToastUtils.show(this, "系统授权成功，进入课程连接传输线后可传输运动数据", Toast.LENGTH_SHORT);
            } else {
                // The flag is left untouched here, so the button stays unselected and can trigger
                // a new request.
                Logger2.log("times", "----no permission");
                ToastUtils.show(this, "系统授权失败，无法连接", Toast.LENGTH_SHORT);
            }
        }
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
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told about start and stop before the super calls run.
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
