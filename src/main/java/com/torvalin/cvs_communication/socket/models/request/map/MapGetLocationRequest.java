/*
 * Builds the map request for MAP_GET_LOCATION and passes the REQUEST_MAP_GET_LOCATION method ID,
 * the auth token, that alias's value and a Params to MapSocketRequest. Params holds three strings
 * that are written under the keys ServerVehicleId, slat and slng. Each string has a plain getter
 * and setter, and the no-argument constructor leaves all three null.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapGetLocationRequest extends MapSocketRequest<MapGetLocationRequest.Params> {

    public MapGetLocationRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_LOCATION, authToken, CvsSocketConst.MethodAlias.MAP_GET_LOCATION.getValue(), params);
    }

    public static class Params extends MapSocketRequest.Params {

        @Expose
        @SerializedName("ServerVehicleId")
        private String ServerVehicleId;

        @Expose
        @SerializedName("slat")
        private String Slat;

        @Expose
        @SerializedName("slng")
        private String Slng;

        public Params() {
        }

        public Params(String serverVehicleID, String slat, String slng) {

            this.ServerVehicleId = serverVehicleID;
            this.Slat = slat;
            this.Slng = slng;
        }

        public String getServerVehicleID() {
            return ServerVehicleId;
        }

        public void setServerVehicleID(String serverVehicleID) {
            this.ServerVehicleId = serverVehicleID;
        }

        public String getSlat() {
            return Slat;
        }

        public void setSlat(String slat) {
            this.Slat = slat;
        }

        public String getSlng() {
            return Slng;
        }

        public void setSlng(String slng) {
            this.Slng = slng;
        }
    }
}
