/*
 * Callback reporting that a countdown ended, with a type code and message.
 */
package com.brinetor.callback;

public interface OnCountDownOffListener {

    void onCountDownOff(int type, String message);
}
