/*
 * Decodes notification frames into a single WorkoutStats that lives as long as the parser. A frame
 * needs 0xfe in byte 0 and a command in byte 1, and each known command has its own minimum length.
 * parse returns -1 for null, short or badly headed input, 1 only for a complete 0x41 frame, and 0
 * for other accepted frames, including unknown commands.
 */
package app.dumbbell;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.gatt.ByteUtils;

class PacketParser extends ByteUtils {
    WorkoutStats stats;

    PacketParser(){
        this.stats = new WorkoutStats();
    }
    public int parse(byte[] data) {
        if(data==null){
            return -1;
        }
        if(data.length<2){
            return -1;
        }
        int tmp = data[0]&0xFF;
        if(tmp!=0xfe){
            return -1;
        }

        int cmd = data[1]&0xFF;
        switch (cmd){
            case 0x64:  //'d'
                if(data.length<5){
                    return -1;
                }
                // Speed is overwritten, but energy is accumulated in hundredths. A byte 4 of 25
                // adds 0.25 to whatever energy already holds.
                stats.speed = ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 3);
                int energy100 = ByteUtils.readValue(data,BluetoothGattCharacteristic.FORMAT_UINT8, 4);
                stats.energy += ((float) energy100)/100;
                break;
            case 0x41://'A'
                // Duration is read as two bytes from offset 11, so 13 bytes is the minimum.
                if(data.length<13){
                    return -1;
                }

                stats.cadenceCount = ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 3);
                stats.stepCount =    ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 5);
                stats.cadence =      ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 7);
                // Unlike 0x64, this frame replaces energy: whole units come from bytes 8 to 9 and
                // hundredths from byte 10. Whole 12 with byte 10 at 34 gives 12.34.
                stats.energy =       ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 8);
                int energyDec =      ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 10);
                stats.energy += ((float) energyDec)/100;
                stats.duration = ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 11);
                return 1;
            case 0x3f:  //'?'
                if(data.length<5){
                    return -1;
                }
                // speedLevel read here is what DumbbellDevice copies into its cached current
                // speed.
                stats.status = ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 3);
                stats.speedLevel = ByteUtils.readValue(data,BluetoothGattCharacteristic.FORMAT_UINT8, 4);
                break;
            case 0x56:  //'V'
                // Byte 3 is read below, so the frame must be at least four bytes long.
                if(data.length<4){
                    return -1;
                }
                stats.distance = ByteUtils.readValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 3);
                break;
        }
        return 0;
    }
}
