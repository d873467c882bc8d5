/*
 * Gson-mapped model of the collection route order reply: each FccResponse entry is an Item with
 * one order's IDs, status, counts and module type, plus a Container whose "item" array lists
 * containers with their fullness. Lombok generates accessors, equals, hashCode, toString and
 * no-argument constructors for every class here.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * GcGetCollectionRouteOrder 컬렉션 루트 오더 응답입니다.
 */
public class FccGcGetCollectionRouteOrderResponse extends FccResponse<FccGcGetCollectionRouteOrderResponse.Item> {

    @NoArgsConstructor
    @ToString
    @Data
    public static class Container {
        /**
         * Inside Container the name Item resolves to Container.Item, not the outer order Item, so
         * each element holds only a container ID and fullness.
         */
        @Expose
        @SerializedName("item")
        private List<Item> items;

        @NoArgsConstructor
        @ToString
        @Data
        public static class Item {

            @Expose
            @SerializedName("ContainerID")
            private String containerID;

            @Expose
            @SerializedName("ContainerFullness")
            private String containerFullness;
        }
    }

    @NoArgsConstructor
    @ToString
    @Data
    public static class Item {

        /**
         * This is one JSON object despite the plural field name. The container list sits under its
         * "item" key, so it is reached by getContainers().getItems() and is null if either key is
         * absent.
         */
        @Expose
        @SerializedName("Container")
        private Container containers;

        /**
         * The count is kept as text, for example "2" against a ContainerCount of "5", so parse it
         * before comparing.
         */
        @Expose
        @SerializedName("ContainerCompletedCount")
        private String containerCompletedCount;

        @Expose
        @SerializedName("ContainerCount")
        private String containerCount;

        @Expose
        @SerializedName("ModuleType")
        private ModuleType moduleType;

        @Expose
        @SerializedName("OrderID")
        private String orderID;

        /**
         * 주문 명입니다.
         */
        @Expose
        @SerializedName("OrderName")
        private String orderName;

        /**
         * 주문 상태 ID 입니다.
         */
        @Expose
        @SerializedName("OrderStatusID")
        private String orderStatusID;

        /**
         * 주문 상태 코드 입니다.
         */
        @Expose
        @SerializedName("OrderStatusCode")
        private String orderStatusCode;

        @Expose
        @SerializedName("RouteID")
        private String routeID;
    }
}
