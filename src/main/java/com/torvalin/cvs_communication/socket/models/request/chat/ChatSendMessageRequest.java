/*
 * Sends a chat message under the CHAT_SEND_MESSAGE alias. Params holds recipients and two text
 * fields, each sent under a key spelled like its field. The deprecated constructor adds a method
 * id; the newer one leaves it null, and the timeout is 30000 ms.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChatSendMessageRequest extends ChatSocketRequest<ChatSendMessageRequest.Params> {

    @Deprecated
    public ChatSendMessageRequest(int methodId, String authToken, Params params) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.CHAT_SEND_MESSAGE.getValue(), params);
    }

    public ChatSendMessageRequest(String authToken, Params params) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_SEND_MESSAGE.getValue(), params);
    }

    public static class Params extends ChatSocketRequest.Params {
        /**
         * Recipients is a single string, so the caller must combine several recipients into one
         * string before setting it.
         */
        @Expose
        @SerializedName("Recipients")
        private String Recipients;
        /**
         * panel_txtMessage and txtMessage are separate keys and both are sent. Nothing here copies
         * one into the other.
         */
        @Expose
        @SerializedName("panel_txtMessage")
        private String panel_txtMessage;
        @Expose
        @SerializedName("txtMessage")
        private String txtMessage;

        public Params() {
        }

        /**
         * The order is recipients, then panel text, then text, and all three are strings.
         */
        public Params(String recipients, String panel_txtMessage, String txtMessage) {
            Recipients = recipients;
            this.panel_txtMessage = panel_txtMessage;
            this.txtMessage = txtMessage;
        }

        public String getRecipients() {
            return Recipients;
        }

        public void setRecipients(String recipients) {
            Recipients = recipients;
        }

        public String getPanel_txtMessage() {
            return panel_txtMessage;
        }

        public void setPanel_txtMessage(String panel_txtMessage) {
            this.panel_txtMessage = panel_txtMessage;
        }

        public String getTxtMessage() {
            return txtMessage;
        }

        public void setTxtMessage(String txtMessage) {
            this.txtMessage = txtMessage;
        }
    }
}
