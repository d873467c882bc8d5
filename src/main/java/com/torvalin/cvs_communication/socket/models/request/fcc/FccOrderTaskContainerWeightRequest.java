/*
 * Builds the socket request that records a weighing for a container in an order task. Params
 * declares no constructor, so the caller creates it empty and fills it through the setters. The
 * caller then passes it, with a request id, to the outer constructor, which adds the
 * ORDER_TASK_CONTAINER_WEIGHT method alias. Every field is a String, weight included, so the
 * number format is the caller's choice and is sent as text.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccOrderTaskContainerWeightRequest extends FccSocketRequest<FccOrderTaskContainerWeightRequest.Params> {
    public FccOrderTaskContainerWeightRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.ORDER_TASK_CONTAINER_WEIGHT.getValue(), params);
    }

    /**
     * Only the implicit no-argument constructor exists, so any field the caller never sets stays
     * null.
     */
    public static class Params extends FccSocketRequest.Params {

        /**
         * CVSOrdersTaskID
         */
        @Expose
        @SerializedName(FccParams.CVS_ORDERS_TASK_ID)
        private String cVSOrdersTaskID;
        @Expose
        @SerializedName(FccParams.CONTAINER_ID)
        private String containerID;
        /**
         * Kept as text rather than a number, so no parsing or unit conversion happens in this
         * class.
         */
        @Expose
        @SerializedName(FccParams.WEIGHT)
        private String weight;
        @Expose
        @SerializedName(FccParams.WASTE_GROUP)
        private String wasteGroup;
        @Expose
        @SerializedName(FccParams.WASTE_TYPE)
        private String wasteType;
        /**
         * Set independently of the weight fields; nothing in this class checks that they are
         * filled together.
         */
        @Expose
        @SerializedName(FccParams.TICKET_ID)
        private String ticketID;


        public String getCVSOrdersTaskID() {
            return cVSOrdersTaskID;
        }

        public void setCVSOrdersTaskID(String cVSOrdersTaskID) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
        }

        public String getContainerID() {
            return containerID;
        }

        public void setContainerID(String containerID) {
            this.containerID = containerID;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWasteGroup() {
            return wasteGroup;
        }

        public void setWasteGroup(String wasteGroup) {
            this.wasteGroup = wasteGroup;
        }

        public String getWasteType() {
            return wasteType;
        }

        public void setWasteType(String wasteType) {
            this.wasteType = wasteType;
        }

        public String getTicketID() {
            return ticketID;
        }

        public void setTicketID(String ticketID) {
            this.ticketID = ticketID;
        }
    }
}
