package com.branenex.client.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the older screens; server times are read as in {@link app.util.DateUtils}.
 */
public class DateUtils {

    private static String reformat(String time, String pattern) {
        Date date = app.util.DateUtils.parseDate(time);
        return date == null ? (time == null ? "" : time) : app.util.DateUtils.format(date, pattern);
    }

    /** Live state of a course now: 0 before the advance window, 1 in it, 2 running, 3 over. */
    public static int getNowInterval(String startTime, int minutes, int advanceMinutes) {
        return app.util.DateUtils.getLiveStatus(startTime, minutes, advanceMinutes);
    }

    /** As {@link #getNowInterval(String, int, int)} without an advance window (never 1). */
    public static int getNowInterval(String startTime, int minutes) {
        return app.util.DateUtils.getLiveStatus(startTime, minutes, 0);
    }

    public static String dateToString(Date date, String pattern) {
        return app.util.DateUtils.format(date, pattern);
    }

    public static Date stringToDate(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
    }

    public static Date toDate(String time) {
        return app.util.DateUtils.parseDate(time);
    }

    public static Calendar toCalendar(String time) {
        return app.util.DateUtils.parseCalendar(time);
    }

    /** Coupon amount with its decimals but no trailing zeros: "9.90" gives "9.9". */
    public static String getCouponDate(String amount) {
        return app.util.DateUtils.formatMoney(amount);
    }

    /** Whole part of a coupon amount: "9.90" gives "9". */
    public static String getIntCouponDate(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(0, RoundingMode.DOWN).toPlainString();
        } catch (RuntimeException e) {
            return amount == null ? "" : amount;
        }
    }

    /** "2024年05月01日", an expiry date. */
    public static String toDateTimeYYYYMM(String time) {
        return reformat(time, "yyyy年MM月dd日");
    }

    /** "24.05.01". */
    public static String toDateTimeYYMMDD(String time) {
        return reformat(time, "yy.MM.dd");
    }

    public static String toDateTimeYYYYMMddhhmm(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String toDateTimeYYYYMMddhhmm2(String time) {
        return reformat(time, "yyyy年MM月dd日 HH:mm");
    }

    public static String toDateTimeYYYYMMddhhmmss(String time) {
        return reformat(time, app.util.DateUtils.PATTERN);
    }

    /** Epoch millis as the server's "yyyy-MM-dd HH:mm:ss". */
    public static String getStartTime(Long millis) {
        return millis == null ? "" : app.util.DateUtils.formatTimestamp(millis);
    }

    /** "2024-05-01". */
    public static String getToday() {
        return app.util.DateUtils.currentDate();
    }

    public static String getCurrentDate() {
        return app.util.DateUtils.getCurrentTime();
    }

    public static int getYear() {
        return app.util.DateUtils.getCurrentYear();
    }

    public static int getMonth() {
        return app.util.DateUtils.getCurrentMonth();
    }

    public static boolean isSameDay(long millis1, long millis2) {
        return app.util.DateUtils.isSameDay(millis1, millis2);
    }

    public static boolean isSameDay(String time1, String time2) {
        Date a = toDate(time1);
        Date b = toDate(time2);
        return a != null && b != null && app.util.DateUtils.isSameDay(a.getTime(), b.getTime());
    }

    public static boolean isToday(String time) {
        return app.util.DateUtils.isToday(time);
    }

    public static boolean isTodayByStr(String time) {
        return app.util.DateUtils.isToday(time);
    }

    public static boolean isTomorrow(Calendar calendar) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return calendar != null && calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR);
    }

    /** "今天", "明天" or "05月01日". */
    public static String toDayDescription(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        if (app.util.DateUtils.isToday(calendar.getTimeInMillis())) {
            return "今天";
        }
        if (isTomorrow(calendar)) {
            return "明天";
        }
        return app.util.DateUtils.format(calendar.getTime(), "MM月dd日");
    }

    /** Weekday, "周三". */
    public static String toDayDescription1(Date date) {
        return app.util.DateUtils.getWeekdayName(date);
    }

    /** Month, "5月". */
    public static String toDayDescription2(String time) {
        return reformat(time, "M月");
    }

    /** Day of month, "01". */
    public static String getDay(String time) {
        return reformat(time, "dd");
    }

    /** "今天 19:30", "明天 19:30" or "05月01日 19:30". */
    public static String toDateTimeDescription(String time) {
        Date date = toDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return toDayDescription(calendar) + " " + app.util.DateUtils.format(date, "HH:mm");
    }

    public static String toDateTimeDescription2(String time) {
        return toDateTimeDescription(time);
    }

    /** "05月01日 19:30". */
    public static String toDateTimeDescription3(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    /** "19:30", or "05月01日 19:30" when not today. */
    public static String toDateTimeDescription4(String time) {
        return app.util.DateUtils.isToday(time) ? reformat(time, "HH:mm") : reformat(time, "MM月dd日 HH:mm");
    }

    /** "05.01-05.28". */
    public static String toDateTimeDescription7(String start, String end) {
        return app.util.DateUtils.formatDateRange(start, end);
    }

    /** "2024.05.01". */
    public static String toDateTimeDescription8(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /** "05月01日 19:30", followed by the weekday at the caller. */
    public static String toDateTimeDescription11(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    /** Seconds as "05:09", or "1:05:09" from an hour on. */
    public static String toTimeString(long seconds) {
        return app.util.DateUtils.formatDuration(seconds);
    }

    /** Millis as "05:09" (minutes may pass 59). */
    public static String getMMSS(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Millis until the time (negative once passed); the length of a start countdown. */
    public static long getSenecds(String time) {
        return app.util.DateUtils.getMillisUntil(time);
    }

    /** Millis since the time. */
    public static long getCurrentSenecds(String time) {
        return app.util.DateUtils.millisSince(time);
    }

    /** Whole days until the time, 0 once passed. */
    public static int getStartNum(String time) {
        long left = getSenecds(time);
        return left <= 0 ? 0 : (int) (left / app.util.DateUtils.DAY_MILLIS);
    }

    /** 0 while a start is still ahead (a countdown is shown), 1 otherwise. */
    public static int getDownTime(String time) {
        return getSenecds(time) > 0 ? 0 : 1;
    }

    /** "MM-dd" formatter for the week strip of the course calendar. */
    public static SimpleDateFormat getCourseLocalFormat() {
        return new SimpleDateFormat("MM-dd", Locale.CHINA);
    }

    /** "2024.05.01". */
    public static String formatDate(String time) {
        return reformat(time, "yyyy.MM.dd");
    }
}
