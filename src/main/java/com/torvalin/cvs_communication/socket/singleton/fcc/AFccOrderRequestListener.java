/*
 * Empty defaults for all eight order callbacks of FccOrderRequestListener, so a subclass overrides
 * only the events it cares about; every method here ignores its response argument. The class stays
 * abstract and implements none of the inherited RequestListener methods such as onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderListResponse;

public abstract class AFccOrderRequestListener implements FccOrderRequestListener {

    @Override
    public void onOrdersFetched(FccOrderListResponse response) {
        // OverWrite for use
    }

    @Override
    public void onOrderDetailDataFetched(FccOrderDetailsResponse response) {
        // OverWrite for use
    }

    /**
     * The six save callbacks from here on all receive the generic PostResponse rather than a
     * dedicated response type.
     */
    @Override
    public void onOrderTaskContainerActionSave(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onOrderTaskDigitalSignatureSave(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onOrderTaskObstacleSave(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onOrderTaskActionSave(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onOrderTaskContainerWeightSave(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onOrderTaskSelectSave(PostResponse response) {
        // OverWrite for use
    }

}
