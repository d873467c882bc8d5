/*
 * Deletes one material log entry under the JOB_MATERIAL_LOG_DELETE alias, identified by order ID,
 * order item ID and action time. Params uses Lombok @Data for its accessors, and its equality
 * check includes the superclass fields.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class JobMaterialLogDeleteRequest extends JobSocketRequest<JobMaterialLogDeleteRequest.Params> {
    public JobMaterialLogDeleteRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_MATERIAL_LOG_DELETE.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("OrderID")
        private String orderID;

        @Expose
        @SerializedName("OrderItemsID")
        private String orderItemsID;

        /**
         * Carried as a plain String; its date and time format is neither built nor checked here.
         */
        @Expose
        @SerializedName("ActionDateTime")
        private String actionDateTime;

        /**
         * This is the only constructor, so Params cannot be created empty; all three values are
         * stored as given.
         */
        public Params(String orderID, String orderItemsID, String actionDateTime) {
            this.orderID = orderID;
            this.orderItemsID = orderItemsID;
            this.actionDateTime = actionDateTime;
        }
    }
}
