/*
 * Models the detail record of one job order as read from JSON: JobResponse is parameterised with
 * Item, which carries location, customer, schedule, status and team data. Every scalar arrives as
 * a String, including dates, times and coordinates, so callers parse them themselves. The created
 * date is also reachable under a due-date name through hand-written accessors that share its
 * field.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.torvalin.cvs_communication.socket.models.common.job.TeamUserItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

public class JobOrderDetailsResponse extends JobResponse<JobOrderDetailsResponse.Item> {

    @Data
    public static class Item {

        @Expose
        @SerializedName("LocationAddress")
        private String locationAddress;

        @Expose
        @SerializedName("OrderContact")
        private String orderContact;

        @Expose
        @SerializedName("OrderCreatedDate")
        private String orderCreatedDate;

        @Expose
        @SerializedName("OrderCustomer")
        private String orderCustomer;

        @Expose
        @SerializedName("OrderDatePlanned")
        private String orderDatePlanned;

        @Expose
        @SerializedName("OrderTimePlanned")
        private String orderTimePlanned;

        @Expose
        @SerializedName("OrderDescription")
        private String orderDescription;

        @Expose
        @SerializedName("LocationInstructions")
        private String locationInstructions;

        @Expose
        @SerializedName("OrderNote")
        private String orderNote;

        @Expose
        @SerializedName("StatusID")
        private String statusID;

        /**
         * Team members come as a nested JSON array under the key TeamUserItem; when that key is
         * missing the field stays null rather than empty, so check before iterating.
         */
        @Expose
        @SerializedName("TeamUserItem")
        private List<TeamUserItem> teamUserItem;

        /**
         * Latitude and longitude stay text, so a value such as "52.1" must be converted to a
         * double before any map or distance use.
         */
        @Expose
        @SerializedName("LocationLatitude")
        private String locationLatitude;

        @Expose
        @SerializedName("LocationLongitude")
        private String locationLongitude;

        @Expose
        @SerializedName("OrderResponsiblePerson")
        private String orderResponsiblePerson;

        public Item(String locationAddress, String orderContact, String orderCreatedDate, String orderCustomer, String orderDatePlanned, String orderTimePlanned, String orderDescription, String locationInstructions, String orderNote, String statusID, List<TeamUserItem> teamUserItem, String locationLatitude, String locationLongitude, String orderResponsiblePerson) {
            this.locationAddress = locationAddress;
            this.orderContact = orderContact;
            this.orderCreatedDate = orderCreatedDate;
            this.orderCustomer = orderCustomer;
            this.orderDatePlanned = orderDatePlanned;
            this.orderTimePlanned = orderTimePlanned;
            this.orderDescription = orderDescription;
            this.locationInstructions = locationInstructions;
            this.orderNote = orderNote;
            this.statusID = statusID;
            this.teamUserItem = teamUserItem;
            this.locationLatitude = locationLatitude;
            this.locationLongitude = locationLongitude;
            this.orderResponsiblePerson = orderResponsiblePerson;
        }

        // Alias for the created date field
        public String getOrderDueDate() {
            return orderCreatedDate;
        }

        /**
         * Writes into orderCreatedDate itself, so setting a due date overwrites the created date
         * and the generated getOrderCreatedDate returns the same value afterwards; the alias has
         * no field of its own and never appears as a separate JSON key.
         */
        public void setOrderDueDate(String orderDueDate) {
            this.orderCreatedDate = orderDueDate;
        }
    }
}
