/*
 * Measures how far the device clock is from the server clock. getCurrServerTimeFromWeb stores the
 * listener and requests the server time. Both reply paths go through saveCurrServerTime, which
 * parses on an AsyncTask thread, updates the static offset and then calls serverTimeLoaded whether
 * or not parsing succeeded. getServerTimeDiff only reads the offset, so a fresh value is available
 * once that callback has run.
 */
package com.torvalin.mobilemap.staticobject;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetCurrServerTimeRequest;
import com.torvalin.cvs_communication.socket.singleton.map.MapSettingsSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.staticobject.settings.ServerTimeObject;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.L;

import java.util.Date;

import org.json.JSONObject;

public class ServerTimeSingelton {

    private static ServerTimeSingelton mInstance;

    private static final String TAG = ServerTimeSingelton.class.getSimpleName();

    private static RequestListener mListener;

    /**
     * Device time minus server time, in milliseconds. It stays 0 until a reply parses and is left
     * unchanged when one fails. Subtracting it from a device timestamp gives server time.
     */
    private static long mServerTimeDiff = 0;

    public interface RequestListener {
        void serverTimeLoaded();
    }

    private ServerTimeSingelton() {
    }

    public static synchronized ServerTimeSingelton getInstance() {
        if (mInstance == null)
            mInstance = new ServerTimeSingelton();
        return mInstance;
    }

    public void saveCurrServerTime(final String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveCurrServerTime");
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectData = (JSONObject) jsonObject.get("data");

                    ServerTimeObject serverTimeObject = GsonUtils.fromJson(jsonObjectData.optString("item"), ServerTimeObject.class);
                    // currentDateTime is parsed with millisecond precision. Example: a device
                    // clock at 1,000,500 ms and a server value at 1,000,000 ms give 500, so the
                    // device runs 500 ms ahead. A negative value means the device runs behind.
                    mServerTimeDiff = new Date().getTime() - DateUtils.getDateFromString(serverTimeObject.currentDateTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime();

                    if (mListener != null) mListener.serverTimeLoaded();

                } catch (Exception e) {
                    // Any exception, such as a missing data object or an unparseable date, still
                    // notifies the listener, and the old offset is kept.
                    if (mListener != null) mListener.serverTimeLoaded();
                }
            }
        });
    }

    public void getCurrServerTimeFromWeb(RequestListener listener) {
        mListener = listener;
        MapSettingsSingleton.getInstance().fetchServerTime(new MapGetCurrServerTimeRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx)),
                new MapSettingsSingleton.AMapSettingsRequestListener() {

                    @Override
                    public void onServerTimeFatched(String data) {
                        saveCurrServerTime(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveCurrServerTime(null);
                    }
                });
    }

    /**
     * Reads the offset without waiting, so it returns 0 or a stale value until a reply has parsed.
     */
    public long getServerTimeDiff(){
        return mServerTimeDiff;
    }

}
