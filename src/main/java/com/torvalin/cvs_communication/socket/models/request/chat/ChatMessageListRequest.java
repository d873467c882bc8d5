/*
 * Requests chat messages under the CHAT_GET_MESSAGES alias, filtered by a single start value in
 * Params. The deprecated constructor sets a method id; the other leaves it null.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChatMessageListRequest extends ChatSocketRequest<ChatMessageListRequest.Params> {

    @Deprecated
    public ChatMessageListRequest(int methodId, String authToken, Params params) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.CHAT_GET_MESSAGES.getValue(), params);
    }

    public ChatMessageListRequest(String authToken, Params params) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_GET_MESSAGES.getValue(), params);
    }

    public static class Params extends ChatSocketRequest.Params {
        @Expose
        @SerializedName("dtFrom")
        private String dtFrom;

        public Params() {
        }

        public Params(String dtFrom) {
            this.dtFrom = dtFrom;
        }

        /**
         * These accessors are named after a date, but they read and write the dtFrom field. It is
         * sent under the JSON key "dtFrom" as an unparsed string.
         */
        public String getDateFrom() {
            return dtFrom;
        }

        public void setDateFrom(String dtFrom) {
            this.dtFrom = dtFrom;
        }
    }
}
