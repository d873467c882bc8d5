/*
 * Maps the waste type list reply, whose rows pair a type code with a description, mirroring the
 * waste group reply.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccWasteTypeListResponse extends FccResponse<FccWasteTypeListResponse.WasteType> {

    public static class WasteType {

        @Expose
        @SerializedName("WasteType")
        private String wasteType;

        @Expose
        @SerializedName("WasteTypeDescription")
        private String wasteTypeDescription;

        /**
         * Argument order is code first, then description. Swapping them compiles, because both are
         * strings, but shows the code as the label.
         */
        public WasteType(String wasteType, String wasteTypeDescription) {
            this.wasteType = wasteType;
            this.wasteTypeDescription = wasteTypeDescription;
        }

        public String getWasteType() {
            return wasteType;
        }

        public void setWasteType(String wasteType) {
            this.wasteType = wasteType;
        }

        public String getWasteTypeDescription() {
            return wasteTypeDescription;
        }

        public void setWasteTypeDescription(String wasteTypeDescription) {
            this.wasteTypeDescription = wasteTypeDescription;
        }

        /**
         * The description is the text form, so printing or concatenating a row shows it, not the
         * code.
         */
        @Override
        public String toString() {
            return wasteTypeDescription;
        }
    }
}
