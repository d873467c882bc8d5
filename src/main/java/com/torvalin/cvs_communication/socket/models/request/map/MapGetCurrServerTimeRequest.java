/*
 * Builds a map request with no parameters: MapSocketRequest gets the
 * REQUEST_MAP_GET_CURR_SERVER_TIME method ID, the auth token, the MAP_GET_CURR_SERVER_TIME alias
 * value and null for params.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetCurrServerTimeRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    public MapGetCurrServerTimeRequest(String authToken) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_CURR_SERVER_TIME, authToken, CvsSocketConst.MethodAlias.MAP_GET_CURR_SERVER_TIME.getValue(), null);
    }

}
