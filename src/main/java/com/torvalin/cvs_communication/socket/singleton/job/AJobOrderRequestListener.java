/*
 * No-op adapter for the order listener: every callback only writes a fixed debug message and
 * ignores its response, so subclasses override the few results they need. Fetch callbacks receive
 * typed order models, while status, comment, attachment and item changes all share PostResponse.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderAttachmentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderAttachmentsTypeListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderCommentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderItemsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderStatusListResponse;

import timber.log.Timber;

/**
 * Adapter of JobOrderRequestListener
 */
public abstract class AJobOrderRequestListener implements JobOrderRequestListener {

    /**
     * Receives the order list; the response object itself is never logged, only this fixed text.
     */
    @Override
    public void onOrdersFetched(JobOrderListResponse response) {
        Timber.d("onOrdersFetched");
    }

    @Override
    public void onOrderDetailDataFetched(JobOrderDetailsResponse response) {
        Timber.d("onOrderDetailDataFetched");
    }

    @Override
    public void onOrderStatusAllowedListFetched(JobOrderStatusListResponse response) {
        Timber.d("onOrderStatusAllowedListFetched");
    }

    /**
     * Attachment types arrive here, separately from the attachments themselves, which come through
     * onOrderAttachmentFetched.
     */
    @Override
    public void onOrderAttachmentsTypeListFetched(JobOrderAttachmentsTypeListResponse response) {
        Timber.d("onOrderAttachmentsTypeListFetched");
    }

    @Override
    public void onOrderAttachmentFetched(JobOrderAttachmentsResponse response) {
        Timber.d("onOrderAttachmentFetched");
    }

    @Override
    public void onOrderCommentsFetched(JobOrderCommentsResponse response) {
        Timber.d("onOrderCommentsFetched");
    }

    /**
     * The status change, comment, attachment and item updates below all arrive as PostResponse, so
     * an override tells them apart only by which method is called.
     */
    @Override
    public void onOrderStatusChanged(PostResponse response) {
        Timber.d("onOrderStatusChanged");
    }

    @Override
    public void onCommentSet(PostResponse response) {
        Timber.d("onCommentSet");
    }

    @Override
    public void onAttachmentSet(PostResponse response) {
        Timber.d("onAttachmentSet");
    }

    /**
     * The item fetch returns JobOrderItemsResponse, unlike the item set and remove results that
     * follow.
     */
    @Override
    public void onOrderItemsFetched(JobOrderItemsResponse response) {
        Timber.d("onOrderItemsFetched");
    }

    @Override
    public void onItemsSet(PostResponse response) {
        Timber.d("onItemsSet");
    }

    @Override
    public void onItemsRemove(PostResponse response) {
        Timber.d("onItemsRemove");
    }
}
