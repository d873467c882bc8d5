/*
 * No-op adapter for the material log listener: the list, delete and set callbacks each only write
 * a fixed debug message, so subclasses override just the results they handle.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobMaterialLogListResponse;

import timber.log.Timber;

/**
 * onResponseError from the base listener is not overridden here.
 */
public abstract class AJobMaterialRequestListener implements JobMaterialRequestListener {
    @Override
    public void onMaterialListReceived(JobMaterialLogListResponse response) {
        Timber.d("onMaterialListReceived");
    }

    @Override
    public void onMaterialLogDeleted(PostResponse response) {
        Timber.d("onMaterialLogDeleted");
    }

    @Override
    public void onMaterialLogSet(PostResponse response) {
        Timber.d("onMaterialLogSet");
    }
}
