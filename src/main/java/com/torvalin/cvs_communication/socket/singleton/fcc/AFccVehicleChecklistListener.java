/*
 * Empty defaults for the vehicle checklist fetch and save callbacks; a subclass overrides the one
 * it needs, and inherited RequestListener methods like onResponseError stay unimplemented.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleCheckListResponse;

public abstract class AFccVehicleChecklistListener implements FccVehicleChecklistListener {
    @Override
    public void onVehicleChecklistFetched(FccGetVehicleCheckListResponse response) {
        // OverWrite for use
    }

    @Override
    public void onVehicleChecklistSaved(PostResponse response) {
        // OverWrite for use
    }
}
