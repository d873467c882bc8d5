/*
 * Fetches the vehicle list and the details of one vehicle over the shared socket and passes each
 * raw JSON reply to the listener of its request type. The list and detail requests keep separate
 * listener fields. Each on...Fatched delivers on an AsyncTask thread and clears its own field,
 * while onResponseError forwards a status to both fields without clearing them. These fields are
 * read and written without synchronisation.
 */
package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehicleDetailRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehiclesRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class MapVehiclesSingleton {

    private static final String TAG = MapVehiclesSingleton.class.getSimpleName();

    public interface RequestListener {

        void onVehiclesFatched(String rawJSON);

        void onVehicleDetailsFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    /**
     * Listener of the latest fetchVehicles call, cleared after its reply is delivered.
     */
    private RequestListener mListener;
    /**
     * Listener of the latest fetchVehicleDetails call, kept separate so a detail reply does not go
     * to a list caller.
     */
    private RequestListener mDetailsListener;
    private static MapVehiclesSingleton mInstance;

    private MapVehiclesSingleton() {
    }

    public static synchronized MapVehiclesSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapVehiclesSingleton();

        return mInstance;
    }

    /**
     * Reports to both pending listeners; when the same object was given to both fetches, the
     * identity check makes sure it gets the error once.
     */
    public void onResponseError(int statusCode) {
        if (mListener != null)
            mListener.onResponseError(statusCode);
        if (mDetailsListener != null && mDetailsListener != mListener)
            mDetailsListener.onResponseError(statusCode);
    }

    /**
     * Replaces any vehicle-list listener still waiting; mDetailsListener is left as it is.
     */
    public void fetchVehicles(MapGetVehiclesRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onVehiclesFatched(String rawJSON) {
        // Runs the delivery on an AsyncTask worker thread and clears mListener afterwards, so it
        // gets one reply.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onVehiclesFatched");
                    if (mListener != null) {
                        mListener.onVehiclesFatched(rawJSON);
                        mListener = null;
                    }
                } catch (Exception ex) {
                    // Reached when the listener's callback throws, after which the listener is
                    // called again with null.
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onVehiclesFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    /**
     * Only sets mDetailsListener, so a pending vehicle-list request keeps its listener.
     */
    public void fetchVehicleDetails(MapGetVehicleDetailRequest req, RequestListener listener) {
        mDetailsListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onVehicleDetailsFatched(String rawJSON) {
        // Delivers the detail reply off the caller's thread and then clears mDetailsListener.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onVehicleDetailsFatched");
                    if (mDetailsListener != null) {
                        mDetailsListener.onVehicleDetailsFatched(rawJSON);
                        mDetailsListener = null;
                    }
                } catch (Exception ex) {
                    // On an exception from the listener's own callback, the listener is called
                    // once more with null.
                    ex.printStackTrace();
                    if (mDetailsListener != null) {
                        mDetailsListener.onVehicleDetailsFatched(null);
                        mDetailsListener = null;
                    }
                }
            }
        });
    }

    /**
     * Empty defaults for both vehicle callbacks, leaving onResponseError for subclasses to
     * implement.
     */
    public static abstract class AMapVehiclesRequestListener implements RequestListener {

        @Override
        public void onVehiclesFatched(String rawJSON) {

        }

        @Override
        public void onVehicleDetailsFatched(String rawJSON) {

        }
    }
}
