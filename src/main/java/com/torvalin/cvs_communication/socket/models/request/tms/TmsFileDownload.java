/*
 * Describes a TMS file download request: Params holds a file ID and file name that Gson writes as
 * fID and fileName, and the request class fixes the method ID, alias and a 30-second timeout.
 */
package com.torvalin.cvs_communication.socket.models.request.tms;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class TmsFileDownload extends CvsSocketRequest<TmsFileDownload.Params> {
    public static class Params {

        /**
         * Leaves both fields null; Gson omits null fields unless its instance is set to serialize
         * nulls.
         */
        public Params() {

        }

        public Params(String fID, String fileName) {
            this.fID = fID;
            this.fileName = fileName;
        }

        // fID
        @Expose
        @SerializedName("fID")
        private String fID;

        // fileName
        @Expose
        @SerializedName("fileName")
        private String fileName;

        public String getfID() {
            return fID;
        }

        public void setfID(String fID) {
            this.fID = fID;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * TimeUnit.SECONDS.toMillis(30) gives 30000 milliseconds, the same value MapSocketRequest uses
     * as its default.
     */
    public TmsFileDownload(String authToken, Params params) {
        super(CvsSocketConst.MethodID.REQUEST_TMS_FILE_DOWNLOAD, authToken, CvsSocketConst.MethodAlias.TMS_FILE_DOWNLOAD.getValue(), params, TimeUnit.SECONDS.toMillis(30));
    }
}
