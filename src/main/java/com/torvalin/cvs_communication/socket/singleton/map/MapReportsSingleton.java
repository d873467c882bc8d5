/*
 * Requests report lists, report filters, data alias lists and report PDFs over the shared socket
 * and delivers each raw JSON reply to a listener. Two mechanisms coexist. List, filter and PDF
 * requests keep their listener in a dedicated field, and also in mListener for errors; the
 * matching on...Fatched call takes and clears that field under the instance lock and calls the
 * listener on an AsyncTask thread. Data alias list requests instead register a CallbackRunnable
 * keyed by the request's method id, which handleResult looks up when a message with that id
 * arrives; the entry is dropped after delivery or when the given lifecycle owner is destroyed.
 */
package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetDataAliasListRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetReportsFiltersRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetReportsListRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapSocketRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.FccVehicleRequestListener;

import timber.log.Timber;

public class MapReportsSingleton {

    private static final String TAG = MapReportsSingleton.class.getSimpleName();

    public interface RequestListener {

        void onReportsListFatched(String rawJSON);

        void onReportsFiltersFatched(String rawJSON);

        void onReportsDataAliasListFatched(String rawJSON);

        void onReportsPdfFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    /**
     * Written by the list, filter and PDF fetches and never cleared; onResponseError reports to
     * the latest of them.
     */
    private RequestListener mListener;
    /**
     * One pending listener per reply type, each taken and cleared by its own on...Fatched handler,
     * so list, filter and PDF requests in flight together each reach their own caller.
     */
    private RequestListener mListListener;
    private RequestListener mFiltersListener;
    private RequestListener mPdfListener;
    private static MapReportsSingleton mInstance;
    /**
     * Keyed by method id: an entry is put when a request is sent and removed after delivery or on
     * owner destruction. A second request with the same method id replaces the earlier entry.
     */
    private final SparseArray<CallbackRunnable> reportsRequestListeners = new SparseArray<>();

    /**
     * Pairs a listener with the method id it is waiting for and, when given a LifecycleOwner,
     * observes that owner so its map entry can be removed once the owner is destroyed.
     */
    private static abstract class CallbackRunnable implements LifecycleObserver {
        protected RequestListener listener;
        protected int methodId;

        private CallbackRunnable(int methodId, RequestListener listener, LifecycleOwner lifecycleOwner) {
            this.listener = listener;
            this.methodId = methodId;
            // Lifecycle.addObserver must run on the main thread, so registration is posted to the
            // main looper and completes only after the constructor has returned.
            if (lifecycleOwner != null)
                new Handler(Looper.getMainLooper()).post(() -> lifecycleOwner.getLifecycle().addObserver(this));
        }

        /**
         * On an unsuccessful response the listener's onResponseError receives the method id as its
         * status code and deliverResponse is skipped, so the map entry is left in place.
         */
        private void consumeMessage(String message) {
            if (!SocketSingleton.getInstance().isResponseSuccess(message)) {
                listener.onResponseError(methodId);
            } else {
                deliverResponse(message);
            }
        }

