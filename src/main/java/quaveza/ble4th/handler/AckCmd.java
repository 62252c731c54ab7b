/*
 * Builds the acknowledge request and parses its reply. The request carries the stored client and
 * meter IDs. A reply of the expected five bytes writes the device's IDs back into the
 * WorkoutStatus singleton, calls the peripheral's prepareCommandHandler and may set manual mode.
 * The listener is told on the shared handler whether or not the reply had that length.
 */
package quaveza.ble4th.handler;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import okio.Buffer;

public class AckCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA0;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB0;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public Buffer compactRequestData() {
        // The frame becomes F0, A0, clientID+1, meterID+1 and a checksum, which is five bytes and
        // matches getCommandLength.
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        this.encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedData, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedData));
        byte[] decoded_datas = this.decodeCommandBytes(receivedData);
        // After decoding, bytes 2 and 3 hold the IDs. A reply of any other length skips these
        // updates but still notifies the listener.
        if (decoded_datas.length == this.getCommandLength()) {
            WorkoutStatus.getInstance().setClientID(decoded_datas[2]);
            WorkoutStatus.getInstance().setMeterID(decoded_datas[3]);
            peripheral.prepareCommandHandler();

            // A meter ID of 0x70 or 0x30 sets manual mode to 1; any other ID leaves the flag as it
            // was.
            if (this.toInteger(decoded_datas[3]) == 0x70) {
                WorkoutStatus.getInstance().setIsManual(1);
            }
            if (this.toInteger(decoded_datas[3]) == 0x30) {
                WorkoutStatus.getInstance().setIsManual(1);
            }

        }
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
