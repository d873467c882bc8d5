/*
 * Carries uploaded file IDs under the JSON key "att", as in {"att":[{"fID":"..."}]}, the same key
 * ChecklistItem uses. The list starts empty, so the getter returns a list until the setter is
 * given null.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

import com.torvalin.cvs_communication.socket.models.common.UploadPhoto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Attachments {

    @Expose
    @SerializedName("att")
    private List<UploadPhoto.fID> fileUploadIds = new ArrayList<>();

    public List<UploadPhoto.fID> getFileUploadIds() {
        return fileUploadIds;
    }

    public void setFileUploadIds(List<UploadPhoto.fID> fileUploadIds) {
        this.fileUploadIds = fileUploadIds;
    }

}
