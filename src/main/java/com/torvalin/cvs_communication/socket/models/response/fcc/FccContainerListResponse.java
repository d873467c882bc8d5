/*
 * Describes for Gson the JSON payload of a container list reply, with ContainerData as the type
 * argument of FccResponse. ContainerData groups the list of containers, a dialog flag and the
 * vehicle info items. Container holds one entry's ID and number as strings.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FccContainerListResponse extends FccResponse<FccContainerListResponse.ContainerData>
{
    /**
     * Has no setters, so Gson fills the fields by reflection, and any key absent from the JSON
     * leaves its list or string null.
     */
    public static class ContainerData {
        @Expose
        @SerializedName("Containers")
        private List<Container> containers;

        @Expose
        @SerializedName("LoadOnVehileOrTrailerDialog")
        private String showLoadOnVehileOrTrailerDialog;

        @Expose
        @SerializedName("VehicleInfoItem")
        private List<VehicleInfoItem> vehicles;

        public List<Container> getContainers() {
            return containers;
        }

        public String getShowLoadOnVehileOrTrailerDialog() {
            return showLoadOnVehileOrTrailerDialog;
        }

        /**
         * True only for the exact string "1"; null, "0", "true" or " 1" all give false, so a
         * missing key means no dialog.
         */
        public boolean showLoadOnVehileOrTrailerDialog() {
            return "1".equals(showLoadOnVehileOrTrailerDialog);
        }

        public List<VehicleInfoItem> getVehicles() {
            return vehicles;
        }
    }

    public static class Container {
        @Expose
        @SerializedName("ContainerID")
        private String containerID;

        @Expose
        @SerializedName("ContainerNumber")
        private String containerNumber;

        public String getContainerID() {
            return containerID;
        }

        public void setContainerID(String containerID) {
            this.containerID = containerID;
        }

        public String getContainerNumber() {
            return containerNumber;
        }

        public void setContainerNumber(String containerNumber) {
            this.containerNumber = containerNumber;
        }

    }
}
