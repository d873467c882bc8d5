/*
 * Describes the JSON shape of a job's attachment list. JobResponse is parameterised with Item, and
 * each Item holds one attachment's metadata as strings read from the keys named in
 * @SerializedName.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

public class JobOrderAttachmentsResponse extends JobResponse<JobOrderAttachmentsResponse.Item> {

    @Data
    public static class Item {

        @Expose
        @SerializedName("AttachmentTypeID")
        private String attachmentTypeID;

        @Expose
        @SerializedName("DateTimeInsert")
        private String dateTimeInsert;

        @Expose
        @SerializedName("FileExt")
        private String fileExt;

        @Expose
        @SerializedName("FileID")
        private String fileID;

        @Expose
        @SerializedName("FileName")
        private String fileName;

        @Expose
        @SerializedName("UserID")
        private String userID;

        @Expose
        @SerializedName("UserName")
        private String userName;

        public Item(String attachmentTypeID, String dateTimeInsert, String fileExt, String fileID, String fileName, String userID, String userName) {
            this.attachmentTypeID = attachmentTypeID;
            this.dateTimeInsert = dateTimeInsert;
            this.fileExt = fileExt;
            this.fileID = fileID;
            this.fileName = fileName;
            this.userID = userID;
            this.userName = userName;
        }
    }
}
