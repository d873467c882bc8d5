/*
 * Base for chat requests: it fixes the timeout at 30000 ms and limits the params type to
 * subclasses of the nested Params. Each deprecated constructor takes a method id. Each
 * non-deprecated one passes null for it to CvsSocketRequest, so new chat requests carry only the
 * alias and no method id.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class ChatSocketRequest<PARAMS extends ChatSocketRequest.Params> extends CvsSocketRequest<PARAMS> {

    /**
     * This constant is private, so it shadows the parent's public constant of the same name and
     * value instead of reusing it.
     */
    private static final Long DEFAULT_REQUEST_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    @Deprecated
    public ChatSocketRequest(Integer methodId, String authToken, String alias) {
        super(methodId, authToken, alias, DEFAULT_REQUEST_TIMEOUT);
    }

    public ChatSocketRequest(String authToken, String alias) {
        super(null, authToken, alias, DEFAULT_REQUEST_TIMEOUT);
    }

    @Deprecated
    public ChatSocketRequest(Integer methodId, String authToken, String alias, PARAMS parameters) {
        super(methodId, authToken, alias, parameters, DEFAULT_REQUEST_TIMEOUT);
    }

    public ChatSocketRequest(String authToken, String alias, PARAMS parameters) {
        super(null, authToken, alias, parameters, DEFAULT_REQUEST_TIMEOUT);
    }

    @Deprecated
    public ChatSocketRequest(Integer methodId, String requestType, String authToken, String alias, PARAMS parameters) {
        super(methodId, requestType, authToken, alias, parameters, DEFAULT_REQUEST_TIMEOUT);
    }

    public ChatSocketRequest(String requestType, String authToken, String alias, PARAMS parameters) {
        super(null, requestType, authToken, alias, parameters, DEFAULT_REQUEST_TIMEOUT);
    }

    public static class Params {
    }

    /**
     * An empty type used as the type argument by requests that send no parameters; those requests
     * pass null for the parameters.
     */
    public static class NullParams extends Params {
    }
}
