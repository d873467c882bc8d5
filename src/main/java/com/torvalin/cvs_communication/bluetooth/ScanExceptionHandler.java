/*
 * Turns the reason code of an rxandroidble BleScanException into a localized message from the
 * module's string resources, using one switch with one string per known reason. For the
 * undocumented scan throttle, the message is formatted with the number of seconds until the
 * library's suggested retry time. Reasons not listed give null, so callers must supply their own
 * text for them.
 */
package com.torvalin.cvs_communication.bluetooth;

import android.content.Context;

import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.torvalin.cvs_communication.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * turns the reason of a failed rxandroidble scan into a text for the user
 */
public class ScanExceptionHandler {

    /**
     * Only the static method is meant to be used; the private constructor blocks instances.
     */
    private ScanExceptionHandler() {
    }

    /**
     * @return the text for the reason; null if the reason is unknown
     */
    public static String getStringFromException(Context context, BleScanException exception) {
        // Each known reason maps to exactly one string resource; only the throttle case formats an
        // argument into its string.
        switch (exception.getReason()) {
            case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                return context.getString(R.string.bluetooth_error_not_available);
            case BleScanException.BLUETOOTH_DISABLED:
                return context.getString(R.string.bluetooth_error_disabled);
            case BleScanException.LOCATION_PERMISSION_MISSING:
                return context.getString(R.string.bluetooth_error_location_permission_missing);
            case BleScanException.LOCATION_SERVICES_DISABLED:
                return context.getString(R.string.bluetooth_error_location_services_disabled);
            case BleScanException.SCAN_FAILED_ALREADY_STARTED:
                return context.getString(R.string.bluetooth_error_scan_already_started);
            case BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                return context.getString(R.string.bluetooth_error_scan_registration_failed);
            case BleScanException.SCAN_FAILED_INTERNAL_ERROR:
                return context.getString(R.string.bluetooth_error_scan_internal);
            case BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED:
                return context.getString(R.string.bluetooth_error_scan_unsupported);
            case BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                return context.getString(R.string.bluetooth_error_scan_out_of_resources);
            case BleScanException.BLUETOOTH_CANNOT_START:
                return context.getString(R.string.bluetooth_error_cannot_start);
            case BleScanException.UNDOCUMENTED_SCAN_THROTTLE:
                Date retryDate = exception.getRetryDateSuggestion();
                // Falls back to 30 seconds when the library suggests no retry date. Otherwise it
                // uses whole seconds until that date, floored at 0 so a date already passed never
                // shows a negative wait. Example: a date 12 500 ms ahead gives 12, since toSeconds
                // truncates.
                long seconds = retryDate == null ? 30
                        : Math.max(0, TimeUnit.MILLISECONDS.toSeconds(retryDate.getTime() - System.currentTimeMillis()));
                return context.getString(R.string.bluetooth_error_scan_throttle, seconds);
            // Any reason not listed gives null rather than a generic text.
            default:
                return null;
        }
    }
}
