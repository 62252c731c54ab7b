/*
 * Wraps one scan outcome: each constructor fills at most one of the three fields, and setResult
 * adds a StringHolder afterwards.
 */
package app.ble.state;

import model.StringHolder;

import com.polidea.rxandroidble2.scan.ScanResult;

public class ScanResultEvent {
    private StringHolder result;
    private Throwable error;
    private ScanResult operation;

    public ScanResultEvent() {
    }

    public void setResult(StringHolder result) {
        this.result = result;
    }

    public ScanResultEvent(Throwable error) {
        this.error = error;
    }

    public ScanResultEvent(ScanResult operation) {
        this.operation = operation;
    }
}
