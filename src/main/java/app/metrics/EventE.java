/*
 * Mutable holder for four int values of a parameter packet, filled through setters and read back
 * through getters. None of them checks its argument, and each value stays 0 until it is set.
 */
package app.metrics;

/** The values of a parameter packet: total, count, interval and offset. */
public class EventE {
    private int total;
    private int count;
    private int interval;
    private int offset;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getInterval() {
        return interval;
    }

    public int getOffset() {
        return offset;
    }
}
