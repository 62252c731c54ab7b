package com.branenex.client.third_party.samsunghealth;

import util.Logger2;

/**
 * Receives the outcome of SamsungHealthHelper.writeReport; the screens only log it.
 */
public class ReportListener {
    private static final String TAG = "SamsungHealth";

    public void onReportWritten(Object report) {
        Logger2.log(TAG, "report written: " + report);
    }

    public void onReportFailed(Object report, String reason) {
        Logger2.log(TAG, "report not written: " + reason);
    }
}
