/*
 * Long-press callback that lowers the slope of a LivingRoomFullScreenSpeedView:
 * StatusImageHelper.hide is called with this callback when a press starts and show when it stops,
 * and each repeat between them calls decreaseSlope.
 */
package com.branenex.client.views.living;

import com.branenex.client.widget.StatusImageHelper;
import com.branenex.client.widget.StatusImageView;

public final class FullScreenSpeedStopListener implements StatusImageView.LongPressCallback {
    public final LivingRoomFullScreenSpeedView speedView;

    public FullScreenSpeedStopListener(LivingRoomFullScreenSpeedView livingRoomFullScreenSpeedView) {
        this.speedView = livingRoomFullScreenSpeedView;
    }

    @Override // com.branenex.client.widget.StatusImageView.LongPressCallback
    public void onStart() {
        StatusImageHelper.hide(this);
    }

    @Override // com.branenex.client.widget.StatusImageView.LongPressCallback
    public void onStop() {
        StatusImageHelper.show(this);
    }

    @Override // com.branenex.client.widget.StatusImageView.LongPressCallback
    public final void onRepeat() {
        this.speedView.decreaseSlope();
    }
}
