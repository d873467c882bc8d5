/*
 * Supplies a default onHistoryFetched that only logs, so a history listener subclass needs only
 * its error handling and any overrides.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import com.torvalin.cvs_communication.socket.models.response.chat.ChatHistoryResponse;

import timber.log.Timber;

public abstract class AChatHistoryRequestListener implements ChatHistoryRequestListener {

    @Override
    public void onHistoryFetched(ChatHistoryResponse response) {
        Timber.d("onHistoryFetched");
    }

}
