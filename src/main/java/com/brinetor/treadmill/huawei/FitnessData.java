/*
 * Abstract base for fitness data records, each tagged with an int type code from the FITNESS_DATA
 * constants and held in fitnessDataType. It is Serializable and Cloneable, so subclasses inherit
 * both the type tag and these capabilities.
 */
package com.brinetor.treadmill.huawei;

import java.io.Serializable;

abstract public class FitnessData implements Serializable, Cloneable {
    /**
     * A fixed UID stops deserialization from rejecting streams just because the class was
     * recompiled.
     */
    private static final long serialVersionUID = -5050784687092367295L;
    
    public static final int FITNESS_DATA_MACHINE_FEATURE = 0x01;
    public static final int FITNESS_DATA_TREADMILL_DATA = 0x02;
    public static final int FITNESS_DATA_TRAINING_STATUS = 0x03;
    public static final int FITNESS_DATA_MACHINE_STATUS = 0x04;
    public static final int FITNESS_DATA_DEVICE_INFORMATION = 0x05;
    public static final int FITNESS_DATA_CROSSTRAINER_DATA = 0x06;
    public static final int FITNESS_DATA_CONTROLPOINT_RESPONSE = 0x07;
    public static final int FITNESS_DATA_SUPPORTDATARANGE = 0x08;
    public static final int FITNESS_DATA_SERVICEADVERTISINGDATA = 0x09;
    public static final int FITNESS_DATA_DEFAULTTRAINER_DATA = 0x63;
    
    /**
     * Not checked against the constants; any int passed to the setter is stored as given.
     */
    private int fitnessDataType;

    
    public int getFitnessDataType() {
        return fitnessDataType;
    }

    public void setFitnessDataType(int fitnessDataType) {
        this.fitnessDataType = fitnessDataType;
    }

}
