/*
 * Wraps an order ID and a JobOrderAttachments payload as Params and sends them under the
 * job-order-attachment-set method alias through JobSocketRequest, which supplies the default
 * timeout.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ATTACHMENTS;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.job.JobOrderAttachments;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderAttachmentSetRequest extends JobSocketRequest<JobOrderAttachmentSetRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        /**
         * Gson writes this as a nested JSON value under the Attachments key, using whatever
         * mapping JobOrderAttachments declares.
         */
        @SerializedName(ATTACHMENTS)
        @Expose
        private JobOrderAttachments attachments;

        /**
         * Leaves both fields null, to be filled in afterwards with the Lombok setters.
         */
        public Params() {
        }

        public Params(String orderID, JobOrderAttachments attachments){
            this.orderID = orderID;
            this.attachments = attachments;
        }
    }

    public JobOrderAttachmentSetRequest(String requestID, Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_ATTACHMENT_SET.getValue(), params);
    }
}
