/*
 * Builds a request for TMS file metadata, sending the file ID under the fID key like
 * TmsFileDownload, plus a fixed XmlOutput field.
 */
package com.torvalin.cvs_communication.socket.models.request.tms;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class TmsGetFileInfoRequest extends CvsSocketRequest<TmsGetFileInfoRequest.Params> {
    public static class Params {

        public Params() {
        }

        public Params(String fileID) {
            this.fileID = fileID;
        }

        // FileID
        @Expose
        @SerializedName("fID")
        private String fileID;

        // XML Output
        @Expose
        @SerializedName("XmlOutput")
        private final String xmlOutput = "";

        public String getFileID() {
            return fileID;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }
    }

    /**
     * Lets the caller pick the method ID; the two-argument constructor below fixes it to
     * REQUEST_TMS_GET_FILE_INFO, and both use the same alias and a 30000 ms timeout.
     */
    public TmsGetFileInfoRequest(Integer methodId, String authToken, Params params) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.TMS_GET_FILE_INFO.getValue(), params, TimeUnit.SECONDS.toMillis(30));
    }

    public TmsGetFileInfoRequest(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_TMS_GET_FILE_INFO, authToken, CvsSocketConst.MethodAlias.TMS_GET_FILE_INFO.getValue(), params, TimeUnit.SECONDS.toMillis(30));
    }
}
