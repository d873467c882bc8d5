/*
 * Builds the socket request that fetches one order's details by passing the token, the
 * ORDER_DETAILS alias value and Params naming the order task to FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccOrderDetailsRequest extends FccSocketRequest<FccOrderDetailsRequest.Params>{

    public FccOrderDetailsRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.ORDER_DETAILS.getValue(), params);
    }

    /**
     * Uses hand-written accessors instead of Lombok, so it declares no equals, hashCode or
     * toString of its own.
     */
    public static class Params extends FccSocketRequest.Params{

        @Expose
        @SerializedName("CVSOrdersTaskID")
        private String cvsOrdersTaskId;

        /**
         * With the no-arg constructor, cvsOrdersTaskId stays null until setCvsOrdersTaskId is
         * called.
         */
        public Params() {
        }

        public Params(String cvsOrdersTaskId) {
            this.cvsOrdersTaskId = cvsOrdersTaskId;
        }

        public String getCvsOrdersTaskId() {
            return cvsOrdersTaskId;
        }

        public void setCvsOrdersTaskId(String cvsOrdersTaskId) {
            this.cvsOrdersTaskId = cvsOrdersTaskId;
        }
    }
}
