/*
 * Requests map location data over the shared socket and hands the raw JSON reply to whichever
 * listener was given to the most recent fetchLocation. onLocationFatched delivers the reply on an
 * AsyncTask thread and then forgets the listener, while onResponseError forwards an error status
 * and keeps it. A fetch issued while another is still pending overwrites the stored listener.
 */
package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetLocationRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class MapLocationSingleton {

    private static final String TAG = MapLocationSingleton.class.getSimpleName();

    public interface RequestListener {

        void onLocationFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    /**
     * Set by fetchLocation and cleared only after a successful or failed delivery in
     * onLocationFatched.
     */
    private RequestListener mListener;
    private static MapLocationSingleton mInstance;

    private MapLocationSingleton() {
    }

    public static synchronized MapLocationSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapLocationSingleton();

        return mInstance;
    }

    /**
     * Does not clear mListener, so the same listener may still receive a location reply
     * afterwards.
     */
    public void onResponseError(int statusCode) {
        if (mListener != null)
            mListener.onResponseError(statusCode);
    }

    public void fetchLocation(MapGetLocationRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onLocationFatched(String rawJSON) {
        // Delivery happens on an AsyncTask worker thread, so listener code runs off the main
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onLocationFatched");
                    if (mListener != null) {
                        mListener.onLocationFatched(rawJSON);
                        mListener = null;

                    }
                } catch (Exception ex) {
                    // An exception from the listener's callback ends up here, after which the
                    // listener is called a second time with null.
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onLocationFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    /**
     * Adapter whose location callback is a no-op, leaving only onResponseError for subclasses to
     * write.
     */
    public static abstract class AMapLocationRequestListener implements RequestListener {

        @Override
        public void onLocationFatched(String rawJSON) {

        }
    }
}
