/*
 * Lists material log entries for an order under the JOB_MATERIAL_LOG_LIST_GET alias, covering a
 * given number of days. Lombok's @Data generates the accessors, equals, hashCode and toString for
 * Params, and callSuper = true makes equality also compare the JobSocketRequest.Params part.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class JobMaterialListRequest extends JobSocketRequest<JobMaterialListRequest.Params> {
    public JobMaterialListRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_MATERIAL_LOG_LIST_GET.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("OrderID")
        private String orderID;

        @Expose
        @SerializedName("NumberOfDays")
        private int numberOfDays;

        public Params(String orderID, int numberOfDays) {
            this.orderID = orderID;
            this.numberOfDays = numberOfDays;
        }

        /**
         * numberOfDays is a primitive int, so it defaults to 0 here.
         */
        public Params() {
        }
    }
}
