/*
 * Holds six integer parameters, each preset to 0xffff or 0xff until a caller overwrites it.
 */
package com.brinetor.treadmill.command;

public class DKNSetInfoParameters
{
    public int mCurrentSpeedKmPerHour = 0xffff;

    public int mTorqueResistanceLevel = 0xff;

    public int mTargetInclinePercentage = 0xffff;

    public int mWatt = 0xffff;

    public int mHeartRateLedColor = 0xff;

    public int mBtLedSwitch = 0xff;
}
