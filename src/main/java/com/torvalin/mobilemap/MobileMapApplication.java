/*
 * Sets up process-wide state when the app starts: persisted static data, the crash reporting
 * identity, the HTTP and socket singletons, and a locale-change receiver that ends the process. It
 * observes the lifecycle of the whole process, closing the web socket when the app stops and
 * reconnecting it on start unless the fromBackground flag asks to skip that once. clearAllUserData
 * tears down the socket, stored credentials and settings, then sends the user to a fresh login
 * task. The static instance and sCntx fields are filled only after onCreate runs.
 */
package com.torvalin.mobilemap;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.activity.LoginActivity;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.utils.DeviceInfoUtils;
import com.torvalin.mobilemap.utils.MapPrefUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MobileMapApplication extends Application implements LifecycleObserver {

    public static MobileMapApplication instance;

    private static final String TAG = "MobileMapApplication";

    public static boolean loadVehicleOnReconnect = false;

    /**
     * Read and cleared in onStart; while true, the next process start logs instead of reconnecting
     * the socket.
     */
    private static boolean fromBackground = false;

    /**
     * Each part of the server address can be overridden by a JVM system property, falling back to
     * the default given as the second argument.
     */
    private final CvsWebEnvironment MOBILE_WEB_ENVIRONMENT = CvsWebEnvironment.create(
            System.getProperty("mobilemap.http", "https"),
            System.getProperty("mobilemap.ws", "wss"),
            System.getProperty("mobilemap.subdomain", "mobileweb"),
            System.getProperty("mobilemap.domain", "fleet-host.example"),
            System.getProperty("mobilemap.alias", "mobileweb")
    );

    public static Context sCntx;

    private final BroadcastReceiver languageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The receiver removes itself first, so a second locale broadcast during the delay
            // cannot schedule another exit.
            unregisterReceiver(this);
            Timer timer = new Timer();
            // Exits the whole process 750 ms later from a Timer thread rather than from inside the
            // receiver callback.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 750);

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        sCntx = getApplicationContext();
        // Registering as a process lifecycle observer here means onStart and onStop follow the app
        // as a whole, not any single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        StaticObject.initWithPersistedData(sCntx);

        setCrashlyticsData(PrefUtils.getUserID(sCntx), PrefUtils.getClientFirstLastName(sCntx), PrefUtils.getEmailRegister(sCntx));

        // Both singletons are built here, so later getInstance calls in onStart, onStop and the
        // activities find them.
        initNetworkCommunication();

        registerReceiver(languageChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    protected void initNetworkCommunication() {
        new NetSingleton.Builder()
                .setEnvironment(MOBILE_WEB_ENVIRONMENT)
                .setObjectKey("MOBILEAPPS\\MOBILEMAP")
                .setAppName(getResources().getString(com.torvalin.mobilemap.R.string.mobile_map_app_name))
                .setAppVersionName(BuildConfig.VERSION_NAME)
                .setAppVersionCode(BuildConfig.VERSION_CODE)
                .setDeviceName(DeviceInfoUtils.getDeviceName())
                .buildSingleton(sCntx);

        new SocketSingleton.Builder()
                .setContext(sCntx)
                .setMaxConnectRetries(20)
                .setMaxConnectRetryDelay((int) TimeUnit.MINUTES.toMillis(5))
                .setEnvironment(MOBILE_WEB_ENVIRONMENT)
                .setChannelList("MSG\u00b9MSGUSERCOUNT\u00b9LOC\u00b9WEATHER\u00b9FMS\u00b9UDS\u00b9FUELLEVEL\u00b9BORDER\u00b9VEHICLE\u00b9COMM_ETANAV")
                .buildSingleton();
    }

    public static void setCrashlyticsData(String userID, String userName, String userEmail) {
        FirebaseCrashlytics.getInstance().setUserId(userID);
        FirebaseCrashlytics.getInstance().setCustomKey("user_name", userName);
        FirebaseCrashlytics.getInstance().setCustomKey("user_email", userEmail);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    public static MobileMapApplication getInstance() {
        return instance;
    }

    public static boolean getFromBackground() {
        return fromBackground;
    }

    public static void setFromBackground(boolean fromBackground) {
        MobileMapApplication.fromBackground = fromBackground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e(TAG, "onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e(TAG, "onPause:");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e(TAG, "onStart:");
        // With the flag false, every return to the foreground reconnects the socket; a true flag
        // is consumed once and reset.
        if (!getFromBackground()) {
            StaticObject.saveToLog(sCntx, TAG, "App back from background");
            SocketSingleton.getInstance().reconnectSocket();
        } else {
            StaticObject.saveToLog(sCntx, TAG, "App back from foreground");
            setFromBackground(false);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        SocketSingleton.getInstance().stopWebSocket(true);
        StaticObject.saveToLog(sCntx, TAG, "App gone to background");
    }

    public static void clearAllUserData(Context context) {
        StaticObject.saveToLog(sCntx, TAG, "clearAllUserData()");
        // The socket is stopped before the token data is cleared. The login screen is then started
        // with CLEAR_TASK and NEW_TASK, so it replaces every activity in the task and can be
        // started from a non-activity context.
        SocketSingleton.getInstance().stopWebSocket(true);
        PrefUtils.clearTokenAuthData(context);
        MapPrefUtils.setRecentSearch(context, "");
        SettingsSingelton.getInstance().clearSettings();

        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
