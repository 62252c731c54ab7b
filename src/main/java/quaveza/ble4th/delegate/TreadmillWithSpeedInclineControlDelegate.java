/*
 * Listener contract that adds responses to set-speed requests (as a double) and set-incline
 * requests (as an int).
 */
package quaveza.ble4th.delegate;

import quaveza.ble4th.BLEPeripheralListener;

public interface TreadmillWithSpeedInclineControlDelegate extends BLEPeripheralListener {

    void onSetTreadmillSpeedResponse(double speed);
    void onSetTreadmillInclineResponse(int incline);
}
