/*
 * Keeps one process-wide cached SettingsObject, fetched from the server on first use.
 * getSettingsFromWeb stores the listener in a static field. If nothing is cached, it asks
 * MapSettingsSingleton to fetch the settings using the stored auth token; otherwise it reports
 * success at once. Both the fetch success and error callbacks feed saveSettings, which parses on a
 * background thread and, whatever happens, caches some SettingsObject and calls settingsLoaded.
 * clearSettings empties the cache, so the next getSettingsFromWeb fetches again.
 */
package com.torvalin.mobilemap.staticobject.settings;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetSettingsRequest;
import com.torvalin.cvs_communication.socket.singleton.map.MapSettingsSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.L;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Class to create Settings Object
 */
public class SettingsSingelton {

    private static final String TAG = SettingsSingelton.class.getSimpleName();

    private SettingsRootObject mSettingsRootObject;
    private static SettingsSingelton mInstance;
    private SettingsObject mSettingsObject;
    /**
     * Static and overwritten by each getSettingsFromWeb call, so only the most recent caller hears
     * about a fetch still in progress.
     */
    private static RequestListener mListener;

    public interface RequestListener {
        public void settingsLoaded();
        public void error();
    }


    /**
     * Constructor
     */
    private SettingsSingelton(){
    }

    /**
     * Synchronized, so two threads calling at the same time on first use still create a single
     * instance.
     */
    public static synchronized SettingsSingelton getInstance() {
        if(mInstance == null){
            mInstance = new SettingsSingelton();
        }
        return mInstance;
    }

    /**
     * Parses the settings JSON in the background; falls back to default settings when it is empty or invalid.
     */
    public void saveSettings(final String json) {

        // Runs on AsyncTask's shared background executor, so settingsLoaded is delivered off the
        // main thread and listeners must switch threads before touching views.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    L.e(TAG, "saveSettings");

                    mSettingsRootObject = GsonUtils.fromJson(json, SettingsRootObject.class);

                    // All three levels must be present; for example {"xml":{}} has no item and
                    // falls to the default-settings branch.
                    if(mSettingsRootObject != null && mSettingsRootObject.xml  != null && mSettingsRootObject.xml .item != null){
                            mSettingsObject = mSettingsRootObject.xml.item;
                            if(mListener != null){
                                mListener.settingsLoaded();
                            }

                    }else{
                        // Records the raw payload in Crashlytics before falling back, so bad
                        // server responses can be seen later.
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("saveSettings empty: " + json));
                        mSettingsObject = new SettingsObject();
                        if(mListener != null){
                            mListener.settingsLoaded();
                        }
                    }
                } catch (Exception ex) {
                    // Any parse exception ends the same way as an empty payload: defaults are
                    // cached and listeners still get settingsLoaded.
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("saveSettings exception: " + json));
                    mSettingsObject = new SettingsObject();
                    if(mListener != null){
                        mListener.settingsLoaded();
                    }
                }
            }
        });


    }

    public void getSettingsFromWeb(final RequestListener listener){

        mListener = listener;


        // Null on first use and after clearSettings; otherwise the cached object is reused without
        // any network call.
        if(mSettingsObject == null){

            // The auth token is read from preferences at the moment of this call.
            MapSettingsSingleton.getInstance().fetchSettings(new MapGetSettingsRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx)), new MapSettingsSingleton.AMapSettingsRequestListener() {
                @Override
                public void onSettingsFatched(String apiSettingsObject) {

                    saveSettings(apiSettingsObject);

                }

                @Override
                public void onResponseError(Integer error) {

                    // The error code is dropped; a null payload sends saveSettings down its
                    // fallback path, so default settings are cached.
                    saveSettings(null);

                }
            });

        }else{
            if(mListener != null){
                mListener.settingsLoaded();
            }
        }
    }

    /**
     * Returns null until a saveSettings run has finished, and again after clearSettings.
     */
    public SettingsObject getSettings(){
        return mSettingsObject;
    }

    public void clearSettings(){
        mSettingsObject = null;
    }
}
