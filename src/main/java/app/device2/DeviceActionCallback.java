package app.device2;

/**
 * 投屏（DLNA）设备的回调
 */
public interface DeviceActionCallback {
    /**
     * 投屏成功，udn 为选中设备的标识
     */
    void onDeviceSelected(String udn);

    /**
     * 投屏停止，positionMillis 为设备播放到的位置（毫秒）
     */
    void onStateChanged(int positionMillis);

    /**
     * 设备端播放已结束
     */
    void onPlaybackStopped();
}
