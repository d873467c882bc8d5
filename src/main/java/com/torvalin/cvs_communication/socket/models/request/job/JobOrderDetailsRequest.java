/*
 * Requests the details of one order by its ID. Params has the same single OrderID field as the
 * other order-scoped requests here, so only the method alias, job-order-details-get, sets this
 * request apart.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderDetailsRequest extends JobSocketRequest<JobOrderDetailsRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        public Params() {
        }

        /**
         * Stores the ID as given, without checks.
         */
        public Params(String orderID){
            this.orderID = orderID;
        }
    }

    public JobOrderDetailsRequest(String requestID, Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_DETAILS_GET.getValue(), params);
    }
}
