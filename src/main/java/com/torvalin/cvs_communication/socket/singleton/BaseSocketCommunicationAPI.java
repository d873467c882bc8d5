package com.torvalin.cvs_communication.socket.singleton;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.AddChannelRequest;
import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * base class for receiving messages from the socket
 * all requests with a callback are stored in a SparseArray with their id, an object of this class is passed together with the request
 * the object contains the 'listener' -> called when a response was received with a matching id
 * <p/>
 * if the caller has a lifecycle-owner -> pass it as a 2nd argument ->
 * the listener will then be automatically removed when the lifecycle-owner is destroyed
 */
public abstract class BaseSocketCommunicationAPI<REQUEST_LISTENER_INTERFACE extends BaseSocketCommunicationAPI.RequestListener> {
    /**
     * Shared by every subclass and instance, so ids handed out by different APIs do not collide.
     * It starts at 1 and is reset to 1 in nextRequestID, so a generated id before the offset is
     * never 0.
     */
    private static final AtomicInteger REQUEST_ID_GENERATOR = new AtomicInteger(1);
    /* ids that are never handed out by nextRequestID */
    private static final Set<Integer> RESERVED_REQUEST_IDS = new HashSet<>(Collections.singletonList(AddChannelRequest.REQUEST_ADD_CHANNEL_COMM));

    /**
     * Pending callbacks keyed by request id, guarded by this instance's monitor. An entry leaves
     * after its response, its timeout, removeListener or its owner's ON_DESTROY.
     */
    private final SparseArray<CallbackRunnable<REQUEST_LISTENER_INTERFACE>> requestListeners = new SparseArray<>();
    private final ScheduledExecutorService timeoutService = Executors.newScheduledThreadPool(5);


    /*
     * called from the implementing class
     * delivers the response synchronously on the calling thread
     *
     * @return true if the request id was handled; false if the requestId is not in the list of listeners
     */
    public synchronized boolean handleResult(final int requestId, final String result) {
        // Returning false lets the dispatching socket listener offer the id to the next API.
        if (requestListeners.get(requestId) == null) {
            return false;
        }

        // The callback runs on the caller's thread while this lock is held, and consumeMessage
        // removes the entry afterwards.
        getListenerWithId(requestId).consumeMessage(result);

        return true;
    }


    /*
     * uses the method id of the request; if it has none -> a new request id is generated
     */
    protected synchronized <T extends CvsSocketRequest> int sendToSocketAsJSON(final T requestObj, final CallbackRunnable<REQUEST_LISTENER_INTERFACE> callback) {

        // An id already set on the request takes precedence; otherwise the counter value plus this
        // API's offset is used, e.g. 7 + 200 = 207.
        final Integer requestId = requestObj.getMethodId() == null ? nextRequestID(getRequestIdOffset()) : requestObj.getMethodId();

        return sendToSocketAsJSON(requestId, requestObj, callback);
    }


