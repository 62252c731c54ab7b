/*
 * Callback with a single argument-free refresh hook.
 */
package com.branenex.client.ui.reord;

public interface OnMask {
    void reFresh();
}
