/*
 * Static helpers grouped in nested classes: string checks, network state, random numbers and
 * rounding, the app language, permission checks, the soft keyboard, and date and duration
 * formatting. The only shared state is the Random in Number and the date format in Date. The
 * private constructor stops the outer class from being instantiated.
 */
package com.torvalin.cvs_utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * helpers shared by the cvs libraries (the cvs_utils module)
 */
public class CvsUtils {

    private CvsUtils() {
    }

    public static class Strings {

        /**
         * @return true if the string is null, empty or the text "null" (as sent by the server for missing values)
         */
        public static boolean isEmptyOrEqNull(String s) {
            // The comparison ignores case, so "NULL" counts as empty. A single space does not,
            // because nothing is trimmed.
            return s == null || s.isEmpty() || "null".equalsIgnoreCase(s);
        }
    }

    public static class Network {

        @SuppressWarnings("deprecation")
        public static boolean isDataNetworkAvailable(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a connectivity service, no network is reported.
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only the active network is checked. A network that is present but not yet connected
            // gives false.
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    public static class Number {
        private static final Random RANDOM = new Random();

        /**
         * @return a random number between min and max, both included
         */
        public static int getRandom(int min, int max) {
            // nextInt's bound is exclusive, so the +1 makes max reachable. For min 3 and max 5,
            // nextInt(3) gives 0 to 2, shifted to 3 to 5. max must not be below min, or nextInt
            // gets a bound under 1 and throws.
            return RANDOM.nextInt(max - min + 1) + min;
        }

        public static BigDecimal roundHalfUp(double value, int decimals) {
            // valueOf goes through Double.toString, so 2.675 is rounded as the decimal 2.675 and
            // gives 2.68 at two decimals. Rounding its exact binary value would give 2.67.
            return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
        }

        public static long toLongRoundHalfUp(double value) {
            // Rounds at scale 0, and HALF_UP moves ties away from zero: 2.5 gives 3 and -2.5 gives
            // -3.
            return roundHalfUp(value, 0).longValue();
        }

        public static double roundOnTwoDecimals(double value) {
            // Example: 1.005 becomes 1.01, because rounding starts from the decimal text "1.005".
            return roundHalfUp(value, 2).doubleValue();
        }
    }

    public static class Locales {

        @SuppressWarnings("deprecation")
        public static Locale getSystemLocale() {
            // Reads the system-wide configuration, so a language the app has set on its own
            // resources does not change the result.
            return Resources.getSystem().getConfiguration().locale;
        }

        /**
         * sets the language on the resources of the activity and of the application
         */
        @SuppressWarnings("deprecation")
        public static void applyNewApplicationLanguage(Activity activity, String language) {
            // A null activity or a null language leaves the locale and both resource objects
            // unchanged.
            if (activity == null || language == null) {
                return;
            }
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            // The activity's and the application's resources are both updated, each from a copy of
            // its own current configuration with only the locale changed.
            for (Resources res : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
                Configuration config = new Configuration(res.getConfiguration());
                config.setLocale(locale);
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
    }

    public static class Permissions {

        public static boolean isPermissionGranted(Context context, String permission) {
            // Any result other than PERMISSION_GRANTED gives false.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static class Keyboard {

        public static void showKeyboardForField(View view) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without an input method service, the request is silently skipped.
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        public static void hideKeyboardForField(View view) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Only the view's window token is used, so any view attached to that window closes
                // the keyboard. Flag 0 sets no extra hide conditions.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static class Date {
        /**
         * Locale.getDefault is read once, when Date is first loaded, so a later change of the
         * default locale does not reach this format.
         */
        public static final DateFormat FORMAT_STANDARD_DISPLAY_DATE = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        public static class TimeRange {

            /**
             * a duration as "d:HH:mm:ss" with only the parts asked for; a unit that is left out
             * is carried into the next smaller one shown (e.g. 26 hours without days -> "26:00")
             */
            public static String toString(long millis, boolean days, boolean hours, boolean minutes, boolean seconds) {
                // The sign is kept apart and the absolute value is split. For example, -90000 ms
                // with hours and minutes gives "-0:01".
                long rest = Math.abs(millis);
                StringBuilder sb = new StringBuilder(millis < 0 ? "-" : "");
                boolean first = true;
                long[] unitMillis = {TimeUnit.DAYS.toMillis(1), TimeUnit.HOURS.toMillis(1), TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1)};
                boolean[] shown = {days, hours, minutes, seconds};
                for (int i = 0; i < unitMillis.length; i++) {
                    // Each shown unit takes whole units from the rest, and a skipped unit leaves
                    // its share for the next shown one. For example, 93784000 ms (1 day, 2 h, 3
                    // min, 4 s) with only hours and minutes gives 26 hours and 3 minutes; the 4
                    // seconds left over are dropped.
                    if (shown[i]) {
                        long value = rest / unitMillis[i];
                        rest = rest % unitMillis[i];
                        // Only the first part is unpadded, so it can run past two digits (as in
                        // "26:03"). Later parts are padded to two digits after a colon, and
                        // Locale.US keeps the digits ASCII.
                        sb.append(first ? String.valueOf(value) : String.format(Locale.US, ":%02d", value));
                        first = false;
                    }
                }
                // With no unit chosen, the result is empty, or just "-" for a negative duration.
                return sb.toString();
            }
        }
    }
}
