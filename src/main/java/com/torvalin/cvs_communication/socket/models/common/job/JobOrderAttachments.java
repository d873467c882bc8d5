/*
 * Wraps the attachment list that Gson reads from the JSON array under the key "att".
 */
package com.torvalin.cvs_communication.socket.models.common.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobOrderAttachments {

    @Expose @SerializedName("att") public List<JobOrderAttachment> att;
}
