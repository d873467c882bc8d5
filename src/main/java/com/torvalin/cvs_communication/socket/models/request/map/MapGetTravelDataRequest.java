/*
 * Builds the map request for MAP_GET_TRAVEL_DATA. Params holds a dropdown1 string, a DialogType
 * string and a nested DateInterval that is written as a dateInterval1 object with from and to
 * keys. The four-argument constructor takes the two bounds as separate strings and builds the
 * DateInterval itself.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapGetTravelDataRequest extends MapSocketRequest<MapGetTravelDataRequest.Params> {

    public MapGetTravelDataRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_TRAVEL_DATA, authToken, CvsSocketConst.MethodAlias.MAP_GET_TRAVEL_DATA.getValue(), params);
    }

    static public class Params extends MapSocketRequest.Params {

        @Expose
        @SerializedName("dropdown1")
        private String dropdown1;

        @Expose
        @SerializedName("dateInterval1")
        private DateInterval dateInterval1;

        @Expose
        @SerializedName("DialogType")
        private String DialogType;

        public Params() {
        }

        /**
         * The bounds are stored as the strings given, with no parsing or checking; for example,
         * from "a" and to "b" produce dateInterval1 with from set to a and to set to b.
         */
        public Params(String dropdown1, String dateInterval1From, String dateInterval1To, String DialogType) {

            this.dropdown1 = dropdown1;

            DateInterval dateInterval = new DateInterval();
            dateInterval.from = dateInterval1From;
            dateInterval.to = dateInterval1To;

            this.dateInterval1 = dateInterval;

            this.DialogType = DialogType;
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

        public String getDialogType() {
            return DialogType;
        }

        public void setDialogType(String dialogType) {
            this.DialogType = dialogType;
        }

        /**
         * This is an inner class, not a static one, so each instance is bound to an enclosing
         * Params. Its fields have no accessors, so the constructor above is where from and to get
         * set, and the no-argument Params constructor leaves dateInterval1 null.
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
