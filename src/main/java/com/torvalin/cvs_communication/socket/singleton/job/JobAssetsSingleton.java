/*
 * Sends asset requests through the shared socket base class and delivers each reply to a caller's
 * listener as a parsed model. Every public method follows one shape. It hands the request and an
 * anonymous CallbackRunnable to sendToSocketAsJSON. The runnable's deliverSuccessResponse then
 * turns the raw reply string into the matching response type with GsonUtils.fromJson before
 * calling one listener method. Unlike the Firebase singleton, this class does not override
 * isResponseSuccess. Conversion failures become onResponseError calls instead of propagating.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.request.job.JobAssetAddRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobAssetChecklistGetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobAssetChecklistSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobAssetListRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobAssetRemoveRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobGetMyAssetListRequest;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetChecklistGetResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobAssetListResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobGetMyAssetListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class JobAssetsSingleton extends BaseSocketCommunicationAPI<JobAssetRequestListener> {

    /**
     * Single shared instance, created lazily and accessed only through the synchronized
     * getInstance.
     */
    private static JobAssetsSingleton mInstance;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private JobAssetsSingleton() {

    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; every later call returns
     * the same object.
     */
    public static synchronized JobAssetsSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new JobAssetsSingleton();
        }
        return mInstance;
    }

    public void fetchAssets(JobAssetListRequest request, JobAssetRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // A new runnable per call binds this request's listener and lifecycle owner, so each
        // request carries its own callbacks.
        sendToSocketAsJSON(request, new CallbackRunnable<JobAssetRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobAssetRequestListener requestListener, int statusCode) {
                Timber.d("onFetchAssets response");
                // With a null listener the reply is neither parsed nor reported, so the result is
                // silently dropped.
                if (requestListener != null) {
                    // The listener call sits inside the try. An exception thrown by
                    // onAssetsFetched itself is therefore caught and reported through
                    // onResponseError, not only a parse failure.
                    try {
                        requestListener.onAssetsFetched(GsonUtils.fromJson(response, JobAssetListResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        // The same status code is passed on, with the full stack trace text as the
                        // error message.
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void fetchMyAssets(JobGetMyAssetListRequest request, JobAssetRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // Same flow as fetchAssets, parsing into JobGetMyAssetListResponse and calling
        // onMyAssetsFetched.
        sendToSocketAsJSON(request, new CallbackRunnable<JobAssetRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobAssetRequestListener requestListener, int statusCode) {
                Timber.d("fetchMyAssets response");
                if (requestListener != null) {
                    try {
                        requestListener.onMyAssetsFetched(GsonUtils.fromJson(response, JobGetMyAssetListResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void removeAsset(JobAssetRemoveRequest request, JobAssetRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // Remove, add and checklist set replies are all parsed as the generic PostResponse rather
        // than a dedicated type.
        sendToSocketAsJSON(request, new CallbackRunnable<JobAssetRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobAssetRequestListener requestListener, int statusCode) {
                Timber.d("removeAsset response");
                if (requestListener != null) {
                    try {
                        requestListener.onAssetRemove(GsonUtils.fromJson(response, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void addAsset(JobAssetAddRequest request, JobAssetRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        sendToSocketAsJSON(request, new CallbackRunnable<JobAssetRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobAssetRequestListener requestListener, int statusCode) {
                Timber.d("addAsset response");
                if (requestListener != null) {
                    // Exceptions thrown by onAssetAdded likewise end up in onResponseError.
                    try {
                        requestListener.onAssetAdded(GsonUtils.fromJson(response, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void fetchAssetChecklist(JobAssetChecklistGetRequest request, JobAssetRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // Only the checklist fetch parses into its own type; setAssetChecklist below goes back to
        // PostResponse.
        sendToSocketAsJSON(request, new CallbackRunnable<JobAssetRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobAssetRequestListener requestListener, int statusCode) {
                Timber.d("fetchAssetChecklist response");
                if (requestListener != null) {
                    try {
                        requestListener.onAssetChecklistFetched(GsonUtils.fromJson(response, JobAssetChecklistGetResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    public void setAssetChecklist(JobAssetChecklistSetRequest request, JobAssetRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        sendToSocketAsJSON(request, new CallbackRunnable<JobAssetRequestListener>(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, JobAssetRequestListener requestListener, int statusCode) {
                Timber.d("setAssetChecklist response");
                if (requestListener != null) {
                    try {
                        // As in the other methods, a listener exception here is reported as
                        // onResponseError with this call's status code.
                        requestListener.onAssetChecklistSet(GsonUtils.fromJson(response, PostResponse.class));
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(statusCode, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
