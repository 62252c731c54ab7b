/*
 * Models a heart-rate chart payload that Gson fills from snake_case JSON keys into one summary
 * object with three nested row types. The top level holds the average, maximum and minimum, plus
 * lists of Data points, RangeLine bands, Section entries and the two axis value lists. Each
 * RangeLine in turn nests a YRange. All values are stored as parsed, and the class checks nothing
 * across fields. A missing key leaves an int at 0 and a list at null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SPAXHeartRateData {
    /**
     * Gson reads this with its int adapter, so a fractional value such as 72.5, or one beyond the
     * int range, makes parsing fail with an exception instead of rounding.
     */
    @SerializedName("avg_heart_rate")private int avgHeartRate;
    /**
     * Element order follows the JSON array; the list is not sorted by offset.
     */
    @SerializedName("data") private List<Data> data;
    @SerializedName("max_heart_rate") private int maxHeartRate;
    @SerializedName("min_heart_rate") private int minHeartRate;
    @SerializedName("range_line") private List<RangeLine> rangeLine;
    @SerializedName("sections") private List<Section> sections;
    /**
     * Gson binds through fields, so the getXPosVal and setXPosVal names have no effect on the
     * x_pos_val key.
     */
    @SerializedName("x_pos_val") private List<Integer> xPosVal;
    @SerializedName("y_pos_val") private List<Integer> yPosVal;

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public List<Data> getData() {
        return data;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public List<RangeLine> getRangeLine() {
        return rangeLine;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<Integer> getXPosVal() {
        return xPosVal;
    }

    public List<Integer> getYPosVal() {
        return yPosVal;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRangeLine(List<RangeLine> rangeLine) {
        this.rangeLine = rangeLine;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setXPosVal(List<Integer> xPosVal) {
        this.xPosVal = xPosVal;
    }

    public void setYPosVal(List<Integer> yPosVal) {
        this.yPosVal = yPosVal;
    }

    /**
     * One x position paired with a nested y_range object. For example,
     * {"x_val":3,"y_range":{"max":150,"min":120}} gives xVal 3 and a YRange from 120 to 150.
     */
    public static class RangeLine {
        @SerializedName("x_val") private int xVal;
        @SerializedName("y_range") private YRange yRange;

        public int getXVal() {
            return xVal;
        }

        public YRange getYRange() {
            return yRange;
        }

        public void setXVal(int xVal) {
            this.xVal = xVal;
        }

        public void setYRange(YRange yRange) {
            this.yRange = yRange;
        }

        /**
         * Bounds are stored as given; nothing here requires min to be at most max.
         */
        public static class YRange {
            @SerializedName("max") private int max;
            @SerializedName("min") private int min;

            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setMin(int min) {
                this.min = min;
            }
        }
    }

    /**
     * color and the two texts stay raw strings; this class does not parse color into any other
     * form.
     */
    public static class Section {
        @SerializedName("color") private String color;
        @SerializedName("end_text") private String endText;
        @SerializedName("head_text") private String headText;
        @SerializedName("max_heart") private int maxHeart;
        @SerializedName("min_heart") private int minHeart;
        @SerializedName("value") private int value;

        public String getColor() {
            return color;
        }

        public String getEndText() {
            return endText;
        }

        public String getHeadText() {
            return headText;
        }

        public int getMaxHeart() {
            return maxHeart;
        }

        public int getMinHeart() {
            return minHeart;
        }

        public int getValue() {
            return value;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEndText(String endText) {
            this.endText = endText;
        }

        public void setHeadText(String headText) {
            this.headText = headText;
        }

        public void setMaxHeart(int maxHeart) {
            this.maxHeart = maxHeart;
        }

        public void setMinHeart(int minHeart) {
            this.minHeart = minHeart;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * A single sample from the data array. For example, {"offset":60,"value":98} gives offset 60
     * and value 98.
     */
    public static class Data {
        @SerializedName("offset") private int offset;
        @SerializedName("value") private int value;

        public int getOffset() {
            return offset;
        }

        public int getValue() {
            return value;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
