/*
 * Sends live order updates from the socket to every registered listener. handleResult accepts only
 * request id 0 and cuts the JSON out of the raw text. It parses that JSON once into a
 * JobLiveDataResponse and hands the same object to each listener in turn. Listeners are kept in
 * wrappers that also observe a Lifecycle, so a listener tied to an owner leaves the list when that
 * owner is destroyed. All updates share one id, so removal goes by listener rather than by id.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.response.job.JobLiveDataResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

public class JobOrderLiveDataSingleton extends BaseSocketCommunicationAPI<JobLiveDataRequestListener>
        implements LifecycleObserver {
    /**
     * Created lazily by getInstance under the class lock, so only one instance exists per process.
     */
    private static JobOrderLiveDataSingleton mInstance;
    /**
     * A synchronized list, because the destroy callback in ListenerWrapper removes entries without
     * holding this object's monitor; there the list's own lock is the only guard.
     */
    private final List<ListenerWrapper> liveDataListeners = Collections.synchronizedList(new ArrayList<>());

    private JobOrderLiveDataSingleton() {
    }

    public static synchronized JobOrderLiveDataSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new JobOrderLiveDataSingleton();
        }
        return mInstance;
    }

    @Override
    public synchronized boolean handleResult(int requestId, String response) {
        // Any other id returns false. Every later path returns true, including empty, unsplittable
        // and unparseable input.
        if (requestId != 0) {
            return false;
        }

        if (TextUtils.isEmpty(response)) {
            return true;
        }

        // the JSON payload is the second segment, without its trailing character
        String[] responses = response.split("¹");

        // Nothing is parsed when no listener is registered or the separator is absent. split drops
        // trailing empty strings, so text that ends in the separator also gives length 1.
        if (CollectionUtils.isEmpty(liveDataListeners) || responses.length <= 1) {
            return true;
        }

        // For x¹{"a":1}y the segments are x and {"a":1}y, which leaves {"a":1} to parse. Any
        // segments after the second are ignored.
        response = responses[1];
        response = response.substring(0, response.length() - 1);

        try {
            JobLiveDataResponse jobLiveData = GsonUtils.fromJson(response, JobLiveDataResponse.class);
            for (ListenerWrapper listenerWrapper : liveDataListeners) {
                try {
                    listenerWrapper.listener.onOrderLiveDataReceived(jobLiveData);
                } catch (Exception e) {
                    try {
                        listenerWrapper.listener.onResponseError(requestId, Log.getStackTraceString(e));
                    } catch (Exception ignore) {
                        Timber.e(ignore);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error parsing live data");

            // Checked again because lifecycle callbacks can empty the list after the first check.
            if (CollectionUtils.isEmpty(liveDataListeners)) {
                return true;
            }

            for (ListenerWrapper listenerWrapper : liveDataListeners) {
                try {
                    listenerWrapper.listener.onResponseError(requestId,
                            String.format("error parsing live data: %s", Log.getStackTraceString(e))
                    );
                } catch (Exception ignore) {
                    Timber.e(ignore);
                }
            }
        }

        return true;
    }

    public synchronized void addLiveDataListener(JobLiveDataRequestListener listener, LifecycleOwner lifecycleOwner) {
        if (listener == null) {
            return;
        }

        // Each call makes a new wrapper, so registering the same listener twice delivers every
        // update to it twice.
        ListenerWrapper listenerWrapper = new ListenerWrapper(listener);
        liveDataListeners.add(listenerWrapper);

        if (lifecycleOwner != null) {
            // Lifecycle observers are added on the main thread, so registration is posted there.
            // The wrapper is already in the list and can receive data before its observer is
            // attached.
            new Handler(Looper.getMainLooper()).post(() -> {
                lifecycleOwner.getLifecycle().addObserver(listenerWrapper); // removes itself from the list on destroy
            });
        }
    }

    @Override
    public synchronized void removeListener(int requestId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException(
                "unable to remove listener by id because the same id is used for all listeners -> call removeListener(RequestListener listener) instead"
        );
    }

    @Override
    public synchronized void removeListener(RequestListener listener) {
        if (listener == null) {
            return;
        }

        // Removes every wrapper whose listener is equal, so all duplicate registrations go at
        // once. The iterator's remove allows deleting while looping.
        for (Iterator<ListenerWrapper> iter = liveDataListeners.iterator(); iter.hasNext(); ) {
            if (listener.equals(iter.next().listener)) {
                iter.remove();
            }
        }
    }

    private class ListenerWrapper implements LifecycleObserver {
        private final JobLiveDataRequestListener listener;

        public ListenerWrapper(JobLiveDataRequestListener listener) {
            this.listener = listener;
        }

        @SuppressWarnings("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onLifecycleOwnerDestroy() {
            // ListenerWrapper does not override equals, so this removes exactly this registration
            // and leaves other wrappers for the same listener.
            liveDataListeners.remove(this);
        }
    }
}
