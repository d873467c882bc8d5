/*
 * Callbacks that JobOrdersSingleton invokes with typed replies, one method per order request.
 * Failures arrive through the inherited onResponseError with the request id and a stack trace.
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
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface JobOrderRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    /**
     * Receives the parsed reply to fetchOrders.
     */
    void onOrdersFetched(JobOrderListResponse orderList);

    void onOrderDetailDataFetched(JobOrderDetailsResponse getDataResponse);

    void onOrderAttachmentFetched(JobOrderAttachmentsResponse attachmentsResp);

    void onOrderCommentsFetched(JobOrderCommentsResponse commentsResponse);

    /**
     * Status changes, comment, attachment and item writes all deliver the same PostResponse type;
     * only the method called tells them apart.
     */
    void onOrderStatusChanged(PostResponse changeStatusResponse);

    void onCommentSet(PostResponse postResponse);

    void onAttachmentSet(PostResponse postResponse);

    void onOrderStatusAllowedListFetched(JobOrderStatusListResponse orderStatusListResponse);

    void onOrderAttachmentsTypeListFetched(JobOrderAttachmentsTypeListResponse jobOrderAttachmentsTypeListResponse);

    /**
     * Receives the parsed reply to fetchOrderItems.
     */
    void onOrderItemsFetched(JobOrderItemsResponse jobOrderItemsResponse);

    void onItemsSet(PostResponse postResponse);

    void onItemsRemove(PostResponse postResponse);
}
