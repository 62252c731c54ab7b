/*
 * Holds the field values packed into the 23-byte frames; each default is 255 or 65535.
 */
package app.protocol;

public class DeviceSettings {
    public int speed = 65535;
    public int mode = 255;
    public int distance = 65535;
    public int duration = 65535;
    public int level = 255;
    public int enabled = 255;
}
