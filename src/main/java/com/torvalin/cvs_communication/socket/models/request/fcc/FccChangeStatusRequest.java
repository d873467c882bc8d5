/*
 * Builds the socket request that changes an employee's time-management status. The constructor
 * pairs the caller's reference with the TIME_MANAGEMENT_SET_CHANGE_STATUS alias and a Params
 * payload, and hands all three to the base class.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.fcc.WorkerInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccChangeStatusRequest extends FccSocketRequest<FccChangeStatusRequest.Params> {

    public FccChangeStatusRequest(String reference, Params params) {
        super(reference, CvsSocketConst.MethodAlias.TIME_MANAGEMENT_SET_CHANGE_STATUS.getValue(), params);
    }

    /**
     * With callSuper = true, equals and hashCode also compare the fields inherited from
     * FccSocketRequest.Params.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends FccSocketRequest.Params {
        @SerializedName("EmployeeID")
        @Expose
        private String employeeID;
        @SerializedName("TimeManagementStatusID")
        @Expose
        private WorkerInfoItem.Status timeMgntStatus;
        /**
         * A primitive int is never null, so it defaults to 0 and Gson always writes it, unlike the
         * String and Status fields.
         */
        @SerializedName("ApplyAll")
        @Expose
        private int applyAll;

        public Params(String employeeID, WorkerInfoItem.Status timeMgntStatus, int applyAll) {
            this.employeeID = employeeID;
            this.timeMgntStatus = timeMgntStatus;
            this.applyAll = applyAll;
        }
    }
}
