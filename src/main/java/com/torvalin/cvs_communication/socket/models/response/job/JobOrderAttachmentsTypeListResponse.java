/*
 * Models a list of attachment types, each pairing an ID with a display name parsed from the
 * AttachmentTypeID and AttachmentTypeName keys.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderAttachmentsTypeListResponse extends JobResponse<JobOrderAttachmentsTypeListResponse.TypeItem> {

    /**
     * Only accessors are generated, unlike the attachment Item, so TypeItem keeps identity-based
     * equals and the default toString.
     */
    @Getter
    @Setter
    public static class TypeItem {

        @Expose
        @SerializedName("AttachmentTypeID")
        private String attachmentTypeID;

        @Expose
        @SerializedName("AttachmentTypeName")
        private String attachmentTypeName;

        public TypeItem(String attachmentTypeID, String attachmentTypeName) {
            this.attachmentTypeID = attachmentTypeID;
            this.attachmentTypeName = attachmentTypeName;
        }
    }
}
