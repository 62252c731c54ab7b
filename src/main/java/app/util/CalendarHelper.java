/*
 * Adds an event with one alert reminder to the device calendar through the CalendarContract
 * content provider. addEventWithReminder first resolves a calendar id through
 * getOrCreateCalendarId. That method looks for a calendar under the helper's fixed account name
 * and type. When there is none, it inserts one as a sync adapter and looks it up again. The event
 * row is inserted next, and its id, parsed from the returned URI, keys the reminder row; a failed
 * step makes the public method return false.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import androidx.annotation.RequiresApi;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    /**
     * Provider URIs for the calendars, events and reminders tables, parsed again on each use.
     */
    private static String CALENDARS_URI = "content://com.android.calendar/calendars";
    private static String EVENTS_URI = "content://com.android.calendar/events";
    private static String REMINDERS_URI = "content://com.android.calendar/reminders";
    /**
     * Values written into the created calendar; the account name and type pair is also the key
     * queryCalendarId searches by, so changing either stops this helper finding a calendar created
     * earlier and leads to a new one being inserted.
     */
    private static String CALENDARS_NAME = "spax";
    private static String CALENDARS_ACCOUNT_NAME = "open@calendar.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.branenex.client";
    private static String CALENDARS_DISPLAY_NAME = "SPAX";

    /**
     * Inserts a local calendar owned by the helper's account and returns its row id parsed from
     * the result URI, or -1 when the provider returns null; owner access level lets events be
     * written into it, and it uses the device's default time zone.
     */
    private static long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDARS_URI);
        // The provider accepts calendar inserts only from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER=true together with the account name and type that must accompany
        // it.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static boolean addEventWithReminder(Context context, String title, String des, long startTime, int remindDays) {
        if (context == null) return false;

        int calId = getOrCreateCalendarId(context);
        if (calId < 0) return false;

        // The Calendar round trip leaves the millisecond value unchanged, so start and end both
        // equal startTime.
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(startTime);
        long start = startDate.getTime().getTime();
        long end = startDate.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", des);
        // 插入日历账户的id
        event.put("calendar_id", calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);

        event.put(CalendarContract.Reminders.HAS_ALARM, 1);
        // The event's time zone is fixed here, independent of the device zone the created calendar
        // records.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        // 添加event
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        // A null URI means the provider did not store the event, so no reminder is written.
        if (newEvent == null) return false;

        // 添加闹钟提醒
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前 remindDays 天提醒
        reminders.put(CalendarContract.Reminders.MINUTES, remindDays * 24 * 60);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri newReminder = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), reminders);
        return newReminder != null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static int getOrCreateCalendarId(Context context) {
        // Only a calendar under this helper's own account counts; otherwise one is created here.
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        }
        // After a successful insert the id comes from a second query by account, not from the id
        // insertCalendar returned; a failed insert yields -1.
        long result = insertCalendar(context);
        if (result >= 0) {
            id = queryCalendarId(context);
        } else {
            return -1;
        }
        return id;
    }

    /**
     * Returns the _ID of the first calendar matching the helper's account name and type, read as
     * an int, or -1 when the cursor is null or has no rows.
     */
    private static int queryCalendarId(Context context) {
        int result = -1;
        Cursor calCursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        if (calCursor == null) {
            if (calCursor != null) {
                calCursor.close();
            }
            return -1;
        }
        // The finally block closes the cursor on every path, including the early return for an
        // empty result.
        try {
            if (calCursor.getCount() <= 0) return -1;
            calCursor.moveToFirst();
            int calIdCol = calCursor.getColumnIndex(CalendarContract.Calendars._ID);
            result = calCursor.getInt(calIdCol);
        } finally {
            calCursor.close();
        }
        return result;
    }

}
