/*
 * Asks to move an order to another status. Params pairs the order ID with the target status ID,
 * both as strings, and the constructor sends them under the job-order-change-status alias with the
 * default timeout from JobSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.STATUS_ID;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderChangeStatusRequest extends JobSocketRequest<JobOrderChangeStatusRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        /**
         * The value is sent as given under the StatusID key; this class does not validate it.
         */
        @SerializedName(STATUS_ID)
        @Expose
        private String statusID;

        public Params() {
        }

        public Params(String orderID, String statusID){
            this.orderID = orderID;
            this.statusID = statusID;
        }
    }

    public JobOrderChangeStatusRequest(String requestID, JobOrderChangeStatusRequest.Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_CHANGE_STATUS.getValue(), params);
    }
}
