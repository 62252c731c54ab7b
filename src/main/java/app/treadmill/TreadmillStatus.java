/*
 * A plain holder whose getters differ in name from their fields: getRunState reads sportStatus,
 * getSpeed reads level, getShakeAction reads shakeType and getMode reads autoSet. The three byte
 * fields come back as int by sign extension. Nothing here validates values; each field keeps the
 * last value set.
 */
package app.treadmill;

/**
 * Last status frame of the vibration/shaker machine as app.treadmill2.TreadmillDataParser decodes it:
 * time and energy, run and device states, shake mode and type, level (its speed), targets, and
 * whether an automatic program runs (its mode).
 */
public class TreadmillStatus {
    private int duration;
    private int energy;
    /**
     * Bytes widen with their sign, so a raw 0xFF reads as -1 from getRunState, getDeviceState or
     * getShakeMode.
     */
    private byte sportStatus;
    private byte deviceStatus;
    private byte shakeMode;
    private int level;
    private int targetTime;
    private int targetEnergy;
    private int shakeType;
    private int autoSet;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    /** The sport status byte: 1 while running. */
    public int getRunState() {
        return sportStatus;
    }

    public void setSportStatus(byte sportStatus) {
        this.sportStatus = sportStatus;
    }

    /** The device status byte: 1 when the device is ready. */
    public int getDeviceState() {
        return deviceStatus;
    }

    public void setDeviceStatus(byte deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getShakeMode() {
        return shakeMode;
    }

    public void setShakeMode(byte shakeMode) {
        this.shakeMode = shakeMode;
    }

    /** The level the machine runs at, reported as its speed. */
    public int getSpeed() {
        // Returns the level field unchanged; no speed conversion is applied.
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    public void setTargetEnergy(int targetEnergy) {
        this.targetEnergy = targetEnergy;
    }

    public int getShakeAction() {
        return shakeType;
    }

    public void setShakeType(int shakeType) {
        this.shakeType = shakeType;
    }

    /** The auto-set byte: which automatic program runs, 0 for none. */
    public int getMode() {
        return autoSet;
    }

    public void setAutoSet(int autoSet) {
        this.autoSet = autoSet;
    }
}
