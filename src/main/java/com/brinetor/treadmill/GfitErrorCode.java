/*
 * Holds the numeric codes the device layer reports. These are one-byte fault values, error codes
 * that add 100 to the matching fault (ERROR_COMM 1 becomes 101, ERROR_HALL 8 becomes 108), an
 * unsupported-device code and running-state values.
 */
package com.brinetor.treadmill;

public class GfitErrorCode {
    public static final byte ERROR_NO = 0;// 无故障；
    public static final byte ERROR_COMM = 1;// 通信故障
    public static final byte ERROR_OVERCURRENTP = 2;// 正、反停转
    public static final byte ERROR_OVERLOADP = 3;// 运动过载
    public static final byte ERROR_HIGHCURRENTP = 4;// 平跑大电流
    public static final byte ERROR_STORMP = 5;// 由于暴力使用导致输出高压报警
    public static final byte ERROR_MOTORBREAKP = 6;// 电机回程盲区导致报警
    public static final byte ERROR_INCLINESTDY = 7;// 坡度桌子在最顶端或最低端时，一直转的时间已经超过设定值时，还有运动，以及电机堵转。
    public static final byte ERROR_HALL = 8;// 电机正常运行，但霍耳无变化

    public static final  byte ERROR_SAVEOUT = 11;

    public static final int ERROR_COMM_CODE = 101;// 通信故障
    public static final int ERROR_OVERCURRENTP_CODE = 102;// 正、反停转

    public static final int ERROR_OVERLOADP_CODE = 103;// 运动过载
    public static final int ERROR_HIGHCURRENTP_CODE = 104;// 平跑大电流
    public static final int ERROR_STORMP_CODE = 105;// 由于暴力使用
    public static final int ERROR_MOTORBREAKP_CODE = 106;
    public static final int ERROR_INCLINESTDY_CODE = 107;// 电机堵转
    public static final int ERROR_HALL_CODE = 108;

    /**
     * DKNDevice reports this when the equipment-ID check fails, together with connect error 106,
     * the same number as ERROR_MOTORBREAKP_CODE.
     */
    public static final int  NO_SURPOT_DEVICE=200;


    /**
     * State values overlap the fault bytes and DKNDevice's own running-state numbers; for example,
     * 8 is STATE_STOP and also the value parseDataChange sets for a moving belt. A value's meaning
     * depends on where it is read.
     */
    public static final int STATE_STOP = 8; // 结束
    public static final int STATE_ERROR = 7; // 错误
    public static final int STATE_DECELERATE_STOPPING = 6;// 减速或停止
    public static final int STATE_PAUSE = 65;// 暂停状态下
    public static final int STATE_READY_RUNING = 4;// 进入跑步状态
    public static final int STATE_READY_RUN_COUNT_DOWN = 2;// 准备运动倒计时的状态
    public static final int STATE_SAFE_SWITCHER_FALL = 1;// 安全开关未跳起
    public static final int STATE_AWAIT = 0; // 待命
    public static final byte ERR_NO_ERROR = 0;
}
