/*
 * Callbacks for asset replies, each taking the model that JobAssetsSingleton builds from the reply
 * string.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetChecklistGetResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobGetMyAssetListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * onResponseError, which the singleton calls on failures, is inherited from the base
 * RequestListener and is not declared here.
 */
public interface JobAssetRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    void onAssetsFetched(JobAssetListResponse response);
    void onMyAssetsFetched(JobGetMyAssetListResponse response);
    /**
     * Remove, add and checklist set results share PostResponse, so only the method called tells
     * them apart.
     */
    void onAssetRemove(PostResponse response);
    void onAssetAdded(PostResponse response);
    void onAssetChecklistFetched(JobAssetChecklistGetResponse response);
    void onAssetChecklistSet(PostResponse response);
}
