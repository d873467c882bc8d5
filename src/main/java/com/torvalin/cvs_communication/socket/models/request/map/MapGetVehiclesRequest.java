package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetVehiclesRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    public MapGetVehiclesRequest(String requestId) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_VEHICLES, requestId, CvsSocketConst.MethodAlias.MAP_GET_VEHICLES.getValue(), null);
    }

}
