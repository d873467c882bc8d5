/*
 * Describes one file attached to a job order, as Gson reads it from JSON: its IDs, name and
 * extension, plus a nested UploadPhoto.fID object.
 */
package com.torvalin.cvs_communication.socket.models.common.job;

import com.torvalin.cvs_communication.socket.models.common.UploadPhoto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobOrderAttachment {

    @Expose @SerializedName("AttachmentID") private String attachmentID;
    @Expose @SerializedName("AttachmentTypeID") private String attachmentTypeID;
    /**
     * The short JSON keys "fName", "fExt" and "fID" are bound to the longer field names fileName,
     * fileExt and fileID.
     */
    @Expose @SerializedName("fName") private String fileName;
    @Expose @SerializedName("fExt") private String fileExt;
    @Expose @SerializedName("fID") private String fileID;
    /**
     * This field is named fID but is bound to the key "fiddl", while the JSON key "fID" fills the
     * String fileID. getfID and getFileID therefore return two separate values.
     */
    @Expose @SerializedName("fiddl") private UploadPhoto.fID fID;

    public UploadPhoto.fID getfID() {
        return fID;
    }

    public void setfID(UploadPhoto.fID fID) {
        this.fID = fID;
    }

    public String getAttachmentID() {
        return attachmentID;
    }

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    public String getAttachmentTypeID() {
        return attachmentTypeID;
    }

    public void setAttachmentTypeID(String attachmentTypeID) {
        this.attachmentTypeID = attachmentTypeID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }
}
