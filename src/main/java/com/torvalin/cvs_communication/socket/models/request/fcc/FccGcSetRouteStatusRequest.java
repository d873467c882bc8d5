/*
 * Builds the socket request that sets a route's status by passing the caller's token, the
 * FCC_GC_SET_ROUTE_STATUS alias value and a Params payload to the FccSocketRequest constructor.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccGcSetRouteStatusRequest extends FccSocketRequest<FccGcSetRouteStatusRequest.Params>{

    public FccGcSetRouteStatusRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.FCC_GC_SET_ROUTE_STATUS.getValue(), params);
    }


    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends FccSocketRequest.Params{
        @Expose
        @SerializedName("RouteID")
        public Integer routeID;

        @Expose
        @SerializedName("OrderID")
        public Integer orderID;

        /**
         * The Java field is routeStatusID, but Gson reads and writes it under the key StatusID, so
         * renaming the field leaves the wire format unchanged.
         */
        @Expose
        @SerializedName("StatusID")
        public Integer routeStatusID;

        public Params(Integer routeID, Integer orderID, Integer routeStatusID) {
            this.routeID = routeID;
            this.orderID = orderID;
            this.routeStatusID = routeStatusID;
        }
    }
}
