/*
 * Presenter bound to PlayGroundRankFragment through BasePresent; its only method,
 * updateBluetoothView, has an empty body.
 */
package com.branenex.client.playground.present;

import com.branenex.client.playground.PlayGroundRankFragment;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class PlayGroundRankPresent extends BasePresent<PlayGroundRankFragment> {
    public void updateBluetoothView() {
    }
}
