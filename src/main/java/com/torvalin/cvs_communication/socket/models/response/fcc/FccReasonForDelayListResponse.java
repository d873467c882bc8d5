/*
 * Maps the reason-for-delay list reply, whose data wrapper carries ReasonForDelay rows. Each row
 * has an ID, a display name and the ModuleType it applies to.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccReasonForDelayListResponse extends FccResponse<FccReasonForDelayListResponse.ReasonForDelay> {

    /**
     * Gson fills these rows by reflection, and the setters let code adjust a row afterwards.
     */
    public static class ReasonForDelay {

        @Expose
        @SerializedName("ReasonForDelayID")
        private String reasonForDelayID;

        @Expose
        @SerializedName("ReasonForDelayName")
        private String reasonForDelayName;

        /**
         * Gson must turn the "ModuleType" JSON value into a ModuleType object, so the accepted
         * values depend on how ModuleType is declared.
         */
        @Expose
        @SerializedName("ModuleType")
        private ModuleType moduleType;

        public String getReasonForDelayID() {
            return reasonForDelayID;
        }

        public void setReasonForDelayID(String reasonForDelayID) {
            this.reasonForDelayID = reasonForDelayID;
        }

        public String getReasonForDelayName() {
            return reasonForDelayName;
        }

        public void setReasonForDelayName(String reasonForDelayName) {
            this.reasonForDelayName = reasonForDelayName;
        }

        public ModuleType getModuleType() {
            return moduleType;
        }

        public void setModuleType(ModuleType moduleType) {
            this.moduleType = moduleType;
        }
    }

}
