/*
 * Callback that reports an int position when it changes and when it is selected.
 */
package com.branenex.client.widget;

public interface PositionListener {
    void onPositionChanged(int i);
    void onPositionSelected(int i);
}
