/*
 * Gson model of one job comment: message text, insertion time kept as a raw string, and the
 * author's ID and name. Each is mapped from its capitalized JSON key, with Lombok generating
 * getters and setters.
 */
package com.torvalin.cvs_communication.socket.models.common.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JobCommentItem {

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("DateTimeInsert")
    private String dateTimeInsert;

    @Expose
    @SerializedName("UserID")
    private String userID;

    @Expose
    @SerializedName("UserName")
    private String userName;
}
