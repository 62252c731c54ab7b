package app.treadmill3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.brinetor.SPAXDevice;

import app.util2.LogUtil;

public abstract class BluetoothMtuDevice extends SPAXDevice{

    protected boolean connected;

    public BluetoothMtuDevice(BluetoothDevice bluetoothDevice, int logTypeFlag) {
        super(bluetoothDevice, logTypeFlag);
    }

    @Override
    public boolean shouldResendOnFailure() {
        return connected;
    }

    protected void requestMtu() {
        // Please note that the request is not guaranteed to succeed.
        // In certain use cases it may be necessary to call requestMtu(int)
        // again or to implement some kind of error handling procedure
        // if the chosen MTU was not accepted by the Bluetooth stack.
        final int MTU=247;
        // Only a connected device with a non-null gatt requests the larger MTU; otherwise nothing
        // is requested or logged.
        boolean ok=false;
        if(connected) {
            BluetoothGatt gatt = this.gatt;
            if (null != gatt) {
                // A true result means only that the request was sent, not that the new MTU was
                // accepted.
                ok = gatt.requestMtu(MTU);
                String logStr=" new MTU "+MTU +" has been requested ";
                if(ok)
                {
                    logStr+="successfully";
                }else logStr+="failed";
                LogUtil.logInfo(getLogTag(), logStr);
            }
        }

    }

    @Override
    protected boolean isCustomProtocol()
    {
        return true;
    }
     abstract String getLogTag();
}
