/*
 * Builds the map request for MAP_GET_REPORTS_LIST and hands MapSocketRequest the method ID, the
 * auth token, that alias's value and a Params that holds one report type string.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapGetReportsListRequest extends MapSocketRequest<MapGetReportsListRequest.Params> {

    public MapGetReportsListRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_MAP_GET_REPORTS_LIST, authToken, CvsSocketConst.MethodAlias.MAP_GET_REPORTS_LIST.getValue(), params);
    }

    /**
     * The filters request writes its value under key, but this Params writes it under ReportType
     * even though both use getReportType; the no-argument constructor leaves it null.
     */
    static public class Params extends MapSocketRequest.Params {

        @Expose
        @SerializedName("ReportType")
        private String ReportType;

        public Params() {
        }

        public Params(String reportType) {
            this.ReportType = reportType;
        }

        public String getReportType() {
            return ReportType;
        }

        public void setReportType(String reportType) {
            this.ReportType = reportType;
        }
    }
}
