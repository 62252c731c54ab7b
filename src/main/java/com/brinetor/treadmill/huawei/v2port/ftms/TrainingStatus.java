package com.brinetor.treadmill.huawei.v2port.ftms;

/** Holder for the FTMS Training Status characteristic (0x2AD3) of the connected machine. */
public class TrainingStatus {
}
