/*
 * Callback for bounce drags that reports distance while dragging and again on finger release, with
 * the direction given as one of the four constants, one through four.
 */
package com.branenex.client.models.listener;

public interface OnBounceDistanceChangeListener {
    int DIRECTION_LEFT = 1;
    int DIRECTION_RIGHT = 2;
    int DIRECTION_UP = 3;
    int DIRECTION_DOWN = 4;

    /**
     * @param distance 距离
     * @param direction 方向
     */
    void onFingerUp(int distance, int direction);


    void onDistanceChange(int distance, int direction);


}
