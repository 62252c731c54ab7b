// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

import android.webkit.WebViewClient;

/** A plain WebViewClient; the int given to the constructor is only kept. */
public class QAPMWebViewClient extends WebViewClient {
    private final int monitorType;

    public QAPMWebViewClient(int monitorType) {
        this.monitorType = monitorType;
    }

    public int getMonitorType() {
        return monitorType;
    }
}
