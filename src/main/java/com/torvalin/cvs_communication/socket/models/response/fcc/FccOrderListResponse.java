/*
 * Maps the order list reply, whose data wrapper carries OrderItem rows. Each row holds address,
 * customer, container count, note, task name and task ID as strings, plus a status read as an
 * OrderTaskStatus. ListType supplies the two list variant names "ALL" and "SELECTABLE", and its
 * toString returns that text. Every OrderItem field has a getter and setter pair, so rows can be
 * changed after Gson fills them.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.OrderTaskStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccOrderListResponse extends FccResponse<FccOrderListResponse.OrderItem>{

    @SuppressWarnings("unused")
    public static class OrderItem {

        @Expose
        @SerializedName("Address")
        private String address;

        /**
         * The count stays a string as received and is not validated as a number here.
         */
        @Expose
        @SerializedName("ContainerCount")
        private String containerCount;

        @Expose
        @SerializedName("CustomerName")
        private String customerName;

        /**
         * The field name starts with a lower-case c, so the accessors below are named
         * getCVSOrdersTaskID and setCVSOrdersTaskID to match the JSON key's upper-case start.
         */
        @Expose
        @SerializedName("CVSOrdersTaskID")
        private String cVSOrdersTaskID;

        @Expose
        @SerializedName("Note")
        private String note;

        /**
         * The JSON key is "OrderTaskActionCode" while the field and its accessors say status code.
         * Renaming the field is harmless, but changing the annotation value breaks the mapping.
         */
        @Expose
        @SerializedName("OrderTaskActionCode")
        private OrderTaskStatus orderTaskStatusCode;

        @Expose
        @SerializedName("TaskName")
        private String taskName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContainerCount() {
            return containerCount;
        }

        public void setContainerCount(String containerCount) {
            this.containerCount = containerCount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCVSOrdersTaskID() {
            return cVSOrdersTaskID;
        }

        public void setCVSOrdersTaskID(String cVSOrdersTaskID) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public OrderTaskStatus getOrderTaskStatusCode() {
            return orderTaskStatusCode;
        }

        public void setOrderTaskStatusCode(OrderTaskStatus orderTaskStatusCode) {
            this.orderTaskStatusCode = orderTaskStatusCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }

    /**
     * Each constant carries text equal to its own name, so getValue(), toString() and name() all
     * yield the same string, for example "SELECTABLE".
     */
    public enum ListType {
        ALL("ALL"),
        SELECTABLE("SELECTABLE");

        private String value;

        ListType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returning the value means string concatenation and String.valueOf give "ALL" or
         * "SELECTABLE" directly.
         */
        @Override
        public String toString() {
            return getValue();
        }
    }
}
