/*
 * Holds the Gson data model for a GetRoute reply: the generic FccResponse base is given Item as
 * its result type, and each Item describes one route along with its list of Order entries. Field
 * names are bound to the reply's JSON keys through @SerializedName, and Lombok @Data supplies the
 * accessors, equals/hashCode and toString.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.torvalin.cvs_communication.socket.models.common.fcc.OrderStatus;
import com.torvalin.cvs_communication.socket.models.common.fcc.RouteStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * Extends FccResponse with Item as the type argument, so the shared response envelope is filled
 * with route objects of the shape defined below.
 */
public class FccGcGetRouteResponse extends FccResponse<FccGcGetRouteResponse.Item> {


    /**
     * Result schema for GetRoute
     */
    @Data
    @ToString
    public static class Item {
        /**
         * Binds the JSON key "Order" (singular) to a list, so each element is turned into one
         * Order object; the list stays null when the key is absent.
         */
        @SerializedName("Order")
        @Expose
        private List<Order> orders;
        @SerializedName("RouteID")
        @Expose
        private String routeID;
        @SerializedName("RouteName")
        @Expose
        private String routeName;
        @SerializedName("RouteNumber")
        @Expose
        private String routeNumber;
        /**
         * Gson resolves this code to a RouteStatus constant and leaves the field null if no
         * constant matches.
         */
        @SerializedName("RouteStatusCode")
        @Expose
        private RouteStatus routeStatusCode;
        @SerializedName("RouteStatusID")
        @Expose
        private String routeStatusID;
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("ModuleType")
        @Expose
        private ModuleType moduleType;
        @SerializedName("Note")
        @Expose
        private String note;
        /**
         * Counts are kept as strings, so callers must parse them before doing arithmetic with
         * them.
         */
        @SerializedName("ContainerCompletedCount")
        @Expose
        private String containerCompletedCount;
        /**
         * The route carries its own container totals next to those in each Order, and nothing here
         * keeps the two in step.
         */
        @SerializedName("ContainerCount")
        @Expose
        private String containerCount;
        @SerializedName("DisposalPlace")
        @Expose
        private String disposalPlace;
        @SerializedName("WasteType")
        @Expose
        private String wasteType;
    }

    /**
     * Result schema for Order
     */
    @Data
    @ToString
    public static class Order {
        /**
         * Most tasks come as a planned value paired with a matching *Completed value.
         */
        @SerializedName("CleaningCount")
        @Expose
        private String cleaningCount;
        @SerializedName("CleaningCountCompleted")
        @Expose
        private String cleaningCountCompleted;
        @SerializedName("Sprinkling")
        @Expose
        private String sprinkling;
        @SerializedName("SprinklingCompleted")
        @Expose
        private String sprinklingCompleted;
        @SerializedName("SnowPlough")
        @Expose
        private String snowPlough;
        @SerializedName("SnowPloughCompleted")
        @Expose
        private String snowPloughCompleted;
        @SerializedName("AntifreezePowderType")
        @Expose
        private String antifreezePowderType;
        @SerializedName("HeavyCleaning")
        @Expose
        private String heavyCleaning;
        @SerializedName("HeavyCleaningCompleted")
        @Expose
        private String heavyCleaningCompleted;
        @SerializedName("LightCleaning")
        @Expose
        private String lightCleaning;
        @SerializedName("LightCleaningCompleted")
        @Expose
        private String lightCleaningCompleted;
        @SerializedName("ContainerCompletedCount")
        @Expose
        private String containerCompletedCount;
        @SerializedName("ContainerCount")
        @Expose
        private String containerCount;
        @SerializedName("LocationFrom")
        @Expose
        private String locationFrom;
        @SerializedName("LocationTo")
        @Expose
        private String locationTo;
        @SerializedName("OrderID")
        @Expose
        private String orderID;
        @SerializedName("OrderName")
        @Expose
        private String orderName;
        /**
         * Works like routeStatusCode: an order code that matches no OrderStatus constant comes
         * back as null.
         */
        @SerializedName("OrderStatusCode")
        @Expose
        private OrderStatus orderStatusCode;
        @SerializedName("OrderStatusID")
        @Expose
        private String orderStatusID;
    }
}
