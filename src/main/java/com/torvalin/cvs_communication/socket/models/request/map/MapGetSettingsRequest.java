package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetSettingsRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    /**
     * This method carries no parameters; null is passed as params.
     */
    public MapGetSettingsRequest(String authToken) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_SETTINGS, authToken, CvsSocketConst.MethodAlias.MAP_GET_SETTINGS.getValue(), null);
    }
}
