package com.torvalin.mobilemap.utils;

import android.util.Log;

/**
 * Short-hand logging of the app: goes straight to logcat (Timber is not planted in this app),
 * so the lines show in the Logs screen.
 */
public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
