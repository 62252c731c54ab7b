package com.brinetor.constants;

/**
 * 设备常量
 */
public class Constant {
    /**
     * 设备类型：跑步机
     */
    public static final int DEVICE_TYPE_TREADMILL = 0;
    /**
     * 设备类型：椭圆机
     */
    public static final int DEVICE_TYPE_OVEL = 1;
    /**
     * 设备类型：单车
     */
    public static final int DEVICE_TYPE_BIKE = 2;
    /**
     * 设备类型：划船机
     */
    public static final int DEVICE_TYPE_BIKE_OVEL = 3;
    /**
     *  特殊机型 bleValue 22 类型
     */
    public static final int BRAND_VALUE_22 = 22;

}
