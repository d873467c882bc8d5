/*
 * Models the response for one work log's details. Each data item pairs a Controls object, holding
 * string values under keys named for work actions, with a Details object holding start and end
 * times, break, duration and work totals, and the last status ID. Gson fills the annotated fields,
 * and Lombok's @Data supplies accessors. Details also defines getters that turn the raw start and
 * end strings into Date through JobResponse.Utils.parseDate on first use and keep the result.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;

public class JobWorkLogDetailsResponse extends JobResponse<JobWorkLogDetailsResponse.Item> {

    @Data
    @AllArgsConstructor
    public static class Item {

        @SerializedName("controls")
        @Expose
        private Controls controls;

        @SerializedName("details")
        @Expose
        private Details details;

    }

    @Data
    public static class Details {

        @SerializedName("End")
        @Expose
        private String end;

        @SerializedName("Start")
        @Expose
        private String start;

        /**
         * Totals are Integer rather than int, so a key absent from the JSON stays null instead of
         * reading as 0.
         */
        @SerializedName("TotalBreak")
        @Expose
        private Integer totalBreakMinutes;

        @SerializedName("TotalDuration")
        @Expose
        private Integer totalDurationMinutes;

        @SerializedName("TotalWork")
        @Expose
        private Integer totalWorkMinutes;

        @SerializedName("LastWorkLogStatusID")
        @Expose
        private String lastWorkLogStatusID;

        /**
         * Lazy caches with no Gson annotations. Null means either not yet parsed or unparseable,
         * so a bad string is parsed again, and logged again, on every call.
         */
        private Date startAsDate = null;
        private Date endAsDate = null;

        public Date getStartAsDate() {
            if (startAsDate == null) {
                startAsDate = JobResponse.Utils.parseDate(start);
            }
            return startAsDate;
        }

        public Date getEndAsDate() {
            // The emptiness check skips the parse when a log has no end yet; the getter then
            // returns null.
            if (endAsDate == null && !TextUtils.isEmpty(end)) {
                endAsDate = JobResponse.Utils.parseDate(end);
            }
            return endAsDate;
        }

    }

    /**
     * Each field holds the raw string sent for that action, kept unparsed.
     */
    @Data
    public static class Controls {

        @SerializedName("EndBreak")
        @Expose
        private String endBreak;

        @SerializedName("EndWork")
        @Expose
        private String endWork;

        @SerializedName("Injury")
        @Expose
        private String injury;

        @SerializedName("Note")
        @Expose
        private String note;

        @SerializedName("StartBreak")
        @Expose
        private String startBreak;

        @SerializedName("StartWork")
        @Expose
        private String startWork;

    }

}
