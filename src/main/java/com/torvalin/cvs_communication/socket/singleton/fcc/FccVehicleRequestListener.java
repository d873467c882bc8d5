/*
 * Callback contract for the requests issued by FccVehiclesSingleton. Each method receives the
 * parsed reply of one request type, while onResponseError, inherited from
 * BaseSocketCommunicationAPI.RequestListener, receives parse failures and callback failures.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleMngDetailResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccMainScreenResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import java.util.List;

public interface FccVehicleRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    /**
     * Receives only the item list extracted from the reply's data, not the whole response object.
     */
    void onVehiclesFetched(List<Vehicle> vehicles);
    void onVehicleOverviewDataFetched(FccMainScreenResponse model);
    void onVehicleDisconnected(PostResponse disconnectResponse);
    void onSetVehicleConsumablesResponse(PostResponse body);
    void onVehicleManagementDetailResponse(FccGetVehicleMngDetailResponse model);
    void onSetVehicle(PostResponse postResponse);
}
