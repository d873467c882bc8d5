/*
 * Gson model for an FCC order-details response, in which each Item describes one order task. An
 * Item holds the customer, address, task, note, waste classification, containers and an action
 * status code. The two requirement flags arrive as strings and are read as booleans through helper
 * methods. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.OrderTaskStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

public class FccOrderDetailsResponse extends FccResponse<FccOrderDetailsResponse.Item> {

    @Data
    public static class Item {
        @Expose
        @SerializedName("CVSOrdersTaskID")
        private String cvsOrdersTaskID;

        @Expose
        @SerializedName("OrderNumber")
        private String orderNumber;

        @Expose
        @SerializedName("CustomerName")
        private String customerName;

        @Expose
        @SerializedName("Address")
        private String address;

        @Expose
        @SerializedName("TaskName")
        private String taskName;

        @Expose
        @SerializedName("Note")
        private String note;

        @Expose
        @SerializedName("OrderTaskActionCode")
        private OrderTaskStatus orderTaskActionCode;

        /**
         * Reuses the dashboard response's container model, read from the singular JSON key
         * Container.
         */
        @Expose
        @SerializedName("Container")
        private List<FccDashboardResponse.Container> containers;

        @Expose
        @SerializedName("DigitalSignatureRequire")
        private String digitalSignatureRequire;

        @Expose
        @SerializedName("WeighingNodeRequire")
        private String weighingNodeRequire;

        @Expose
        @SerializedName("WasteGroup")
        private String wasteGroup;

        @Expose
        @SerializedName("WasteType")
        private String wasteType;

        /**
         * True only for the exact string "1"; null, "0", "true" or " 1" all give false.
         */
        public boolean isDigitalSignatureRequired() {
            return "1".equals(digitalSignatureRequire);
        }

        /**
         * Same rule for the weighing flag: only the exact string "1" counts.
         */
        public boolean isWeighingRequired() {
            return "1".equals(weighingNodeRequire);
        }
    }
}
