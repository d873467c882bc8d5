/*
 * Builds the socket request that asks for the list of delay reasons for one module type. It adds
 * the REASON_FOR_DELAY_LIST method alias and hands the request id and params to FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public class FccReasonForDelayListRequest extends FccSocketRequest<FccReasonForDelayListRequest.Params> {
    public FccReasonForDelayListRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.REASON_FOR_DELAY_LIST.getValue(), params);
    }

    @EqualsAndHashCode(callSuper = true)
    @Data
    @ToString
    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName("ModuleType")
        private ModuleType moduleType;

        public Params(ModuleType moduleType) {
            this.moduleType = moduleType;
        }
    }
}
