/*
 * Requests the waste types for one waste group under the WASTE_TYPE_LIST alias, with the group
 * sent under the WasteGroup key of Params.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccWasteTypeListRequest extends FccSocketRequest<FccWasteTypeListRequest.Params> {
    public FccWasteTypeListRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.WASTE_TYPE_LIST.getValue(), params);
    }

    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName("WasteGroup")
        private String wasteGroup;

        /**
         * Leaves wasteGroup null until setWasteGroup is called.
         */
        public Params() {
        }

        public Params(String WasteGroup) {
            this.wasteGroup = WasteGroup;
        }

        public String getWasteGroup() {
            return wasteGroup;
        }

        public void setWasteGroup(String WasteGroup) {
            this.wasteGroup = WasteGroup;
        }
    }
}
