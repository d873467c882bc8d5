/*
 * Adds two callbacks to RequestListener, one taking a parsed FccGetVehicleCheckListResponse and
 * the other a PostResponse.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleCheckListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface FccVehicleChecklistListener extends BaseSocketCommunicationAPI.RequestListener {
    void onVehicleChecklistFetched(FccGetVehicleCheckListResponse data);

    void onVehicleChecklistSaved(PostResponse responseBodyPost);
}
