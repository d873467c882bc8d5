/*
 * Models the JSON envelope sent over the socket. An outer object holds a numeric method id and an
 * inner request object, which carries the request type, auth token, method alias and a generic
 * parameters payload. Subclasses choose the alias and the params type. The timeout is kept beside
 * the envelope, in milliseconds. Parameters are read and written through the outer object, which
 * works on its one wrapper.
 */
package com.torvalin.cvs_communication.socket.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class CvsSocketRequest<PARAMS> {

    /**
     * 30 seconds converted to 30000 milliseconds. The constructors here don't apply it themselves;
     * callers pass it in.
     */
    public static final Long DEFAULT_REQUEST_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    @Expose
    @SerializedName("methodId")
    private Integer methodId;

    @Expose
    @SerializedName("request")
    private final ReqWrapper<PARAMS> reqWrapper;

    private Long timeout;

    public CvsSocketRequest(Integer methodId, String authToken, String alias, Long timeout) {
        this.methodId = methodId;
        this.timeout = timeout;
        this.reqWrapper = new ReqWrapper<>(authToken, alias);
    }

    public CvsSocketRequest(Integer methodId, String authToken, String alias, PARAMS params, Long timeout) {
        this.methodId = methodId;
        this.timeout = timeout;
        this.reqWrapper = new ReqWrapper<>(authToken, alias, params);
    }

    public CvsSocketRequest(Integer methodId, String requestType, String authToken, String alias, PARAMS params, Long timeout) {
        this.methodId = methodId;
        this.timeout = timeout;
        this.reqWrapper = new ReqWrapper<>(requestType, authToken, alias, params);
    }

    public Integer getMethodId() {
        return methodId;
    }

    public void setMethodId(Integer methodId) {
        this.methodId = methodId;
    }

    /**
     * Replaces the payload inside the wrapper. The wrapper is final and created once per request,
     * so getParameters afterwards returns this same object.
     */
    public void setParameters(PARAMS params) {
        this.reqWrapper.parameters = params;
    }

    public PARAMS getParameters() {
        return reqWrapper.parameters;
    }

    public Long getTimeout() {
        return timeout;
    }

    /**
     * Converts the value to milliseconds; for example (2, MINUTES) gives 120000. If either
     * argument is null, the old timeout stays.
     */
    public void setTimeout(Integer time, TimeUnit timeUnit) {
        if (time != null && timeUnit != null) {
            this.timeout = timeUnit.toMillis(time);
        }
    }

    public static class ReqWrapper<PARAMS> {
        @Expose
        @SerializedName("requestType")
        private String requestType = "procedure";        // default

        @Expose
        @SerializedName("authToken")
        private String authToken;

        @Expose
        @SerializedName("alias")
        private String alias;

        @Expose
        @SerializedName("parameters")
        private PARAMS parameters;

        public ReqWrapper(String authToken, String alias) {
            this.authToken = authToken;
            this.alias = alias;
        }

        public ReqWrapper(String authToken, String alias, PARAMS parameters) {
            this.authToken = authToken;
            this.alias = alias;
            this.parameters = parameters;
        }

        public ReqWrapper(String requestType, String authToken, String alias, PARAMS parameters) {
            this.requestType = requestType;
            this.authToken = authToken;
            this.alias = alias;
            this.parameters = parameters;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

}
