/*
 * Callback receiving the new speed as an int, matching getCurrentSpeed.
 */
package com.brinetor.callback;

public interface OnSpeedChangeListener {

    void onSpeedChange(int speed);
}
