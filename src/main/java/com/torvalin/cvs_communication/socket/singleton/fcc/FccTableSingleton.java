/*
 * Fetches four lookup lists over the socket base class and delivers each parsed reply to an
 * FccTableRequestListener. Each fetch method passes its request to sendToSocketAsJSON with a
 * CallbackRunnable that holds the listener and the lifecycle owner. On success,
 * deliverSuccessResponse parses the JSON string with GsonUtils into the matching response type and
 * calls the listener. The container, waste group and waste type lists are parsed on the thread
 * that calls deliverSuccessResponse, while the delay reason list is parsed on the AsyncTask serial
 * executor. Any exception from parsing or from the success callback is logged and reported through
 * onResponseError with the methodId.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccContainerListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccReasonForDelayListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccWasteGroupListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccWasteTypeListRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccContainerListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccReasonForDelayListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccWasteGroupListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccWasteTypeListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class FccTableSingleton extends BaseSocketCommunicationAPI<FccTableRequestListener> {
    private static FccTableSingleton mInstance;
    /**
     * Synchronized lazy creation of the one instance. The private constructor below leaves this as
     * the only entry point.
     */
    public static synchronized FccTableSingleton getInstance() {
        if (FccTableSingleton.mInstance == null) {
            FccTableSingleton.mInstance = new FccTableSingleton();
        }
        return FccTableSingleton.mInstance;
    }

    private FccTableSingleton() {
    }


    /**
     * Requests the container list. The FccContainerListResponse reaches onContainerListFetched
     * synchronously on the delivering thread.
     */
    public void fetchContainerList(FccContainerListRequest request, FccTableRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTableRequestListener>(listener, owner) {

            @Override
            public void deliverSuccessResponse(String response, FccTableRequestListener listener, final int methodId) {
                Timber.d("onFetchContainerList response");
                // A null listener means nothing is parsed and no callback fires.
                if (listener != null) {
                    try {
                        FccContainerListResponse data = GsonUtils.fromJson(response, FccContainerListResponse.class);
                        listener.onContainerListFetched(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous flow for the waste group list, delivered to onWasteGroupFetched.
     */
    public void fetchWasteGroupList(FccWasteGroupListRequest request, FccTableRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTableRequestListener>(listener, owner) {

            @Override
            public void deliverSuccessResponse(String response, FccTableRequestListener listener, final int methodId) {
                Timber.d("onFetchWasteGroupList response");
                if (listener != null) {
                    try {
                        FccWasteGroupListResponse data = GsonUtils.fromJson(response, FccWasteGroupListResponse.class);
                        listener.onWasteGroupFetched(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous flow for the waste type list, delivered to onWasteTypeListFetched.
     */
    public void fetchWasteTypeList(FccWasteTypeListRequest request, FccTableRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTableRequestListener>(listener, owner) {

            @Override
            public void deliverSuccessResponse(String response, FccTableRequestListener listener, final int methodId) {
                Timber.d("onFetchWasteTypeList response");
                if (listener != null) {
                    try {
                        FccWasteTypeListResponse data = GsonUtils.fromJson(response, FccWasteTypeListResponse.class);
                        listener.onWasteTypeListFetched(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Unlike the other three fetches, this one moves parsing and the callback off the delivering
     * thread.
     */
    public void fetchReasonForDelayList(FccReasonForDelayListRequest request, FccTableRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTableRequestListener>(listener, owner) {

            @Override
            public void deliverSuccessResponse(final String response, final FccTableRequestListener listener, final int methodId) {
                Timber.d("onFetchReasonForDelayList response");

                if (listener != null) {
                    // The anonymous Runnable runs on the AsyncTask serial executor, so
                    // onReasonForDelayFetched and onResponseError arrive on a background thread.
                    // The response, listener and methodId parameters are declared final so the
                    // Runnable can capture them.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FccReasonForDelayListResponse data = GsonUtils.fromJson(response, FccReasonForDelayListResponse.class);
                                listener.onReasonForDelayFetched(data);
                            } catch (Exception e) {
                                Timber.e(e);
                                listener.onResponseError(methodId, Log.getStackTraceString(e));
                            }
                        }
                    });

                }
            }
        });
    }
}
