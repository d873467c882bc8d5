/*
 * Declares the two success callbacks a contacts request can end in, each receiving a parsed
 * response object; failures arrive instead through the inherited onResponseError as a request code
 * and text.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import com.torvalin.cvs_communication.socket.models.response.chat.ChatContactsResponse;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatDriversRefreshResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface ChatContactsRequestListener
        extends BaseSocketCommunicationAPI.RequestListener {
    void onContactsFetched(ChatContactsResponse response);
    void onDriversRefreshFetched(ChatDriversRefreshResponse response);
}
