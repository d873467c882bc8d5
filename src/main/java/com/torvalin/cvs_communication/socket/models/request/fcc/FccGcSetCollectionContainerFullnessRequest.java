/*
 * Builds the request for the FCC_GC_SET_COLLECTION_CONTAINER_FULLNESS socket method, pairing a
 * route and an order with a nested Container that lists a fullness value for each container. Gson
 * writes Container under the key "Container" and its list of Item objects under the key "item".
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

public class FccGcSetCollectionContainerFullnessRequest extends FccSocketRequest<FccGcSetCollectionContainerFullnessRequest.Params> {

    /**
     * The id and params are passed unchanged to FccSocketRequest, together with the method string
     * taken from the enum constant.
     */
    public FccGcSetCollectionContainerFullnessRequest(String id, Params params) {
        super(id, CvsSocketConst.MethodAlias.FCC_GC_SET_COLLECTION_CONTAINER_FULLNESS.getValue(), params);
    }

    /**
     * With callSuper set to true, two Params objects are equal only when the inherited
     * FccSocketRequest.Params fields also match.
     */
    @Builder
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Params extends FccSocketRequest.Params {

        @Expose
        @SerializedName("RouteID")
        public Integer routeID;

        @Expose
        @SerializedName("OrderID")
        public Integer orderID;

        @Expose
        @SerializedName("Container")
        public FccGcSetCollectionContainerFullnessRequest.Container container;
    }

    /**
     * Container has no builder, so it is filled through the no-argument constructor and the
     * setters that Lombok generates. The items field is private and is reached through getItems
     * and setItems.
     */
    @NoArgsConstructor
    @Data
    @ToString
    public static class Container {
        /**
         * The Java name is plural but the JSON key is the singular "item". Renaming the field
         * leaves the JSON unchanged, but changing the annotation changes the key that is sent.
         */
        @Expose
        @SerializedName("item")
        private List<FccGcSetCollectionContainerFullnessRequest.Container.Item> items;

        @NoArgsConstructor
        @Data
        @ToString
        public static class Item {
            @Expose
            @SerializedName("ContainerID")
            public Integer containerID;

            @Expose
            @SerializedName("ContainerFullness")
            public Integer containerFullness;
        }
    }
}
