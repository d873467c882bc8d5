/*
 * Maps the time detail reply: one Item per entry holds the requesting user's details, the list of
 * worker rows and a pair of duration totals.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.WorkerInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

public class FccTimeMngtDetailsResponse extends FccResponse<FccTimeMngtDetailsResponse.Item>{

    @Data
    public static class Item {

        @Expose
        @SerializedName("UserDetails")
        private WorkerInfoItem userDetails;

        /**
         * This uses the common WorkerInfoItem, a different class from the nested one in the main
         * screen reply, though both read the same JSON key.
         */
        @Expose
        @SerializedName("WorkerInfoItem")
        private List<WorkerInfoItem> workerInfoItem;

        @Expose
        @SerializedName("WorkerStats")
        private WorkerStats workerStats;

        /**
         * Both totals are kept as strings in whatever format the server sends, and Lombok supplies
         * the accessors.
         */
        @Data
        public static class WorkerStats {
            @Expose
            @SerializedName("TotalBreakDuration")
            private String totalBreakDuration;

            @Expose
            @SerializedName("TotalWorkDuration")
            private String totalWorkDuration;
        }
    }
}
