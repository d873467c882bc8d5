/*
 * Builds the socket request that records a material log entry for an order. A Params object holds
 * the order, item, time, reference, description, name, quantity and unit of the entry, and the
 * constructor passes it to JobSocketRequest. JobSocketRequest tags it with the
 * job-material-log-set method alias and applies the shared 30-second timeout. Gson maps each field
 * to the JSON key taken from JobParams.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ACTION_DATE_TIME;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.DESCRIPTION;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.NAME;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ITEMS_ID;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.QUANTITY;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.REF_NUMBER;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.UNIT;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

public class JobMaterialLogSetRequest extends JobSocketRequest<JobMaterialLogSetRequest.Params> {
    @Data
    @EqualsAndHashCode(callSuper = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;
        @SerializedName(ACTION_DATE_TIME)
        @Expose
        private String actionDateTime;
        @SerializedName(REF_NUMBER)
        @Expose
        private String refNumber;
        @SerializedName(DESCRIPTION)
        @Expose
        private String description;
        @SerializedName(NAME)
        @Expose
        private String name;
        @SerializedName(ORDER_ITEMS_ID)
        @Expose
        private String orderItemsID;
        /**
         * Quantity is the only numeric field here, a boxed Double so it can be left null. Every
         * other value, actionDateTime included, is sent as a string in whatever format the caller
         * supplies.
         */
        @SerializedName(QUANTITY)
        @Expose
        private Double quantity;
        @SerializedName(UNIT)
        @Expose
        private String unit;
    }

    public JobMaterialLogSetRequest(String requestID, Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_MATERIAL_LOG_SET.getValue(), params);
    }
}
