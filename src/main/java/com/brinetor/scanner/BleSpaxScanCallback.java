/*
 * Scan listener base: subclasses must implement onLeScan for raw results, while the other hooks
 * default to no-ops.
 */
package com.brinetor.scanner;

import com.brinetor.SPAXDevice;
import com.brinetor.model.ScanRecord;

public abstract class BleSpaxScanCallback {
	public void onStart() {

	}

	public void onStop() {

	}

	public abstract void onLeScan(SPAXDevice device, int rssi, byte[] bytes);

	public void onParsedData(SPAXDevice device, ScanRecord scanRecord) {

	}
}
