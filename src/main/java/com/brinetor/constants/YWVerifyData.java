/*
 * Process-wide mutable static fields for speed and incline limits and current values, wheel size,
 * a success flag and three light settings; every reader and writer shares one copy.
 */
package com.brinetor.constants;

public class YWVerifyData {
    public static boolean isSuccess;

    public static double speed_min;//设备的最低速度
    public static double speed_max;//设备的最高速度
    public static int incline_min;//设备的最低坡度
    public static int incline_max;//设备的最高坡度

    public static double speed_min_actral; //实际最低速度

    public static double speed_max_actral;//实际最高速度

    public static double speed_val;

    public static int incline_val;

    public static int wheel_size; //车轮周长

    public static int GC3;//高亮灯光开
    public static int GC5;//高亮灯光闪烁
    public static int GC6;//非高亮灯光

}
