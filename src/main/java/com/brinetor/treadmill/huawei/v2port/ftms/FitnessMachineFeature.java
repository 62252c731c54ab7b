package com.brinetor.treadmill.huawei.v2port.ftms;

/** Holder for the Fitness Machine Feature characteristic (0x2ACC) of an FTMS machine of the connected machine. */
public class FitnessMachineFeature {
}
