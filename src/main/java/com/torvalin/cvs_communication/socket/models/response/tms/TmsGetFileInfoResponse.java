/*
 * Models a TMS file-info response whose data wrapper holds a single Item with an image URL, file
 * extension and file name.
 */
package com.torvalin.cvs_communication.socket.models.response.tms;

import android.text.TextUtils;

import com.torvalin.cvs_communication.socket.models.common.DataSingleItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
public class TmsGetFileInfoResponse {
    @Expose
    @SerializedName("data")
    private DataSingleItem<Item> data;

    /**
     * equals and hashCode cover all three fields, so two items are equal only if imgUrl, fileExt
     * and fileName all match.
     */
    @EqualsAndHashCode
    @ToString
    public static class Item {
        @Expose
        @SerializedName("imgUrl")
        @Getter
        @Setter
        private String imgUrl;

        @Expose
        @SerializedName("fileExt")
        @Getter
        @Setter
        private String fileExt;

        @Expose
        @SerializedName("fileName")
        @Getter
        @Setter
        private String fileName;

        /**
         * Treats a file as an image only when imgUrl is non-empty. fileExt is ignored, so a ".png"
         * entry with no URL returns false.
         */
        public boolean fileIsImage() {
            return !TextUtils.isEmpty(imgUrl);
        }
    }
}
