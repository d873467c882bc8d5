/*
 * Builds the socket request that records which cleaning tasks were completed for an order on a
 * route. The outer class sets the method alias from CvsSocketConst and passes the JWT and payload
 * to FccSocketRequest. The nested Params holds the payload, and its JSON keys are taken from the
 * @SerializedName values. Callers get Params through the Lombok builder, because its constructor
 * is package-private.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class FccGcSetCollectionRouteOrderRequest extends FccSocketRequest<FccGcSetCollectionRouteOrderRequest.Params> {

    public FccGcSetCollectionRouteOrderRequest(String tokenJwt, Params params) {
        // The method alias is fixed here, so callers supply only the token and the payload.
        super(tokenJwt, CvsSocketConst.MethodAlias.FCC_GC_SET_COLLECTION_ROUTE_ORDER.getValue(), params);
    }

    /**
     * callSuper is true, so equality and hashing also include the state of the parent Params.
     */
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
        /**
         * The completion values are strings rather than booleans, so they are sent in whatever
         * format the caller passes to the builder.
         */
        @Expose
        @SerializedName("CleaningCountCompleted")
        public String cleaningCountCompleted;
        @Expose
        @SerializedName("LightCleaningCompleted")
        public String lightCleaningCompleted;
        @Expose
        @SerializedName("HeavyCleaningCompleted")
        public String heavyCleaningCompleted;
        @Expose
        @SerializedName("SprinklingCompleted")
        public String sprinklingCompleted;
        @Expose
        @SerializedName("SnowPloughCompleted")
        public String snowPloughCompleted;
        @Expose
        @SerializedName("AntifreezePowderTypeCompleted")
        public String antifreezePowderTypeCompleted;

        /**
         * The builder's build() calls this constructor with arguments in field declaration order.
         * Six of the parameters are Strings, so reordering either the fields or these parameters
         * would silently swap values rather than fail to compile.
         */
        Params(Integer routeID, Integer orderID, String cleaningCountCompleted, String lightCleaningCompleted,
               String heavyCleaningCompleted, String sprinklingCompleted, String snowPloughCompleted,
               String antifreezePowderTypeCompleted) {
            this.routeID = routeID;
            this.orderID = orderID;
            this.cleaningCountCompleted = cleaningCountCompleted;
            this.lightCleaningCompleted = lightCleaningCompleted;
            this.heavyCleaningCompleted = heavyCleaningCompleted;
            this.sprinklingCompleted = sprinklingCompleted;
            this.snowPloughCompleted = snowPloughCompleted;
            this.antifreezePowderTypeCompleted = antifreezePowderTypeCompleted;
        }

        /**
         * Declaring this method keeps Lombok from generating its own builder(); it returns the
         * ParamsBuilder that Lombok generates.
         */
        public static ParamsBuilder builder() {
            return new ParamsBuilder();
        }
    }
}
