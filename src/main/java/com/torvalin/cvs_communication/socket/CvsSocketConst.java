/*
 * Constants that name socket calls in two separate ways. MethodID holds plain int ids, and
 * MethodAlias is an enum whose constants each carry a fixed alias string. Nothing in this class
 * links a MethodID value to a MethodAlias constant, and several aliases, such as all the FCC and
 * MJOB ones, have no numeric id here at all. MethodAlias overrides toString to return its alias,
 * so a constant used in string concatenation or formatting yields the alias, not the Java name.
 */
package com.torvalin.cvs_communication.socket;

public class CvsSocketConst {

    /**
     * The ids are static final int compile-time constants, so they can serve as switch case
     * labels. Constants with equal values cannot both appear as cases in the same switch.
     */
    public static class MethodID {

        /**
         * The non-zero ids run from 49 to 73 and are all distinct, and 50 and 54 are not used
         * here. They are not listed in numeric order: 51 and 59 appear near the end, under Chat.
         * Scan the whole class before picking a new value.
         */
        public static final int REQUEST_END_OBSTACLE = 49;
        public static final int REQUEST_CHAT_GET_MESSAGES = 52;
        public static final int REQUEST_CHAT_SEND_MESSAGE = 53;
        public static final int REQUEST_CHAT_FIREBASE_TOKEN_REMOVE = 55;
        public static final int REQUEST_CHAT_FIREBASE_TOKEN_SET = 56;
        public static final int REQUEST_CHAT_MESSAGE_READ = 57;
        public static final int REQUEST_CHAT_MESSAGE_ACK = 58;
        public static final int REQUEST_CHAT_DRIVERS_REFRESH = 73;

        // Map requests
        public static final int REQUEST_MAP_GET_VEHICLES = 60;
        public static final int REQUEST_MAP_GET_HISTORY = 61;
        public static final int REQUEST_MAP_GET_TRAVEL_DATA = 62;
        public static final int REQUEST_MAP_GET_VEHICLE_DETAIL = 63;
        public static final int REQUEST_MAP_GET_LOCATION = 64;
        public static final int REQUEST_MAP_GET_CURR_SERVER_TIME = 65;
        public static final int REQUEST_MAP_GET_SETTINGS = 66;
        public static final int REQUEST_MAP_GET_GROUPS = 67;
        public static final int REQUEST_MAP_GET_REPORTS_LIST = 68;
        public static final int REQUEST_MAP_GET_REPORTS_FILTERS = 69;
        public static final int REQUEST_MAP_GET_REPORTS_PDF = 70;

        // TMS
        public static final int REQUEST_TMS_GET_FILE_INFO = 71;
        public static final int REQUEST_TMS_FILE_DOWNLOAD = 72;

        // Chat
        public static final int REQUEST_CHAT_CONTACTS = 51;
        public static final int REQUEST_CHAT_HISTORY = 59;

        /**
         * These three constants share the value 0. A comparison against any one of them also
         * matches the other two.
         */
        public static final int LIVE_CHANNEL_DATA = 0;
        public static final int RECEIVED_UPDATE_MESSAGE = 0;

        public static final int RECEIVED_CHAT_MESSAGE = 0;
    }

    /**
     * Support in methods by alias
     */
    public enum MethodAlias {

