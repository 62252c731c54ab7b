/*
 * getMonthDates() reads the year and month from a "yyyyMM" string and finds the weekday of the
 * 1st. It adds that many blank cells, then one cell per day of the month. A string that can't be
 * read (null, too short or not digits) gives an empty list.
 */
package calendar;

import com.branenex.client.views.evtetra.bean.CalendarDateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The cells of a month grid for a 7-column calendar that starts on Sunday: blank cells (no full
 * date) up to the first weekday, then one cell per day with its number and its "yyyy-MM-dd" date.
 */
public final class CalendarDataUtil {

    private CalendarDataUtil() {
    }

    /** @param yearMonth "yyyyMM", e.g. "202602" */
    public static List<CalendarDateBean> getMonthDates(String yearMonth) {
        List<CalendarDateBean> cells = new ArrayList<>();
        int year;
        int month;
        try {
            year = Integer.parseInt(yearMonth.substring(0, 4));
            month = Integer.parseInt(yearMonth.substring(4, 6));
        } catch (RuntimeException e) {
            return cells;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and other fields, so only the date set next counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // For "202602", 1 February 2026 is a Sunday, which gives 0 blanks followed by 28 day
        // cells.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < leading; i++) {
            cells.add(new CalendarDateBean("", ""));
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            cells.add(new CalendarDateBean(String.valueOf(day),
                    String.format(Locale.US, "%04d-%02d-%02d", year, month, day)));
        }
        return cells;
    }
}
