/*
 * Holds integer codes for a byte protocol between the app and the hardware: codes the app writes
 * (0xC0–0xCC), codes the device replies with (0xD0–0xE1), and value sets for states, modes,
 * program frames, verify results and errors. A reply is its write code plus 0x10, so 0xC3 is
 * answered by 0xD3. The display, bike and elliptical groups reuse the same numbers, so a code
 * alone does not show which command it is.
 */
package com.brinetor.constants;

public class YWProtocolInsData {

    //点阵屏录制接受命令
    static final public int W_LINK_COMMAND = 0xC0;//向硬件发送连接
    static final public int W_MEMORY_COMMAND = 0xC1;//向硬件发送更改存储的值
    /**
     * No 0xC2 sits between W_MEMORY_COMMAND and this one; only BIKE_W_USERINFO_COMMAND uses 0xC2.
     */
    static final public int W_STATE_COMMAND = 0xC3; //向硬件发送更改当前页面
    static final public int W_MODE_COMMAND = 0xC4; //向硬件发送按键模式

    // 硬件回复命令   外置点阵屏作为中间设备和BLE处理
    static final public int R_LINK_COMMAND = 0xD0;//回复连接
    static final public int R_MEMORY_COMMAND = 0xD1;//回复存储值
    static final public int  R_STATE_COMMAND = 0xD3; //回复页面状态
    static final public int  R_MODE_COMMAND = 0xD4; //回复按键模式

    /**
     * As a Java byte its value is -16, so it equals a raw frame byte directly but matches the int
     * 0xF0 only after masking with 0xFF.
     */
    static final public byte START_DATA_BYTE = (byte) 0xF0;


    //------------------------点阵屏状态命令值定义
    static final public int RUNNING_STATE_NONE = 0;
    static final public int RUNNING_STATE_IDLE = 1;
    static final public int RUNNING_STATE_SYSCOUNT = 2;
    static final public int RUNNING_STATE_SPORT = 3;
    static final public int RUNNING_STATE_PAUSE = 4;
    static final public int RUNNING_STATE_STOP = 5;

    //------------------------点阵屏当前命令帧定义
    static final public int PROGRAM_DATA_TOP = 0x01;
    static final public int PROGRAM_DATA_AFTER = 0x02;

    //----------------------锁屏命令定义-1~0x0f定义控制状态 0x10~0x1f定义点阵屏；调整speed或者incline
    static final public int W_PROGRAM_SPEED_SET_COMMAND = 0xc8;
    static final public int W_PROGRAM_INCLINE_SET_COMMAND = 0xca;


    static final public int W_KEY_SET = 0xcb;


    static final public int W_VERIFY_MODE_COMMAND = 0xcc;

    // ---硬件回复锁屏指令定义

    //状态命令定义
    static final public int R_PROGRAM_SPEED_SET_COMMAND = 0xd8;
    static final public int R_PROGRAM_INCLINE_SET_COMMAND = 0xda;



    static final public int R_KEY_SET = 0xdb;


    static final public int R_VERIFY_MODE_COMMAND = 0xdc;


    //-----硬件回复的verify值
    //----------------------验证mode命令定义
    static final public int VERIFY_DATA_ONE_RE = 0xee;
    static final public int VERIFY_DATA_ONE_EMPTY = 0;
    static final public int VERIFY_DATA_ONE_VERIFY = 1;
    static final public int VERIFY_DATA_ONE_READ_D = 2;
    static final public int VERIFY_DATA_ONE_READ_V = 3;






    //自行车指令定义 设备回复
    static final public int BIKE_R_LINK_COMMAND = 0xd0;//回复连接
    static final public int BIKE_R_DEVICE_SETTING_COMMAND = 0xd1;//回复配置
    static final public int BIKE_R_USERINFO_COMMAND=0xd2;
    static final public int BIKE_R_STATE_COMMAND=0xd3;
    static final public int BIKE_R_MODE_SET_COMMAND=0xd4;
    static final public int BIKE_R_PROGRAM_DATA_SET_COMMAND=0xd5;

    static final public int BIKE_R_SPOER_ALL_DATA_GET_COMMAND=0xd6;
    static final public int BIKE_R_SPOER_DATA_GET_COMMAND=0xd7;
    /**
     * 0xD8 also equals R_PROGRAM_SPEED_SET_COMMAND, and 0xDE below equals R_DIAGNOSE_COMMAND1.
     */
    static final public int BIKE_R_PROGRAM_GET_COMMAND=0xd8;
    static final public int BIKE_R_ERROR_COMMAND = 0xde;
    // 下面是APP发送指令给机械的
    static final public int BIKE_W_LINK_COMMAND = 0xc0;//向硬件发送连接
    static final public int BIKE_W_DEVICE_SETTING_COMMAND = 0xc1;//配置信息 单位8bit
    static final public int BIKE_W_USERINFO_COMMAND=0xc2; //用户信息
    static final public int BIKE_W_STATE_COMMAND=0xc3; //状态
    static final public int BIKE_W_MODE_SET_COMMAND=0xc4;
    static final public int BIKE_W_PROGRAM_DATA_SET_COMMAND=0xc5;

    static final public int BIKE_W_SPOER_ALL_DATA_GET_COMMAND=0xc6;
    static final public int BIKE_W_SPOER_DATA_GET_COMMAND=0xc7;
    static final public int BIKE_W_PROGRAM_GET_COMMAND=0xc8;





