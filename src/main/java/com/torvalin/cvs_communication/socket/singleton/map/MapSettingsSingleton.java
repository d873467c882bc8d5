/*
 * Fetches map settings and the current server time over the shared socket and passes each raw JSON
 * reply to a caller's listener. Both requests share the single mListener field: each fetch
 * overwrites it, and the first on...Fatched to run calls that listener on an AsyncTask thread and
 * then clears it. onResponseError forwards a status to the same field without clearing it.
 */
package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetCurrServerTimeRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetSettingsRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class MapSettingsSingleton {

    private static final String TAG = MapSettingsSingleton.class.getSimpleName();

    public interface RequestListener {

        void onSettingsFatched(String rawJSON);

        void onServerTimeFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    /**
     * Shared by fetchSettings and fetchServerTime; the listener from the latest call is the one
     * kept, and it is cleared by whichever on...Fatched delivers first.
     */
    private RequestListener mListener;
    private static MapSettingsSingleton mInstance;

    private MapSettingsSingleton() {
    }

    public static synchronized MapSettingsSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapSettingsSingleton();

        return mInstance;
    }

    /**
     * Leaves mListener set, so a settings or time reply can still follow the error.
     */
    public void onResponseError(int statusCode) {
        if (mListener != null)
            mListener.onResponseError(statusCode);
    }

    /**
     * Overwrites any listener still waiting from an earlier settings or server-time fetch.
     */
    public void fetchSettings(MapGetSettingsRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onSettingsFatched(String rawJSON) {
        // The listener is invoked on an AsyncTask worker thread and is then dropped, so it gets
        // one delivery.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onSettingsFatched");
                    if (mListener != null) {
                        mListener.onSettingsFatched(rawJSON);
                        mListener = null;
                    }
                } catch (Exception ex) {
                    // Handles an exception thrown by the listener itself by calling it again with
                    // null.
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onSettingsFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    /**
     * Uses the same mListener as fetchSettings, so a pending settings listener is replaced here.
     */
    public void fetchServerTime(MapGetCurrServerTimeRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onServerTimeFatched(String rawJSON) {
        // Delivers the time reply on a worker thread and clears the shared listener afterwards.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onServerTimeFatched");
                    if (mListener != null) {
                        mListener.onServerTimeFatched(rawJSON);
                        mListener = null;
                    }
                } catch (Exception ex) {
                    // When the listener's callback throws, it is called a second time with null.
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onServerTimeFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    /**
     * Gives both reply callbacks empty defaults; subclasses still have to implement
     * onResponseError.
     */
    public static abstract class AMapSettingsRequestListener implements RequestListener {

        @Override
        public void onSettingsFatched(String rawJSON) {

        }

        @Override
        public void onServerTimeFatched(String rawJSON) {

        }
    }
}
