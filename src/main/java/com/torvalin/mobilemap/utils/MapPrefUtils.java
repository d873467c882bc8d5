package com.torvalin.mobilemap.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the map app (the login data lives in cvs_communication's PrefUtils).
 */
public class MapPrefUtils {

    private static final String PREFS_FILE = "mobilemap_prefs";
    private static final String KEY_RECENT_SEARCH = "recent_search";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /** The recent searches as a JSON array of vehicles; "" clears them. */
    public static void setRecentSearch(Context context, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(KEY_RECENT_SEARCH, value);
        editor.apply();
    }

    public static String getRecentSearch(Context context) {
        return getPrefs(context).getString(KEY_RECENT_SEARCH, "");
    }
}
