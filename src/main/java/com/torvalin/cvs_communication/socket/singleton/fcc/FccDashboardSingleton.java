/*
 * Lazily created single instance that sends dashboard requests as JSON through
 * BaseSocketCommunicationAPI and turns each reply into a typed object for a
 * FccDashboardRequestListener. Each public method wraps the listener and LifecycleOwner in a
 * CallbackRunnable whose deliverSuccessResponse parses the reply string with GsonUtils and calls
 * the matching callback. An exception from parsing or from the callback is caught, logged and
 * passed to onResponseError with its stack trace as text. fetchDashboard does this work on an
 * AsyncTask thread, while endObstacle does it on whichever thread delivers the response.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccDashboardRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccEndObstacleRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccDashboardResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class FccDashboardSingleton extends BaseSocketCommunicationAPI<FccDashboardRequestListener> {
    private static final String TAG = FccDashboardSingleton.class.getSimpleName();
    private static FccDashboardSingleton mInstance;

    /**
     * Synchronized, so two threads making the first call together still end up with one shared
     * instance.
     */
    public static synchronized FccDashboardSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new FccDashboardSingleton();
        }
        return mInstance;
    }

    private FccDashboardSingleton() {
    }

    public void fetchDashboard(FccDashboardRequest request, FccDashboardRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccDashboardRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String response, final FccDashboardRequestListener listener, final int requestCode) {
                Timber.d("onFetchDashboard response");

                // With a null listener the reply is dropped without being parsed.
                if (listener != null) {
                    // Parsing runs off the delivering thread here, so onDashboardFetched and
                    // onResponseError are invoked on AsyncTask's background executor, not on the
                    // thread that got the response.
                    AsyncTask.execute(() -> {
                        try {
                            FccDashboardResponse responseGson = GsonUtils.fromJson(response, FccDashboardResponse.class);
                            listener.onDashboardFetched(responseGson);
                        } catch (Exception e) {
                            Timber.e(e);
                            listener.onResponseError(requestCode, Log.getStackTraceString(e));
                        }
                    });
                }
            }
        });
    }

    public void endObstacle(FccEndObstacleRequest request, FccDashboardRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccDashboardRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String response, final FccDashboardRequestListener listener, final int requestCode) {
                // With a null listener the reply is dropped unparsed; otherwise parsing and the
                // callback run right here on the delivering thread.
                if (listener != null) {
                    try {
                        PostResponse responseGson = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onEndObstacle(responseGson);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
