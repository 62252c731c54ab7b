/*
 * Receives each socket device found during a scan, or the scan failure.
 */
package com.evnera.protocol.control.callback;

import com.evnera.protocol.bean.SocketDevcie;

public interface SocketScanCallback {

    void onScanSuccess(SocketDevcie device);

    void onScanFail(Throwable exception);
}
