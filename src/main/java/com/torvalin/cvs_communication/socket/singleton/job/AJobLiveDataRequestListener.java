/*
 * No-op adapter for the live-data listener; its single callback only writes a fixed debug message
 * and ignores the response.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.response.job.JobLiveDataResponse;

import timber.log.Timber;

public abstract class AJobLiveDataRequestListener implements JobLiveDataRequestListener {
    @Override
    public void onOrderLiveDataReceived(JobLiveDataResponse response) {
        Timber.d("onOrderLiveDataReceived");
    }
}
