/*
 * Describes a job's asset list reply: JobResponse carries Item entries, one per asset, each bound
 * by Gson from capitalized JSON keys. FilterType maps RECENT to 1 and ALL to 0.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;

public class JobAssetListResponse extends JobResponse<JobAssetListResponse.Item> {

    @Data
    @AllArgsConstructor
    public static class Item {

        @SerializedName("AssetBrandName")
        @Expose
        private String assetBrandName;

        @SerializedName("AssetID")
        @Expose
        private String assetID;

        @SerializedName("AssetModel")
        @Expose
        private String assetModel;

        @SerializedName("AssetPlateNumber")
        @Expose
        private String assetPlateNumber;

        /**
         * Held as a String rather than a boolean, so callers get the attachment flag as text.
         */
        @SerializedName("IsAttached")
        @Expose
        private String isAttached;

    }

    public enum FilterType {

        RECENT(1), ALL(0);

        private Integer value;

        FilterType(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        /**
         * Returns the numeric code rather than the constant name, so RECENT prints as "1" and ALL
         * as "0" when concatenated or formatted.
         */
        @Override
        public String toString() {
            return getValue().toString();
        }

    }

}
