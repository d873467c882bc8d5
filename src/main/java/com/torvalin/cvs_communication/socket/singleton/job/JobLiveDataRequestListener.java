/*
 * Listener for order live-data replies; it adds to the base RequestListener one callback that
 * takes a JobLiveDataResponse.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.response.job.JobLiveDataResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface JobLiveDataRequestListener extends BaseSocketCommunicationAPI.RequestListener {

    void onOrderLiveDataReceived(JobLiveDataResponse response);

}
