/*
 * Maps the waste group list reply, whose rows pair a group code with a description.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccWasteGroupListResponse extends FccResponse<FccWasteGroupListResponse.WasteGroup> {

    public static class WasteGroup {

        @Expose
        @SerializedName("WasteGroup")
        private String wasteGroup;

        @Expose
        @SerializedName("WasteGroupDescription")
        private String wasteGroupDescription;

        /**
         * A constructor with parameters means the class has no no-argument constructor, so rows
         * can also be built directly in the order code, then description.
         */
        public WasteGroup(String wasteGroup, String wasteGroupDescription) {
            this.wasteGroup = wasteGroup;
            this.wasteGroupDescription = wasteGroupDescription;
        }

        public String getWasteGroup() {
            return wasteGroup;
        }

        public void setWasteGroup(String wasteGroup) {
            this.wasteGroup = wasteGroup;
        }

        public String getWasteGroupDescription() {
            return wasteGroupDescription;
        }

        public void setWasteGroupDescription(String wasteGroupDescription) {
            this.wasteGroupDescription = wasteGroupDescription;
        }

        /**
         * Returns only the description, so anything that renders the object as text shows the
         * description, or "null" when it is missing.
         */
        @Override
        public String toString() {
            return wasteGroupDescription;
        }
    }
}
