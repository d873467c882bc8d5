/*
 * Empty defaults for four lookup-list callbacks (containers, waste groups, waste types, delay
 * reasons), so a subclass overrides only the lists it uses. Each typed list response is ignored
 * unless overridden; inherited RequestListener methods such as onResponseError are not implemented
 * here.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.response.fcc.FccContainerListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccReasonForDelayListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccWasteGroupListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccWasteTypeListResponse;

public abstract class AFccTableRequestListener implements FccTableRequestListener {
    @Override
    public void onContainerListFetched(FccContainerListResponse response) {
        // OverWrite for use
    }

    @Override
    public void onWasteGroupFetched(FccWasteGroupListResponse response) {
        // OverWrite for use
    }

    @Override
    public void onWasteTypeListFetched(FccWasteTypeListResponse response) {
        // OverWrite for use
    }

    @Override
    public void onReasonForDelayFetched(FccReasonForDelayListResponse response) {
        // OverWrite for use
    }
}