    static final public int BIKE_PROGRAM_DATA_INCLINE = 0x01;
    static final public int BIKE_PROGRAM_DATA_LEVEL = 0x02;
    static final public int BIKE_PROGRAM_DATA_WATT = 0x03;

    /**
     * 0x01<<4 is 0x10 and 0x02<<4 is 0x20, which puts the count in the upper nibble; 0x21 is the
     * 0x20 form with 1 in the lower nibble.
     */
    static final public int BIKE_PROGRAM_DATA10_TOP = 0x01<<4;
    static final public int BIKE_PROGRAM_DATA20_TOP = 0x02<<4;
    static final public int BIKE_PROGRAM_DATA20_AFTER = 0x21;

    /**
     * These values run 0 through 9, but the fan switch jumps to 0xA0, which is 160.
     */
    static final public int GET_STATE_DATA_ONE_STATE = 0;
    static final public int GET_STATE_DATA_ONE_START = 1;
    static final public int GET_STATE_DATA_ONE_STOP = 2;
    static final public int GET_STATE_DATA_ONE_SET = 3;

    static final public int GET_STATE_DATA_ONE_PAUSE = 4;
    static final public int GET_STATE_DATA_ONE_VOL_UP = 5;
    static final public int GET_STATE_DATA_ONE_VOL_DOWN = 6;
    static final public int GET_STATE_DATA_ONE_VOL_SWITCH = 7;

    static final public int GET_STATE_DATA_ONE_MUSIC_PREV = 8;
    static final public int GET_STATE_DATA_ONE_MUSIC_NEXT = 9;

    static final public int GET_STATE_DATA_ONE_FAN_SWITCH = 0xa0;

    /**
     * Values 0–3 follow the same order as MODE_* below, but 4 is USER here and FAT there.
     */
    static final public int BIKE_MODE_NORMAL =0;
    static final public int BIKE_MODE_PROGRAM =1;
    static final public int BIKE_MODE_COUNT =2;
    static final public int BIKE_MODE_HRC =3   ;
    static final public int BIKE_MODE_USER =4;
    static final public int BIKE_MODE_WATT =5;
    static final public int BIKE_MODE_RECOVERY =6;

    /**
     * Not interchangeable with RUNNING_STATE_*: stop is 0 here but 5 there, and pause is 2 here
     * but 4 there.
     */
    static final public int BIKE_STATUS_STOP = 0;
    static final public int BIKE_STATUS_RUNNING = 1;
    static final public int BIKE_STATUS_PAUSE = 2;

    static final public int BIKE_UNIT_KM = 1;
    static final public int BIKE_UNIT_MI = 2;

    static final public int BIKE_DATA1_FLAG_R = 0;
    static final public int BIKE_DATA1_FLAG_W = 1;

    //通用硬件运行模式
    static final public int MODE_NORMAL = 0;
    static final public int MODE_PROGRAM = 1;
    static final public int MODE_COUNTDOWN = 2;
    static final public int MODE_HRC = 3;
    static final public int MODE_FAT = 4;
    static final public int MODE_IROUNT = 5;

    static final public int PR_MODE_NONE = 0;
    static final public int PR_MODE_IDLE = 1;
    static final public int PR_MODE_SYSCOUNT = 2;
    static final public int PR_MODE_SPORT = 3;
    static final public int PR_MODE_PAUSE = 4;
    static final public int PR_MODE_SPORTOVER = 5;

    //-----椭圆机命令定义接受命令
    static final public int R_SPORT_SET_COMMAND=0xD5;
    static final public int R_SPORT_SET_FINISH_COMMAND=0xD6;

    static final public int R_PROGRAM_SPEED_GET_COMMAND=0xd7;

    static final public int R_PROGRAM_INCLINE_GET_COMMAND = 0xd9;

    /**
     * Three diagnose replies and the last-sport-data reply run consecutively from 0xDE to 0xE1.
     */
    static final public int R_DIAGNOSE_COMMAND1=0xde;
    static final public int R_DIAGNOSE_COMMAND2=0xdf;
    static final public int R_DIAGNOSE_COMMAND3=0xe0;

    static final public int R_DIAGNOSE_LAST_SPORT_DATA = 0xe1;



    //-----app发送命令定义
    static final public int W_SPORT_SET_COMMAND=0xc5;
    static final public int W_SPORT_SET_FINISH_COMMAND=0xc6;

    static final public int W_PROGRAM_SPEED_GET_COMMAND=0xc7;

    static final public int W_PROGRAM_INCLINE_GET_COMMAND=0xc9;


    //-------错误命令处理
    static final public int ERROR_COMMAND = 0xdd;


    //组合指令 设置方式是把前面或者后面设置为0，后8bit有用，后8bit或起来，或者放在第一个pair里面，left&right
    static final public int ERROR_DATE_LOSE_SPEED=1;
    static final public int ERROR_DATE_OVERLOAD=2;
    static final public int ERROR_DATE_MOTOR=4;
    static final public int ERROR_DATE_COMMUNICATION=5;
    static final public int ERROR_DATE_UNDER_VOLTAGE=6;
    static final public int ERROR_DATE_SAFETY_SWITCH=10;
    static final public int ERROR_DATE_MAINTENANCE=50;




}
