/*
 * Lists a job's assets under the JOB_ASSET_LIST alias, filtered by a search string and a recent
 * filter. The filter arrives as a JobAssetListResponse.FilterType but is stored as the Integer
 * returned by its getValue(), so the JSON Recent key carries a number.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetListResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobAssetListRequest extends JobSocketRequest<JobAssetListRequest.Params> {
    public JobAssetListRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_ASSET_LIST.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("Search")
        private String search;

        @Expose
        @SerializedName("Recent")
        private Integer recent;

        public Params() {
        }

        /**
         * recent must not be null, because getValue() is called on it directly.
         */
        public Params(String search, JobAssetListResponse.FilterType recent) {
            this.search = search;
            this.recent = recent.getValue();
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        /**
         * Returns the stored Integer, not a FilterType; it stays null after the no-argument
         * constructor until setRecent runs.
         */
        public Integer getRecent() {
            return recent;
        }

        public void setRecent(JobAssetListResponse.FilterType recent) {
            this.recent = recent.getValue();
        }
    }
}
