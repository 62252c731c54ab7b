/*
 * Holds a resting heart rate and a heart-rate reserve and computes four target thresholds once, in
 * the constructor, as the resting rate plus 60, 70, 80 and 90 percent of the reserve; the getters
 * only return those stored values.
 */
package heartrate;

import com.google.gson.annotations.SerializedName;

public class HeartRateZones {

    @SerializedName("restingHeartRate")
    private int restingHeartRate;
    @SerializedName("reserveHeartRate")
    private int reserveHeartRate;

    private float zone60;
    private float zone70;
    private float zone80;
    private float zone90;

    public HeartRateZones(int restingHeartRate, int reserveHeartRate) {
        this.restingHeartRate = restingHeartRate;
        this.reserveHeartRate = reserveHeartRate;
        // For resting 60 and reserve 100, zone60 is 60 + 60 = 120 and zone90 is 60 + 90 = 150.
        this.zone60 = restingHeartRate + 0.6f * reserveHeartRate;
        this.zone70 = restingHeartRate + 0.7f * reserveHeartRate;
        this.zone80 = restingHeartRate + 0.8f * reserveHeartRate;
        this.zone90 = restingHeartRate + 0.9f * reserveHeartRate;
    }

    public float getZone60() {
        return zone60;
    }

    public float getZone70() {
        return zone70;
    }

    public float getZone80() {
        return zone80;
    }

    public float getZone90() {
        return zone90;
    }
}
