package com.torvalin.cvs_login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the language the user chose for the app and applies it to a context's resources.
 */
public class LocaleManager {

    private static final String PREFS_FILE = "com.torvalin.cvs_login.locale";
    private static final String KEY_APP_LANGUAGE = "app_language";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /** The stored language, or {@code defaultLanguage} when none has been chosen yet. */
    public static String getStoredAppLanguage(Context context, String defaultLanguage) {
        return getPrefs(context).getString(KEY_APP_LANGUAGE, defaultLanguage);
    }

    /** Stores the language and switches the context's resources (and the default locale) to it. */
    public static Context setNewLocale(Context context, String language) {
        getPrefs(context).edit().putString(KEY_APP_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
