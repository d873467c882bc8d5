/*
 * Builds the socket request that selects one order task by its id. It adds the ORDER_TASK_SELECT
 * method alias and passes the request id and params to FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class FccOrderTaskSelectRequest extends FccSocketRequest<FccOrderTaskSelectRequest.Params> {
    public FccOrderTaskSelectRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.ORDER_TASK_SELECT.getValue(), params);
    }

    @Setter
    @Getter
    public static class Params extends FccSocketRequest.Params {

        /**
         * Although the Java name is camel-cased, the JSON key is still CVSOrdersTaskID, the same
         * as in the other task requests.
         */
        @Expose
        @SerializedName(FccParams.CVS_ORDERS_TASK_ID)
        private String cvsOrdersTaskId;

        public Params(String cvsOrdersTaskId) {
            this.cvsOrdersTaskId = cvsOrdersTaskId;
        }
    }
}
