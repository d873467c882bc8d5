/*
 * Result of a file upload, built from two response header values. The id is wrapped in an
 * UploadPhoto.fID and the file name is kept as a plain string.
 */
package com.torvalin.cvs_communication.net.models.fileupload;

import com.torvalin.cvs_communication.socket.models.common.UploadPhoto;

public class FileUploadResponse {
    private UploadPhoto.fID fID;
    private String fileName;

    /**
     * The fid string goes straight into the UploadPhoto.fID constructor, even when it is null.
     */
    public FileUploadResponse(String fid, String fieName) {
        this.fID = new UploadPhoto.fID(fid);
        this.fileName = fieName;
    }

    public UploadPhoto.fID getfID() {
        return fID;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "FileUploadResponse{" +
                "fID='" + fID + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