    /**
     * common part for the outgoing sending of a request
     *
     * @param requestId      id used for the request
     * @param requestObj     request that is serialized to JSON
     * @param callback       worker part; may be null in cases when no callback is needed
     * @param <T>            type of requestObj
     * @return the requestId; -1 on error
     */
    protected synchronized <T extends CvsSocketRequest> int sendToSocketAsJSON(final int requestId, final T requestObj, final CallbackRunnable<REQUEST_LISTENER_INTERFACE> callback) {
        String s;
        try {
            // A second registration under a pending id would replace the first callback in the
            // map.
            if (requestListeners.get(requestId) != null) {
                throw new Exception(String.format("non-unique requestId![%s]", requestId));
            }

            if (requestObj == null) {
                throw new Exception("request is null!");
            }

            // The id is written into the request before serializing so the JSON carries it, and
            // the response can be matched by it.
            requestObj.setMethodId(requestId);

            if (callback != null) {
                callback.setRequestId(requestId);
            }

            s = GsonUtils.toJson(requestObj);

        } catch (Exception e) {
            Timber.e(e);

            // A listener that throws from its error callback must not turn a send failure into a
            // crash; the caller still gets -1.
            try {
                if (callback != null && callback.listener != null) {
                    callback.listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            } catch (Exception e2) {
                Timber.e(e2);
            }

            return -1;
        }

        return sendToSocket(requestId, s, callback, requestObj.getTimeout());
    }


    protected synchronized int sendToSocket(final int requestId, final String s, final CallbackRunnable<REQUEST_LISTENER_INTERFACE> callback) {
        return sendToSocket(requestId, s, callback, null);
    }


    /**
     * common part for the final/actual sending of the request
     * <p>
     * returns -1 if the request string is null
     *
     * @param timeoutMs sets a timeout after which the REQUEST_TIMEOUT error is delivered
     */
    protected synchronized int sendToSocket(final int requestId, final String s, final CallbackRunnable<REQUEST_LISTENER_INTERFACE> callback, final Long timeoutMs) {
        if (s == null) {
            Timber.e("request for requestID %s was null", requestId);
            return -1;
        }

        // Registered before the frame is written so that a fast response already finds its
        // callback.
        if (callback != null) {
            callback.setRequestId(requestId);
            requestListeners.put(requestId, callback);
        }

        if (timeoutMs != null && timeoutMs > 0) {
            // The task runs on a pool thread. The identity check keeps it from touching a later
            // callback that reuses the same id. With a null callback it always returns early,
            // because the lookup yields either the dummy or another callback.
            timeoutService.schedule(() -> {
                try {
                    CallbackRunnable<REQUEST_LISTENER_INTERFACE> listener = getListenerWithId(requestId);
                    if (listener.requestId == -1 || listener != callback) {
                        /* was already removed or the id belongs to another request -> nothing to do */
                        return;
                    }

                    Timber.d("request [%s] timed out", requestId);

                    removeListener(requestId);

                    if (listener.listener != null) {
                        listener.listener.onResponseError(requestId, "REQUEST_TIMEOUT");
                    }
                } catch (Exception e) {
                    Timber.e(e, "failed to notify timeout error");
                }
            }, timeoutMs, TimeUnit.MILLISECONDS);
        }

        // Sent while holding the lock, so a response handled through handleResult cannot be
        // matched before the registration above is complete.
        SocketSingleton.getInstance().sendToSocket(s);

        return requestId;
    }


    /**
     * never returns null; if no listener is registered a dummy listener with requestId -1 is returned
     */
    public synchronized CallbackRunnable<REQUEST_LISTENER_INTERFACE> getListenerWithId(final int requestId) {
        /* anonymous subclass because CallbackRunnable is abstract */
        final CallbackRunnable<REQUEST_LISTENER_INTERFACE> defaultReturnVal = new CallbackRunnable<REQUEST_LISTENER_INTERFACE>(null, null) {
            @Override
            public void deliverSuccessResponse(final String result, final REQUEST_LISTENER_INTERFACE listener, int requestId) {
                Timber.d("listener for request id %s not found -> returning dummy listener", requestId);
            }
        };
        // -1 marks the dummy; callers detect it either by this id or by comparing references.
        defaultReturnVal.setRequestId(-1);

        return requestListeners.get(requestId, defaultReturnVal);
    }


    public synchronized void removeListener(final int requestId) {
        if (requestListeners.get(requestId) != null) {
            Timber.d("removing listener for requestId [%s]", requestId);
            requestListeners.remove(requestId);
        }
    }


    /**
     * removes all callbacks registered for the given listener
     */
    public synchronized void removeListener(final RequestListener listener) {
        // A null listener is a no-op.
        if (listener == null) {
            return;
        }

        /* iterate backwards: removing compacts the array and would skip entries otherwise */
        for (int idx = requestListeners.size() - 1; idx >= 0; idx--) {
            final int key = requestListeners.keyAt(idx);
            // Entries whose listener is null never match a non-null listener.
            if (listener.equals(requestListeners.get(key).listener)) {
                requestListeners.remove(key);
            }
        }
    }


    /*
     * skips ids in use and reserved ids; wraps around after 99
     * @param offset -> differentiate ids between SocketCommunicationApi impls
     */
    public synchronized int nextRequestID(final int offset) {

        int id;
        do {
            // The do-while skips counter values that are pending in this instance or reserved. The
            // check uses the counter value without the offset.
            id = REQUEST_ID_GENERATOR.getAndIncrement();
        }
        while (requestListeners.get(id) != null || RESERVED_REQUEST_IDS.contains(id));

        // Keeps generated ids in 1..99 before the offset. For example, after 99 is handed out, the
        // next call draws 100, resets the counter and returns 1 + offset.
        if (id >= 100) {
            REQUEST_ID_GENERATOR.set(1);
            return nextRequestID(offset);
        }

        return id + offset;
    }


    /**
     * Subclasses override this to keep their generated ids in separate ranges.
     */
    protected int getRequestIdOffset() {
        return 0;
    }


    /**
     * This is an inner class, so removeListener and getListenerWithId act on the enclosing API's
     * map.
     */
    public abstract class CallbackRunnable<REQUEST_LISTENER extends RequestListener> implements LifecycleObserver {
        protected REQUEST_LISTENER listener;
        protected int requestId;


        /**
         * @param callerLifecycle used to remove the listener if the caller is destroyed
         */
        protected CallbackRunnable(final REQUEST_LISTENER listener, final LifecycleOwner callerLifecycle) {
            this.listener = listener;

            /* without a lifecycle-owner the listener is only removed after a response or a timeout */
            if (callerLifecycle != null) {
                // Lifecycle observers must be added on the main thread, so the registration is
                // posted there. It takes effect only after the constructor has returned.
                new Handler(Looper.getMainLooper()).post(() -> {
                    callerLifecycle.getLifecycle().addObserver(CallbackRunnable.this);
                });
            }
        }


        public void setRequestId(final int id) {
            this.requestId = id;
        }


        /**
         * Reached only through handleResult, with the API lock held.
         */
        private void consumeMessage(final String message) {
            /* an item was in the list -> deliver the result */
            if (!isResponseSuccess(message)) {
                if (this.listener != null) {
                    this.listener.onResponseError(this.requestId, message);
                } else {
                    Timber.d("error response for requestID %s but no listener; %s", this.requestId, message);
                }
            } else {
                try {
                    deliverSuccessResponse(message, this.listener, this.requestId);
                } catch (Exception e) {
                    Timber.e(e);

                    if (this.listener != null) {
                        this.listener.onResponseError(this.requestId, Log.getStackTraceString(e));
                    }
                }
            }

            // The callback serves exactly one response. A later frame with the same id makes
            // handleResult return false.
            removeListener(requestId);
        }


        /**
         * a convenience check
         * -> implementing classes may override this method to derive different semantics
         * of a success-response
         *
         * @return true on success
         */
        protected boolean isResponseSuccess(final String response) {
            return SocketSingleton.getInstance().isResponseSuccess(response);
        }


        /**
         * @param successMessage the response, already checked by the consumeMessage-method
         * @param listener via this, methods declared in the implementing class can be executed as desired
         */
        public abstract void deliverSuccessResponse(final String successMessage, final REQUEST_LISTENER listener, int requstId);


        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onLifecycleOwnerDestroy() {
            // The identity check leaves alone a different callback that was registered under this
            // id after this one was removed.
            if (getListenerWithId(requestId) == this) removeListener(requestId);
        }
    }


    /**
     * root of handling the response from the socket
     */
    public interface RequestListener {
        /**
         * The message is the raw error response, a stack trace, or "REQUEST_TIMEOUT".
         */
        void onResponseError(int requestId, final String message);
    }
}
