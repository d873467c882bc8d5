/*
 * Request sending the DISCONNECT_VEHICLE alias with the token; it carries no parameters and passes
 * null as params.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccUnSetVehicleRequest extends FccSocketRequest<FccSocketRequest.NullParams> {

    public FccUnSetVehicleRequest(String token) {
        super(token, CvsSocketConst.MethodAlias.DISCONNECT_VEHICLE.getValue(), null);
    }
}
