/*
 * Empty defaults for the vehicle callbacks, so a subclass overrides only what it handles;
 * inherited RequestListener methods such as onResponseError stay unimplemented.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleMngDetailResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccMainScreenResponse;

import java.util.List;

public abstract class AFccVehicleRequestListener implements FccVehicleRequestListener {
    /**
     * Unlike the other callbacks here, this one receives a plain list of Vehicle objects instead
     * of a response wrapper.
     */
    @Override
    public void onVehiclesFetched(List<Vehicle> vehicles) {
        // OverWrite for use
    }

    @Override
    public void onVehicleOverviewDataFetched(FccMainScreenResponse response) {
        // OverWrite for use
    }

    /**
     * onSetVehicle, onVehicleDisconnected and onSetVehicleConsumablesResponse all receive only the
     * generic PostResponse.
     */
    @Override
    public void onSetVehicle(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onVehicleDisconnected(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onSetVehicleConsumablesResponse(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onVehicleManagementDetailResponse(FccGetVehicleMngDetailResponse response) {
        // OverWrite for use
    }
}
