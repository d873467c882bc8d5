/*
 * Declares four chat message callbacks that each receive the reply as an unparsed string, leaving
 * decoding to the listener.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface ChatMessagesRequestListener
        extends BaseSocketCommunicationAPI.RequestListener {
    void onMessagesFetched(String body);
    void onMessageSend(String body);
    void onMessageAck(String body);
    void onMessageRead(String body);
}
