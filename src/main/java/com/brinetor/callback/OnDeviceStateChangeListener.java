/*
 * Callback receiving a DeviceState object when an implementation reports device state.
 */
package com.brinetor.callback;

import com.brinetor.model.DeviceState;

public interface OnDeviceStateChangeListener {

        void onDeviceStateChange(DeviceState deviceState);
}
