/*
 * Builds the employee list socket request for the TIME_MANAGEMENT_EMPLOYEE_LIST alias. Its Params
 * carries the Recent and Search values, which the constructor passes with the reference to the
 * base class.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccEmployeeListRequest extends FccSocketRequest<FccEmployeeListRequest.Params> {

    public FccEmployeeListRequest(String reference, Params params) {
        super(reference, CvsSocketConst.MethodAlias.TIME_MANAGEMENT_EMPLOYEE_LIST.getValue(), params);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends FccSocketRequest.Params {
        /**
         * recent is a primitive int, so Gson writes it even when it was left at 0. search is a
         * String, and a default Gson leaves it out when it is null.
         */
        @SerializedName("Recent")
        @Expose
        private int recent;
        @SerializedName("Search")
        @Expose
        private String search;

        public Params(int recent, String search) {
            this.recent = recent;
            this.search = search;
        }
    }
}
