/*
 * Saves an asset's checklist under the JOB_ASSET_CHECKLIST_SET alias, pairing AssetID with the
 * checklist data. The payload type is the checklist-get response model, so a checklist fetched
 * with JobAssetChecklistGetRequest can be sent back as CheckListData.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetChecklistGetResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobAssetChecklistSetRequest extends JobSocketRequest<JobAssetChecklistSetRequest.Params> {
    public JobAssetChecklistSetRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_ASSET_CHECKLIST_SET.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("AssetID")
        private String assetID;

        @Expose
        @SerializedName("CheckListData")
        private JobAssetChecklistGetResponse checkListData;

        /**
         * Leaves both fields null until the setters fill them.
         */
        public Params() {
        }

        /**
         * Stores the checklist reference without copying it, so later changes to that object show
         * up in this request.
         */
        public Params(String assetID, JobAssetChecklistGetResponse checkListData) {
            this.assetID = assetID;
            this.checkListData = checkListData;
        }

        public String getAssetID() {
            return assetID;
        }

        public void setAssetID(String assetID) {
            this.assetID = assetID;
        }

        public JobAssetChecklistGetResponse getCheckListData() {
            return checkListData;
        }

        public void setCheckListData(JobAssetChecklistGetResponse checkListData) {
            this.checkListData = checkListData;
        }
    }
}
