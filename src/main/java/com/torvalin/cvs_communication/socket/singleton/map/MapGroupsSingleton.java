/*
 * Sends a map-groups request over the shared socket and passes the raw JSON reply to the listener
 * given with that request. Only one listener is held at a time: fetchGroups stores it, and a later
 * call to onGroupsFatched or onResponseError reaches it. The reply is delivered on an AsyncTask
 * background thread, and the listener is dropped after that one delivery.
 */
package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetGroupsRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class MapGroupsSingleton {

    private static final String TAG = MapGroupsSingleton.class.getSimpleName();

    public interface RequestListener {

        void onGroupsFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    /**
     * Listener of the latest fetchGroups call; a second call before the reply replaces the first,
     * and the first then never hears back.
     */
    private RequestListener mListener;
    private static MapGroupsSingleton mInstance;

    private MapGroupsSingleton() {
    }

    public static synchronized MapGroupsSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapGroupsSingleton();

        return mInstance;
    }

    /**
     * Leaves mListener set, so a later onGroupsFatched still reaches the same listener.
     */
    public void onResponseError(int statusCode) {
        if (mListener != null)
            mListener.onResponseError(statusCode);
    }

    public void fetchGroups(MapGetGroupsRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onGroupsFatched(String rawJSON) {
        // The listener runs on an AsyncTask worker thread, not on the caller's thread or the main
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onGroupsFatched");
                    if (mListener != null) {
                        mListener.onGroupsFatched(rawJSON);
                        mListener = null;
                    }
                } catch (Exception ex) {
                    // Reached when the listener's own callback throws; the same listener is then
                    // called again with null in place of the JSON.
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onGroupsFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    /**
     * Lets callers implement only onResponseError, with the groups callback defaulting to doing
     * nothing.
     */
    public static abstract class AMapGroupsRequestListener implements RequestListener {

        @Override
        public void onGroupsFatched(String rawJSON) {

        }
    }
}