        /**
         * Each constant holds the exact alias string, and case and spelling are kept verbatim. For
         * example, VEHICLES.toString() gives "FCCGetVehicleList". Renaming a constant leaves its
         * alias unchanged, but editing the string changes what getValue and toString return.
         * MethodAlias.valueOf still expects the Java name: valueOf("VEHICLES") works, while
         * valueOf("FCCGetVehicleList") throws IllegalArgumentException.
         */
        ADD_CHANNEL_COMM("ADDCHANNELCOMM"),
        MOBILE_PERMISSIONS("MOBILEPERMISSIONS"),
        VEHICLES("FCCGetVehicleList"),
        VEHICLE_CHECKLIST("FCCGetVehicleCheckList"),
        FCC_SET_VEHICLE("FCCSetVehicle"),
        MAIN_SCREEN("FCCMainScreen"),
        DISCONNECT_VEHICLE("FCCUnSetVehicle"),
        ORDER_LIST("FCCOrderList"),
        ORDER_DETAILS("FCCOrderDetails"),
        DASHBOARD("FCCDashboard"),
        CONTAINER_LIST("FCCContainerList"),
        WASTE_GROUP_LIST("FCCWasteGroupList"),
        WASTE_TYPE_LIST("FCCWasteTypeList"),
        REASON_FOR_DELAY_LIST("FCCReasonForDelayList"),
        ORDER_TASK_SELECT("FCCOrderTaskSelect"),
        ORDER_TASK_ACTION("FCCOrderTaskAction"),
        ORDER_TASK_CONTAINER_ACTION("FCCOrderTaskContainerAction"),
        ORDER_TASK_CONTAINER_WEIGHT("FCCOrderTaskContainerWeight"),
        ORDER_TASK_OBSTACLE("FCCOrderTaskObstacle"),
        ORDER_TASK_DIGITAL_SIGNATURE("FCCOrderTaskDigitalSignature"),
        TIME_MANAGEMENT_DETAILS("FCCTimeManagementDetail"),
        TIME_MANAGEMENT_SET_CHANGE_STATUS("FCCChangeStatus"),
        TIME_MANAGEMENT_EMPLOYEE_LIST("FCCEmployeeList"),
        TIME_MANAGEMENT_SET_COWORKERS("FCCSetCoWorkers"),
        FCC_SET_CONSUMABLE("FCCSetConsumable"),

        /**
         * The FCC_ prefix on the Java names does not always match the alias. The FCC_GC_ constants
         * map to strings starting with "Gc", such as FCC_GC_GET_ROUTE giving "GcGetRoute".
         */
        FCC_GET_VEHICLE_MNG_DETAIL("FCCGetVehicleManagementDetail"),
        FCC_SET_VEHICLE_CHECKLIST("FCCSetVehicleCheckList"),
        FCC_SET_VEHICLE_CHECKLIST_AND_VEHICLE("FCCSetVehicleCheckListAndVehicle"),
        FCC_END_OBSTACLE("FCCEndObstacle"),
        FCC_GC_GET_ROUTE_LIST("GcGetRouteList"),
        FCC_GC_GET_ROUTE("GcGetRoute"),
        FCC_GC_GET_COLLECTION_ROUTE_ORDER("GcGetCollectionRouteOrder"),
        FCC_GC_GET_CLEANING_ROUTE_ORDER("GcGetCleaningRouteOrder"),
        FCC_GC_SET_CLEANING_ROUTE_ORDER("GcSetCleaningRouteOrder"),
        FCC_GC_SET_COLLECTION_ROUTE_ORDER("GcSetCollectionRouteOrder"),
        FCC_GC_SET_COLLECTION_CONTAINER_FULLNESS("GcSetCollectionContainerFullness"),
        FCC_GC_SET_ROUTE_OBSTACLE("GcSetRouteObstacle"),
        FCC_GC_SET_ROUTE_STATUS("GcSetRouteStatus"),
        FCC_GC_SET_ROUTE_DIGITAL_SIGNATURE("GcSetRouteDigitalSignature"),
        FCC_GC_SET_ROUTE_WEIGHT("GcSetRouteWeight"),

        //*******************************************************
        // Job
        //*******************************************************

