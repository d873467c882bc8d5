/*
 * Sends an order item's fields: Params carries the order ID, the item ID and the item's
 * description, reference number, quantity and unit, all as strings. The constructor sends them
 * under the job-order-items-set alias via JobSocketRequest. These keys carry an OrderItem prefix,
 * unlike the plain Description, RefNumber, Quantity and Unit keys that JobMaterialLogSetRequest
 * uses.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEMS_ID;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEM_DESCRIPTION;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEM_QUANTITY;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEM_REF_NUMBER;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEM_UNIT;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderItemsSetRequest extends JobSocketRequest<JobOrderItemsSetRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        @SerializedName(ORDER_ITEMS_ID)
        @Expose
        private String orderItemsID;

        @SerializedName(ORDER_ITEM_DESCRIPTION)
        @Expose
        private String orderItemDescription;

        @SerializedName(ORDER_ITEM_REF_NUMBER)
        @Expose
        private String orderItemRefNumber;

        /**
         * Quantity is a String here, unlike the Double in JobMaterialLogSetRequest, so number
         * formatting such as the decimal separator is left to the caller.
         */
        @SerializedName(ORDER_ITEM_QUANTITY)
        @Expose
        private String orderItemQuantity;

        @SerializedName(ORDER_ITEM_UNIT)
        @Expose
        private String orderItemUnit;

        public Params() {
        }

        /**
         * Arguments come in field order. All six are Strings, so two swapped arguments still
         * compile, and only reading the call site will catch the mix-up.
         */
        public Params(String orderID, String orderItemsID, String orderItemDescription,
                      String orderItemRefNumber, String orderItemQuantity, String orderItemUnit) {
            this.orderID = orderID;
            this.orderItemsID = orderItemsID;
            this.orderItemDescription = orderItemDescription;
            this.orderItemRefNumber = orderItemRefNumber;
            this.orderItemQuantity = orderItemQuantity;
            this.orderItemUnit = orderItemUnit;
        }
    }

    public JobOrderItemsSetRequest(String requestID, Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_ITEMS_SET.getValue(), params);
    }
}
