/*
 * Builds the map request for MAP_GET_REPORTS_FILTERS with a Params that carries one string under
 * the JSON key key.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapGetReportsFiltersRequest extends MapSocketRequest<MapGetReportsFiltersRequest.Params> {

    public MapGetReportsFiltersRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_REPORTS_FILTERS, authToken, CvsSocketConst.MethodAlias.MAP_GET_REPORTS_FILTERS.getValue(), params);
    }

    static public class Params extends MapSocketRequest.Params {

        /**
         * getReportType and setReportType read and write this field. The accessor names differ
         * from the field name, so the JSON key stays key whatever the accessors are called.
         */
        @Expose
        @SerializedName("key")
        private String Key;

        public Params() {
        }

        public Params(String key) {
            this.Key = key;
        }

        public String getReportType() {
            return Key;
        }

        public void setReportType(String reportType) {
            this.Key = reportType;
        }
    }
}
