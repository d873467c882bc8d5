/*
 * Builds the map request for MAP_GET_HISTORY using the REQUEST_MAP_GET_HISTORY method ID. The
 * five-argument Params constructor takes dropdown1, TmsVehicleID and historyType from the caller
 * and builds dateInterval1 from the two bounds. It sets ddDriver and the three ddGraphType fields
 * to fixed values. Only dropdown1, dateInterval1 and historyType have getters and setters, so the
 * other fields keep whatever a constructor gave them.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapGetTravelHistoryRequest extends MapSocketRequest<MapGetTravelHistoryRequest.Params> {

    public MapGetTravelHistoryRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_HISTORY, authToken, CvsSocketConst.MethodAlias.MAP_GET_HISTORY.getValue(), params);
    }

    static public class Params extends MapSocketRequest.Params {

        @Expose
        @SerializedName("dropdown1")
        private String dropdown1;

        @Expose
        @SerializedName("ddDriver")
        private String ddDriver;

        @Expose
        @SerializedName("dateInterval1")
        private DateInterval dateInterval1;

        @Expose
        @SerializedName("ddGraphType1")
        private String ddGraphType1;

        @Expose
        @SerializedName("ddGraphType2")
        private String ddGraphType2;

        @Expose
        @SerializedName("ddGraphType3")
        private String ddGraphType3;

        @Expose
        @SerializedName("TmsVehicleID")
        private String TmsVehicleID;

        @Expose
        @SerializedName("historyType")
        private String historyType;

        public Params() {
        }

        public Params(String dropdown1, String dateInterval1From, String dateInterval1To, String TmsVehicleID, String historyType) {

            this.dropdown1 = dropdown1;
            // Set to the empty string, and the three graph-type fields below are set to "-1", so
            // every request built here sends these values; the no-argument constructor leaves all
            // four null instead.
            this.ddDriver = "";

            DateInterval dateInterval = new DateInterval();
            dateInterval.from = dateInterval1From;
            dateInterval.to = dateInterval1To;

            this.dateInterval1 = dateInterval;
            this.ddGraphType1 = "-1";
            this.ddGraphType2 = "-1";
            this.ddGraphType3 = "-1";

            this.TmsVehicleID = TmsVehicleID;
            this.historyType = historyType;
        }

        public String getDropdown1() {
            return dropdown1;
        }

        public void setDropdown1(String dropdown1) {
            this.dropdown1 = dropdown1;
        }

        public DateInterval getDateInterval1() {
            return dateInterval1;
        }

        public void setDateInterval1(DateInterval dateInterval1) {
            this.dateInterval1 = dateInterval1;
        }

        public String getHistoryType() {
            return historyType;
        }

        public void setHistoryType(String historyType) {
            this.historyType = historyType;
        }

        /**
         * This has the same shape as the DateInterval in the travel data request but is a separate
         * inner class, so an instance of one cannot be assigned to the other's dateInterval1
         * field.
         */
        public class DateInterval {

            @Expose
            @SerializedName("from")
            private String from;

            @Expose
            @SerializedName("to")
            private String to;
        }
    }
}
