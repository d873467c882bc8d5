/*
 * Model of a file download reply with a string data field and a raw byte array dataRaw.
 */
package com.torvalin.cvs_communication.net.models.filedownload;

import com.google.gson.annotations.Expose;

public class GetFileResponse {
    @Expose
    public String data;
    @Expose
    public byte[] dataRaw;
}
