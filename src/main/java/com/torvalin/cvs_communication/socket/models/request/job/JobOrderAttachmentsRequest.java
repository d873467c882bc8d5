/*
 * Asks for the attachments of one order. Params carries only the order ID, sent under the OrderID
 * key, and the constructor binds it to the job-order-attachments-get method alias.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderAttachmentsRequest extends JobSocketRequest<JobOrderAttachmentsRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        /**
         * Leaves orderID null; set it with setOrderID before sending.
         */
        public Params() {
        }

        public Params(String orderID){
            this.orderID = orderID;
        }
    }

    /**
     * The request ID is passed through unchanged, and the timeout comes from JobSocketRequest.
     */
    public JobOrderAttachmentsRequest(String requestID, JobOrderAttachmentsRequest.Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_ATTACHMENTS_GET.getValue(), params);
    }
}
