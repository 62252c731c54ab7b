/*
 * Builds the same 23-byte frame layout as HeartbeatCommand, but fills speed and distance from
 * constructor arguments. The constructor runs four setters, so every frame starts with enabled 1,
 * level 0 and duration 65535 until changed.
 */
package app.protocol;

import java.nio.ByteBuffer;

public class SpeedCommand {
    private DeviceSettings settings = new DeviceSettings();

    public SpeedCommand(int speed, float distance) {
        this.setSpeed(speed);
        this.setDistance(distance);
        this.setEnabled(true);
        this.setLevel(0);
    }

    protected byte checksum(byte[] data) {
        byte sum = 0;
        for (int index = 0; index < data.length; index++) {
            sum = (byte)(sum + data[index]);
        }
        return sum;
    }

    public void setDistance(float distance) {
        if (distance == 0.0F) {
            this.settings.distance = 0;
        } else if (distance > 0.0F) {
            // Positive distances are scaled by ten and offset by 1000. So 2.5 becomes 1025 and is
            // sent as bytes 4 and 1, and the int cast truncates toward zero.
            this.settings.distance = (int)(distance * 10.0F + 1000.0F);
        } else {
            // Negative distances are scaled by ten with no offset, so -2.5 becomes 25.
            this.settings.distance = (int)(distance * -1.0F * 10.0F);
        }
    }

    public void setSpeed(int speed) {
        this.settings.speed = speed;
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
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(23);
        buffer.put((byte) 0xF0);
        buffer.put((byte) 0xAD);
        byte filler = (byte) -1;
        buffer.put(filler);
        buffer.put(filler);
        buffer.put((byte) (this.settings.speed / 256));
        // Speed goes high byte first; 300 is sent as 1 then 44.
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
        // The sum runs while the last slot is still zero, so only the 22 written bytes count.
        buffer.put(this.checksum(buffer.array()));
        return buffer.array();
    }

    public void setLevel(int level) {
        // Level is narrowed to a byte before storage, so 200 is kept as -56, which toBytes writes
        // back as 0xC8.
        this.settings.level = (byte) level;
        this.settings.duration = 65535;
    }
}
