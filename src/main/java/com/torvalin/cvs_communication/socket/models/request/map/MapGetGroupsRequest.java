/*
 * Builds a map request with no parameters: MapSocketRequest gets the REQUEST_MAP_GET_GROUPS method
 * ID, the auth token, the MAP_GET_GROUPS alias value and null params.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class MapGetGroupsRequest extends MapSocketRequest<MapSocketRequest.NullParams> {

    public MapGetGroupsRequest(String authToken) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_GROUPS, authToken, CvsSocketConst.MethodAlias.MAP_GET_GROUPS.getValue(), null);
    }

}
