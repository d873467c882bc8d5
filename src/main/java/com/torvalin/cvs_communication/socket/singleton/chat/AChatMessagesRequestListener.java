/*
 * Lets message listeners override only the chat events they care about, since each of the four
 * callbacks defaults to an empty body that ignores the raw reply.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

public abstract class AChatMessagesRequestListener implements ChatMessagesRequestListener {

    @Override
    public void onMessagesFetched(String body) { /*do nothing*/ }

    @Override
    public void onMessageSend(String body) { /*do nothing*/ }

    @Override
    public void onMessageAck(String body) { /*do nothing*/ }

    @Override
    public void onMessageRead(String body) { /*do nothing*/ }

}
