package com.evnera.protocol.command;

/**
 * Holds the two error bytes as plain ints; callers test individual bits against the layout above,
 * and bits 6 and 7 of the second byte carry no meaning.
 */
public class ErrorCode {
    /**
     * 错误代码1：
     * Bit0: 1: 电机有错误; 0: 无错误
     * Bit1: 1: 速度电机堵转; 0: 无错误
     * Bit2: 1: 速度电机未校准 0: 已经校准
     * Bit3: 1: 斜率电机堵转; 0: 无错误
     * Bit4: 1: 斜率电机未校准 0: 已经校准
     * Bit5: 1: 左下端子故障
     * Bit6: 1: 右下端子故障
     * Bit7: 无意义,默认为0
     * <p>
     * 错误代码2：
     * Bit0: 3500ms定时器
     * Bit1: 4000ms定时器
     * Bit2: 脉搏按键定时器
     * Bit3: Key通信超时定时器
     * Bit4: 电机超时停转定时器
     * Bit5: UART超时定时器
     * Bit6: 无意义,默认为0
     * Bit7: 无意义,默认为0
     */
    private int errorCode1;
    private int errorCode2;

    /**
     * Values are stored as given, with no masking to eight bits.
     */
    public ErrorCode(int errorCode1, int errorCode2) {
        this.errorCode1 = errorCode1;
        this.errorCode2 = errorCode2;
    }

    public int getErrorCode1() {
        return errorCode1;
    }

    public void setErrorCode1(int errorCode1) {
        this.errorCode1 = errorCode1;
    }

    public int getErrorCode2() {
        return errorCode2;
    }

    public void setErrorCode2(int errorCode2) {
        this.errorCode2 = errorCode2;
    }
}
