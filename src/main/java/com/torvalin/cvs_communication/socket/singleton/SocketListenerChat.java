/*
 * Routes socket events for the chat side. Connection and send callbacks only write a log line.
 * Each received frame is offered in turn to TmsSingleton, FirebaseTokenSingleton,
 * ChatMessagesSingleton, ChatContactsSingleton and ChatHistorySingleton, and dispatch stops at the
 * first one whose handleResult returns true.
 */
package com.torvalin.cvs_communication.socket.singleton;

import com.torvalin.cvs_communication.socket.singleton.chat.ChatContactsSingleton;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatHistorySingleton;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatMessagesSingleton;
import com.torvalin.cvs_communication.socket.singleton.firebase.FirebaseTokenSingleton;
import com.torvalin.cvs_communication.socket.singleton.tms.TmsSingleton;

import timber.log.Timber;

/**
 * class for listening to socket events
 * passes received results to the chat-related singletons
 */
public class SocketListenerChat implements SocketSingleton.SocketListener {

    @Override
    public void onConnectionSuccess() {
        Timber.d("onConnectionSuccess");
    }


    @Override
    public void onConnectionError(final int errorCode) {
        Timber.e("onConnectionError; %d", errorCode);
    }


    @Override
    public void onDisconnect() {
        Timber.d("onDisconnect");
    }


    @Override
    public void onReconnect() {
        Timber.d("onReconnect");
    }


    @Override
    public void onDataSend(String message) {
        Timber.d("onDataSend");
    }


    @Override
    public void onDataReceived(final int requestId, final String result) {
        // Order matters here: a later singleton sees the frame only if every earlier handleResult
        // returned false. An id that two singletons both claim therefore always goes to the
        // earlier one.
        if (TmsSingleton.getInstance().handleResult(requestId, result)) {
            Timber.d("request id %s was handled", requestId);
            return;
        }

        if (FirebaseTokenSingleton.getInstance().handleResult(requestId, result)) {
            Timber.d("request id %s was handled", requestId);
            return;
        }

        if (ChatMessagesSingleton.getInstance().handleResult(requestId, result)) {
            Timber.d("request id %s was handled", requestId);
            return;
        }

        if (ChatContactsSingleton.getInstance().handleResult(requestId, result)) {
            Timber.d("request id %s was handled", requestId);
            return;
        }

        if (ChatHistorySingleton.getInstance().handleResult(requestId, result)) {
            Timber.d("request id %s was handled", requestId);
            return;
        }

        /* requestId 0 -> nothing to do */
        if (requestId != 0) {
            // This is reached only when none of the five singletons claimed the id. The result is
            // dropped after this log line, so an id 5 that nobody registered is logged and
            // discarded.
            Timber.e("unhandled messageID [%s]", requestId);
        }
    }
}
