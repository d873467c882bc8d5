/*
 * Asks the server to remove a Firebase push token under the CHAT_REMOVE_FB_TOKEN alias. Although
 * it sits with the Firebase requests, it extends JobSocketRequest, so it is built through that
 * base class from a method id and a Params object.
 */
package com.torvalin.cvs_communication.socket.models.request.firebase;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.request.job.JobSocketRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseTokenRemoveRequest extends JobSocketRequest<FirebaseTokenRemoveRequest.Params> {
    public FirebaseTokenRemoveRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.CHAT_REMOVE_FB_TOKEN.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("FireBaseToken")
        private String FireBaseToken;

        public Params() {
        }

        public Params(String fireBaseToken) {
            FireBaseToken = fireBaseToken;
        }

        public String getFireBaseToken() {
            return FireBaseToken;
        }

        public void setFireBaseToken(String fireBaseToken) {
            FireBaseToken = fireBaseToken;
        }
    }
}
