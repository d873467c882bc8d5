/*
 * Gson model for a job order status list, in which each StatusItem pairs a status ID with its
 * display name, both kept as strings.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderStatusListResponse extends JobResponse<JobOrderStatusListResponse.StatusItem> {

    @Getter
    @Setter
    public static class StatusItem {

        @Expose
        @SerializedName("StatusID")
        private String statusID;

        @Expose
        @SerializedName("StatusName")
        private String statusName;

        /**
         * No no-arg constructor is declared; code that builds items sets both fields here.
         */
        public StatusItem(String statusID, String statusName) {
            this.statusID = statusID;
            this.statusName = statusName;
        }
    }
}
