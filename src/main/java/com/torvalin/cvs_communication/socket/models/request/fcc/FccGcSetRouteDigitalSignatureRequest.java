/*
 * Builds the socket request that submits a signer's name and an ID for an order on a route. It
 * pairs a fixed method alias with a JWT and a Params payload for FccSocketRequest. Params has no
 * builder and is created through its public constructor.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class FccGcSetRouteDigitalSignatureRequest extends FccSocketRequest<FccGcSetRouteDigitalSignatureRequest.Params>{
    public FccGcSetRouteDigitalSignatureRequest(String tokenJwt, Params params) {
        super(tokenJwt, CvsSocketConst.MethodAlias.FCC_GC_SET_ROUTE_DIGITAL_SIGNATURE.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName("RouteID")
        private Integer routeID;
        @Expose
        @SerializedName("OrderID")
        private Integer orderID;
        @Expose
        @SerializedName("FirstLastName")
        private String firstLastName;
        @Expose
        @SerializedName("fID")
        private String fID;

        public Params(Integer routeID, Integer orderID, String firstLastName, String fID) {
            this.routeID = routeID;
            this.orderID = orderID;
            this.firstLastName = firstLastName;
            this.fID = fID;
        }
    }
}
