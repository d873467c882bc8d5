/*
 * Sends a chat drivers refresh using the CHAT_DRIVERS_REFRESH alias and no parameters. The
 * deprecated form boxes the int method id; the other form leaves the method id null.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

@SuppressWarnings("unused")
public class ChatDriversRefreshRequest extends ChatSocketRequest<ChatSocketRequest.NullParams> {

    @Deprecated
    public ChatDriversRefreshRequest(int methodId, String authToken) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.CHAT_DRIVERS_REFRESH.getValue(), null);
    }

    public ChatDriversRefreshRequest(String authToken) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_DRIVERS_REFRESH.getValue(), null);
    }
}
