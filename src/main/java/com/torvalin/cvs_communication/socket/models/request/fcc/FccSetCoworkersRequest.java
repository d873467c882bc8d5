/*
 * Builds the socket request that sets the coworkers for time management. It adds the
 * TIME_MANAGEMENT_SET_COWORKERS method alias and passes the request id and params to
 * FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccEmployeeListResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class FccSetCoworkersRequest extends FccSocketRequest{
    public FccSetCoworkersRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.TIME_MANAGEMENT_SET_COWORKERS.getValue(), params);
    }

    @EqualsAndHashCode(callSuper = true)
    @Data
    @ToString
    public static class Params extends FccSocketRequest.Params {
        /**
         * The payload reuses the employee list response model, so an object of that type is nested
         * whole under the EmployeeData key.
         */
        @Expose
        @SerializedName(FccParams.EMPLOYEE_DATA)
        private FccEmployeeListResponse employeeData;

        public Params(FccEmployeeListResponse employeeData) {
            this.employeeData = employeeData;
        }
    }
}
