/*
 * No-op adapter for the asset listener: each of its six callbacks only writes a fixed debug
 * message and ignores the parsed response, so subclasses override only the results they use.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetChecklistGetResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobGetMyAssetListResponse;

import timber.log.Timber;

/**
 * onResponseError, which JobAssetsSingleton calls when parsing fails, comes from the base listener
 * and is not overridden here.
 */
public abstract class AJobAssetRequestListener implements JobAssetRequestListener {
    @Override
    public void onAssetsFetched(JobAssetListResponse response) {
        Timber.d("onAssetsFetched");
    }

    @Override
    public void onMyAssetsFetched(JobGetMyAssetListResponse response) {
        Timber.d("onMyAssetsFetched");
    }

    @Override
    public void onAssetRemove(PostResponse response) {
        Timber.d("onAssetsRemove");
    }

    @Override
    public void onAssetAdded(PostResponse response) {
        Timber.d("onAssetAdded");
    }

    @Override
    public void onAssetChecklistFetched(JobAssetChecklistGetResponse response) {
        Timber.d("onAssetChecklistFetched");
    }

    @Override
    public void onAssetChecklistSet(PostResponse response) {
        Timber.d("onAssetChecklistSet");
    }
}
