/*
 * Gson envelope for a file download call. It holds the alias, callback id, request type and auth
 * token, plus the parameters and data blocks.
 */
package com.torvalin.cvs_communication.net.models.filedownload;

import com.google.gson.annotations.Expose;

public class GetFileRequest {
    @Expose
    public String alias;
    @Expose
    public String callbackId;
    @Expose
    public String requestType;
    @Expose
    public String authToken;
    @Expose
    public GetFileParameters parameters;
    @Expose
    public GetFileData data;
}
