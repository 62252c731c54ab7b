/*
 * Keeps a running sum, count and maximum of heart-rate readings and turns them into a Stats
 * snapshot on request. record filters the readings, and collectStats divides the sum by the count.
 * update and getStats simply call record and collectStats.
 */
package heartrate;

/**
 * 一次训练的心率统计：记录正的心率读数，给出平均值和最大值
 */
public class HeartRateMonitor {

    /**
     * 心率统计结果
     */
    public static class Stats {
        private final int average;
        private final int max;

        public Stats(int average, int max) {
            this.average = average;
            this.max = max;
        }

        public int getAverage() {
            return average;
        }

        public int getMax() {
            return max;
        }

        public int averageHeartRate() {
            return average;
        }

        public int maxHeartRate() {
            return max;
        }
    }

    //暂停（非运动中）时是否也记录
    private final boolean includeInactive;
    /**
     * sum is a long so that a long session cannot overflow it; an int sum of 200 bpm readings
     * would overflow after about 10.7 million of them.
     */
    private long sum;
    private int count;
    private int max;

    public HeartRateMonitor(boolean includeInactive) {
        this.includeInactive = includeInactive;
    }

    /**
     * @param heartRate 当前心率，0 或负数表示没有读数
     * @param active    是否处于运动中
     */
    public void record(int heartRate, boolean active) {
        if (heartRate <= 0) return;
        // When includeInactive is false, readings taken while not active are dropped. When it is
        // true, every positive reading counts.
        if (!active && !includeInactive) return;
        sum += heartRate;
        count++;
        if (heartRate > max) max = heartRate;
    }

    public void update(int heartRate, boolean active) {
        record(heartRate, active);
    }

    public Stats collectStats() {
        // The average is integer division and truncates. Readings 70, 71 and 72 give 213/3 = 71,
        // and readings 70 and 71 give 141/2 = 70. With no readings, both the average and the
        // maximum are 0.
        return new Stats(count == 0 ? 0 : (int) (sum / count), max);
    }

    public Stats getStats() {
        return collectStats();
    }
}
