/*
 * Callbacks that JobWorkLogSingleton invokes with parsed work log replies. Errors come through the
 * inherited onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobWorkLogDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobWorkLogListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * One method per work log request kind.
 */
public interface JobWorkLogRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    void onWorkLogListReceived(JobWorkLogListResponse workLogList);

    void onWorkLogDetailsReceived(JobWorkLogDetailsResponse jobWorkLogDetails);

    void onWorkLogSet(PostResponse postResponse);
}
