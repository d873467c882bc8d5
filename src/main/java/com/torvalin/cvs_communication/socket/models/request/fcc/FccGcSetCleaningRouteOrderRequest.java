/*
 * Builds the request for the FCC_GC_SET_CLEANING_ROUTE_ORDER socket method. The constructor fixes
 * the method name from CvsSocketConst, and the caller supplies an id and a Params object. Gson
 * writes the exposed fields of Params under the capitalised JSON keys given by @SerializedName.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class FccGcSetCleaningRouteOrderRequest extends FccSocketRequest<FccGcSetCleaningRouteOrderRequest.Params> {

    /**
     * The method string comes from the enum constant's getValue(), so callers cannot pair these
     * params with a different method.
     */
    public FccGcSetCleaningRouteOrderRequest(String id, Params params) {
        super(id, CvsSocketConst.MethodAlias.FCC_GC_SET_CLEANING_ROUTE_ORDER.getValue(), params);
    }

    @Builder
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Params extends FccSocketRequest.Params {

        /**
         * Boxed types let a field stay null when the builder skips it, and Gson by default leaves
         * null fields out of the JSON.
         */
        @Expose
        @SerializedName("RouteID")
        public Integer routeID;

        @Expose
        @SerializedName("OrderID")
        public Integer orderID;

        /**
         * The completion values are sent as strings, not booleans or counts, so the format of each
         * value is set by the caller.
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
    }
}
