/*
 * Builds the socket request for the FCC_GC_GET_CLEANING_ROUTE_ORDER alias, carrying a route ID and
 * an order ID as Params next to the reference.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccGcGetCleaningRouteOrderRequest extends FccSocketRequest<FccGcGetCleaningRouteOrderRequest.Params> {

    public FccGcGetCleaningRouteOrderRequest(String reference, Params params) {
        super(reference, CvsSocketConst.MethodAlias.FCC_GC_GET_CLEANING_ROUTE_ORDER.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @AllArgsConstructor
    public static class Params extends FccSocketRequest.Params {
        @SerializedName("RouteID")
        @Expose
        public Integer routeID;
        @SerializedName("OrderID")
        @Expose
        public Integer orderID;
    }
}
