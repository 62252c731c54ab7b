/*
 * Carries the single integer "time" from the server, read through getTime; it stays 0 when the key
 * is missing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Membership days added by a redeem code.
 */
public class RenewTime implements Serializable {
    @SerializedName("time")
    private int time;

    public int getTime() {
        return time;
    }
}
