package com.branenex.client.third_party.samsunghealth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.branenex.client.models.pojo.ExtSport;

/**
 * Writes finished workouts to Samsung Health. The helper connects only where the Samsung Health
 * app is installed; the data SDK it writes through is not in this build, so every report is
 * handed back to the listener as not written.
 *
 * @param <T> the report type (PlayGroundReportBean, the partner zone's result, ...)
 */
public class SamsungHealthHelper<T> {
    public static final String SHEALTH_PACKAGE = "com.sec.android.app.shealth";
    public static final int MODE_REPORT = 0;

    private final int mode;
    private Context context;
    private boolean connected;
    private ReportListener reportListener;

    public SamsungHealthHelper() {
        this(MODE_REPORT);
    }

    public SamsungHealthHelper(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Connects to the health data store (the installed Samsung Health app). */
    public void initialize(Context context) {
        this.context = context;
        connected = isHealthAppInstalled(context);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setReportListener(ReportListener listener) {
        this.reportListener = listener;
    }

    public void setSyncCallback(HealthSyncCallback callback) {
        this.reportListener = callback;
    }

    /** Writes one workout; the listener hears whether it was written. */
    public void writeReport(T report, ExtSport extSport) {
        if (report == null) {
            return;
        }
        if (!connected) {
            if (reportListener != null) {
                reportListener.onReportFailed(report, "samsung health not connected");
            }
            return;
        }
        // The Samsung Health data SDK is not part of this build, so nothing can be inserted.
        if (reportListener != null) {
            reportListener.onReportFailed(report, "samsung health data sdk not available");
        }
    }

    /** Explains the data permission and opens Samsung Health, where the user grants it. */
    public void showDefaultJumpDialog() {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("请在三星健康中授予数据读写权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(SHEALTH_PACKAGE);
                    if (intent != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "未安装三星健康", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    public void disconnect() {
        connected = false;
        context = null;
    }

    private static boolean isHealthAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SHEALTH_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
