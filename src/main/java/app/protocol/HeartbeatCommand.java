/*
 * Builds a 23-byte frame from a DeviceSettings whose defaults are kept except enabled and level,
 * which setEnabled writes; the constructor calls it with true. Two-byte fields go high byte first,
 * and unused positions hold 0xFF. The final byte is a wrapping sum of the others.
 */
package app.protocol;

import java.nio.ByteBuffer;

public class HeartbeatCommand {
    private DeviceSettings settings = new DeviceSettings();

    public HeartbeatCommand() {
        this.setEnabled(true);
    }

    protected byte checksum(byte[] data) {
        // The sum wraps at eight bits, e.g. 0xF0 plus 0x20 gives 0x10.
        byte sum = 0;
        for (int index = 0; index < data.length; index++) {
            sum = (byte)(sum + data[index]);
        }
        return sum;
    }

    public void setEnabled(boolean enabled) {
        DeviceSettings current = this.settings;
        byte value;
        if (enabled) {
            value = (byte) 1;
        } else {
            value = (byte) 0;
        }
        current.enabled = value;
        // Every call also resets level to 0, whatever the enabled value.
        current.level = 0;
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(23);
        buffer.put((byte) 0xF0);
        buffer.put((byte) 0xAD);
        byte filler = (byte) -1;
        buffer.put(filler);
        buffer.put(filler);
        // With the default 65535 this writes 255 then 255.
        buffer.put((byte)(this.settings.speed / 256));
        buffer.put((byte)(this.settings.speed % 256));
        buffer.put(filler);
        buffer.put(filler);
        buffer.put(filler);
        buffer.put(filler);
        buffer.put((byte)this.settings.mode);
        buffer.put(filler);
        buffer.put(filler);
        buffer.put((byte)(this.settings.distance / 256));
        buffer.put((byte)(this.settings.distance % 256));
        buffer.put((byte)(this.settings.duration / 256));
        buffer.put((byte)(this.settings.duration % 256));
        buffer.put((byte)this.settings.level);
        buffer.put((byte)this.settings.enabled);
        buffer.put(filler);
        buffer.put(filler);
        buffer.put(filler);
        // The last slot is still zero when the sum runs, so the result equals the sum of the 22
        // bytes before it.
        buffer.put(this.checksum(buffer.array()));
        return buffer.array();
    }
}
