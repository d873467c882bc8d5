/*
 * Models the cleaning-route orders in an FccResponse, with Item as its item type. Gson fills each
 * field from the capitalised JSON key in its @SerializedName, and every field is exposed both
 * ways. Most values stay raw strings, but ModuleType and OrderStatusCode are read into enums.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.torvalin.cvs_communication.socket.models.common.fcc.OrderStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

public class FccGcGetCleaningRouteOrderResponse extends FccResponse<FccGcGetCleaningRouteOrderResponse.Item> {

    @Data
    public static class Item {
        /**
         * The counts stay strings, so callers must parse them. A missing key leaves the field
         * null, and nothing here checks that completed is at most the total.
         */
        @SerializedName("ContainerCompletedCount")
        @Expose
        private String containerCompletedCount;

        @SerializedName("ContainerCount")
        @Expose
        private String containerCount;

        @SerializedName("ModuleType")
        @Expose
        private ModuleType moduleType;

        @SerializedName("OrderID")
        @Expose
        private String orderID;

        @SerializedName("OrderName")
        @Expose
        private String orderName;

        @SerializedName("OrderStatusID")
        @Expose
        private String orderStatusID;

        /**
         * OrderStatusID and OrderStatusCode are filled separately from their own keys, and nothing
         * here makes them agree.
         */
        @SerializedName("OrderStatusCode")
        @Expose
        private OrderStatus orderStatusCode;

        @SerializedName("RouteID")
        @Expose
        private String routeID;

        @SerializedName("LocationFrom")
        @Expose
        private String locationFrom;

        @SerializedName("LocationTo")
        @Expose
        private String locationTo;

        /**
         * The coordinates stay unparsed strings with no range check, so "abc" or "200" is kept as
         * given.
         */
        @SerializedName("LocationFromLongitude")
        @Expose
        private String locationFromLongitude;

        @SerializedName("LocationFromLatitude")
        @Expose
        private String locationFromLatitude;

        @SerializedName("LocationToLongitude")
        @Expose
        private String locationToLongitude;

        @SerializedName("LocationToLatitude")
        @Expose
        private String locationToLatitude;

        /**
         * The completion values stay raw strings, and no helper here interprets them the way
         * Employee reads "1" as true.
         */
        @SerializedName("LightCleaningCompleted")
        @Expose
        private String lightCleaningCompleted;

        @SerializedName("HeavyCleaningCompleted")
        @Expose
        private String heavyCleaningCompleted;

        @SerializedName("CleaningCountCompleted")
        @Expose
        private String cleaningCountCompleted;

        @SerializedName("SprinklingCompleted")
        @Expose
        private String sprinklingCompleted;

        @SerializedName("SnowPloughCompleted")
        @Expose
        private String snowPloughCompleted;

        @SerializedName("AntifreezePowderTypeCompleted")
        @Expose
        private String antifreezePowderTypeCompleted;
    }
}
