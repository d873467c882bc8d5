/*
 * No-op adapter for the work log listener: the list, set and details callbacks each only write a
 * fixed debug message, so subclasses override just what they handle.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobWorkLogDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobWorkLogListResponse;

import timber.log.Timber;

/**
 * Adapter of JobWorkLogRequestListener
 */
public abstract class AJobWorkLogRequestListener implements JobWorkLogRequestListener {

    @Override
    public void onWorkLogListReceived(JobWorkLogListResponse response) {
        Timber.d("onWorkLogListReceived");
    }

    /**
     * The set result arrives as the shared PostResponse, unlike the typed list and details
     * replies.
     */
    @Override
    public void onWorkLogSet(PostResponse response) {
        Timber.d("onWorkLogSet");
    }

    @Override
    public void onWorkLogDetailsReceived(JobWorkLogDetailsResponse response) {
        Timber.d("onWorkLogDetailsReceived");
    }
}
