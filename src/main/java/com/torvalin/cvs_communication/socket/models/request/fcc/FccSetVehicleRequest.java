/*
 * Socket request that sends the FCC set-vehicle method alias with the given token and a parameter
 * object holding one vehicle ID.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

public class FccSetVehicleRequest extends FccSocketRequest<FccSetVehicleRequest.Params> {

    public FccSetVehicleRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.FCC_SET_VEHICLE.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Params extends FccSocketRequest.Params {
        /**
         * Serialized under the key in FccParams.VEHICLE_ID. Equality includes superclass fields
         * because callSuper is true, and the Lombok all-args constructor takes just this ID.
         */
        @Expose
        @SerializedName(FccParams.VEHICLE_ID)
        private String vehicleID;
    }
}
