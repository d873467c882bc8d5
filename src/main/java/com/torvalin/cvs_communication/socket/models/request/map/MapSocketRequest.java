package com.torvalin.cvs_communication.socket.models.request.map;

import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;

import java.util.concurrent.TimeUnit;

public class MapSocketRequest<PARAMS extends MapSocketRequest.Params> extends CvsSocketRequest<PARAMS> {

    public static class Params {

    }

    public static class NullParams extends Params {

    }

    private final static Long DEFAULT_REQUEST_TIMEOUT = TimeUnit.SECONDS.toMillis(30);  // Map requests may take longer


    public MapSocketRequest(Integer requestKey, String methodName, String methodAlias) {
        super(requestKey, methodName, methodAlias, DEFAULT_REQUEST_TIMEOUT);
    }

    public MapSocketRequest(Integer requestKey, String methodName, String methodAlias, PARAMS paramsObject) {
        super(requestKey, methodName, methodAlias, paramsObject, DEFAULT_REQUEST_TIMEOUT);
    }

    public MapSocketRequest(Integer requestKey, String methodName, String methodAlias, String objectKey, PARAMS paramsObject) {
        super(requestKey, methodName, methodAlias, objectKey, paramsObject, DEFAULT_REQUEST_TIMEOUT);
    }
}
