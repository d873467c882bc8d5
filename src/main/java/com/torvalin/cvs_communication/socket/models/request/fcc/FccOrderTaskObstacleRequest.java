/*
 * Builds the socket request that reports an obstacle or delay on an order task, with a reason id,
 * free-text notes and attachments. Params can be created empty and filled through the setters, or
 * built from the task id, reason and notes. The outer constructor adds the ORDER_TASK_OBSTACLE
 * method alias and passes everything to FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.fcc.Attachments;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccOrderTaskObstacleRequest extends FccSocketRequest<FccOrderTaskObstacleRequest.Params> {
    public FccOrderTaskObstacleRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.ORDER_TASK_OBSTACLE.getValue(), params);
    }

    public static class Params extends FccSocketRequest.Params {

        /**
         * CVSOrdersTaskID
         */
        @Expose
        @SerializedName(FccParams.CVS_ORDERS_TASK_ID)
        private String cVSOrdersTaskID;
        @Expose
        @SerializedName(FccParams.REASON_FOR_DELAY_ID)
        private String reasonForDelayID;

        @Expose
        @SerializedName(FccParams.NOTES)
        private String notes;

        /**
         * Initialised here so that both constructors start with an empty Attachments object rather
         * than null; only setAttachments(null) can clear it.
         */
        @Expose
        @SerializedName(FccParams.ATTACHMENTS)
        private Attachments attachments = new Attachments();

        /**
         * Leaves every String field null, for callers that fill the fields one by one through the
         * setters.
         */
        public Params() {
        }

        /**
         * Leaves attachments at its initial empty instance; the caller fills it through
         * getAttachments() or replaces it with setAttachments.
         */
        public Params(String cVSOrdersTaskID, String reasonForDelayID, String notes) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
            this.reasonForDelayID = reasonForDelayID;
            this.notes = notes;
        }

        public String getCVSOrdersTaskID() {
            return cVSOrdersTaskID;
        }

        public void setCVSOrdersTaskID(String cVSOrdersTaskID) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
        }

        public String getReasonForDelayID() {
            return reasonForDelayID;
        }

        public void setReasonForDelayID(String reasonForDelayID) {
            this.reasonForDelayID = reasonForDelayID;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public Attachments getAttachments() {
            return attachments;
        }

        public void setAttachments(Attachments attachments) {
            this.attachments = attachments;
        }
    }
}
