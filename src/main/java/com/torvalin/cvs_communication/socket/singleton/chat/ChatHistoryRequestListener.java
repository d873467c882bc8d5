package com.torvalin.cvs_communication.socket.singleton.chat;

import com.torvalin.cvs_communication.socket.models.response.chat.ChatHistoryResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * Result callback for the history request; failures arrive through the inherited
 * RequestListener.onResponseError.
 */
public interface ChatHistoryRequestListener
        extends BaseSocketCommunicationAPI.RequestListener {
    void onHistoryFetched(ChatHistoryResponse response);
}
