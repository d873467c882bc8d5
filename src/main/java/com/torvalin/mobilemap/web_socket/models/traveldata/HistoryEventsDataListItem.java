package com.torvalin.mobilemap.web_socket.models.traveldata;

/**
 * A row of HistoryEventsListView: type 0 is the header of an event type, else one event.
 */
public class HistoryEventsDataListItem {

    public int type;
    public String typeData;
    public String typeInfo;
    public String title;
    public String subTitle;
    public String date;
    public String time;
    public int imageRes;
}