        JOB_ORDER_LIST("MJOBORDERLIST"),
        /**
         * The job aliases are upper-case strings that start with MJOB, while the Java names drop
         * the M. Some names also differ in word order or wording from their alias:
         * JOB_ORDER_CHANGE_STATUS maps to "MJOBORDERSTATUSCHANGE" and JOB_WORK_LOG_LIST_GET to
         * "MJOBWORKLOGLIST".
         */
        JOB_ORDER_DETAILS_GET("MJOBORDERDETAILSGET"),
        JOB_ORDER_STATUS_LIST("MJOBORDERSTATUSLIST"),
        JOB_ORDER_ATTACHMENTS_GET("MJOBORDERATTACHMENTSGET"),
        JOB_ORDER_COMMENTS_GET("MJOBORDERCOMMENTSGET"),
        JOB_ORDER_ATTACHMENTS_TYPE_LIST("MJOBORDERATTACHMENTSTYPELIST"),
        JOB_ORDER_CHANGE_STATUS("MJOBORDERSTATUSCHANGE"),
        JOB_ORDER_COMMENTS_SET("MJOBORDERCOMMENTSSET"),
        JOB_ORDER_ATTACHMENT_SET("MJOBORDERATTACHMENTSET"),
        JOB_ASSET_LIST("MJOBASSETLIST"),
        JOB_ASSET_ADD("MJOBASSETADD"),
        JOB_ASSET_REMOVE("MJOBASSETREMOVE"),
        JOB_ASSET_GET_MY_ASSETS("MJOBASSETGETMYASSETS"),
        JOB_ASSET_CHECKLIST_GET("MJOBASSETCHECKLISTGET"),
        JOB_ASSET_CHECKLIST_SET("MJOBASSETCHECKLISTSET"),
        JOB_ORDER_STATUS_LIST_ALLOWED("MJOBORDERSTATUSLISTALLOWED"),
        JOB_ORDER_ITEMS_GET("MJOBORDERITEMSGET"),
        JOB_ORDER_ITEMS_SET("MJOBORDERITEMSSET"),
        JOB_ORDER_ITEMS_REMOVE("MJOBORDERITEMSREMOVE"),
        JOB_WORK_LOG_LIST_GET("MJOBWORKLOGLIST"),
        JOB_WORK_LOG_SET("MJOBWORKLOGSET"),
        JOB_WORK_LOG_DETAILS("MJOBWORKLOGDETAILS"),
        JOB_MATERIAL_LOG_LIST_GET("MJOBMATERIALLOGLIST"),
        JOB_MATERIAL_LOG_SET("MJOBMATERIALLOGSET"),
        JOB_MATERIAL_LOG_DELETE("MJOBMATERIALLOGDELETE"),

        //*******************************************************
        // Chat
        //*******************************************************

        // Get application messages
        CHAT_GET_MESSAGES("GETAPPMESSAGES"),
        // Get Contacts
        CHAT_GET_CONTACTS("COMMRCPT"),

        // Chat refresh drivers
        CHAT_DRIVERS_REFRESH("DRIVERS_REFRESH"),

        // Chat message history
        CHAT_GET_HISTORY("GetMobileAppMessagesHistory"),

        // Add fire-base token
        CHAT_ADD_FB_TOKEN("CHATADDFBTOKEN"),

        // Remove fire-base token
        CHAT_REMOVE_FB_TOKEN("CHATREMOVEFBTOKEN"),

        // Send Message read signal
        CHAT_SEND_MSG_READ("SENDMSGREAD"),

        // Send Message ack signal
        CHAT_SEND_MSG_ACK("SENDMSGACK"),

        // Send Message
        CHAT_SEND_MESSAGE("SENDMESSAGE"),

        // Get vehicles list
        MAP_GET_VEHICLES("VLIST_REFERSH"),

        // Get vehicle history
        MAP_GET_HISTORY("GETHISTORY"),

        // Get travel data
        MAP_GET_TRAVEL_DATA("GETTLRPT"),

        // Get vehicle details
        MAP_GET_VEHICLE_DETAIL("GETVHLDETAILS"),

        // Get vehicle location
        MAP_GET_LOCATION("VLIST_REPORT"),

        // Get server current time
        MAP_GET_CURR_SERVER_TIME("GETCURRENTTIME"),

        // Get settings
        MAP_GET_SETTINGS("GNRLSETLOAD"),

        // Get groups
        MAP_GET_GROUPS("VLDLG_DROPDOWN"),

        // Get reports list
        MAP_GET_REPORTS_LIST("MOBILEREPORTSLISTVIEW"),

        // Get reports filters
        MAP_GET_REPORTS_FILTERS("MOBILEREPORTSFILTERSVIEW"),

        // Get tms file info
        TMS_GET_FILE_INFO("TMSGETFINFO"),

        // TMS Get file
        TMS_FILE_DOWNLOAD("TMSFILEDOWNLOAD");

        /**
         * Set once by the constructor for each constant and never reassigned in this enum.
         */
        private String value;

        MethodAlias(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Because toString returns the alias, logging a constant prints, for example, "GETHISTORY"
         * for MAP_GET_HISTORY. name() still returns "MAP_GET_HISTORY".
         */
        @Override
        public String toString() {
            return getValue();
        }
    }
}
