/*
 * Gson-mapped model of the route list reply, with Route as the FccResponse entry type. Route
 * status arrives twice: once decoded into RouteStatus from RouteStatusCode, and once as the raw
 * RouteStatusID string that getRouteStatusIDAsInt converts to a number.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.torvalin.cvs_communication.socket.models.common.fcc.RouteStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;
import timber.log.Timber;

/**
 * 수거 작업 목록 응답입니다.
 */
public class FccGcGetRouteListResponse extends FccResponse<FccGcGetRouteListResponse.Route> {

    /**
     * Only an all-arguments constructor is declared, so code building a Route by hand must pass
     * all eight fields in declaration order.
     */
    @Data
    @ToString
    @AllArgsConstructor
    public static final class Route {

        @Expose
        @SerializedName("ContainerCount")
        private String containerCount;

        @Expose
        @SerializedName("Date")
        private String date;

        @Expose
        @SerializedName("ModuleType")
        private ModuleType moduleType;

        @Expose
        @SerializedName("RouteID")
        private String routeID;

        @Expose
        @SerializedName("RouteName")
        private String routeName;

        @Expose
        @SerializedName("RouteNumber")
        private String routeNumber;

        @Expose
        @SerializedName("RouteStatusCode")
        private RouteStatus routeStatusCode;

        @Expose
        @SerializedName("RouteStatusID")
        private String routeStatusID;

        /**
         * routeStatusID 를 Integer 로 변환해서 반환합니다.
         *
         * @return 루트 상태 아이디를 {@code integer} 로 변환해서 반환합니다. 변환에 실패하면 -1 을 반환합니다.
         */
        public int getRouteStatusIDAsInt() {
            // A null, "", "abc" or out-of-range "99999999999" throws, is logged through Timber and
            // gives -1, while "3" gives 3.
            try {
                return Integer.parseInt(routeStatusID);
            } catch (Exception e) {
                Timber.e(e);
                return -1;
            }
        }
    }
}
