/*
 * Base for FCC socket requests: passes null as first argument, then the token, the method alias,
 * optional params and a fixed timeout to CvsSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;

import java.util.concurrent.TimeUnit;

public class FccSocketRequest<PARAMS extends FccSocketRequest.Params> extends CvsSocketRequest<PARAMS> {
    /**
     * 30 seconds, i.e. 30 000 ms; every request built through these two constructors gets this
     * timeout.
     */
    private static final Long DEFAULT_REQUEST_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    public FccSocketRequest(String token, String alias) {
        super(null, token, alias, DEFAULT_REQUEST_TIMEOUT);
    }

    public FccSocketRequest(String token, String alias, PARAMS params) {
        super(null, token, alias, params, DEFAULT_REQUEST_TIMEOUT);
    }

    /**
     * Empty base that bounds PARAMS, so every FCC parameter type derives from it.
     */
    public static class Params {
    }

    // Parameter type for requests that carry no parameters.
    public static class NullParams extends Params {
    }
}
