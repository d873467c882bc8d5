/*
 * Fetches one type of checklist for an asset under the JOB_ASSET_CHECKLIST_GET alias, keyed by
 * AssetCheckListTypeID and AssetID.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobAssetChecklistGetRequest extends JobSocketRequest<JobAssetChecklistGetRequest.Params> {
    public JobAssetChecklistGetRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_ASSET_CHECKLIST_GET.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("AssetCheckListTypeID")
        private String AssetCheckListTypeID;

        @Expose
        @SerializedName("AssetID")
        private String AssetID;

        public Params() {
        }

        /**
         * No accessors are declared, so both IDs are fixed here and reach the request only through
         * Gson's field serialization; the type ID comes first, then the asset ID.
         */
        public Params(String assetCheckListTypeID, String assetID) {
            AssetCheckListTypeID = assetCheckListTypeID;
            AssetID = assetID;
        }
    }
}
