/*
 * Callback that reports whether the soft keyboard is shown, together with a window bottom
 * coordinate.
 */
package com.branenex.client.course.interfaces;

public interface OnKeyBoardStateListener {
    void onSoftKeyBoardState(boolean shown, int windowBottom);
}
