package com.brinetor.treadmill.huawei.v2port.ftms;

/** Holder for the FTMS Fitness Machine Status notification (0x2ADA) of the connected machine. */
public class MachineStatus {
}
