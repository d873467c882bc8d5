/*
 * Builds the socket request that lists vehicles by passing the token, the VEHICLES alias value and
 * the optional filter Params to the FccSocketRequest constructor.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccGetVehicleListRequest extends FccSocketRequest<FccGetVehicleListRequest.Params>{

    public FccGetVehicleListRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.VEHICLES.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @Builder
    @AllArgsConstructor
    public static class Params extends FccSocketRequest.Params{
        @Expose
        @SerializedName("Assigned")
        private Integer assigned;

        @Expose
        @SerializedName("Search")
        private String search;

        @Expose
        @SerializedName("Barcode")
        private String barcode;

        /**
         * Reuses the Type enum from the shared Vehicle model, so this filter's wire value is
         * whatever that enum serializes to.
         */
        @Expose
        @SerializedName("VehicleType")
        private Vehicle.Type vehicleType;

    }
}
