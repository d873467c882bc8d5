/*
 * Asks to remove an item from an order. Params names both the order and the item, and the
 * constructor sends them under the job-order-items-remove alias with the default timeout.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEMS_ID;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderItemsRemoveRequest extends JobSocketRequest<JobOrderItemsRemoveRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        /**
         * Uses the same OrderItemsID key as JobOrderItemsSetRequest and JobMaterialLogSetRequest,
         * so all three name the item under one key.
         */
        @SerializedName(ORDER_ITEMS_ID)
        @Expose
        private String orderItemsID;

        public Params() {
        }

        public Params(String orderID, String orderItemsID){
            this.orderID = orderID;
            this.orderItemsID = orderItemsID;
        }
    }

    public JobOrderItemsRemoveRequest(String requestID, Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_ITEMS_REMOVE.getValue(), params);
    }
}
