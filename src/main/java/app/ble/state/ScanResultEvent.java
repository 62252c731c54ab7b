package app.ble.state;

import model.StringHolder;

import operation.BleOperation;

/**
 * Each constructor fills a single field. Result, error and operation stay null unless set.
 */
public class ScanResultEvent {
    private StringHolder result;
    private Throwable error;
    private BleOperation operation;

    public ScanResultEvent() {
    }

    public void setResult(StringHolder result) {
        this.result = result;
    }

    public ScanResultEvent(Throwable error) {
        this.error = error;
    }

    public ScanResultEvent(BleOperation operation) {
        this.operation = operation;
    }
}
