/*
 * Builds the request for the JOB_WORK_LOG_LIST_GET method: JobSocketRequest receives the request
 * ID, that alias's string value and a Params holding an order ID and a day count.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

    public class JobWorkLogListRequest extends JobSocketRequest<JobWorkLogListRequest.Params> {

    public JobWorkLogListRequest(String requestId, Params params) {
        super(requestId, CvsSocketConst.MethodAlias.JOB_WORK_LOG_LIST_GET.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends JobSocketRequest.Params {
        @SerializedName("OrderID")
        @Expose private String orderID;

        /**
         * This is a primitive int, so it is never null and always has a value; for example, a
         * Params built with 0 sends NumberOfDays as 0.
         */
        @SerializedName("NumberOfDays")
            @Expose
        private int numberOfDays;

        public Params(String orderID, int numberOfDays) {
            this.orderID = orderID;
            this.numberOfDays = numberOfDays;
        }
    }
}
