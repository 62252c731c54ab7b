/*
 * Decodes notification packets by their first byte. Battery, volume, text device info and history
 * packets are only logged. Type-4 real-time packets also overwrite the single TwistData held in
 * data, which the caller reads through getData once parse returns 4. parse returns the type byte
 * so the caller can tell which kind of packet arrived.
 */
package waist;

import java.nio.charset.StandardCharsets;

import android.bluetooth.BluetoothGattCharacteristic;
import app.ble.gatt.ByteUtils;

class TwistDataParser extends ByteUtils {
    private TwistData data = new TwistData();
    public TwistData getData(){
        return data;
    }

    public byte parse(byte[] value){
        // Packets shorter than two bytes return 0, with nothing logged or stored; a real type-0
        // packet also returns 0.
        if (value.length < 2){
            return 0;
        }
        // type is a signed byte, so a first byte of 0x80 or more is negative, matches no branch,
        // and is still returned.
        byte type = value[0];
        if (type == 2){
            int batteryLevel = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            log("TwistReadHelper", "battery_level :" + batteryLevel);
        }else if (type == 14){
            int vol = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            log("TwistReadHelper", "device_info : vol_level " +vol);
        }else if (type == 15){
            int vol_switch = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            log("TwistReadHelper", "device_info : vol_switch " +vol_switch);
        }else if (type == 6){
            log("TwistReadHelper", "device_info : manufacturer " + decodeText(value));
        }else if (type == 7){
            log("TwistReadHelper", "device_info : model " + decodeText(value));
        }else if (type == 8){
            log("TwistReadHelper", "device_info : sn " + decodeText(value));
        }else if (type == 9){
            log("TwistReadHelper", "device_info : software " + decodeText(value));
        }else if (type == 10){
            log("TwistReadHelper", "device_info : hw " + decodeText(value));
        }else if (type == 4){
            // The last field is a two-byte value at offset 7, so nine bytes are needed; a shorter
            // type-4 packet returns 0 and leaves data unchanged.
            if (value.length < 9){
                return 0;
            }
            int status = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            log("TwistReadHelper", "real_data: status: " + status);
            int duration = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 2);
            log("TwistReadHelper", "real_data: duration: " + duration);
            int count = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 4);
            log("TwistReadHelper", "real_data: totalCount: " + count);
            int sportMode = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 6);
            log("TwistReadHelper", "real_data: sportMode: " + sportMode);
            int kcal = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 7);
            log("TwistReadHelper", "real_data: kcal: " + kcal);

            // Fields are stored together after all reads, so data holds values from one packet.
            data.duration = duration;
            data.energy = kcal;
            data.cadenceCount = count;
            data.sportMode = sportMode;
            data.status = status;
        }else if (type == 5){
            // The last field is a one-byte mode at offset 12, so thirteen bytes are needed;
            // history values are logged but never stored.
            if (value.length < 13){
                return 0;
            }
            log("TwistReadHelper", "history data");
            int historyHead = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            // Example: head 0x5C (0101 1100) gives historyCount 5, haveOtherData 1 and ver 3.
            int historyCount = ((historyHead >> 4) & 0xF);
            int haveOtherData = ((historyHead >> 3) & 0x01);
            int ver = ((historyHead >> 2) & 0x3);
            log("TwistReadHelper", "history data: historyCount " + historyCount + " haveOtherData: " + haveOtherData + " ver: " + ver);
            long timeStamp = ByteUtils.getLongValue(value, 2);
            log("TwistReadHelper", "history data: timeStamp: " + timeStamp);
            long time = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 6);
            log("TwistReadHelper", "history data: time: " + time);
            long totalGrip = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 8);
            log("TwistReadHelper", "history data: totalGrip: " + totalGrip);
            long targetNum = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 10);
            log("TwistReadHelper", "history data: targetNum: " + targetNum);
            int mode = ByteUtils.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 12);
            log("TwistReadHelper", "history data: mode: " + mode);
        }
        return type;
    }

    private String decodeText(byte[] val){
        // Drops the type byte and decodes the rest as UTF-8; trim also strips NUL padding and any
        // other characters up to space at either end.
        byte[] newArr = new byte[val.length-1];
        System.arraycopy(val,1,newArr,0,newArr.length);
        return new String(newArr, StandardCharsets.UTF_8).trim();
    }
}
