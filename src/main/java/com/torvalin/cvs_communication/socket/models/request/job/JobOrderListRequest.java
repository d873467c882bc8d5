/*
 * Requests the order list filtered by a JobOrderListResponse.FilterType. Params holds that one
 * value, and the constructor sends it under the job-order-list alias with the default timeout.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.FILTER_TYPE;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderListResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobOrderListRequest extends JobSocketRequest<JobOrderListRequest.Params> {
    public JobOrderListRequest(String requestID, JobOrderListRequest.Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_LIST.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @SerializedName(FILTER_TYPE)
        @Expose
        private JobOrderListResponse.FilterType filterType;

        public Params() {
        }

        public Params(JobOrderListResponse.FilterType filterType){
            this.filterType = filterType;
        }

        /**
         * The accessors are named getListType and setListType but read and write filterType, which
         * Gson writes under the FilterType key. Code that looks for getFilterType will not find
         * it.
         */
        public JobOrderListResponse.FilterType getListType() {
            return filterType;
        }

        public void setListType(JobOrderListResponse.FilterType filterType) {
            this.filterType = filterType;
        }
    }
}
