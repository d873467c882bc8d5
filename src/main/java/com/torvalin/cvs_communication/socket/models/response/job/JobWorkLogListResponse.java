/*
 * Models a job work-log response as Gson-mapped classes: each Item holds a list of per-date
 * groups, and each group holds individual log entries. Date strings in both the groups and the
 * entries are turned into Date objects only when first requested, through
 * JobResponse.Utils.parseDate.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * Supplies Item as the element type of the generic JobResponse.
 */
public class JobWorkLogListResponse extends JobResponse<JobWorkLogListResponse.Item>{
    @Data
    @AllArgsConstructor
    public static class Item {
        /**
         * The JSON key is the singular "workLogItem", but it holds an array of date groups.
         */
        @Expose
        @SerializedName("workLogItem")
        List<WorkLogItems> workLogItems;
    }

    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Data
    public static class WorkLogItems {
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("TotalWork")
        private Long total;
        @Expose
        @SerializedName("item")
        private  List<WorkLogItem> items;

        private Date dateStringAsDate = null;

        // Parses the date once and caches it in dateStringAsDate.
        public Date getDateAsDate() {
            // A null result from parseDate is never cached, so a date that cannot be parsed is
            // parsed again on every call.
            if (dateStringAsDate == null) {
                dateStringAsDate = JobResponse.Utils.parseDate(date);
            }
            return dateStringAsDate;
        }
    }

    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Data
    public static class WorkLogItem {
        /**
         * These codes are ints, but statusID is read as a String, so comparisons need a conversion
         * first.
         */
        public static final int STATUS_START_DAY = 1;
        public static final int STATUS_START_BREAK = 2;
        public static final int STATUS_END_BREAK = 3;
        public static final int STATUS_INJURY = 4;
        public static final int STATUS_END_DAY = 8;

        public static final int STATUS_WORK_LOG_NOTE = 7;

        @Expose
        @SerializedName("ActionDateTime")
        private String actionDateTime;
        @Expose
        @SerializedName("AttachmentCount")
        private int attachmentCount;
        @Expose
        @SerializedName("Notes")
        private String notes;
        @Expose
        @SerializedName("StatusID")
        private String statusID;
        @Expose
        @SerializedName("StatusName")
        private String statusName;
        @Expose
        @SerializedName("total")
        private Integer total;

        /**
         * Lazily filled from actionDateTime by the getter below, following the same pattern as
         * dateStringAsDate.
         */
        private Date actionDateTimeAsDate = null;

        // Parses the action date once and caches it.
        public Date getActionDateTimeAsDate() {
            if (actionDateTimeAsDate == null) {
                actionDateTimeAsDate = JobResponse.Utils.parseDate(actionDateTime);
            }
            return actionDateTimeAsDate;
        }
    }
}
