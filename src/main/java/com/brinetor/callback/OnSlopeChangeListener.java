/*
 * Callback receiving the new slope as a float, matching IBaseDevice's slope type.
 */
package com.brinetor.callback;

public interface OnSlopeChangeListener {

    void onSlopeChange(float slope);
}
