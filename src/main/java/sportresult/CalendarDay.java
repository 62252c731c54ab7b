/*
 * Immutable value for one calendar cell, set at construction and only read afterwards.
 */
package sportresult;

/**
 * One cell of the result page's month calendar: day is false for the leading placeholder cells,
 * level (0 none, 1-3 and above) is how much was trained that day.
 */
public class CalendarDay {
    private final boolean day;
    private final int level;

    public CalendarDay(boolean day, int level) {
        this.day = day;
        this.level = level;
    }

    /**
     * False for a leading placeholder cell that stands for no date.
     */
    public boolean getDay() {
        return day;
    }

    public int getLevel() {
        return level;
    }
}
