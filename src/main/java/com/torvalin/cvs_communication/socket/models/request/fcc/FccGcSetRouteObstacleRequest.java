/*
 * Builds the socket request that reports an obstacle on a route for an order, carrying a
 * delay-reason ID, a free-text note and attachments. The outer class fixes the method alias and
 * passes the JWT and Params to FccSocketRequest. Params is created through the Lombok builder,
 * since its constructor is package-private.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.fcc.Attachments;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class FccGcSetRouteObstacleRequest extends FccSocketRequest<FccGcSetRouteObstacleRequest.Params> {

    public FccGcSetRouteObstacleRequest(String tokenJwt, Params params) {
        super(tokenJwt, CvsSocketConst.MethodAlias.FCC_GC_SET_ROUTE_OBSTACLE.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    @Builder
    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName("RouteID")
        public Integer routeID;
        @Expose
        @SerializedName("OrderID")
        public Integer orderID;
        @Expose
        @SerializedName("ReasonForDelayID")
        public Integer reasonForDelayID;
        /**
         * The Java field is named note, but the JSON key is "Notes".
         */
        @Expose
        @SerializedName("Notes")
        public String note;
        /**
         * Gson serializes this as a nested value under the "Attachments" key.
         */
        @Expose
        @SerializedName("Attachments")
        public Attachments attachments;

        /**
         * The builder's build() passes its values in field declaration order, so this parameter
         * list must keep that same order.
         */
        Params(Integer routeID, Integer orderID, Integer reasonForDelayID, String note, Attachments attachments) {
            this.routeID = routeID;
            this.orderID = orderID;
            this.reasonForDelayID = reasonForDelayID;
            this.note = note;
            this.attachments = attachments;
        }

        public static ParamsBuilder builder() {
            return new ParamsBuilder();
        }
    }
}
