/*
 * Builds the request for the JOB_WORK_LOG_DETAILS method: the constructor hands JobSocketRequest
 * the request ID, that alias's string value and a Params that holds a single order ID.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class JobWorkLogDetailsRequest extends JobSocketRequest<JobWorkLogDetailsRequest.Params> {

    public JobWorkLogDetailsRequest(String requestId, Params params) {
        super(requestId, CvsSocketConst.MethodAlias.JOB_WORK_LOG_DETAILS.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends JobSocketRequest.Params {
        @SerializedName("OrderID")
        @Expose private String orderID;

        public Params(String orderID) {
            this.orderID = orderID;
        }
    }
}
