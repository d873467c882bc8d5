/*
 * Persists session data, the notification key and flag, the registered email, the chosen subdomain
 * and environment alias, and several integer settings in one private SharedPreferences file. Each
 * setter opens an editor, writes its keys and calls commit, which writes to disk before returning.
 * setTokenAuthData is the one writer with a side effect. After a successful commit it reloads
 * StaticObject's static session fields, so those fields mirror what was just stored. Each getter
 * supplies its own default for a key that was never written.
 */
package com.torvalin.cvs_communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import timber.log.Timber;

/**
 * Handles reading and writing the shared preferences.
 */
public class PrefUtils {

    private static final String TAG = "PrefUtils";

//  Constants
    private static final String PREFS_FILE = "ctze5bcx";
    private static final String KEY_EMAIL = "433fhhs3";
    private static final String KEY_SUBDOMAIN = "ghfd333ggsd";
    private static final String KEY_ENV_ALIAS = "kljd209gf4skl";
    private static final String KEY_EVENTID = "7sdh153";
    private static final String KEY_MODE = "423fwtee3";
    private static final String KEY_RECONNECT_NUM = "423gdg23t";
    private static final String KEY_RECONNECT_TIME = "jkj776jjj";
    private static final String KEY_USER_TYPE = "sdgd333cf";
    private static final String KEY_NOTIFICATION_KEY = "dfgfdg3443";
    private static final String KEY_NOTIFICATION_ENABLED = "3f5d2svs3";
	private static final String KEY_COOKIE_ACCESS_TOKEN = "nze6fgcvgcv";
	private static final String KEY_COOKIE_USER_ID = "hkk77393gjh";
	private static final String KEY_COOKIE_CHAT_ID = "sdh43zhreh43";
	private static final String KEY_COOKIE_DRIVER_ID = "gg44gg33f";
	private static final String KEY_COOKIE_REMEMBER = "gsdg333dd";
    private static final String KEY_COOKIE_LOGIN_TOKEN = "gsdg33v";
    private static final String KEY_COOKIE_CHAT_NAME = "sdg3255gd";
    private static final String KEY_COOKIE_CLIENT_FIRST_NAME = "gsdg3gd3g";

  //Accessors
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Writes empty strings and false rather than removing keys, so later reads return the stored
     * empty value and not the getters' defaults. For example, getUserID then yields "" instead of
     * "-1". The subdomain and alias are cleared in separate commits after StaticObject has been
     * reloaded. StaticObject reads neither value, so this order does not affect it.
     */
    public static void clearTokenAuthData(Context context) {
		setTokenAuthData(context,  "", "", "", "", false, "", "", "");
		setSubdomain(context, "");
		setWebEnvironmentAlias(context, "");
	}

