/*
 * Configures a treadmill that uses a fixed set of GATT UUIDs and reports scan type 1. Before each
 * connection it resets the speed and counter data, and everything else comes from SPAXDevice.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;

import java.util.UUID;

public class AltTreadmillDevice extends SPAXDevice {
  public static final UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
  public static final UUID notifyUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
  public static final UUID writeUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
  private int inputCount = 0;
  private TreadmillCCountData counterData = new TreadmillCCountData();

  @Override
  public int getScanType() {
    return 1;
  }

  public AltTreadmillDevice(BluetoothDevice device) {
    super(device, 30);
  }

  @Override
  public void connectDevice2(String address, boolean restoreState) {
    // Before delegating, speed restarts at minSpeed and cadence is the only counter field marked
    // valid, so speed, energy and time stay invalid until something sets them.
    currentSpeed = minSpeed;
    counterData.speedValid = false;
    counterData.energyValid = false;
    counterData.cadenceValid = true;
    counterData.timeValid = false;
    super.connectDevice2(address, restoreState);
  }
}