        /**
         * Runs on ON_DESTROY of the owner; removing the entry keeps a late reply from reaching a
         * listener whose owner is gone.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onLifecycleOwnerDestroy() {
            Log.e(TAG, "removing listener for requestId:" + methodId);
            MapReportsSingleton.getInstance().removeListener(methodId);
        }

        public abstract void deliverResponse(String message);
    }

    private MapReportsSingleton() {
    }

    public static synchronized MapReportsSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapReportsSingleton();

        return mInstance;
    }

    public void onResponseError(int statusCode) {
        if (mListener != null)
            mListener.onResponseError(statusCode);
    }

    /**
     * The callback is stored before the request goes out, so even a very fast reply can already
     * find it.
     */
    private void sendToSocket(MapSocketRequest req, CallbackRunnable rqId) {
        reportsRequestListeners.put(req.getMethodId(), rqId);
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    /**
     * Returns the registered callback, or when none exists, a fresh placeholder with id -1 and no
     * listener that only logs.
     */
    private CallbackRunnable getListenerWithId(int requestId) {
        return reportsRequestListeners.get(requestId, new CallbackRunnable(-1, null, null) {
            @Override
            public void deliverResponse(String rawJSON) {
                Timber.d("dummy listener");
            }
        });
    }

    /**
     * Returns false when no callback is registered for requestID, letting the caller try other
     * handlers; otherwise consumes the message and returns true, whether the reply reports success
     * or failure.
     */
    public boolean handleResult(int requestID, String rawJSON) {
        CallbackRunnable callbackRunnable = reportsRequestListeners.get(requestID);
        if (callbackRunnable == null) {
            return false;
        }
        getListenerWithId(requestID).consumeMessage(rawJSON);
        return true;
    }

    public void removeListener(int requestID) {
        CallbackRunnable callbackRunnable = reportsRequestListeners.get(requestID);
        if (callbackRunnable != null) {
            reportsRequestListeners.remove(requestID);
        }
    }

    /**
     * Scans the map and removes entries whose listener equals the given one; a null argument
     * returns at once.
     */
    public void removeListener(FccVehicleRequestListener listener) {
        if (listener == null)
            return;

        int i = 0;
        while (i < reportsRequestListeners.size()) {
            int key = reportsRequestListeners.keyAt(i);
            if (listener.equals(reportsRequestListeners.get(key).listener)) {
                reportsRequestListeners.remove(key);
            }
            i++;
        }
    }

    /**
     * Both fields are set in one synchronized block, while the send happens outside the lock.
     */
    public void fetchReportsList(MapGetReportsListRequest req, RequestListener listener) {
        synchronized (this) {
            mListener = listener;
            mListListener = listener;
        }
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onReportsListFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                RequestListener listener;
                // Taking and clearing the field under the lock means each stored listener receives
                // at most one list reply, even if two replies are processed at once.
                synchronized (MapReportsSingleton.this) {
                    listener = mListListener;
                    mListListener = null;
                }
                try {
                    Timber.d("onReportsListFatched");
                    if (listener != null) {
                        listener.onReportsListFatched(rawJSON);
                    }
                } catch (Exception ex) {
                    // Reached when the listener's callback throws; the same listener is then
                    // called again with null.
                    ex.printStackTrace();
                    if (listener != null) {
                        listener.onReportsListFatched(null);
                    }
                }
            }
        });
    }

    public void fetchReportsFilters(MapGetReportsFiltersRequest req, RequestListener listener) {
        synchronized (this) {
            mListener = listener;
            mFiltersListener = listener;
        }
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onReportsFiltersFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                RequestListener listener;
                synchronized (MapReportsSingleton.this) {
                    // Same take-and-clear as for the list reply, applied to the filter listener.
                    listener = mFiltersListener;
                    mFiltersListener = null;
                }
                try {
                    Timber.d("onReportsFilterFatched");
                    if (listener != null) {
                        listener.onReportsFiltersFatched(rawJSON);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (listener != null) {
                        listener.onReportsFiltersFatched(null);
                    }
                }
            }
        });
    }

    /**
     * Does not set mListener, so onResponseError never reaches this listener; errors arrive
     * through consumeMessage instead. The callback removes its own map entry after delivery, so
     * each registration serves exactly one successful reply.
     */
    public void fetchReportsDataAliasList(MapGetDataAliasListRequest req, RequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocket(req, new CallbackRunnable(req.getMethodId(), listener, lifecycleOwner) {
            @Override
            public void deliverResponse(String rawJSON) {
                Log.e(TAG, "deliverResponse");
                listener.onReportsDataAliasListFatched(rawJSON);
                removeListener(req.getMethodId());
            }
        });
    }

    /**
     * Takes a request that is already serialised to JSON and sends the string unchanged.
     */
    public void fetchReportsPdf(String json, RequestListener listener) {
        synchronized (this) {
            mListener = listener;
            mPdfListener = listener;
        }
        SocketSingleton.getInstance().sendToSocket(json);
    }

    public void onReportsPdfFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                RequestListener listener;
                synchronized (MapReportsSingleton.this) {
                    // Take-and-clear of the PDF listener, giving at most one PDF delivery per
                    // fetchReportsPdf call.
                    listener = mPdfListener;
                    mPdfListener = null;
                }
                try {
                    Timber.d("onReportsPdfFatched");
                    if (listener != null) {
                        listener.onReportsPdfFatched(rawJSON);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (listener != null) {
                        listener.onReportsPdfFatched(null);
                    }
                }
            }
        });
    }

    /**
     * Makes all four reply callbacks no-ops, so subclasses only need to implement onResponseError
     * and the replies they actually use.
     */
    public static abstract class AMapReportsListRequestListener implements RequestListener {

        @Override
        public void onReportsListFatched(String rawJSON) {

        }

        @Override
        public void onReportsFiltersFatched(String rawJSON) {

        }

        @Override
        public void onReportsDataAliasListFatched(String rawJSON) {

        }

        @Override
        public void onReportsPdfFatched(String rawJSON) {

        }
    }
}
