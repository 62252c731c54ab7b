package com.brinetor.treadmill.huawei.v2port.ftms;

/** Holder for the Response indication of the FTMS Fitness Machine Control Point (0x2AD9) of the connected machine. */
public class MachineControlPointResponse {
}
