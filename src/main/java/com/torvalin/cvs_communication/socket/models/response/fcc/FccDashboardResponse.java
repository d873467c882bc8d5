/*
 * Holds the Gson-mapped model of a dashboard reply. The payload Item bundles orders, obstacles,
 * button configuration and the last event, and each order carries its own containers. Several wire
 * fields hold flags as strings, and helper methods turn them into booleans that are true only for
 * the exact string "1". Parsed JSON is read through getters that Lombok @Data generates, except in
 * DashboardConfiguration, which is read through its boolean methods.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.OrderTaskStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.Data;

public class FccDashboardResponse extends FccResponse<FccDashboardResponse.Item> {
    /**
     * Gson leaves any list or object missing from the JSON as null rather than empty, so callers
     * must null-check orders, obstacles and the other members.
     */
    @Data
    public static class Item {
        @Expose
        @SerializedName("Orders")
        List<OrderItem> orders;

        @Expose
        @SerializedName("Obstacles")
        private List<Obstacle> obstacles;

        @Expose
        @SerializedName("DashboardConfiguration")
        private DashboardConfiguration dashboardConfiguration;

        @Expose
        @SerializedName("LastEventInfo")
        private LastEventInfo lastEventInfo;
    }

    @Data
    public static class OrderItem {
        @Expose
        @SerializedName("OrderNumber")
        private String orderNumber;

        @Expose
        @SerializedName("CustomerName")
        private String customerName;

        @Expose
        @SerializedName("TaskName")
        private String taskName;

        @Expose
        @SerializedName("OrderTaskActionCode")
        private OrderTaskStatus orderTaskActionCode;

        @Expose
        @SerializedName("CVSOrdersTaskID")
        private String cvsOrdersTaskID;

        /**
         * The JSON key is singular, but it maps a whole array of containers.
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
         * The match is exact, so null, "0", "true" or " 1" all give false.
         */
        public boolean isDigitalSignatureRequired() {
            return "1".equals(digitalSignatureRequire);
        }

        public boolean isWeighingRequired() {
            return "1".equals(weighingNodeRequire);
        }
    }

    @Data
    public static class Container {
        /**
         * Gson matches constants by their exact name, so "LOAD" maps, while "load" or an unknown
         * code leaves containerActionCode null.
         */
        public enum ContainerAction {
            LOAD, EXCHANGE, PLACE, IMMEDIATELY, EMPTY, RELOCATE, EDIT;
        }

        @Expose
        @SerializedName("ContainerID")
        private String containerID;

        @Expose
        @SerializedName("ContainerNumber")
        private String containerNumber;

        @Expose
        @SerializedName("ContainerActionCode")
        private ContainerAction containerActionCode;

        @Expose
        @SerializedName("ContainerActionText")
        private String containerActionText;

        /**
         * The wire key LoadOnVehicleID is stored under the shorter field name, so renaming the
         * field keeps the JSON mapping.
         */
        @Expose
        @SerializedName("LoadOnVehicleID")
        private String vehicleID;

        @Expose
        @SerializedName("ContainerEmpty")
        private String containerEmpty;

        /**
         * Same "1"-only rule as the order flags; a missing ContainerEmpty reads as not empty.
         */
        public boolean isContainerEmpty() {
            return "1".equals(containerEmpty);
        }
    }

    @Data
    public static class Obstacle {
        /**
         * How the date text is parsed depends on the date format the Gson instance was built with.
         */
        @Expose
        @SerializedName("DateFrom")
        private Date dateFrom;

        @Expose
        @SerializedName("ObstacleID")
        private String obstacleID;

        @Expose
        @SerializedName("ReasonForDelayID")
        private String reasonForDelayID;

        @Expose
        @SerializedName("ReasonForDelayName")
        private String reasonForDelayName;
    }

    public static class DashboardConfiguration {
        @Expose
        @SerializedName("AddContainerButtonEnable")
        private String addContainerButtonEnable;

        @Expose
        @SerializedName("ArrivalButtonEnable")
        private String arrivalButtonEnable;

        @Expose
        @SerializedName("DepartureButtonEnable")
        private String departureButtonEnable;

        @Expose
        @SerializedName("LoadContainerButtonEnable")
        private String loadContainerButtonEnable;

        @Expose
        @SerializedName("ObstacleButtonEnable")
        private String obstacleButtonEnable;

        public boolean addContainerButtonEnable() {
            return getBoolean(addContainerButtonEnable);
        }

        public boolean arrivalButtonEnable() {
            return getBoolean(arrivalButtonEnable);
        }

        public boolean departureButtonEnable() {
            return getBoolean(departureButtonEnable);
        }

        public boolean loadContainerButtonEnable() {
            return getBoolean(loadContainerButtonEnable);
        }

        public boolean obstacleButtonEnable() {
            return getBoolean(obstacleButtonEnable);
        }

        /**
         * Shared by all five button checks, so an absent key leaves its button disabled.
         */
        private boolean getBoolean(String str) {
            return "1".equals(str);
        }
    }

    @Data
    public static class LastEventInfo {
        @Expose
        @SerializedName("CustomerName")
        private String customerName;

        /**
         * Kept as raw text, unlike Obstacle.dateFrom, so any date parsing is left to the caller.
         */
        @Expose
        @SerializedName("EventTime")
        private String eventTime;

        @Expose
        @SerializedName("OrderTaskActionCode")
        private OrderTaskStatus orderTaskActionCode;
    }
}
