/*
 * Event carrying a heart-rate value, which stays zero when built with the no-argument constructor.
 */
package quaveza.ble4th.events;

public class HrmUpdateHrEvent {

    int hr = 0;
    public HrmUpdateHrEvent() {}
    public HrmUpdateHrEvent(int _hr) { hr = _hr; }
}
