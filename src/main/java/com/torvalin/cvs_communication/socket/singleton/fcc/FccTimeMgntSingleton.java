/*
 * Sends time management requests over the socket base class and reports each reply to an
 * FccTimeMngtRequestListener. Each of the four public methods passes its request to
 * sendToSocketAsJSON with a CallbackRunnable that holds the listener and the lifecycle owner.
 * deliverSuccessResponse then parses the JSON string with GsonUtils and calls one listener method.
 * The two fetch methods yield typed detail and employee list responses, while the status and
 * coworker sends yield a PostResponse. All parsing runs synchronously on the thread that calls
 * deliverSuccessResponse, and any exception, including one thrown by the listener's callback, is
 * logged and reported through onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccChangeStatusRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccEmployeeListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccSetCoworkersRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccTimeManagementDetailRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccEmployeeListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccTimeMngtDetailsResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class FccTimeMgntSingleton extends BaseSocketCommunicationAPI<FccTimeMngtRequestListener> {
    private static FccTimeMgntSingleton mInstance;

    private FccTimeMgntSingleton() {
    }

    /**
     * Returns the shared instance and builds it on the first call under the class lock. The
     * private constructor above prevents any other instance.
     */
    public static synchronized FccTimeMgntSingleton getInstance() {
        if (FccTimeMgntSingleton.mInstance == null) {
            FccTimeMgntSingleton.mInstance = new FccTimeMgntSingleton();
        }
        return FccTimeMgntSingleton.mInstance;
    }

    /**
     * Fetches time management details and passes the parsed FccTimeMngtDetailsResponse to
     * onTimeMngtDetailsFetched.
     */
    public void fetchDetails(FccTimeManagementDetailRequest request, FccTimeMngtRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTimeMngtRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccTimeMngtRequestListener listener, final int methodId) {
                Timber.d("onFetchDetails response");

                // With a null listener the response is discarded without parsing, and no error is
                // reported.
                if (listener != null) {
                    try {
                        FccTimeMngtDetailsResponse data = GsonUtils.fromJson(response, FccTimeMngtDetailsResponse.class);
                        listener.onTimeMngtDetailsFetched(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Sends a status change, parses the reply as a PostResponse and passes it to
     * onTimeMgntStatusSave.
     */
    public void sendStatus(FccChangeStatusRequest request, FccTimeMngtRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTimeMngtRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccTimeMngtRequestListener listener, final int methodId) {
                Timber.d("onSendStatus response");

                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onTimeMgntStatusSave(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Fetches the employee list for onTimeMngtEmployeeListFetched, using the same synchronous
     * parse and error path as fetchDetails.
     */
    public void fetchEmployeeList(FccEmployeeListRequest request, FccTimeMngtRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTimeMngtRequestListener>(listener, owner) {

            @Override
            public void deliverSuccessResponse(String response, FccTimeMngtRequestListener listener, final int methodId) {
                Timber.d("onFetchEmployeeList response");
                if (listener != null) {
                    try {
                        FccEmployeeListResponse data = GsonUtils.fromJson(response, FccEmployeeListResponse.class);
                        listener.onTimeMngtEmployeeListFetched(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Sends the coworker selection and reports the parsed PostResponse through
     * onTimeMgntCoworkerSave.
     */
    public void sendCoworker(FccSetCoworkersRequest request, FccTimeMngtRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccTimeMngtRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccTimeMngtRequestListener listener, final int methodId) {
                Timber.d("onSendCoworker response");

                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onTimeMgntCoworkerSave(data);
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

}
