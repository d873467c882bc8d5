/*
 * Collects the JSON key names used by the @SerializedName annotations of the FCC socket request
 * parameters, so each key string is written once and shared by the request classes. Keys are
 * matched exactly, so changing a value here changes the wire format of every field that uses it.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

public class FccParams {
    public static final String STATUS_ID = "StatusID";
    public static final String SEARCH = "Search";
    public static final String WEIGHT = "Weight";
    public static final String WASTE_GROUP = "WasteGroup";
    public static final String WASTE_TYPE = "WasteType";
    public static final String TICKET_ID = "TicketID";
    public static final String ATTACHMENTS = "Attachments";
    public static final String NOTES = "Notes";

    /**
     * Shared by the container action, weight, digital signature, obstacle and select requests in
     * this package.
     */
    public static final String CVS_ORDERS_TASK_ID = "CVSOrdersTaskID";

    public static final String CONTAINER_ID = "ContainerID";
    public static final String CONTAINER_ACTION_CODE = "ContainerActionCode";
    public static final String CONTAINER_EXCHANGE_ID = "ContainerExchangeID";
    /**
     * The constant name carries a CONTAINER_ prefix, but the key itself is LoadOnVehicleID.
     */
    public static final String CONTAINER_LOAD_ON_VEHICLE_ID = "LoadOnVehicleID";
    public static final String CONTAINER_EMPTY = "ContainerEmpty";
    public static final String CONTAINER_NUMBER = "ContainerNumber";
    /**
     * Differs in case from ContainerBarCode below, so the two keys are not interchangeable.
     */
    public static final String BARCODE = "Barcode";
    public static final String FIRST_LAST_NAME = "FirstLastName";
    public static final String CONTAINER_BARCODE = "ContainerBarCode";


    /**
     * The constant name differs from its value: the key sent is ContainerFullness.
     */
    public static final String SET_COLLECTION_CONTAINER_FULLNESS = "ContainerFullness";

    public static final String LAT = "Lat";
    public static final String LON = "Lon";
    public static final String ORDER_ID = "OrderID";
    public static final String ROUTE_ID = "RouteID";
    public static final String CONTAINER = "Container";
    public static final String VEHICLE_ID = "VehicleID";
    public static final String RECENT = "Recent";
    public static final String ASSIGNED = "Assigned";
    public static final String APPLY_ALL = "ApplyAll";


    public static final String REASON_FOR_DELAY_ID = "ReasonForDelayID";
    public static final String OBSTACLE_ID = "ObstacleID";

    /**
     * Used by the consumable request, whose field valueLiters is sent under this plain key.
     */
    public static final String VALUE = "Value";
    public static final String CONSUMABLE_TYPE_ID = "ConsumableTypeID";

    public static final String TASK_ACTION_CODE = "TaskActionCode";

    public static final String TIME_MANAGEMENT_STATUS_ID = "TimeManagementStatusID";
    /**
     * Keys are case-sensitive, so the capital L in CheckList, here and in CHECKLIST_DATA, has to
     * be kept.
     */
    public static final String VEHICLE_CHECKLIST_TYPE_ID = "VehicleCheckListTypeID";
    public static final String EMPLOYEE_DATA = "EmployeeData";

    public static final String LIST_TYPE = "ListType";
    public static final String EMPLOYEE_ID = "EmployeeID";
    public static final String CHECKLIST_DATA = "CheckListData";


    public static final String VEHICLE_TYPE = "VehicleType";

    public static final String SPRINKLING_COMPLETED = "SprinklingCompleted";
    public static final String ANTIFREEZE_POWDER_TYPE_COMPLETED = "AntifreezePowderTypeCompleted";
    public static final String SNOW_PLOUGH_COMPLETED = "SnowPloughCompleted";
    public static final String CLEANING_COUNT_COMPLETED = "CleaningCountCompleted";
    public static final String HEAVY_CLEANING_COMPLETED = "HeavyCleaningCompleted";
    public static final String LIGHT_CLEANING_COMPLETED = "LightCleaningCompleted";
}
