/*
 * Lazily created single instance that sends route requests (route list, single route, collection
 * and cleaning route orders, container fullness, obstacles, status, digital signature and weight)
 * as JSON through BaseSocketCommunicationAPI. Every public method follows one pattern: it wraps
 * the caller's listener and LifecycleOwner in a CallbackRunnable whose deliverSuccessResponse
 * parses the reply string with GsonUtils into one response class and hands it to one
 * FccGcRequestListener callback. The four get methods parse into their own response types, and the
 * seven set methods all parse into PostResponse. Unlike FccDashboardSingleton, no try/catch
 * surrounds parsing, so a failing parse is neither caught here nor reported through
 * onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcGetCleaningRouteOrderRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcGetCollectionRouteOrderRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcGetRouteListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcGetRouteRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetCleaningRouteOrderRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetCollectionContainerFullnessRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetCollectionRouteOrderRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetRouteDigitalSignatureRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetRouteObstacleRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetRouteStatusRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGcSetRouteWeightRequest;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetCleaningRouteOrderResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetCollectionRouteOrderResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetRouteListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetRouteResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public class FccGcSingleton extends BaseSocketCommunicationAPI<FccGcRequestListener> {
    private static FccGcSingleton _instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor keeps other classes from making more.
     */
    public static FccGcSingleton getInstance() {
        if (_instance == null) {
            _instance = new FccGcSingleton();
        }
        return _instance;
    }

    private FccGcSingleton() {
    }

    /**
     * Requests the route list; the reply string becomes an FccGcGetRouteListResponse given to
     * onRouteListReceived.
     */
    public void getRouteList(FccGcGetRouteListRequest requestObj, FccGcRequestListener requestListener, LifecycleOwner owner) {
        // requestListener and owner go to the CallbackRunnable constructor; deliverSuccessResponse
        // then receives a listener argument that may be null, hence the check below.
        sendToSocketAsJSON(requestObj, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                // With a null listener the reply is discarded without parsing; requestCode is not
                // used by any callback in this class.
                if (listener != null)
                    listener.onRouteListReceived(GsonUtils.fromJson(responseStr, FccGcGetRouteListResponse.class));
            }
        });
    }

    /**
     * Fetches one route; the reply becomes an FccGcGetRouteResponse delivered to onRouteReceived.
     */
    public void getRoute(FccGcGetRouteRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onRouteReceived(GsonUtils.fromJson(responseStr, FccGcGetRouteResponse.class));
            }
        });
    }

    /**
     * Fetches the collection route order and delivers it as FccGcGetCollectionRouteOrderResponse
     * to onCollectionRouteOrderReceived.
     */
    public void getCollectionRouteOrder(FccGcGetCollectionRouteOrderRequest requestObj, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(requestObj, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onCollectionRouteOrderReceived(GsonUtils.fromJson(responseStr, FccGcGetCollectionRouteOrderResponse.class));
            }
        });
    }

    /**
     * Fetches the cleaning route order, parsed as FccGcGetCleaningRouteOrderResponse, for
     * onCleaningRouteOrderReceived.
     */
    public void getCleaningRouteOrder(FccGcGetCleaningRouteOrderRequest requestObj, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(requestObj, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onCleaningRouteOrderReceived(GsonUtils.fromJson(responseStr, FccGcGetCleaningRouteOrderResponse.class));
            }
        });
    }

    /**
     * Saves a cleaning route order; from here on every set method parses its reply only as a
     * PostResponse and calls its own onSet...Received callback.
     */
    public void setCleaningRouteOrder(FccGcSetCleaningRouteOrderRequest requestObj, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(requestObj, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onSetCleaningRouteOrderReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

    /**
     * Saves a collection route order and reports the PostResponse to
     * onSetCollectionRouteOrderReceived.
     */
    public void setCollectionRouteOrder(FccGcSetCollectionRouteOrderRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onSetCollectionRouteOrderReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

    /**
     * Sends container fullness for a collection route; the PostResponse goes to
     * onSetCollectionContainerFullnessReceived.
     */
    public void setCollectionContainerFullness(FccGcSetCollectionContainerFullnessRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onSetCollectionContainerFullnessReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

    /**
     * Sends a route obstacle; the reply goes to onSetRouteObstacleReceived.
     */
    public void setRouteObstacle(FccGcSetRouteObstacleRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onSetRouteObstacleReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

    /**
     * Sends a route status change, answered through onSetRouteStatusReceived.
     */
    public void setRouteStatus(FccGcSetRouteStatusRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onSetRouteStatusReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

    /**
     * Sends a route digital signature, answered through onSetRouteDigitalSignatureReceived.
     */
    public void setRouteDigitalSignature(FccGcSetRouteDigitalSignatureRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                if (listener != null)
                    listener.onSetRouteDigitalSignatureReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

    /**
     * Sends a route weight; the callback it reaches is spelled onSetRouteWightReceived, so a
     * listener method with any other spelling is never called for this reply.
     */
    public void setRouteWeight(FccGcSetRouteWeightRequest request, FccGcRequestListener requestListener, LifecycleOwner owner) {
        sendToSocketAsJSON(request, new CallbackRunnable<FccGcRequestListener>(requestListener, owner) {
            @Override
            public void deliverSuccessResponse(final String responseStr, final FccGcRequestListener listener, int requestCode) {
                // An exception from parsing or from the callback leaves deliverSuccessResponse,
                // since nothing here catches it.
                if (listener != null)
                    listener.onSetRouteWightReceived(GsonUtils.fromJson(responseStr, PostResponse.class));
            }
        });
    }

}
