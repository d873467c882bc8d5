/*
 * Base for the job requests here. It passes a fixed 30-second timeout and a null first argument to
 * CvsSocketRequest, and defines the Params type that each request's parameters extend.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;

import java.util.concurrent.TimeUnit;

public class JobSocketRequest<PARAMS extends JobSocketRequest.Params> extends CvsSocketRequest<PARAMS> {
    /**
     * TimeUnit converts 30 seconds into 30000 milliseconds, stored as a boxed Long.
     */
    private static final Long DEFAULT_REQUEST_TIMEOUT =  TimeUnit.SECONDS.toMillis(30);

    public JobSocketRequest(String requestID,String requestType) {
        super(null, requestID, requestType, DEFAULT_REQUEST_TIMEOUT);
    }

    public JobSocketRequest(String requestID,String requestType,PARAMS params) {
        super(null, requestID, requestType, params, DEFAULT_REQUEST_TIMEOUT);
    }

    /**
     * Only this constructor takes a token; the other two pass none to CvsSocketRequest.
     */
    public JobSocketRequest(String requestID, String requestType, String token, PARAMS params) {
        super(null, requestID, requestType, token, params, DEFAULT_REQUEST_TIMEOUT);
    }

    public static class Params {
    }

    // Parameter type for requests that carry no parameters.
    public static class NullParams extends Params{
    }
}
