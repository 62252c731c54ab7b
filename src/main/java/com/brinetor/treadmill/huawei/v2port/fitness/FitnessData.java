/*
 * Abstract base for fitness payloads that carries only an int type code. The constants list the
 * codes in use, which run non-contiguously over 1 to 13, 20 to 22 and 99. Subclasses pick their
 * code with setFitnessDataType, as SupportDataRange does with 8.
 */
package com.brinetor.treadmill.huawei.v2port.fitness;

import java.io.Serializable;

public abstract class FitnessData implements Serializable, Cloneable {
    public static final int FITNESS_DATA_BUTTERY_STATUS = 21;

    public static final int FITNESS_DATA_CONTROL_POINT_RESPONSE = 7;

    public static final int FITNESS_DATA_CROSSTRAINER_DATA = 6;

    public static final int FITNESS_DATA_DEFAULTTRAINER_DATA = 99;

    public static final int FITNESS_DATA_DEVICE_INFORMATION = 5;

    public static final int FITNESS_DATA_HISTORY_DATA = 22;

    public static final int FITNESS_DATA_INDOORBIKE_DATA = 10;

    public static final int FITNESS_DATA_MACHINE_FEATURE = 1;

    public static final int FITNESS_DATA_MACHINE_STATUS = 4;

    public static final int FITNESS_DATA_ROPE_DATA = 12;

    public static final int FITNESS_DATA_ROWER_DATA = 11;

    public static final int FITNESS_DATA_SERVICEADVERTISINGDATA = 9;

    public static final int FITNESS_DATA_SUPPORTDATARANGE = 8;

    public static final int FITNESS_DATA_TIME_STAMP = 20;

    public static final int FITNESS_DATA_TRAINING_STATUS = 3;

    public static final int FITNESS_DATA_TREADMILL_DATA = 2;

    public static final int FITNESS_DATA_WALKING_MACHINE_DATA = 13;

    public static final String FLAG_UPDATE_TIME = "Refresh Interval";

    /**
     * Fixed serial id, so serialized objects keep loading after compatible changes to this class.
     */
    private static final long serialVersionUID = -5050784687092367295L;

    /**
     * Defaults to 0, which matches none of the codes above, until setFitnessDataType assigns one.
     */
    private int fitnessDataType;

    public int getFitnessDataType() {
        return this.fitnessDataType;
    }

    public void setFitnessDataType(int fitnessDataType) {
        this.fitnessDataType = fitnessDataType;
    }
}
