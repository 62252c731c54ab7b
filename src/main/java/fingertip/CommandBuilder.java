/*
 * Builds the byte arrays that are written to the device. There are fixed four-byte control
 * commands, a two-byte ack, and target commands that carry a 16-bit value low byte first. A
 * time-sync command carries the current Unix time in seconds. Each call returns a new array.
 */
package fingertip;

class CommandBuilder {


    public byte[] ackCommand() {
        return new byte[]{(byte) 0x02, (byte) 0x00};
    }

    public byte[] countTargetCommand(int value) {
        // Only the low 16 bits of value are sent: 300 becomes 0x2C, 0x01, and 70000 wraps to 0x70,
        // 0x11.
        return new byte[]{(byte) 0x03, (byte) 0x03, (byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
    }

    public byte[] stopCommand() {
        return new byte[]{(byte) 0x03, (byte) 0x06, (byte) 0x00, (byte) 0x00};
    }

    public byte[] timeTargetCommand(int value) {
        return new byte[]{(byte) 0x03, (byte) 0x02, (byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
    }

    public byte[] startCommand() {
        return new byte[]{(byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0x00};
    }

    public byte[] pauseCommand() {
        return new byte[]{(byte) 0x03, (byte) 0x04, (byte) 0x00, (byte) 0x00};
    }

    public byte[] resumeCommand() {
        return new byte[]{(byte) 0x03, (byte) 0x05, (byte) 0x00, (byte) 0x00};
    }

    public byte[] timeSyncCommand() {
        // Only the low 32 bits of the seconds count are encoded, least significant byte first.
        long timeSeconds = System.currentTimeMillis() / 1000;
        return new byte[]{(byte) 0x01, (byte) 0x00, (byte) (timeSeconds & 0xff),
                (byte) ((timeSeconds >> 8) & 0xff), (byte) ((timeSeconds >> 16) & 0xff),
                (byte) ((timeSeconds >> 24) & 0xff)};
    }

}
