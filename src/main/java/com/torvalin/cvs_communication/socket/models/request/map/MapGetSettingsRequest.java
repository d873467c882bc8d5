package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetSettingsRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    public MapGetSettingsRequest(String requestId) {
        super(66, requestId, CvsSocketConst.MethodAlias.MAP_GET_SETTINGS.getValue(), null);
    }
}
