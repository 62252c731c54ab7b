/*
 * Holds a treadmill's reported identity, protocol and speed and slope limits, turns itself into
 * JSON through getJson, and clamps some limits against class defaults in its getters.
 */
package com.brinetor.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TreadmillDeviceInfo implements Serializable {
    @Expose public int deviceId;
    @Expose public int commandId;
    @Expose public int treadmillModel;
    @Expose public int brand;
    @Expose public int firmware_id = 0;
    @Expose public int hardware_type = 0;
    @Expose public int unitType;
    @Expose public int maxSlope = DEFAULT_MAX_SLOPE;
    @Expose public int maxSpeed = DEFAULT_MAX_SPEED;
    @Expose public int minSpeed = DEFAULT_MIN_SPEED;
    @Expose public int minSlope;
    /**
     * Starts at -1 until a value is assigned.
     */
    @Expose public int protocolType = -1;
    @Expose public int protocolver;
    @Expose public int provider = 0;
    @Expose public int distance;
    @Expose public int totalDistance;
    @Expose public int refuelDistance;

    public static final int DEFAULT_MIN_SLOPE = 0;
    private static final int DEFAULT_MAX_SPEED = 200;
    private static final int DEFAULT_MIN_SPEED = 0;
    private static final int DEFAULT_MAX_SLOPE = 10;

    public String getJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getMaxSlope(){
        return this.maxSlope;
    }

    public int getMaxSpeed(){
        // Caps at 200: a reported 250 gives 200, a reported 150 gives 150.
        return Math.min(DEFAULT_MAX_SPEED, this.maxSpeed);
    }

    public int getMinSlope(){
        // Takes the smaller of 0 and minSlope, so a positive 3 gives 0 while -2 stays -2.
        return Math.min(DEFAULT_MIN_SLOPE, this.minSlope);
    }

    public int getMinSpeed(){
        // Floors at 0: a reported -5 gives 0, a reported 10 stays 10.
        return Math.max(DEFAULT_MIN_SPEED, this.minSpeed);
    }

    public int getProtocolType(){
        return this.protocolType;
    }
}
