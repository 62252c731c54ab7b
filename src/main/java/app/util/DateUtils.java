/*
 * Parses server time texts into a Date or epoch millis and rewrites them in fixed patterns. It
 * also formats durations, paces and amounts, and derives live and course states from a start time.
 * Nearly every text formatter goes through reformat, which relies on parseDate's digit check and
 * then the PATTERNS list, so any accepted shape can be rewritten, and a text that does not parse
 * comes back unchanged. The state helpers build on parseTime, whose 0 for an unparseable text each
 * of them handles in its own way, mostly as already passed. Most other public methods are aliases
 * that forward to one of these.
 */
package app.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times of the app. Times from the server are texts such as "2024-05-01 19:30:00"
 * (also without seconds, date only, with 'T', or epoch seconds/millis as digits); they are read
 * in the device's time zone. Live courses have a start time, a length in minutes and an
 * "advance" time in minutes during which the room can be entered before the start.
 */
public class DateUtils {

    /**
     * Each unit is built from the one below it: 1,000 ms, 60,000 ms, 3,600,000 ms and 86,400,000
     * ms.
     */
    public static final long SECOND_MILLIS = 1000L;
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * The names below are aliases of the four constants above and hold the same values.
     */
    public static final long MILLIS_PER_SECOND = SECOND_MILLIS;
    public static final long MILLIS_PER_MINUTE = MINUTE_MILLIS;
    public static final long MILLIS_PER_HOUR = HOUR_MILLIS;
    public static final long MILLIS_PER_DAY = DAY_MILLIS;
    public static final long SECOND_MS = SECOND_MILLIS;
    public static final long MINUTE_MS = MINUTE_MILLIS;
    public static final long HOUR_MS = HOUR_MILLIS;
    public static final long DAY_MS = DAY_MILLIS;
    public static final long ONE_SECOND = SECOND_MILLIS;
    public static final long ONE_MINUTE = MINUTE_MILLIS;
    public static final long ONE_HOUR = HOUR_MILLIS;
    public static final long ONE_DAY = DAY_MILLIS;
    public static final long secondMillis = SECOND_MILLIS;
    public static final long minuteMillis = MINUTE_MILLIS;
    public static final long hourMillis = HOUR_MILLIS;
    public static final long dayMillis = DAY_MILLIS;

    /** The server's date-time pattern. */
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Shared instances with fixed patterns; the methods below create their own SimpleDateFormat on
     * each call instead of using these.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(PATTERN, Locale.CHINA);

    /** Live states: before the advance window, inside it, running, over. */
    public static final int LIVE_NOT_STARTED = 0;
    public static final int LIVE_ADVANCE = 1;
    public static final int LIVE_RUNNING = 2;
    public static final int LIVE_ENDED = 3;

