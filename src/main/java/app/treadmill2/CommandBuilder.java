/*
 * Builds the byte frames sent to the treadmill, each with a header, fields, a one-byte XOR
 * checksum in the second-to-last slot and a tail. Fixed frames are stored in fields and
 * checksummed in place on each call, while frames with parameters are built fresh.
 * TreadmillDataParser uses the same checksum routine to validate incoming frames.
 */
package app.treadmill2;

import app.util2.ByteUtil;

class CommandBuilder {

    private final byte[] idleCommand = {
    };
    private final byte[] startCommand = new byte[]{
    };
    private final byte[] pauseCommand = new byte[]{
    };
    private final byte[] resetCommand = new byte[]{
    };

    private final byte[] setupCommand = new byte[]{

    };


    // writes the checksum into the slot just before the frame tail
    private static byte[] applyChecksum(final byte[] arr) {
        // The array is changed in place and returned, so a fixed command field is rewritten on
        // each call, always with the same checksum because its other bytes never change.
        arr[arr.length - 2] = computeChecksum(arr);
        return arr;
    }


    // XOR of every byte between the frame header and the checksum slot
    public static final byte computeChecksum(byte[] data) {
        byte result = 0;
        // Index 0 (header), the checksum slot and the tail are skipped, so a stale checksum never
        // affects the result. For 55 03 05 02 1E 00 .. 56 the XOR runs over indices 1 to 5:
        // 03^05=06, ^02=04, ^1E=1A, ^00=1A.
        for (int i = 1;  i < data.length -2; ++i) {
            result ^= data[i];
        }
        return result;
    }

    public byte[] buildPauseCommand() {
        return applyChecksum(pauseCommand);
    }

    public byte[] buildModeCommand(byte param) {
        final byte[] arr = new byte[]{

        };
        return applyChecksum(arr);
    }



    /**
     * byte7 fills the function-code slot and reasonable is split into two bytes, low first; for
     * example 300 gives low byte 0x2C and high byte 0x01.
     */
    public byte[] buildValueCommand(byte byte7, int reasonable) {

        final byte[] arr = new byte[]{
                0x55,       //帧头
                0x03,       //主机地址
                byte7,      //功能码

                0x02,       //数据域长度
                ByteUtil.extractBits(reasonable, 0, 7),       //low byte
                ByteUtil.extractBits(reasonable, 8, 15),      //high byte
                0x00,       //校验
                0x56        //帧尾
        };

        return applyChecksum(arr);
    }

    public byte[] buildSpeedCommand(int speed) {
        final byte[] arr = new byte[]{


        };
        return applyChecksum(arr);
    }


    public byte[] buildStartCommand() {
        return applyChecksum(startCommand);
    }

    public byte[] buildLevelCommand(byte param) {
        final byte[] arr = new byte[]{

        };
        return applyChecksum(arr);
    }




    public byte[] buildIdleCommand() {
        return applyChecksum(idleCommand);
    }


    public byte[] buildShakeCommand(byte param) {
        final byte[] arr = new byte[]{

        };
        return applyChecksum(arr);
    }
}
