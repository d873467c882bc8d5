/*
 * Requests the chat contact list using the CHAT_GET_CONTACTS alias and no parameters. The
 * deprecated constructor also sets a method id; the other leaves it null.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

@SuppressWarnings("unused")
public class ChatContactsListRequest extends ChatSocketRequest<ChatSocketRequest.NullParams> {

    @Deprecated
    public ChatContactsListRequest(Integer methodId, String authToken) {
        super(methodId, authToken, CvsSocketConst.MethodAlias.CHAT_GET_CONTACTS.getValue(), null);
    }

    public ChatContactsListRequest(String authToken) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_GET_CONTACTS.getValue(), null);
    }
}
