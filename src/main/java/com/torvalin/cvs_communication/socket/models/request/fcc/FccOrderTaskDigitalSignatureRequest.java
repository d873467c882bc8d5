/*
 * Builds the socket request that submits a digital signature for an order task, carrying the task
 * id, the signer's name and an fID value. The three-argument constructor fills Params. The outer
 * constructor adds the ORDER_TASK_DIGITAL_SIGNATURE method alias and passes the request id, alias
 * and params to FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccOrderTaskDigitalSignatureRequest extends FccSocketRequest<FccOrderTaskDigitalSignatureRequest.Params> {

    public FccOrderTaskDigitalSignatureRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.ORDER_TASK_DIGITAL_SIGNATURE.getValue(), params);
    }

    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName(FccParams.CVS_ORDERS_TASK_ID)
        private String cVSOrdersTaskID;

        @Expose
        @SerializedName(FccParams.FIRST_LAST_NAME)
        private String firstLastName;

        /**
         * The JSON key is the literal "fID" rather than a FccParams constant, so changing keys in
         * FccParams leaves this one as it is.
         */
        @Expose
        @SerializedName("fID")
        private String fID;

        /**
         * This is the only constructor, so all three values are supplied when Params is created,
         * though a null is not rejected.
         */
        public Params(String cVSOrdersTaskID, String firstLastName, String fID) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
            this.firstLastName = firstLastName;
            this.fID = fID;
        }

        public String getCVSOrdersTaskID() {
            return cVSOrdersTaskID;
        }

        public void setCVSOrdersTaskID(String cVSOrdersTaskID) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
        }

        public String getFirstLastName() {
            return firstLastName;
        }

        public void setFirstLastName(String firstLastName) {
            this.firstLastName = firstLastName;
        }

        public String getFID() {
            return fID;
        }

        public void setFID(String fID) {
            this.fID = fID;
        }
    }
}
