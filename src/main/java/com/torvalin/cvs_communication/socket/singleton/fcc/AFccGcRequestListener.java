/*
 * Default implementation of all eleven route callbacks in FccGcRequestListener: each method only
 * writes its own name to the debug log through Timber and does nothing else. A subclass therefore
 * overrides just the callbacks it handles and still gets a log line for the rest. The class stays
 * abstract and implements none of the inherited RequestListener methods such as onResponseError.
 * FccGcSingleton calls these methods with the parsed server reply when such a subclass is the
 * listener.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetCleaningRouteOrderResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetCollectionRouteOrderResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetRouteListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGcGetRouteResponse;

import timber.log.Timber;

public abstract class AFccGcRequestListener implements FccGcRequestListener {
    @Override
    public void onRouteListReceived(FccGcGetRouteListResponse response) {
        // An override that does not call super loses this log line; the line holds only the
        // callback name, never the response content.
        Timber.d("onRouteListReceived");
        // OverWrite for use
    }

    @Override
    public void onRouteReceived(FccGcGetRouteResponse response) {
        Timber.d("onRouteReceived");
        // OverWrite for use
    }

    @Override
    public void onCollectionRouteOrderReceived(FccGcGetCollectionRouteOrderResponse response) {
        Timber.d("onCollectionRouteOrderReceived");
        // OverWrite for use
    }

    @Override
    public void onCleaningRouteOrderReceived(FccGcGetCleaningRouteOrderResponse response) {
        Timber.d("onCleaningRouteOrderReceived");
        // OverWrite for use
    }

    @Override
    public void onSetCleaningRouteOrderReceived(PostResponse response) {
        Timber.d("onSetCleaningRouteOrderReceived");
        // OverWrite for use
    }

    @Override
    public void onSetCollectionRouteOrderReceived(PostResponse response) {
        Timber.d("onSetCollectionRouteOrderReceived");
        // OverWrite for use
    }

    /**
     * Like the other set callbacks below, this receives only the generic PostResponse from the
     * matching set request.
     */
    @Override
    public void onSetCollectionContainerFullnessReceived(PostResponse response) {
        Timber.d("onSetCollectionContainerFullnessReceived");
        // OverWrite for use
    }

    @Override
    public void onSetRouteObstacleReceived(PostResponse response) {
        Timber.d("onSetRouteObstacleReceived");
        // OverWrite for use
    }

    @Override
    public void onSetRouteStatusReceived(PostResponse response) {
        Timber.d("onSetRouteStatusReceived");
        // OverWrite for use
    }

    @Override
    public void onSetRouteDigitalSignatureReceived(PostResponse response) {
        Timber.d("onSetRouteDigitalSignatureReceived");
        // OverWrite for use
    }

    /**
     * Reached from FccGcSingleton.setRouteWeight under this spelling, with the parsed
     * PostResponse.
     */
    @Override
    public void onSetRouteWightReceived(PostResponse response) {
        Timber.d("onSetRouteWightReceived");
        // OverWrite for use
    }
}
