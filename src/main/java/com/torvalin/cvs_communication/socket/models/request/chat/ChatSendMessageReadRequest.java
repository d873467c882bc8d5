/*
 * Marks chat messages as read under the CHAT_SEND_MSG_READ alias. Its Params has the same shape as
 * the acknowledgement request's, a list of ids under "msgids", but is a separate class.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ChatSendMessageReadRequest extends ChatSocketRequest<ChatSendMessageReadRequest.Params> {

    @Deprecated
    public ChatSendMessageReadRequest(int methodId, String authToken, Params params) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.CHAT_SEND_MSG_READ.getValue(), params);
    }

    public ChatSendMessageReadRequest(String authToken, Params params) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_SEND_MSG_READ.getValue(), params);
    }

    public static class Params extends ChatSocketRequest.Params {
        @Expose
        @SerializedName("msgids")
        public List<Long> msgids;

        public Params() {
        }

        /**
         * Keeps a reference to the given list rather than a copy. Because the field is public,
         * code can also change it directly.
         */
        public Params(List<Long> msgids) {
            this.msgids = msgids;
        }

        public List<Long> getMsgids() {
            return msgids;
        }

        public void setMsgids(List<Long> msgids) {
            this.msgids = msgids;
        }
    }

}
