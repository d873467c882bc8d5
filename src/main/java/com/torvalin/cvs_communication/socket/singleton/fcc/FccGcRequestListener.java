/*
 * Callbacks for the route requests of FccGcSingleton: four receive typed route list, route or
 * route-order responses from the get calls, and seven receive a generic PostResponse from the set
 * calls. Error reporting comes from the inherited RequestListener.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetCleaningRouteOrderResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetCollectionRouteOrderResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetRouteListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetRouteResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface FccGcRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    void onRouteListReceived(FccGcGetRouteListResponse response);

    void onRouteReceived(FccGcGetRouteResponse response);

    void onCollectionRouteOrderReceived(FccGcGetCollectionRouteOrderResponse response);

    void onCleaningRouteOrderReceived(FccGcGetCleaningRouteOrderResponse response);

    /**
     * Each set callback from here on carries only the PostResponse the server returned to the
     * matching set call.
     */
    void onSetCleaningRouteOrderReceived(PostResponse response);

    void onSetCollectionRouteOrderReceived(PostResponse response);

    void onSetCollectionContainerFullnessReceived(PostResponse response);

    void onSetRouteObstacleReceived(PostResponse response);

    void onSetRouteStatusReceived(PostResponse response);

    void onSetRouteDigitalSignatureReceived(PostResponse response);

    /**
     * Called with the reply to FccGcSingleton.setRouteWeight; an implementation must use this
     * exact spelling.
     */
    void onSetRouteWightReceived(PostResponse response);
}
