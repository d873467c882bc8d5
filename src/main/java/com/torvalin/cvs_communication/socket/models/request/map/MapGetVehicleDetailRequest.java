/*
 * Builds the map request for MAP_GET_VEHICLE_DETAIL with a Params that carries one string, written
 * under the JSON key VehicleID.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

    public class MapGetVehicleDetailRequest extends MapSocketRequest<MapGetVehicleDetailRequest.Params> {

    public MapGetVehicleDetailRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_VEHICLE_DETAIL, authToken, CvsSocketConst.MethodAlias.MAP_GET_VEHICLE_DETAIL.getValue(), params);
    }

    public static class Params extends MapSocketRequest.Params {

        @Expose
        @SerializedName("VehicleID")
        private String vehicleID;

        public Params() {}

        /**
         * The argument is named objectType but is stored as vehicleID, so new Params("42") sends
         * VehicleID 42 and getVehicleID returns "42".
         */
        public Params(String objectType) {
            this.vehicleID = objectType;
        }

        public String getVehicleID() {
            return vehicleID;
        }

        public void setVehicleID(String vehicleID) {
            this.vehicleID = vehicleID;
        }
    }
}
