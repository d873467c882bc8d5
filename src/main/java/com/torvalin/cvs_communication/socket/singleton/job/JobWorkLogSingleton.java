/*
 * Sends work log requests over the socket and hands each parsed reply to a
 * JobWorkLogRequestListener. Each method passes its request to sendToSocketAsJSON with an
 * anonymous CallbackRunnable holding the listener and lifecycle owner. On a reply, the callback
 * parses the raw JSON with Gson into the response type and calls the matching listener method.
 * Parse failures, and exceptions from that method, go to onResponseError with the request id and a
 * stack trace.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.job.JobWorkLogDetailsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobWorkLogListRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobWorkLogSetRequest;
import com.torvalin.cvs_communication.socket.models.response.job.JobWorkLogDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobWorkLogListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class JobWorkLogSingleton extends BaseSocketCommunicationAPI<JobWorkLogRequestListener> {
    private static JobWorkLogSingleton _instance;

    private JobWorkLogSingleton() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static JobWorkLogSingleton getInstance() {
        if (_instance == null) {
            _instance = new JobWorkLogSingleton();
        }
        return _instance;
    }

    /**
     * Delivers a JobWorkLogListResponse to onWorkLogListReceived. A null listener passed to the
     * callback drops the reply unparsed.
     */
    public void fetchWorkLogList(JobWorkLogListRequest workLogListRequest, JobWorkLogRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(workLogListRequest, new CallbackRunnable<JobWorkLogRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobWorkLogRequestListener listener, int requestId) {
                if (listener == null) {
                    return;
                }

                try {
                    listener.onWorkLogListReceived(
                            GsonUtils.fromJson(rawResponse, JobWorkLogListResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Delivers a JobWorkLogDetailsResponse to onWorkLogDetailsReceived. A reply Gson cannot read
     * becomes onResponseError instead.
     */
    public void fetchWorkLogDetails(JobWorkLogDetailsRequest jobWorkLogDetailsRequest, JobWorkLogRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(jobWorkLogDetailsRequest, new CallbackRunnable<JobWorkLogRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobWorkLogRequestListener listener, int requestId) {
                if (listener == null) {
                    return;
                }

                try {
                    listener.onWorkLogDetailsReceived(
                            GsonUtils.fromJson(rawResponse, JobWorkLogDetailsResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Posts a work log entry and passes the PostResponse reply to onWorkLogSet.
     */
    public void setWorkLog(JobWorkLogSetRequest jobWorkLogSetRequest, JobWorkLogRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(jobWorkLogSetRequest, new CallbackRunnable<JobWorkLogRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobWorkLogRequestListener listener, int requestId) {
                if (listener == null) {
                    return;
                }

                // onWorkLogSet runs inside the try, so an exception it throws is reported back to
                // the same listener as an error.
                try {
                    listener.onWorkLogSet(
                            GsonUtils.fromJson(rawResponse, PostResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }
}
