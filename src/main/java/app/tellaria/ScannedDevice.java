/*
 * Mutable record of one device found in a scan: the SPAXDevice handle, its name, a signal value, a
 * connected flag and an int state. Natural ordering puts the device with the higher signal first,
 * so sorting a list of scan results gives strongest-first order.
 */
package app.tellaria;

import com.brinetor.SPAXDevice;

public class ScannedDevice implements Comparable<ScannedDevice> {

    private SPAXDevice device;
    private String name;
    private int signal;
    private boolean connected;
    private int state;

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public int getSignal() {
        return signal;
    }

    public SPAXDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDevice(SPAXDevice device) {
        this.device = device;
    }

    /**
     * Arguments are reversed to give descending order. Example: a.signal = 5 and b.signal = 9 give
     * Integer.compare(9, 5) = 1, so a sorts after b. Equal signals return 0.
     */
    @Override
    public int compareTo(ScannedDevice o) {
        return Integer.compare(o.signal, signal);
    }

}
