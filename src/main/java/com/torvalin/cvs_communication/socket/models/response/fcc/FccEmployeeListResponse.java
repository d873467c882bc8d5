/*
 * Models the employee records in an FccResponse, with Employee as its item type; Gson fills each
 * field from the capitalised JSON key in its @SerializedName.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;

public class FccEmployeeListResponse extends FccResponse<FccEmployeeListResponse.Employee> {

    @Data
    @AllArgsConstructor
    public static class Employee {

        @SerializedName("Available")
        @Expose(serialize = false)
        private String available;

        @SerializedName("EmployeeID")
        @Expose
        private String employeeID;

        @SerializedName("Name")
        @Expose(serialize = false)
        private String name;

        @SerializedName("Recent")
        @Expose(serialize = false)
        private String recent;

        /**
         * Only the exact string "1" counts as true; null, "0", "true" or " 1" all give false.
         */
        public boolean isAvailable() {
            return "1".equals(available);
        }

        public boolean isRecent() {
            return "1".equals(recent);
        }

    }
}
