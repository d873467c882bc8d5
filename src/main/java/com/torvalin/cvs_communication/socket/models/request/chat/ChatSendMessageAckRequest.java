/*
 * Acknowledges chat messages by id under the CHAT_SEND_MSG_ACK alias. Params carries the ids as a
 * list sent under the key "msgids", and the deprecated constructor also sets a method id.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ChatSendMessageAckRequest extends ChatSocketRequest<ChatSendMessageAckRequest.Params> {

    @Deprecated
    public ChatSendMessageAckRequest(int methodId, String authToken, Params params) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.CHAT_SEND_MSG_ACK.getValue(), params);
    }

    public ChatSendMessageAckRequest(String authToken, Params params) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_SEND_MSG_ACK.getValue(), params);
    }

    public static class Params extends ChatSocketRequest.Params {
        @Expose
        @SerializedName("msgids")
        public List<Long> msgids;

        public Params() {
        }

        /**
         * Stores the caller's list itself, not a copy, and the field is public. Later changes to
         * that list therefore show up in the request.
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
