/*
 * Removes an asset from a job under the JOB_ASSET_REMOVE alias, sending only its AssetID; it
 * mirrors JobAssetAddRequest and differs only in the method alias.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobAssetRemoveRequest extends JobSocketRequest<JobAssetRemoveRequest.Params> {
    public JobAssetRemoveRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_ASSET_REMOVE.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("AssetID")
        private String assetID;

        public Params() {
        }

        /**
         * The asset ID is stored as given; no null or empty check is made here.
         */
        public Params(String assetID) {
            this.assetID = assetID;
        }

        public String getAssetID() {
            return assetID;
        }

        public void setAssetID(String assetID) {
            this.assetID = assetID;
        }
    }
}
