/*
 * Gson model for the parameters block of a file download request.
 */
package com.torvalin.cvs_communication.net.models.filedownload;

import com.google.gson.annotations.Expose;

public class GetFileParameters {
    @Expose
    public String fid;
}
