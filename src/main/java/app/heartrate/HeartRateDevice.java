package app.heartrate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.ble.gatt2.GattHelper;
import app.util2.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class HeartRateDevice extends SPAXDevice {
    public static final UUID HEART_RATE_MEASUREMENT_UUID = UUID.fromString("");
    public static String serviceUuid = "", characteristicUuid="";

    private int heartRate = 0; // 0 即断开
    private TreadmillDataInfo treadmillData = new TreadmillDataInfo();

    private GattHelper bleManager = new GattHelper(new GattHandler.GattListener() {
        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> data) {

        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord character) {

        }

        @Override
        public void onSuccess() {
            connectState.set(2);
            notifyConnectState(203, HeartRateDevice.this);
        }

        @Override
        public void onTimeout() {

        }
    });


    public HeartRateDevice(BluetoothDevice device) {
        super(device, 48);
        bleManager.addInterestedUuids(new String[]{characteristicUuid});
    }

    /**
     * Parses a heart rate measurement characteristic value.
     */
    private void parseHeartRate(BluetoothGattCharacteristic characteristic) {
        int offset = 0;
        final int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        final int format;
        if ((flag & 0x01) > 0) {
            format = BluetoothGattCharacteristic.FORMAT_UINT16;
        } else {
            format = BluetoothGattCharacteristic.FORMAT_UINT8;
        }
        final int sensorStatus = (flag & 0x06) >> 1;

        final boolean energyExpendedFlag = (flag & 0x08) > 0;
        final boolean rrIntervalFlag = (flag & 0x10) > 0;

        final int heartRate = characteristic.getIntValue(format, ++offset);
        offset += format == BluetoothGattCharacteristic.FORMAT_UINT16 ? 2 : 1;

        int energyExpended = -1;
        if (energyExpendedFlag) {
            energyExpended = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Heart Rate Measurement: ").append(heartRate).append("");

        if(sensorStatus == 0 || sensorStatus ==1) {
            sb.append(",\nSensor Contact Not Supported");
        } else if(sensorStatus == 2) {
            sb.append(",\nContact is NOT Detected");
        } else if(sensorStatus == 3) {
            sb.append(",\nContact is Detected");
        }

        if (energyExpendedFlag) {
            sb.append(",\nEnergy Expended: ").append(energyExpended).append("");
        }

        if (rrIntervalFlag) {
            final List<Float> rrIntervals = new ArrayList<>();
            while (offset < characteristic.getValue().length) {
                float rrInterval = (characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset).floatValue() * 1000 / 1024);
                offset += 2;
                rrIntervals.add(rrInterval);
            }
            sb.append(",\nRR Interval: ");
            for (Float rrInterval : rrIntervals) {
                sb.append(String.format(Locale.US, "", rrInterval));
            }
            // remove the last two characters
            sb.setLength(sb.length() - 2);
        }

        logBytes(characteristic.getValue(), "origin  data ", characteristic.getValue().length);
        logParse("parse" , sb.toString());
        if(sensorStatus == 2) {
            this.heartRate = 0;
        } else {
            this.heartRate = heartRate;
        }





        if(SpaxBleManager.getInstance().getCurrentDevice() == null) {
            treadmillData.setSupportHeartRate(true);
            treadmillData.heartRate = this.heartRate;
            handleDataInfo(treadmillData);
        }
    }

    private void logParse(String type, String message){
        if (message == null){ return; }

        if(!LogUtil.traceEnabled) {
            Log.d("HeartRateDevice", type + message);
        } else {
            LogUtil.logWarn("HeartRateDevice", type + message);
        }
    }

    private void logBytes(byte[] data, String type, int length){
        if (data == null){ return; }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(String.format("", data[i]));
        }
        if(!LogUtil.traceEnabled) {
            Log.d("HeartRateDevice", type + " " + builder.toString());
        } else {
            LogUtil.logWarn("HeartRateDevice", type + " " + builder.toString());
        }
    }


    @Override
    protected boolean isCustomProtocol() {
        return true;
    }

    @Override
    protected void notifyConnectState(int newState, SPAXDevice device) {
        boolean hasDisconnect = false;
        if (newState == 203) {
            connectState.set(2);
        } else if (newState == 201 || newState == 202) {
            connectState.set(0);
            hasDisconnect = true;
        }

        super.notifyConnectState(newState, device);
        if (hasDisconnect) {
            heartRate = 0;
            if(SpaxBleManager.getInstance().getCurrentDevice() == null) {
                treadmillData.setSupportHeartRate(true);
                treadmillData.heartRate = this.heartRate;
                handleDataInfo(treadmillData);
            }
        }
    }

    @Override
    public int getScanType() {
        return 16384;
    }

    @Override
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        if(gatt == null) {
            return;
        }
        bleManager.readAll(gatt);
    }

    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCustomCharacteristicChanged(gatt,characteristic);
        if (characteristic.getUuid().toString().equals(characteristicUuid)) {
            try {
                parseHeartRate(characteristic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void failWithError(String detail, int errorCode) {
        super.failWithError(detail,errorCode);
        heartRate = 0;
        if(SpaxBleManager.getInstance().getCurrentDevice() == null) {
            treadmillData.setSupportHeartRate(true);
            treadmillData.heartRate = this.heartRate;
            handleDataInfo(treadmillData);
        }
    }

    public int getHeartRate() {
        return heartRate;
    }


}
