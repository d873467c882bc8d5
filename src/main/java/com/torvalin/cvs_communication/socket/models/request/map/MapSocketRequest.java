/*
 * Base request type for map socket calls: every constructor passes its arguments to
 * CvsSocketRequest and fixes the timeout at 30 seconds, while the PARAMS bound ties payloads to
 * the nested Params type.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;

import java.util.concurrent.TimeUnit;

public class MapSocketRequest<PARAMS extends MapSocketRequest.Params> extends CvsSocketRequest<PARAMS> {

    public static class Params {

    }

    /**
     * Params subclass with no fields, usable as the type argument when a map request carries no
     * payload.
     */
    public static class NullParams extends Params {

    }

    private final static Long DEFAULT_REQUEST_TIMEOUT = TimeUnit.SECONDS.toMillis(30);  // Map requests may take longer


    public MapSocketRequest(Integer methodId, String authToken, String alias) {
        super(methodId, authToken, alias, DEFAULT_REQUEST_TIMEOUT);
    }

    public MapSocketRequest(Integer methodId, String authToken, String alias, PARAMS paramsObject) {
        super(methodId, authToken, alias, paramsObject, DEFAULT_REQUEST_TIMEOUT);
    }

    public MapSocketRequest(Integer methodId, String requestType, String authToken, String alias, PARAMS paramsObject) {
        super(methodId, requestType, authToken, alias, paramsObject, DEFAULT_REQUEST_TIMEOUT);
    }
}