    /**
     * All eight values go through one editor and one commit, so they are stored together or not at
     * all. Note that driverId is the last parameter although it is written fifth.
     */
    public static void setTokenAuthData(Context context, String accessToken, String loginToken, 
			String userId, String chatId, boolean remember, String clientChatName, String clientFirstLastName, String driverId) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_COOKIE_ACCESS_TOKEN, accessToken);
        editor.putString(KEY_COOKIE_LOGIN_TOKEN, loginToken);
		editor.putString(KEY_COOKIE_USER_ID, userId);
		editor.putString(KEY_COOKIE_CHAT_ID, chatId);
		editor.putString(KEY_COOKIE_DRIVER_ID, driverId);
		editor.putBoolean(KEY_COOKIE_REMEMBER, remember);
        editor.putString(KEY_COOKIE_CHAT_NAME, clientChatName);
        editor.putString(KEY_COOKIE_CLIENT_FIRST_NAME, clientFirstLastName);

		// commit blocks until the write finishes and returns whether it succeeded, and that result
		// gates the reload below.
		boolean result = editor.commit();

		Log.e(TAG, "setTokenAuthData");

		// If the commit fails, StaticObject keeps its previous values.
		if (result) {
			StaticObject.initWithPersistedData(context);
		}
	}
	
	public static String getTokenAuthData(Context context) {
		return getPrefs(context).getString(KEY_COOKIE_ACCESS_TOKEN, "");
	}

    public static String getLoginTokenData(Context context) {
        return getPrefs(context).getString(KEY_COOKIE_LOGIN_TOKEN, "");
    }

	/**
	 * When never written, the user, chat and driver IDs default to "-1", which is also the initial
	 * value of the matching StaticObject fields.
	 */
	public static String getUserID(Context context) {
		return getPrefs(context).getString(KEY_COOKIE_USER_ID, "-1");
	}
	
	public static String getChatID(Context context) {
		return getPrefs(context).getString(KEY_COOKIE_CHAT_ID, "-1");
	}
	
	public static String getDriverID(Context context) {
		return getPrefs(context).getString(KEY_COOKIE_DRIVER_ID, "-1");
	}

    public static String getClientChatName(Context context) {
        return getPrefs(context).getString(KEY_COOKIE_CHAT_NAME, "");
    }

    public static String getClientFirstLastName(Context context) {
        return getPrefs(context).getString(KEY_COOKIE_CLIENT_FIRST_NAME, "");
    }

    /**
     * This setter and those below each commit a single key and ignore the commit result.
     */
    public static void setNotificationEnabled(Context context, boolean enabled) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_NOTIFICATION_ENABLED, enabled);
		editor.commit();
	}

	public static boolean getNotificationEnabled(Context context) {
		return getPrefs(context).getBoolean(KEY_NOTIFICATION_ENABLED, false);
	}

    public static void setNotificationKey(Context context, String newKey) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_NOTIFICATION_KEY, newKey);
		editor.commit();
	}
	
	public static String getNotificationKey(Context context) {
		return getPrefs(context).getString(KEY_NOTIFICATION_KEY, "");
	}

	public static void setEmailRegister(Context context, String email) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_EMAIL, email);
		editor.commit();

	}

	public static String getEmailRegister(Context context) {
		return getPrefs(context).getString(KEY_EMAIL, "");
	}

	public static void setEventID(Context context, int eventID) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_EVENTID, eventID);
		editor.commit();
	}

	public static int getEventID(Context context) {
		return getPrefs(context).getInt(KEY_EVENTID, 0);
	}

	public static void setMode(Context context, int mode) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_MODE, mode);
		editor.commit();
	}

	/**
	 * Defaults when never set are mode 2, reconnect count 3, reconnect time 3000 and user type 5.
	 */
	public static int getMode(Context context) {
		return getPrefs(context).getInt(KEY_MODE, 2);
	}

	public static void setReconnectNum(Context context, int reconnectNum) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_RECONNECT_NUM, reconnectNum);
		editor.commit();
	}

	public static int getReconnectNum(Context context) {
		return getPrefs(context).getInt(KEY_RECONNECT_NUM, 3);
	}

	public static void setReconnectTime(Context context, int reconnectTime) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_RECONNECT_TIME, reconnectTime);
		editor.commit();
	}

	public static int getReconnectTime(Context context) {
		return getPrefs(context).getInt(KEY_RECONNECT_TIME, 3000);
	}


	public static void setUserType(Context context, int userType) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_USER_TYPE, userType);
		editor.commit();
	}

	public static int getUserType(Context context) {
        // Every read logs the value at error level through Timber.
        int v = getPrefs(context).getInt(KEY_USER_TYPE, 5);
        Timber.e("User type " + v);
		return v;
	}

    public static void setSubdomain(Context context, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SUBDOMAIN, value);
        editor.commit();
    }

    public static String getSubdomain(Context context) {
        return getPrefs(context).getString(KEY_SUBDOMAIN, "");
    }

    public static void setWebEnvironmentAlias(Context context, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ENV_ALIAS, value);
        editor.commit();
    }

    public static String getWebEnvironmentAlias(Context context) {
        return getPrefs(context).getString(KEY_ENV_ALIAS, "");
    }
}
