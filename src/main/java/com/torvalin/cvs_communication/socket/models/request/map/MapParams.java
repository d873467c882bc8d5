/*
 * Constant parameter keys for map-related socket requests. The only use shown is
 * MobilePermissionsRequest, which passes OBJECT_KEY to Gson's @SerializedName, so each value acts
 * as an exact JSON field name.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

public class MapParams {

    /**
     * Casing differs between keys, for example ReportType, from and ddDriver, and must be kept as
     * written because Gson matches field names case-sensitively.
     */
    public static final String REPORT_TYPE = "ReportType";
    public static final String DIALOG_TYPE = "DialogType";
    public static final String VEHICLE_ID = "VehicleID";
    public static final String TMS_VEHICLE_ID = "TmsVehicleID";
    public static final String SERVER_VEHICLE_ID = "ServerVehicleId";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String HISTORY_TYPE = "historyType";
    public static final String KEY = "key";
    public static final String SLAT = "slat";
    public static final String SLNG = "slng";
    public static final String OBJECT_KEY = "ObjectKey";
    public static final String DD_DRIVER = "ddDriver";
    public static final String DATE_INTERVAL_1 = "dateInterval1";
    public static final String DROPDOWN_1 = "dropdown1";
    public static final String DD_GRAPH_TYPE_1 = "ddGraphType1";
    public static final String DD_GRAPH_TYPE_2 = "ddGraphType2";
    public static final String DD_GRAPH_TYPE_3 = "ddGraphType3";
}
