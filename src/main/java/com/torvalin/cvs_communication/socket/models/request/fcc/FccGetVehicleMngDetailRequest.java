/*
 * Builds the parameterless socket request for the FCC_GET_VEHICLE_MNG_DETAIL alias, where only the
 * token varies.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccGetVehicleMngDetailRequest extends FccSocketRequest<FccSocketRequest.NullParams>{

    public FccGetVehicleMngDetailRequest(String token) {
        // Passes null as params, matching the NullParams type argument.
        super(token, CvsSocketConst.MethodAlias.FCC_GET_VEHICLE_MNG_DETAIL.getValue(), null);
    }

}
