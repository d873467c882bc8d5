/*
 * Sends vehicle checklist requests over the socket layer and turns each JSON reply into a typed
 * callback on a FccVehicleChecklistListener. Each public method passes its request object to
 * sendToSocketAsJSON together with an anonymous CallbackRunnable that holds the listener and
 * lifecycle owner. When that runnable's deliverSuccessResponse is called, the JSON is parsed with
 * GsonUtils and handed to the matching listener method. Any exception from parsing or from the
 * callback is reported through onResponseError with the same message id. One shared instance is
 * returned by getInstance.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGetVehicleChecklistRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccSetVehicleChecklistAndVehicleRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccSetVehicleChecklistRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleCheckListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class FccVehicleChecklistSingleton extends BaseSocketCommunicationAPI<FccVehicleChecklistListener> {
    private static FccVehicleChecklistSingleton _instance;

    /**
     * Lazily creates the shared instance on the first call; SocketListenerFcc also reaches it
     * through here when routing incoming messages.
     */
    public static FccVehicleChecklistSingleton getInstance() {
        if (_instance == null) {
            _instance = new FccVehicleChecklistSingleton();
        }
        return _instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private FccVehicleChecklistSingleton() {}

    /**
     * Define outgoing API call for getting vehicle checklist
     * @param fetchRequest view bound model containing all necessary information about request
     * @param listener optional request listener for response callback
     * @param lifecycleOwner request lifecycle owner that associates request with activity lifecycle
     */
    public void fetchVehicleChecklist(
            FccGetVehicleChecklistRequest fetchRequest,
            FccVehicleChecklistListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(fetchRequest, new CallbackRunnable<FccVehicleChecklistListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(final String json, final FccVehicleChecklistListener listener, final int messageId) {
                Timber.d("onFetchVehicleChecklist response");
                // With no listener the reply is dropped without being parsed, and only the debug
                // line above is logged.
                if (listener != null) {
                    // Parsing and the listener callback run on AsyncTask's background executor
                    // rather than on the thread that delivers the response. The listener must
                    // therefore not touch views directly, and it may be called after
                    // deliverSuccessResponse has returned.
                    AsyncTask.execute(() -> {
                        try {
                            FccGetVehicleCheckListResponse object = GsonUtils.fromJson(json, FccGetVehicleCheckListResponse.class);
                            listener.onVehicleChecklistFetched(object);
                        } catch (Exception e) {
                            Timber.e(e);
                            // The catch also covers exceptions thrown by onVehicleChecklistFetched
                            // itself, so a failing listener is sent its own error through
                            // onResponseError.
                            listener.onResponseError(messageId, Log.getStackTraceString(e));
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts a checklist and reports the server's PostResponse through onVehicleChecklistSaved.
     * Unlike fetchVehicleChecklist, parsing and the callback run on whichever thread calls
     * deliverSuccessResponse.
     */
    public void sendVehicleChecklist(
            FccSetVehicleChecklistRequest sendRequest,
            FccVehicleChecklistListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(sendRequest, new CallbackRunnable<FccVehicleChecklistListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, final FccVehicleChecklistListener listener, final int messageId) {
                Timber.d("onSendVehicleChecklist response");
                if (listener != null) {
                    try {
                        listener.onVehicleChecklistSaved(GsonUtils.fromJson(json, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Reports through the same onVehicleChecklistSaved callback as sendVehicleChecklist, so the
     * listener cannot tell from the callback alone which of the two requests was answered.
     */
    public void sendVehicleChecklistAndSetVehicle(
            FccSetVehicleChecklistAndVehicleRequest sendRequest,
            FccVehicleChecklistListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(sendRequest, new CallbackRunnable<FccVehicleChecklistListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, final FccVehicleChecklistListener listener, final int messageId) {
                Timber.d("onSendVehicleChecklistAndSetVehicle response");
                if (listener != null) {
                    try {
                        listener.onVehicleChecklistSaved(GsonUtils.fromJson(json, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
