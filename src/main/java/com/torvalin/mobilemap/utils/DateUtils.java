package com.torvalin.mobilemap.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /** How the fleet server writes its date-times (lastUpdate, lastDrive, lastRefresh, pushes). */
    public static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The date in the string, or null when it does not match the format. */
    public static Date getDateFromString(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter on each call, because SimpleDateFormat is not safe to share between
            // threads.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getFromattedStringFromDate(Date date, String format) {
        if (date == null) {
            // A null date gives an empty string rather than throwing.
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Calendar days from {@code from} to {@code to}: 0 on the same day, negative when {@code to} is earlier. */
    public static long getDayBetweenDate(Date from, Date to) {
        // Both dates must be non-null; Calendar.setTime throws on null.
        long fromDay = startOfDay(from).getTimeInMillis();
        long toDay = startOfDay(to).getTimeInMillis();
        // Rounding absorbs daylight-saving days. A 23-hour day is 23/24 = 0.958, which rounds to
        // 1.
        return Math.round((toDay - fromDay) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** A server date-time ("yyyy-MM-dd HH:mm:ss", fractions of a second ignored). */
    public static Date getDateTime(String dateTime) {
        return getDateFromString(dateTime, SERVER_DATE_TIME_FORMAT);
    }

    /** The time of day (hours and minutes) in the user's 12/24 hour setting. */
    public static String getTimeMinFromDate(Context context, Date date) {
        return android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /** The day in the user's locale. */
    public static String getLocalDateFromMillis(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(millis));
    }

    private static Calendar startOfDay(Date date) {
        // Days are cut at midnight in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
