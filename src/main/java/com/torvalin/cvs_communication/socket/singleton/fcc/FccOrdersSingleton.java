/*
 * Sends order requests over the socket base class and turns each JSON reply into a typed callback
 * on an FccOrderRequestListener. Every public method passes its request to sendToSocketAsJSON
 * along with an anonymous CallbackRunnable that holds the listener and the lifecycle owner. When
 * success is reported, deliverSuccessResponse parses the response string with GsonUtils and calls
 * the matching listener method. The two fetch methods parse on the AsyncTask serial executor, and
 * the six send methods parse on whichever thread calls deliverSuccessResponse. In all eight, a
 * parse failure, or an exception thrown by the listener's own success callback, becomes an
 * onResponseError call that carries the methodId and the stack trace text.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderDetailsRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderTaskActionRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderTaskContainerActionRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderTaskContainerWeightRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderTaskDigitalSignatureRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderTaskObstacleRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccOrderTaskSelectRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class FccOrdersSingleton extends BaseSocketCommunicationAPI<FccOrderRequestListener> {

    private static final String TAG = "FccOrdersSingleton";
    /**
     * Lazily created single instance. It is read and written only inside the synchronized
     * getInstance, so concurrent first calls cannot create two objects.
     */
    private static FccOrdersSingleton mInstance;

    /**
     * Returns the one shared instance and creates it on the first call. The class-level lock makes
     * the null check and the assignment a single step, and the private constructor leaves this as
     * the only way to get an object.
     */
    public static synchronized FccOrdersSingleton getInstance() {
        if (FccOrdersSingleton.mInstance == null) {
            FccOrdersSingleton.mInstance = new FccOrdersSingleton();
        }
        return FccOrdersSingleton.mInstance;
    }

    private FccOrdersSingleton() {
    }

    /**
     * Requests the order list and delivers an FccOrderListResponse through onOrdersFetched. The
     * listener and owner are stored in the CallbackRunnable, and deliverSuccessResponse receives
     * its listener as a parameter that is checked for null before any parsing.
     */
    public void fetchOrders(FccOrderListRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onFetchOrders response");
                // With a null listener the reply is dropped unparsed, and no callback fires, not
                // even onResponseError.
                if (listener != null) {
                    // Parsing and the callback run on the AsyncTask serial executor, a background
                    // thread shared with other AsyncTask work in the process. Both onOrdersFetched
                    // and onResponseError therefore arrive off the delivering thread, and a
                    // listener that updates views has to post to the main thread itself.
                    AsyncTask.execute(() -> {
                        try {
                            FccOrderListResponse data = GsonUtils.fromJson(response, FccOrderListResponse.class);
                            listener.onOrdersFetched(data);
                        } catch (Exception e2) {
                            Timber.e(e2);
                            listener.onResponseError(methodId, Log.getStackTraceString(e2));
                        }
                    });
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchOrders, but parses the reply as an FccOrderDetailsResponse and
     * delivers it through onOrderDetailDataFetched, again on the AsyncTask background thread.
     */
    public void fetchOrderDetailsData(FccOrderDetailsRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onFetchOrderDetailsData response");
                if (listener != null) {
                    AsyncTask.execute(() -> {
                        try {
                            FccOrderDetailsResponse data = GsonUtils.fromJson(response, FccOrderDetailsResponse.class);
                            listener.onOrderDetailDataFetched(data);
                        } catch (Exception e2) {
                            Timber.e(e2);
                            listener.onResponseError(methodId, Log.getStackTraceString(e2));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a task selection and reports the reply as a PostResponse through
     * onOrderTaskSelectSave. Unlike the fetch methods, parsing and the callback run synchronously
     * on the thread that invokes deliverSuccessResponse.
     */
    public void sendOrderTaskSelect(FccOrderTaskSelectRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onSendOrderTaskSelect response");
                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onOrderTaskSelectSave(data);
                    } catch (Exception e) {
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous PostResponse flow as sendOrderTaskSelect, delivered through
     * onOrderTaskActionSave.
     */
    public void sendOrderTaskAction(FccOrderTaskActionRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onSendOrderTaskAction response");
                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onOrderTaskActionSave(data);
                    } catch (Exception e) {
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous PostResponse flow, delivered through onOrderTaskContainerActionSave.
     */
    public void sendOrderTaskContainerAction(FccOrderTaskContainerActionRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onSendOrderTaskContainerAction response");
                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onOrderTaskContainerActionSave(data);
                    } catch (Exception e) {
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous PostResponse flow, delivered through onOrderTaskContainerWeightSave.
     */
    public void sendOrderTaskContainerWeight(FccOrderTaskContainerWeightRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onSendOrderTaskContainerWeight response");
                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onOrderTaskContainerWeightSave(data);
                    } catch (Exception e) {
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous PostResponse flow, delivered through onOrderTaskObstacleSave.
     */
    public void sendOrderTaskObstacle(FccOrderTaskObstacleRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onSendOrderTaskObstacle response");
                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onOrderTaskObstacleSave(data);
                    } catch (Exception e) {
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Same synchronous PostResponse flow, delivered through onOrderTaskDigitalSignatureSave. A
     * null listener again means no parsing and no callback.
     */
    public void sendOrderTaskDigitalSignature(FccOrderTaskDigitalSignatureRequest request, FccOrderRequestListener listener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccOrderRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, FccOrderRequestListener listener, int methodId) {
                Timber.d("onSendOrderTaskDigitalSignature response");
                if (listener != null) {
                    try {
                        PostResponse data = GsonUtils.fromJson(response, PostResponse.class);
                        listener.onOrderTaskDigitalSignatureSave(data);
                    } catch (Exception e) {
                        listener.onResponseError(methodId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

}
