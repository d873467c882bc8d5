/*
 * Requests travel data and travel history over the shared socket and hands each raw JSON reply to
 * the listener of its matching request. Each request type keeps its own listener field, so a data
 * fetch and a history fetch can be pending together. All reads and writes of those fields happen
 * under the instance lock: fetches store a listener, and each on...Fatched takes and clears its
 * field, then calls the listener on an AsyncTask thread outside the lock. onResponseError sends
 * one error to both pending listeners without clearing either.
 */
package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetTravelDataRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetTravelHistoryRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class MapTravelDataSingleton {

    private static final String TAG = MapTravelDataSingleton.class.getSimpleName();

    public interface RequestListener {

        void onTravelDataFatched(String rawJSON);

        void onTravelHistoryFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    /**
     * Pending travel-data listener; replaced by each fetchTravelData and cleared by
     * onTravelDataFatched.
     */
    private RequestListener mListener;
    /**
     * Pending travel-history listener, kept apart from mListener so history replies never reach a
     * data caller.
     */
    private RequestListener mHistoryListener;
    private static MapTravelDataSingleton mInstance;

    private MapTravelDataSingleton() {
    }

    public static synchronized MapTravelDataSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapTravelDataSingleton();

        return mInstance;
    }

    /**
     * Both fields are copied under the lock, and the listeners are then called outside it. The
     * identity check keeps a listener used for both requests from receiving the same error twice.
     */
    public void onResponseError(int statusCode) {
        RequestListener dataListener;
        RequestListener historyListener;
        synchronized (this) {
            dataListener = mListener;
            historyListener = mHistoryListener;
        }
        if (dataListener != null)
            dataListener.onResponseError(statusCode);
        if (historyListener != null && historyListener != dataListener)
            historyListener.onResponseError(statusCode);
    }

    /**
     * Replaces any data listener still waiting; the history listener is untouched.
     */
    public void fetchTravelData(MapGetTravelDataRequest req, RequestListener listener) {
        synchronized (this) {
            mListener = listener;
        }
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onTravelDataFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                RequestListener listener;
                // Take and clear under the lock, so each stored listener is delivered at most once
                // even if two replies are processed together.
                synchronized (MapTravelDataSingleton.this) {
                    listener = mListener;
                    mListener = null;
                }
                try {
                    Timber.d("onTravelDataFatched");
                    if (listener != null) {
                        listener.onTravelDataFatched(rawJSON);
                    }
                } catch (Exception ex) {
                    // Reached when the listener's callback throws; the same listener is then
                    // called again with null.
                    ex.printStackTrace();
                    if (listener != null) {
                        listener.onTravelDataFatched(null);
                    }
                }
            }
        });
    }

    /**
     * Sets only the history field, leaving a pending travel-data request undisturbed.
     */
    public void fetchTravelHistory(MapGetTravelHistoryRequest req, RequestListener listener) {
        synchronized (this) {
            mHistoryListener = listener;
        }
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onTravelHistoryFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                RequestListener listener;
                // Same take-and-clear as for travel data, applied to the history listener.
                synchronized (MapTravelDataSingleton.this) {
                    listener = mHistoryListener;
                    mHistoryListener = null;
                }
                try {
                    Timber.d("onTravelHistoryFatched");
                    if (listener != null) {
                        listener.onTravelHistoryFatched(rawJSON);
                    }
                } catch (Exception ex) {
                    // A throw from the listener's callback leads to a second call on that listener
                    // with null.
                    ex.printStackTrace();
                    if (listener != null) {
                        listener.onTravelHistoryFatched(null);
                    }
                }
            }
        });
    }

    /**
     * Gives both reply callbacks empty bodies, so subclasses only implement onResponseError and
     * the reply they care about.
     */
    public static abstract class AMapTravelDataRequestListener implements RequestListener {

        @Override
        public void onTravelDataFatched(String rawJSON) {

        }

        @Override
        public void onTravelHistoryFatched(String rawJSON) {

        }
    }
}
