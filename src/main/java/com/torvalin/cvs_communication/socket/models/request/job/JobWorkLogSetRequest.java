/*
 * Builds the request for the JOB_WORK_LOG_SET method and hands JobSocketRequest the request ID,
 * that alias's value and a Params. Params carries an order ID, a status ID, a description and an
 * Attachments wrapper. That wrapper holds a list of AttItem entries, so the JSON nests as
 * Attachments, then an att array, then one object per file. Lombok's @Data supplies the accessors,
 * equals and hashCode, and callSuper makes equality also include the JobSocketRequest.Params
 * fields.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class JobWorkLogSetRequest extends JobSocketRequest<JobWorkLogSetRequest.Params> {

    public JobWorkLogSetRequest(String requestId, Params params) {
        super(requestId, CvsSocketConst.MethodAlias.JOB_WORK_LOG_SET.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends JobSocketRequest.Params {
        @SerializedName("OrderID")
        @Expose private String orderID;

        @SerializedName("StatusID")
        @Expose private Integer statusID;

        @SerializedName("Description")
        @Expose private String description;

        @SerializedName("Attachments")
        @Expose private Attachments attachments;

        public Params(String orderID, Integer statusID, String description, Attachments attachments) {
            this.orderID = orderID;
            this.statusID = statusID;
            this.description = description;
            this.attachments = attachments;
        }

        /**
         * Wraps the list so that it is written as an object holding an att array rather than as a
         * bare array; the no-argument constructor leaves items null.
         */
        @Data
        public static class Attachments {

            @SerializedName("att")
            @Expose private List<AttItem> items;

            public Attachments(List<AttItem> items) {
                this.items = items;
            }

            public Attachments() {}

        }

        /**
         * One attachment entry, written with the short keys fName, fID and fExt; the no-argument
         * constructor leaves all three fields null.
         */
        @Data
        public static class AttItem {

            @SerializedName("fName")
            @Expose
            private String fileName;

            @SerializedName("fID")
            @Expose
            private String fID;

            @SerializedName("fExt")
            @Expose
            private String fileExtension;

            public AttItem(String fileName, String fID, String fileExtension) {
                this.fileName = fileName;
                this.fID = fID;
                this.fileExtension = fileExtension;
            }

            public AttItem() {}

        }
    }
}
