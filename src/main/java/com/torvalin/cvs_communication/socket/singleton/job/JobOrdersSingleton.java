/*
 * Sends job order requests over the socket and turns each JSON reply into a typed callback. Each
 * public method passes its request object to sendToSocketAsJSON together with an anonymous
 * CallbackRunnable built from the caller's listener and lifecycle owner. When that callback's
 * deliverSuccessResponse runs, it parses the raw reply with Gson into the method's response type
 * and calls the matching JobOrderRequestListener method. Parse errors, and exceptions thrown by
 * that listener method, are both turned into onResponseError with the request id and a stack
 * trace.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderAttachmentSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderAttachmentsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderAttachmentsTypeListRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderChangeStatusRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderCommentSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderCommentsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderDetailsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderItemsRemoveRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderItemsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderItemsSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderListRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderStatusAllowedListRequest;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderAttachmentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderAttachmentsTypeListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderCommentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderItemsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderStatusListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class JobOrdersSingleton extends BaseSocketCommunicationAPI<JobOrderRequestListener> {
    private static JobOrdersSingleton mInstance;

    private JobOrdersSingleton() {
    }

    /**
     * Created lazily under the class lock and then reused for every call.
     */
    public static synchronized JobOrdersSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new JobOrdersSingleton();
        }
        return mInstance;
    }

    public void fetchOrders(
            JobOrderListRequest orderListRequest,
            JobOrderRequestListener jobOrderRequestListener, LifecycleOwner lifecycleOwner
    ) {
        // The callback keeps the listener and lifecycle owner given here. The reply reaches it as
        // raw text along with a listener and the request id.
        sendToSocketAsJSON(orderListRequest, new CallbackRunnable<JobOrderRequestListener>(jobOrderRequestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("fetchOrders response");

                // The listener checked here is the callback's argument, not the method's
                // parameter. When it is null, the reply is dropped without parsing.
                if (listener == null) {
                    return;
                }

                // A Gson failure and an exception thrown inside onOrdersFetched both land in the
                // catch, so a listener can get onResponseError after its success callback has
                // partly run.
                try {
                    listener.onOrdersFetched(GsonUtils.fromJson(rawResponse, JobOrderListResponse.class));
                } catch (Exception e) {
                    Timber.e(e);
                    // onResponseError is not wrapped in its own try, so an exception it throws
                    // leaves deliverSuccessResponse, unlike the live-data handler, which catches
                    // it.
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Same flow as fetchOrders, with the reply parsed as JobOrderDetailsResponse. The inner
     * listener parameter shadows the outer one of the same name, so the outer one is reachable
     * only through the callback.
     */
    public void fetchOrderDetailsData(JobOrderDetailsRequest getDataRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(getDataRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onFetchOrderDetailsData response");

                if (listener == null) {
                    return;
                }

                try {
                    // The reply is parsed before the listener method is entered, so a malformed
                    // reply never reaches onOrderDetailDataFetched.
                    listener.onOrderDetailDataFetched(
                            GsonUtils.fromJson(rawResponse, JobOrderDetailsResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }


    /**
     * Parses the reply as JobOrderAttachmentsResponse and delivers it to onOrderAttachmentFetched.
     * A null callback listener means neither the result nor an error is reported.
     */
    public void fetchOrderAttachmentsData(JobOrderAttachmentsRequest attachmentsRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(attachmentsRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onFetchOrderDetailsData response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onOrderAttachmentFetched(
                            GsonUtils.fromJson(rawResponse, JobOrderAttachmentsResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Parses the reply as JobOrderCommentsResponse for onOrderCommentsFetched. The request object
     * is passed to sendToSocketAsJSON as is.
     */
    public void fetchOrderCommentsData(JobOrderCommentsRequest commentsRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(commentsRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onFetchOrderCommentsData response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onOrderCommentsFetched(
                            GsonUtils.fromJson(rawResponse, JobOrderCommentsResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Write requests such as this one parse the reply as the shared PostResponse. Whatever the
     * reply says about success is left to the listener to read.
     */
    public void changeOrderStatus(JobOrderChangeStatusRequest changeStatusRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(changeStatusRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onChangeOrderStatus response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onOrderStatusChanged(GsonUtils.fromJson(rawResponse, PostResponse.class));
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Posts a new comment and reports the PostResponse through onCommentSet. A reply Gson cannot
     * read goes to onResponseError.
     */
    public void commentSet(JobOrderCommentSetRequest commentSetRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(commentSetRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onCommentSet response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onCommentSet(GsonUtils.fromJson(rawResponse, PostResponse.class));
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Posts an attachment. The PostResponse reply goes to onAttachmentSet, and failures follow the
     * same error path as the other writes.
     */
    public void attachmentSet(JobOrderAttachmentSetRequest attachmentSetRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {

        sendToSocketAsJSON(attachmentSetRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onAttachmentSet response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onAttachmentSet(GsonUtils.fromJson(rawResponse, PostResponse.class));
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });

    }

    /**
     * Fetches the order statuses returned for this request and delivers them as a
     * JobOrderStatusListResponse to onOrderStatusAllowedListFetched.
     */
    public void fetchOrderStatusAllowedList(JobOrderStatusAllowedListRequest orderStatusAllowedListRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(orderStatusAllowedListRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onFetchOrderStatusAllowedList response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onOrderStatusAllowedListFetched(
                            GsonUtils.fromJson(rawResponse, JobOrderStatusListResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Fetches attachment types as a JobOrderAttachmentsTypeListResponse. The result is delivered
     * to onOrderAttachmentsTypeListFetched.
     */
    public void fetchOrderAttachmentsTypeList(JobOrderAttachmentsTypeListRequest jobOrderAttachmentsTypeListRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(jobOrderAttachmentsTypeListRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onFetchOrderAttachmentsTypeList response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onOrderAttachmentsTypeListFetched(
                            GsonUtils.fromJson(rawResponse, JobOrderAttachmentsTypeListResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Fetches the items of an order. The JobOrderItemsResponse goes to onOrderItemsFetched, or a
     * stack trace goes to onResponseError when parsing or the callback throws.
     */
    public void fetchOrderItems(JobOrderItemsRequest jobOrderItemsRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(jobOrderItemsRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onFetchOrderItems response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onOrderItemsFetched(
                            GsonUtils.fromJson(rawResponse, JobOrderItemsResponse.class)
                    );
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Sends item changes and reports the PostResponse through onItemsSet.
     */
    public void itemsSet(JobOrderItemsSetRequest jobOrderItemsSetRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(jobOrderItemsSetRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onItemsSet response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onItemsSet(GsonUtils.fromJson(rawResponse, PostResponse.class));
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Sends an item removal request. Its PostResponse reaches onItemsRemove, kept apart from
     * onItemsSet even though both carry the same type.
     */
    public void itemsRemove(JobOrderItemsRemoveRequest jobOrderItemsRemoveRequest, JobOrderRequestListener listener, LifecycleOwner lifecycleOwner) {
        sendToSocketAsJSON(jobOrderItemsRemoveRequest, new CallbackRunnable<JobOrderRequestListener>(listener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String rawResponse, JobOrderRequestListener listener, int requestId) {
                Timber.d("onItemsRemove response");

                if (listener == null) {
                    return;
                }

                try {
                    listener.onItemsRemove(GsonUtils.fromJson(rawResponse, PostResponse.class));
                } catch (Exception e) {
                    Timber.e(e);
                    listener.onResponseError(requestId, Log.getStackTraceString(e));
                }
            }
        });
    }
}
