/*
 * Sends a TMS file-info request over the shared socket API and parses the JSON reply into a
 * TmsGetFileInfoResponse for the listener. getInstance creates the shared instance on its first
 * call and returns the same object afterwards. getFileInfo passes the request and a
 * CallbackRunnable holding the listener and lifecycle owner to sendToSocketAsJSON.
 */
package com.torvalin.cvs_communication.socket.singleton.tms;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.tms.TmsGetFileInfoRequest;
import com.torvalin.cvs_communication.socket.models.response.tms.TmsGetFileInfoResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class TmsSingleton extends BaseSocketCommunicationAPI<TmsRequestListener> {

    private static TmsSingleton _instance;

    public static TmsSingleton getInstance() {

        if (_instance == null) {
            _instance = new TmsSingleton();
        }
        return _instance;
    }

    private TmsSingleton() {
        super();
    }


    public void getFileInfo(TmsGetFileInfoRequest request, TmsRequestListener listener,
                                       LifecycleOwner owner) {

        sendToSocketAsJSON(request, new CallbackRunnable<TmsRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, TmsRequestListener listener, int connectionId) {

                if (listener != null) {
                    // Any exception, whether from parsing or from inside onFileInfoFetched,
                    // becomes onResponseError carrying the stack trace string; with a null
                    // listener the reply is dropped.
                    try {
                        TmsGetFileInfoResponse getFileInfoResponse = GsonUtils.fromJson(response, TmsGetFileInfoResponse.class);
                        listener.onFileInfoFetched(getFileInfoResponse);

                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(connectionId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
