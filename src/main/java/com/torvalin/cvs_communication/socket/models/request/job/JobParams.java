/*
 * Holds the JSON key strings that the job request Params classes pass to @SerializedName, so each
 * key is spelled once and shared; ORDER_ID, for example, is used by most requests here. They must
 * stay compile-time constant String literals, because annotation values have to be constant
 * expressions. Changing a value changes the key on the wire for every field that uses it. Renaming
 * a constant only requires updating the static imports.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

public class JobParams {
    /**
     * Constant names are used as they stand, even where they do not match their text; Gson writes
     * the string value, never the constant name.
     */
    public static final String RECEMT               = "Recent";
    public static final String SEARCH               = "Search";
    public static final String PAGE_INDEX           = "PageIndex";
    public static final String PAGE_SIZE            = "PageSize";
    public static final String FILTER_TYPE          = "FilterType";
    public static final String ORDER_ID             = "OrderID";
    public static final String TEXTMESSAGE          = "txtMessage";
    public static final String MSGIDS               = "msgids";
    public static final String PANEL_TEXTMESSAGE    = "panel_txtMessage";
    public static final String RECIPIENTS           = "Recipients";
    public static final String MESSAGE              = "Message";
    public static final String REF_NUMBER           = "RefNumber";
    public static final String FIREBASE_TOKEN       = "FireBaseToken";
    public static final String DEVICE_NAME          = "DeviceName";
    public static final String DEVICE_TYPE          = "DeviceType";
    public static final String ACTION_DATE_TIME     = "ActionDateTime";
    public static final String DESCRIPTION          = "Description";
    public static final String UNIT                 = "Unit";
    public static final String NAME                 = "Name";
    public static final String QUANTITY             = "Quantity";
    public static final String ASSET_ID             = "AssetID";
    public static final String CHECK_LIST_DATA      = "CheckListData";
    public static final String ASSET_CHECKLIST_TYPE_ID = "AssetCheckListTypeID";
    public static final String NUMBER_OF_DAYS = "NumberOfDays";
    public static final String DATE_FROM = "DateFrom";
    public static final String DATE_TO = "DateTo";
    public static final String STATUS_ID = "StatusID";
    /**
     * From here down, short lower-case keys are mixed with PascalCase ones. Each must match
     * exactly, because JSON keys are case-sensitive.
     */
    public static final String ATTACHMENT = "att";
    public static final String ATTACHMENTS = "Attachments";
    public static final String FILE_NAME = "fName";
    public static final String FILE_ID = "fID";
    public static final String FILE_EXTENSION = "fExt";
    public static final String DT_FROM = "dtFrom";
    public static final String ORDER_ITEM_DESCRIPTION  = "OrderItemDescription";
    public static final String ORDER_ITEM_REF_NUMBER  = "OrderItemRefNumber";
    public static final String ORDER_ITEM_QUANTITY = "OrderItemQuantity";
    public static final String ORDER_ITEM_UNIT = "OrderItemUnit";
    public static final String ORDER_ITEMS_ID               = "OrderItemsID";


}
