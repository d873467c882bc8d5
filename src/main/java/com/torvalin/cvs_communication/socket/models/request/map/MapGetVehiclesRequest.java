/*
 * Builds a map request with no parameters: MapSocketRequest gets the REQUEST_MAP_GET_VEHICLES
 * method ID, the auth token, the MAP_GET_VEHICLES alias value and null params.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetVehiclesRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    public MapGetVehiclesRequest(String authToken) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_VEHICLES, authToken, CvsSocketConst.MethodAlias.MAP_GET_VEHICLES.getValue(), null);
    }

}
