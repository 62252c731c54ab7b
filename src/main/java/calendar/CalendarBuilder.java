/*
 * build() fills items in display order: the title, the month text, seven weekday headers, filler
 * cells for the first week up to today, the start cell, one cell per plan day and the end cell.
 * setDays(), setWeight() and setBodyParts() must come before build(), which reads them. build()
 * clears items first, so calling it again rebuilds instead of appending, and getItems() returns
 * the live list.
 */
package calendar;

import com.branenex.client.loginv8.question.calender.bean.CalenderCurrentMonth;
import com.branenex.client.loginv8.question.calender.bean.CalenderEndDay;
import com.branenex.client.loginv8.question.calender.bean.CalenderLastMonth;
import com.branenex.client.loginv8.question.calender.bean.CalenderStartDay;
import com.branenex.client.loginv8.question.calender.bean.CalenderTitle;
import com.branenex.client.loginv8.question.calender.bean.CalenderTrainingDay;
import com.branenex.client.loginv8.question.calender.bean.CalenderWeekDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the cells of a plan calendar that starts today: a title row, the month, the weekday
 * names, the days of the first week before today, today as the start day, the plan's days (three
 * training days, each on the next body part in turn, then a rest day; days after the second week
 * are dimmed) and the last day showing the target weight.
 */
public class CalendarBuilder {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Counts the start and end days too: days = 30 gives the start cell, 28 plan cells and the end
     * cell.
     */
    private int days;
    private String weight = "";
    private String weightUnit = "";
    private List<String> bodyParts = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public void setDays(int days) {
        this.days = days;
    }

    public void setWeight(String weight, String weightUnit) {
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    public void setBodyParts(List<String> bodyParts) {
        this.bodyParts = bodyParts == null ? new ArrayList<String>() : bodyParts;
    }

    public void build() {
        items.clear();
        Calendar day = Calendar.getInstance();
        items.add(new CalenderTitle());
        CalenderCurrentMonth month = new CalenderCurrentMonth();
        month.setCurrentMonthYear(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月");
        items.add(month);
        for (String weekDay : WEEK_DAYS) {
            items.add(new CalenderWeekDay(weekDay));
        }
        // The first week's columns before today show the dates they stand for.
        Calendar before = (Calendar) day.clone();
        // SUNDAY is 1, so Sunday gives 0 fillers and Wednesday (4) gives 3, matching the
        // Sunday-first WEEK_DAYS; the fillers then carry the dates of this week's Sunday, Monday
        // and Tuesday.
        int leading = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        before.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < leading; i++) {
            items.add(new CalenderLastMonth(String.valueOf(before.get(Calendar.DAY_OF_MONTH))));
            before.add(Calendar.DAY_OF_MONTH, 1);
        }
        items.add(new CalenderStartDay());
        int trainingCount = 0;
        // Indexes run from 1 to days - 2, so days of 2 or less add no plan cells.
        for (int index = 1; index < days - 1; index++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // Every fourth day is a rest day: indexes 1, 2 and 3 train, 4 rests, 5-7 train and 8
            // rests.
            boolean training = index % 4 != 0;
            CalenderTrainingDay cell;
            if (training && !bodyParts.isEmpty()) {
                cell = new CalenderTrainingDay(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), index,
                        bodyParts.get(trainingCount % bodyParts.size()), true);
                trainingCount++;
            } else {
                // Rest days get a cell without a body part, and so do training days when no body
                // parts are set; the training flag is still passed.
                cell = new CalenderTrainingDay(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), index, training);
            }
            // Index 0 is today, so index 14, the fifteenth day, is the first one flagged.
            cell.setWeek3(index >= 14);
            items.add(cell);
        }
        // The end day appears only when days > 1; days = 1 shows just the start cell.
        if (days > 1) {
            items.add(new CalenderEndDay(weight, weightUnit));
        }
    }

    public List<Object> getItems() {
        return items;
    }
}
