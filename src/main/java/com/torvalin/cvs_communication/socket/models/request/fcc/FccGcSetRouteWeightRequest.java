/*
 * Builds the socket request that records a route's weight by passing the token, the
 * FCC_GC_SET_ROUTE_WEIGHT alias value and a Params payload to the FccSocketRequest constructor.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccGcSetRouteWeightRequest extends FccSocketRequest<FccGcSetRouteWeightRequest.Params>{

    public FccGcSetRouteWeightRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.FCC_GC_SET_ROUTE_WEIGHT.getValue(), params);
    }


    @Data
    @EqualsAndHashCode(callSuper = true)
    @Builder
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    public static class Params extends FccSocketRequest.Params{
        @Expose
        @SerializedName("RouteID")
        private String routeID;

        /**
         * Weight is carried as a String like every other field here, so callers format the number
         * before passing it to the builder.
         */
        @Expose
        @SerializedName("Weight")
        private String weight;

        @Expose
        @SerializedName("WasteGroup")
        private String wasteGroup;

        @Expose
        @SerializedName("WasteType")
        private String wasteType;

        @Expose
        @SerializedName("TicketID")
        private String ticketID;

    }
}
