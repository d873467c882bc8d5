/*
 * Generic base for job responses, holding the parsed "data" wrapper typed by the item model of
 * each subclass. Its nested Utils converts between server date strings and Date objects, trying a
 * fixed list of patterns in order and formatting back with the millisecond pattern.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import android.text.TextUtils;

import com.torvalin.cvs_communication.socket.models.common.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import timber.log.Timber;

@Getter @Setter public class JobResponse<ITEM> {
    /**
     * Subclasses fix ITEM to their own nested Item type, so Gson knows what to build inside the
     * wrapper.
     */
    @SerializedName("data") @Expose private Data<ITEM> data;

    public static class Utils {

        private static final DateFormat FORMAT_DATE_H_MIN_SEC =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        private static final DateFormat FORMAT_DATE_H_MIN_SEC_MSEC =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        private static final DateFormat FORMAT_DATE_H_MIN_SEC_NO_T =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        private static final DateFormat FORMAT_DATE_H_MIN_SEC_MSEC_NO_T =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        /**
         * Order matters: SimpleDateFormat.parse need not consume the whole string, so a pattern
         * without milliseconds tried first would accept a millisecond timestamp and silently drop
         * the fraction.
         */
        public static final List<DateFormat> dateTimeFormats = Arrays
            .asList(FORMAT_DATE_H_MIN_SEC_MSEC, FORMAT_DATE_H_MIN_SEC, FORMAT_DATE_H_MIN_SEC_MSEC_NO_T, FORMAT_DATE_H_MIN_SEC_NO_T);

        /**
         * Returns null for null or empty text. Otherwise it takes the first pattern that parses,
         * and logs and returns null only when every pattern fails. Parsing uses the device's
         * default time zone.
         */
        public static Date parseDate(String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }

            Date date = null;
            for (DateFormat formatter: dateTimeFormats) {
                try {
                    date = formatter.parse(text);
                    break;
                } catch (ParseException e) {
                    // not parsed
                }
            }

            if (date == null) {
                Timber.e("Unparseable date: %s", text);
            }

            return date;
        }

        /**
         * Output uses the first pattern in dateTimeFormats, so parseDate reads the result back
         * with its milliseconds intact.
         */
        public static String dateToString(Date date) {
            if (date == null) {
                return null;
            }
            return FORMAT_DATE_H_MIN_SEC_MSEC.format(date);
        }
    }
}
