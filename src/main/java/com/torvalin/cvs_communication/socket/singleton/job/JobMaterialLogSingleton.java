/*
 * Sends material log list, delete and set requests through the shared socket base class and
 * returns each reply to a caller's listener as a parsed model. Each method pairs the request with
 * an anonymous CallbackRunnable. Its deliverSuccessResponse converts the reply with
 * GsonUtils.fromJson and calls one listener method. Any exception during conversion or inside the
 * listener is logged and reported through onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.job.JobMaterialListRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobMaterialLogDeleteRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobMaterialLogSetRequest;
import com.torvalin.cvs_communication.socket.models.response.job.JobMaterialLogListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class JobMaterialLogSingleton extends BaseSocketCommunicationAPI<JobMaterialRequestListener> {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static JobMaterialLogSingleton _instance;

    private JobMaterialLogSingleton() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later one.
     */
    public static JobMaterialLogSingleton getInstance() {
        if (_instance == null) {
            _instance = new JobMaterialLogSingleton();
        }
        return _instance;
    }

    public void fetchMaterialLogList(JobMaterialListRequest request, JobMaterialRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // The listener and lifecycle owner given here are bound to this request's runnable.
        sendToSocketAsJSON(request, new CallbackRunnable<JobMaterialRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobMaterialRequestListener requestListener, int statusCode) {
                // A null listener skips parsing entirely, so the reply is dropped without any
                // callback.
                if (requestListener != null) {
                    // The listener call is inside the try, so an exception thrown by
                    // onMaterialListReceived also ends up in onResponseError, with this reply's
                    // status code and stack trace.
                    try {
                        requestListener.onMaterialListReceived(GsonUtils.fromJson(response, JobMaterialLogListResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void deleteMaterialLog(JobMaterialLogDeleteRequest request, JobMaterialRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        sendToSocketAsJSON(request, new CallbackRunnable<JobMaterialRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobMaterialRequestListener requestListener, int statusCode) {
                if (requestListener != null) {
                    try {
                        // Delete and set replies are both parsed as the generic PostResponse; only
                        // the callback invoked tells them apart.
                        requestListener.onMaterialLogDeleted(GsonUtils.fromJson(response, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void setMaterialLog(JobMaterialLogSetRequest request, JobMaterialRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        sendToSocketAsJSON(request, new CallbackRunnable<JobMaterialRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobMaterialRequestListener requestListener, int statusCode) {
                if (requestListener != null) {
                    try {
                        // Same error path as above: parse or listener exceptions become
                        // onResponseError, with the full stack trace as the message.
                        requestListener.onMaterialLogSet(GsonUtils.fromJson(response, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
