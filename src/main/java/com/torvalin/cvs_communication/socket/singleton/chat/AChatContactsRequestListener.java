/*
 * Gives chat contact listeners default success handlers that only write a debug log line, so a
 * subclass overrides just the callbacks it needs and supplies onResponseError itself.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import com.torvalin.cvs_communication.socket.models.response.chat.ChatContactsResponse;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatDriversRefreshResponse;

import timber.log.Timber;

public abstract class AChatContactsRequestListener implements ChatContactsRequestListener {

    @Override
    public void onContactsFetched(ChatContactsResponse response) {
        Timber.d("onContactsFetched");
    }

    @Override
    public void onDriversRefreshFetched(ChatDriversRefreshResponse response) {
        Timber.d("onDriversRefreshFetched");
    }

}
