/*
 * Holds one course statistic as plain values: a type code, a value with its unit and label, a
 * rank, a duration in seconds and an accuracy flag. Type, value, unit and label keep their
 * constructor values.
 */
package app.feed;

public class CourseStat {

    private int type;
    private float value;
    private float rank;
    private float seconds;
    private boolean accurate;
    private String unit;
    private String label;

    public CourseStat(int type, float value,
                      float rank, float seconds, boolean accurate,
                      String unit, String label) {
        this.type = type;
        this.value = value;
        this.rank = rank;
        this.seconds = seconds;
        this.accurate = accurate;
        this.unit = unit;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public float getSeconds() {
        return seconds;
    }

    public String getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public boolean isAccurate() {
        return accurate;
    }

    /**
     * Rank, seconds and the accuracy flag are the only fields that can change after construction,
     * each through its own setter.
     */
    public void setAccurate(boolean accurate) {
        this.accurate = accurate;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }
}
