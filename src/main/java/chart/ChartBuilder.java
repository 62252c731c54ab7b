/*
 * Each method only forwards to its CalendarBuilder counterpart, so setDayCount(),
 * setTargetWeight() and then build() fill the cells that getCalenderItems() returns.
 */
package chart;

import java.util.List;

import calendar.CalendarBuilder;

/**
 * The plan calendar of the questionnaire's pay page, under the names that page uses; the cells
 * are made by CalendarBuilder, as for the promotion pay page.
 */
public class ChartBuilder extends CalendarBuilder {

    public void setDayCount(int dayCount) {
        setDays(dayCount);
    }

    public void setTargetWeight(String targetWeight, String weightUnit) {
        setWeight(targetWeight, weightUnit);
    }

    /** The cells made by the last build(); empty before it. */
    public List<Object> getCalenderItems() {
        return getItems();
    }
}
