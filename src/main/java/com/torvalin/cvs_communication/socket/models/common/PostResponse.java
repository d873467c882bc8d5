/*
 * Holds a server reply to a posted request: a "data" object with a status string and an "item"
 * string. isSuccess is true only when data is present and its status is exactly "OK"; a missing
 * data block, a null status or "ok" all count as failure.
 */
package com.torvalin.cvs_communication.socket.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    public PostResponse() {
    }

    public Data getData() {
        return data;
    }

    public boolean hasData() {
        return data != null;
    }

    public boolean isSuccess() {
        return hasData() && data.isSuccess();
    }

    public static class Data {

        @Expose
        @SerializedName("status")
        private String status;

        @Expose
        @SerializedName("item")
        private String item;

        public Data() {
        }

        public String getStatus() {
            return status;
        }

        public String getItem() {
            return item;
        }

        public boolean isSuccess() {
            return "OK".equals(status);
        }
    }

}
