package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetVehiclesRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    public MapGetVehiclesRequest(String requestId) {
        super(60, requestId, CvsSocketConst.MethodAlias.MAP_GET_VEHICLES.getValue(), null);
    }

}
