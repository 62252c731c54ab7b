/*
 * Mutable bean that holds one decoded Control Point response: the answered request op code, the
 * result and the first result parameter. It is filled through the setters and read through the
 * getters.
 */
package com.brinetor.treadmill.huawei.v2port.ftms;

/** Holder for the Response indication of the FTMS Fitness Machine Control Point (0x2AD9) of the connected machine. */
public class MachineControlPointResponse {
    /** 0x80 for a response. */
    private int responseOpCode;
    /** The op code that is answered. */
    private int requestOpCode;
    /** 1 success, 2 not supported, 3 invalid parameter, 4 operation failed, 5 control not permitted. */
    private int resultCode;
    /**
     * Its meaning depends on the request answered. It stays 0 unless a setter sets it.
     */
    private int resultParameter1;

    public int getResponseOpCode() {
        return responseOpCode;
    }

    public void setResponseOpCode(int responseOpCode) {
        this.responseOpCode = responseOpCode;
    }

    public int getRequestOpCode() {
        return requestOpCode;
    }

    public void setRequestOpCode(int requestOpCode) {
        this.requestOpCode = requestOpCode;
    }

    public int getResultCode() {
        // Compare this with the codes listed on the field to tell success from failure. A fresh
        // object holds 0, which is none of them.
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultParameter1() {
        return resultParameter1;
    }

    public void setResultParameter1(int resultParameter1) {
        this.resultParameter1 = resultParameter1;
    }
}
