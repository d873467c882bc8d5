/*
 * Issues vehicle requests over the socket layer and delivers each parsed JSON reply to a
 * FccVehicleRequestListener. The requests cover the list, overview screen data, disconnect,
 * consumables, management detail and set vehicle. Every public method passes its request to
 * sendToSocketAsJSON with an anonymous CallbackRunnable bound to the listener and lifecycle owner.
 * That runnable's deliverSuccessResponse parses the reply with GsonUtils into the matching
 * response type and calls the matching listener method. Parse failures and exceptions thrown by
 * the callback go to onResponseError with the message id. The single shared instance is the first
 * one SocketListenerFcc consults when routing incoming messages.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGetVehicleListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGetVehicleMngDetailRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccMainScreenRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccSetConsumableRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccSetVehicleRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccUnSetVehicleRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleMngDetailResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccMainScreenResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class FccVehiclesSingleton extends BaseSocketCommunicationAPI<FccVehicleRequestListener> {
    private static FccVehiclesSingleton mInstance;

    // Making the Constructer private so that no instance of this class can
    // be made from outside
    private FccVehiclesSingleton() { }

    /**
     * Synchronized so that two threads calling this for the first time at once still end up with
     * one instance; every later call returns that same object.
     */
    public static synchronized FccVehiclesSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new FccVehiclesSingleton();
        }
        return mInstance;
    }


    /**
     * Define outgoing API call for getting list if vehicles
     * @param fetchRequest warpper class for request input parameters
     * @param listener request listener for response callback
     * @param lifecycleOwner request lifecycle owner that associates request with activity lifecycle
     */
    public void fetchVehicles(
            FccGetVehicleListRequest fetchRequest,
            FccVehicleRequestListener listener,
            LifecycleOwner lifecycleOwner) {
        // The CallbackRunnable keeps the listener and lifecycle owner given here. Inside
        // deliverSuccessResponse, the listener argument shadows this method's parameter, and that
        // argument is the one that gets called.
        sendToSocketAsJSON(fetchRequest, new CallbackRunnable<FccVehicleRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, FccVehicleRequestListener listener, int messageId) {
                Timber.d("onFetchVehicles response");
                // A null listener means the reply is neither parsed nor reported.
                if (listener != null) {
                    try {
                        // Unwraps data and then items before calling back. If getData returns
                        // null, the resulting NullPointerException is caught below and reported as
                        // a response error. A null item list is passed on to the listener as null.
                        listener.onVehiclesFetched(
                                GsonUtils.fromJson(json, FccGetVehicleListResponse.class)
                                        .getData()
                                        .getItems());
                    } catch (Exception e) {
                        Timber.e(e);
                        // Log.getStackTraceString turns the exception into text, so the listener
                        // receives the full trace rather than only the message.
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Define outgoing API call for getting data for overview fragment
     * @param fetchRequest view bound model containing all necessary information about request
     * @param listener optional request listener for response callback
     * @param lifecycleOwner request lifecycle owner that associates request with activity lifecycle
     */
    public void fetchMainScreenData(
            FccMainScreenRequest fetchRequest,
            FccVehicleRequestListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(fetchRequest, new CallbackRunnable<FccVehicleRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, FccVehicleRequestListener listener, int messageId) {
                Timber.d("onFetchMainScreenData response");
                if (listener != null) {
                    try {
                        // Passes the whole FccMainScreenResponse through unchanged, unlike
                        // fetchVehicles, which unwraps the item list.
                        listener.onVehicleOverviewDataFetched(GsonUtils.fromJson(json, FccMainScreenResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }


    /**
     * Reports the PostResponse through onVehicleDisconnected. As with the other methods here,
     * parsing and the callback run on whichever thread invokes deliverSuccessResponse.
     */
    public void disconnectFromVehicle(
            FccUnSetVehicleRequest disconnectRequest,
            FccVehicleRequestListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(disconnectRequest, new CallbackRunnable<FccVehicleRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, final FccVehicleRequestListener listener, final int messageId) {
                Timber.d("onDisconnectFromVehicle response");
                if (listener != null) {
                    try {
                        listener.onVehicleDisconnected(GsonUtils.fromJson(json, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Sends consumable settings; the reply is parsed as a generic PostResponse and handed to
     * onSetVehicleConsumablesResponse.
     */
    public void setVehicleConsumables(
            FccSetConsumableRequest setConsumableRequest,
            FccVehicleRequestListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(setConsumableRequest, new CallbackRunnable<FccVehicleRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, final FccVehicleRequestListener listener, final int messageId) {
                Timber.d("onSetVehicleConsumables response");
                if (listener != null) {
                    try {
                        listener.onSetVehicleConsumablesResponse(GsonUtils.fromJson(json, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Define outgoing API call for getting vehicle managment details
     * @param detailRequest warpper object for request input parameters
     * @param listener request listener for response callback
     * @param lifecycleOwner request lifecycle owner that associates request with activity lifecycle
     */
    public void getVehicleManagementDetail(
            FccGetVehicleMngDetailRequest detailRequest,
            FccVehicleRequestListener listener,
            LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(detailRequest, new CallbackRunnable<FccVehicleRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, final FccVehicleRequestListener listener, final int messageId) {
                Timber.d("onGetVehicleManagementDetail response");
                if (listener != null) {
                    try {
                        // The catch below also receives exceptions thrown by
                        // onVehicleManagementDetailResponse itself, so a listener bug shows up as
                        // onResponseError for this message id.
                        listener.onVehicleManagementDetailResponse(GsonUtils.fromJson(json, FccGetVehicleMngDetailResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Define outgoing API call for setting vehicle
     */
    public void setVehicle(
            FccSetVehicleRequest setRequest,
            FccVehicleRequestListener listener,
            LifecycleOwner lifecycleOwner) {
        // Answers through onSetVehicle. This is separate from the checklist-and-vehicle request in
        // FccVehicleChecklistSingleton, which reports through onVehicleChecklistSaved instead.
        sendToSocketAsJSON(setRequest, new CallbackRunnable<FccVehicleRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String json, final FccVehicleRequestListener listener, final int messageId) {
                Timber.d("onSetVehicle response");
                if (listener != null) {
                    try {
                        listener.onSetVehicle(GsonUtils.fromJson(json, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(messageId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
