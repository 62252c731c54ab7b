/*
 * Gson-mapped holder for one speed suggestion: a second count, a speed kept as a String, and an
 * integer index read from the speed_index JSON key.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

public class LivingRoomSpeedSuggestBean {

    private int second;
    /**
     * Held as text, so callers needing a number must parse it; the numeric position is in
     * speedIndex.
     */
    private String speed;
    @SerializedName("speed_index")
    private int speedIndex;

    public int getSecond() {
        return second;
    }

    public String getSpeed() {
        return speed;
    }

    public int getSpeedIndex() {
        return speedIndex;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeedIndex(int speedIndex) {
        this.speedIndex = speedIndex;
    }
}
