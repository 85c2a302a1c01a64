/*
 * Adds an event to the device's first calendar, then adds a 15-minute alert reminder tied to the
 * new event's id. Without both calendar permissions it requests them and returns false, so the
 * caller must call again once they are granted. Query and insert errors are logged and also give
 * false.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import app.log.Logger;

/** Writes events into the device calendar. */
public final class CalendarHelper {

    private static final String TAG = "CalendarHelper";
    /** Reminder before the event, in minutes. */
    static final int REMINDER_MINUTES = 15;

    private CalendarHelper() {
    }

    /**
     * Adds an event from {@code start} to {@code end} (ms) with a reminder to the first calendar
     * of the device. Returns whether it was written (needs the calendar permissions and a
     * calendar).
     */
    public static boolean addEvent(Activity activity, long start, long end, String description, String title) {
        if (activity == null) {
            return false;
        }
        // Missing either permission leads to a request for both.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR}, 0);
            // The request's answer arrives later through the activity, so this call reports
            // nothing written.
            return false;
        }
        ContentResolver cr = activity.getContentResolver();
        long calendarId = -1;
        // Only the _ID column is read and only the first row is used; the cursor is closed by
        // try-with-resources.
        try (Cursor c = cr.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                calendarId = c.getLong(0);
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, e);
        }
        // calendarId stays -1 when there is no calendar or the query failed.
        if (calendarId < 0) {
            return false;
        }
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        ev.put(CalendarContract.Events.TITLE, title);
        ev.put(CalendarContract.Events.DESCRIPTION, description);
        ev.put(CalendarContract.Events.DTSTART, start);
        ev.put(CalendarContract.Events.DTEND, end);
        // HAS_ALARM = 1 marks the event as having the reminder added below.
        ev.put(CalendarContract.Events.HAS_ALARM, 1);
        // The calendar provider requires a time zone for timed events, so the device's default is
        // used.
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, ev);
            if (uri == null) {
                return false;
            }
            ContentValues rem = new ContentValues();
            // The new event's id is the last path segment of the returned URI, e.g. .../events/42
            // gives 42; a non-numeric segment throws NumberFormatException, which is caught below.
            rem.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            rem.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
            rem.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // This insert's result is not checked: once the event is written, the call reports
            // true.
            cr.insert(CalendarContract.Reminders.CONTENT_URI, rem);
            return true;
        } catch (RuntimeException e) {
            Logger.e(TAG, e);
            return false;
        }
    }
}
