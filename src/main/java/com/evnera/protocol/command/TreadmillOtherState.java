package com.evnera.protocol.command;

/**
 * Bit 3 of metric tells whether the belt is running.
 */
public class TreadmillOtherState {
    /**
     * 跑带状态
     * bit0: 1:测试模式 0:正常模式
     * bit1: 1:English模式 0:Chinese模式
     * bit2: 1:Units=Mile  0:Units=KM
     * bit3: 0:跑步机未运行 1:跑步机正在运行
     * bit4~bit7: 保留
     * 当前速度:1字节
     * 当前斜率:2字节,分辨率0.01%
     */
    private int metric;
    private int speed;
    /**
     * Two bytes, units of 0.01 percent, so 250 means 2.5 percent.
     */
    private int slope;

    public int getMetric() {
        return metric;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSlope() {
        return slope;
    }

    public void setSlope(int slope) {
        this.slope = slope;
    }
}