    /**
     * Tried in order by parseDate. Each attempt must consume the whole text, so a date-only text
     * fails every pattern with a time part and is matched by "yyyy-MM-dd".
     */
    private static final String[] PATTERNS = {
            PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd"};
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to SATURDAY =
     * 7.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // ---- parsing ----

    /** The time of a server text, or null when it is empty or not a time. */
    public static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        // Surrounding whitespace is dropped before any check, so a blank text also gives null.
        String text = time.trim();
        if (text.isEmpty()) {
            return null;
        }
        // 9 or 10 digits are epoch seconds and are multiplied by 1,000; 11 to 13 digits are used
        // as millis. Digit runs of any other length fall through to the patterns.
        if (text.matches("\\d{9,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() <= 10 ? value * SECOND_MILLIS : value);
        }
        for (String pattern : PATTERNS) {
            Date date = parseDate(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** The time of a text in the given pattern (the whole text must match), or null. */
    public static Date parseDate(String time, String pattern) {
        if (time == null || pattern == null) {
            return null;
        }
        // A fresh format per call. Non-lenient parsing rejects out-of-range fields, such as month
        // 13 or day 30 in February, instead of rolling them over.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        // With a ParsePosition, parse returns null on failure instead of throwing ParseException.
        Date date = format.parse(time.trim(), position);
        // The index check rejects trailing text: a date-and-time text parsed with "yyyy-MM-dd"
        // stops after 10 of its 19 characters and gives null.
        return date != null && position.getIndex() == time.trim().length() ? date : null;
    }

    public static Date parse(String time, String pattern) {
        return parseDate(time, pattern);
    }

    public static Date toDate(String time) {
        return parseDate(time);
    }

    /** Epoch millis of a server text, 0 when it is not a time. */
    public static long parseTime(String time) {
        Date date = parseDate(time);
        // 0 doubles as the not-a-time marker, which the live and course helpers below test as
        // start <= 0.
        return date == null ? 0 : date.getTime();
    }

    public static long parseToMillis(String time) {
        return parseTime(time);
    }

    public static long parseStartTime(String time) {
        return parseTime(time);
    }

    public static Calendar parseCalendar(String time) {
        // Starts at the current time, so an unparseable text yields a Calendar of now rather than
        // null.
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(time);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    // ---- formatting ----

    public static String format(Date date, String pattern) {
        // A null date gives an empty text; the output uses the device's default time zone.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** "2024-05-01". */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** A birthday as "1990-05-01"; a text that is no date is returned as it is. */
    public static String formatBirthday(String birthday) {
        return reformat(birthday, "yyyy-MM-dd");
    }

    /** A server time as "2024.05.01"; a text that is no time is returned as it is. */
    public static String formatDate(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /**
     * A time text written in fromPattern, re-written in toPattern (utc: the text is a UTC time,
     * shown in the device's zone); a text that does not match is returned as it is.
     */
    public static String formatDate(String time, boolean utc, String fromPattern, String toPattern) {
        // A null time gives an empty text; a null fromPattern hands the time back unchanged.
        if (time == null || fromPattern == null) {
            return time == null ? "" : time;
        }
        SimpleDateFormat in = new SimpleDateFormat(fromPattern, Locale.CHINA);
        if (utc) {
            // Only the parser switches to UTC; format prints in the device zone, so 11:30 read as
            // UTC shows as 19:30 with "HH:mm" on a UTC+8 device.
            in.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }
        in.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        Date date = in.parse(time.trim(), position);
        if (date == null || position.getIndex() != time.trim().length()) {
            // Returns the original text, untrimmed.
            return time;
        }
        return format(date, toPattern);
    }

    public static String format(String time, boolean utc, String fromPattern, String toPattern) {
        return formatDate(time, utc, fromPattern, toPattern);
    }

    /** The end of a validity period, "2024.05.01"; a text that is no time is returned as it is. */
    public static String formatExpireDate(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /**
     * Shared by most text formatters: any shape parseDate accepts is rewritten in the pattern. A
     * null text gives an empty text, and any other unparseable text comes back unchanged.
     */
    private static String reformat(String time, String pattern) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    /** A server time in the given pattern; a text that is no time is returned as it is. */
    public static String formatDate(String time, String pattern) {
        return reformat(time, pattern);
    }

    /** "05月01日 19:30". */
    public static String formatDateTime(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    /** "19:30". */
    public static String formatTime(String time) {
        return reformat(time, "HH:mm");
    }

    /** A server time in the given pattern; a text that is no time is returned as it is. */
    public static String formatTime(String time, String pattern) {
        return reformat(time, pattern);
    }

    /** "19:30" of epoch millis (digits of epoch seconds are taken as seconds). */
    public static String formatTime(long millis) {
        // Values below 100,000,000,000 are read as seconds: 10-digit epoch seconds are multiplied
        // by 1,000, while 13-digit millis lie above the threshold and are kept as they are.
        return format(new Date(millis < 100000000000L ? millis * SECOND_MILLIS : millis), "HH:mm");
    }

    public static String formatCourseTime(String time) {
        return formatTime(time);
    }

    /** "05/01", the x labels of the body charts. */
    public static String formatChartDate(long millis) {
        // Unlike formatTime(long), no seconds check is made here; the value must already be
        // millis.
        return format(new Date(millis), "MM/dd");
    }

    /** "2024-05-01", to compare days. */
    public static String formatDay(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    public static String formatTimestamp(long millis) {
        return format(new Date(millis), PATTERN);
    }

    public static String toDateTimeYYYYMMddhhmmss(long millis) {
        return format(new Date(millis), PATTERN);
    }

    /** "05-01 19:30". */
    public static String formatEndTime(long millis) {
        return format(new Date(millis < 100000000000L ? millis * SECOND_MILLIS : millis), "MM-dd HH:mm");
    }

    /** "2024.05.01 19:30". */
    public static String formatRecordDate(String time) {
        return reformat(time, "yyyy.MM.dd HH:mm");
    }

    /** "05-01 19:30". */
    public static String formatStartTime(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    /** "05月01日 19:30", followed by the weekday at the callers. */
    public static String formatStartDate(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    /** "05月01日". */
    public static String formatStartDay(String time) {
        return reformat(time, "MM月dd日");
    }

    /** "05.01". */
    public static String formatMonthDay(String time) {
        return reformat(time, "MM.dd");
    }

    /** "05.01-05.28". */
    public static String formatDateRange(String start, String end) {
        return formatMonthDay(start) + "-" + formatMonthDay(end);
    }

    public static String formatTimeRange(String start, String end) {
        return formatDateRange(start, end);
    }

    public static String toStartDateText(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    public static String toEndDateText(String time) {
        return reformat(time, "yyyy.MM.dd");
    }

    /** Month number without a leading zero; a yyyyMM value gives its month. */
    public static String formatMonth(int month) {
        // A value above 100 keeps only its last two digits: 202405 gives "5", and 5 stays "5".
        return String.valueOf(month > 100 ? month % 100 : month);
    }

    /** Seconds as "05:09", or "1:05:09" from an hour on. */
    public static String formatDuration(long seconds) {
        // Negative input is clamped to 0, and hours are not padded: 3725 gives "1:02:05", and 309
        // gives "05:09".
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Seconds as "00:05:09". */
    public static String formatSeconds(long seconds) {
        long s = Math.max(0, seconds);
        // Always three fields: 3725 gives "01:02:05". From 100 hours on, the hour field grows
        // wider.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    public static String toStringHmsV1(long seconds) {
        return formatSeconds(seconds);
    }

    /** Millis left as "00:05:09". */
    public static String formatCountdown(long millis) {
        // Whole seconds only, truncated: 1,999 ms shows as "00:00:01".
        return formatSeconds(millis / SECOND_MILLIS);
    }

    /** Seconds per unit of distance as 5'09"; 0 or less gives --. */
    public static String formatPace(long seconds) {
        if (seconds <= 0) {
            return "--";
        }
        // 309 s gives 5'09"; the minutes are not padded.
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    public static String formatDuration(int seconds) {
        return formatDuration((long) seconds);
    }

    public static String formatSeconds(int seconds) {
        return formatSeconds((long) seconds);
    }

    public static String toStringHmsV1(int seconds) {
        return formatSeconds((long) seconds);
    }

    public static String formatCountdown(int millis) {
        return formatCountdown((long) millis);
    }

    public static String formatPace(int seconds) {
        return formatPace((long) seconds);
    }

    /** An amount without trailing zeros: "10.00" gives "10", "9.90" gives "9.9". */
    public static String formatMoney(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            // Null or blank amounts show as "0".
            return "0";
        }
        try {
            // stripTrailingZeros alone turns "10.00" into 1E+1, and toPlainString writes it back
            // as "10". A text that is no number is returned untrimmed.
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatDiscount(String discount) {
        return formatMoney(discount);
    }

    // ---- now ----

    public static String getCurrentTime() {
        // Now in the server pattern, in the device zone.
        return format(new Date(), PATTERN);
    }

    public static String now() {
        return getCurrentTime();
    }

    public static String currentDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    public static String getTodayDate() {
        return currentDate();
    }

    public static SimpleDateFormat getDateFormat() {
        // A new instance on each call, so callers may reconfigure it freely.
        return new SimpleDateFormat(PATTERN, Locale.CHINA);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        // Calendar.MONTH is 0-based, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        // Compared in the device zone by year and day of year, so 23:59 and 00:01 of the next day
        // count as different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    public static boolean isToday(String time) {
        Date date = parseDate(time);
        // An unparseable text is never today.
        return date != null && isToday(date.getTime());
    }

    // ---- weekday / day / month texts ----

    /** "周三". */
    public static String getWeekdayName(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 to 7 starting on Sunday, so subtracting 1 indexes WEEKDAYS
        // directly.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekText(String time) {
        return getWeekdayName(parseDate(time));
    }

    public static String getWeekName(String time) {
        return getWeekText(time);
    }

    public static String getWeekName(Date date) {
        return getWeekdayName(date);
    }

    /** Day of month, "01". */
    public static String getDayText(String time) {
        return reformat(time, "dd");
    }

    /** "5月". */
    public static String getMonthText(String time) {
        return reformat(time, "M月");
    }

    // ---- live courses ----

    /**
     * State of a live course now: {@link #LIVE_NOT_STARTED} before the advance window,
     * {@link #LIVE_ADVANCE} inside it, {@link #LIVE_RUNNING} from the start for {@code minutes},
     * {@link #LIVE_ENDED} after; a start that is no time counts as ended.
     */
    public static int getLiveStatus(String startTime, int minutes, int advanceMinutes) {
        // The clock is read once and passed in, so every comparison in liveState uses the same
        // instant.
        return liveState(parseTime(startTime), minutes, advanceMinutes, System.currentTimeMillis());
    }

    /**
     * Takes now as an argument, so the state can be computed for any instant. Example with start
     * 19:30, 45 minutes and 10 advance minutes: 19:15 gives NOT_STARTED, 19:25 ADVANCE, 19:30
     * RUNNING and 20:15 ENDED. Each bound belongs to the later state.
     */
    static int liveState(long start, int minutes, int advanceMinutes, long now) {
        if (start <= 0) {
            return LIVE_ENDED;
        }
        // The minutes are multiplied by a long constant, so the products are computed in long and
        // cannot overflow int.
        if (now < start - advanceMinutes * MINUTE_MILLIS) {
            return LIVE_NOT_STARTED;
        }
        if (now < start) {
            return LIVE_ADVANCE;
        }
        if (now < start + minutes * MINUTE_MILLIS) {
            return LIVE_RUNNING;
        }
        return LIVE_ENDED;
    }

    /**
     * Where a scheduled course is now: 0 before its start, 1 while it runs ({@code minutes} from
     * the start), 2 after it ended; a start that is no time counts as ended.
     */
    public static int getCourseIndex(String startTime, int minutes) {
        long start = parseTime(startTime);
        long now = System.currentTimeMillis();
        // The end bound already counts as ended; with minutes 0 the course goes straight from 0 to
        // 2 at its start.
        if (start <= 0 || now >= start + minutes * MINUTE_MILLIS) {
            return 2;
        }
        return now < start ? 0 : 1;
    }

    /** True once the start time has come; a text that is no time counts as past. */
    public static boolean isPastDate(String startTime) {
        long start = parseTime(startTime);
        // A now equal to the start already counts as past.
        return start <= 0 || System.currentTimeMillis() >= start;
    }

    /** True while a course runs: from its start for {@code minutes}; a start that is no time is not running. */
    public static boolean isLiving(String startTime, int minutes) {
        return getCourseIndex(startTime, minutes) == 1;
    }

    /** True when now lies from the start (included) to the end (excluded); a text that is no time gives false. */
    public static boolean isNowInRange(String startTime, String endTime) {
        long start = parseTime(startTime);
        long end = parseTime(endTime);
        long now = System.currentTimeMillis();
        // Both texts must parse; an end before the start always gives false.
        return start > 0 && end > 0 && now >= start && now < end;
    }

    public static int getLiveState(String startTime, int minutes, int advanceMinutes) {
        return getLiveStatus(startTime, minutes, advanceMinutes);
    }

    public static int courseStatus(String startTime, int minutes, int advanceMinutes) {
        return getLiveStatus(startTime, minutes, advanceMinutes);
    }

    /** 0 before the start, 1 while running, 2 after. */
    public static int liveStatus(String startTime, int minutes) {
        // With no advance window the ADVANCE state cannot occur; an unparseable start gives ENDED
        // and so maps to 2.
        int state = getLiveStatus(startTime, minutes, 0);
        return state == LIVE_RUNNING ? 1 : state == LIVE_ENDED ? 2 : 0;
    }

    /** 1 while the start is still ahead, 0 once it has passed. */
    public static int getStartState(String startTime) {
        // An unparseable start gives a large negative difference and therefore 0.
        return getMillisUntil(startTime) > 0 ? 1 : 0;
    }

    /** Millis from now to the time (negative once passed). */
    public static long getMillisUntil(String time) {
        // An unparseable time counts as 0, giving minus the current millis.
        return parseTime(time) - System.currentTimeMillis();
    }

    public static long getMillisUntilStart(String startTime) {
        return getMillisUntil(startTime);
    }

    /** Millis from the time to now. */
    public static long millisSince(String time) {
        return System.currentTimeMillis() - parseTime(time);
    }

    /** Millis until the room opens (start less the advance time); negative once it is open. */
    public static long getRemainingTime(String startTime, int minutes, int advanceMinutes) {
        // Example: start 19:30 with 10 advance minutes, checked at 19:00, gives 20 minutes, i.e.
        // 1,200,000 ms.
        return parseTime(startTime) - advanceMinutes * MINUTE_MILLIS - System.currentTimeMillis();
    }

    public static long remainingTime(String startTime, int minutes, int advanceMinutes) {
        return getRemainingTime(startTime, minutes, advanceMinutes);
    }

    public static long getRemainingSeconds(String startTime, int minutes, int advanceMinutes) {
        // Long division truncates toward zero, so 1,999 ms left gives 1, and -1,999 gives -1.
        return getRemainingTime(startTime, minutes, advanceMinutes) / SECOND_MILLIS;
    }

    /**
     * Time left until the given time as [days, hours, minutes, seconds] (with days folded into
     * the hours when {@code withDays} is false); a passed time gives zeros.
     */
    public static List<Long> getCountDown(String time, boolean withDays) {
        // Clamped at 0 and truncated to whole seconds. Example: 90,061 s left gives [1, 1, 1, 1]
        // with days and [25, 1, 1] without, so the list holds four entries with days and three
        // without.
        long left = Math.max(0, getMillisUntil(time)) / SECOND_MILLIS;
        List<Long> parts = new ArrayList<>();
        if (withDays) {
            parts.add(left / 86400);
            parts.add(left % 86400 / 3600);
        } else {
            parts.add(left / 3600);
        }
        parts.add(left % 3600 / 60);
        parts.add(left % 60);
        return parts;
    }
}
