/*
 * Parses a chat driver refresh reply, using ChatResponse with ItemDriver as its item type.
 */
package com.torvalin.cvs_communication.socket.models.response.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

public class ChatDriversRefreshResponse extends ChatResponse<ChatDriversRefreshResponse.ItemDriver> {
    @Data
    public static class ItemDriver {

        // client id
        @Expose
        @SerializedName("ChatClientID_Recipient")
        private String chatClientID;

        // driver id
        @Expose
        @SerializedName("DriverID")
        private String driverID;

        // driver name
        @Expose
        @SerializedName("driverName")
        private String driverName;

        // driver phone
        @Expose
        @SerializedName("driverPhone")
        private String driverPhone;

    }
}
