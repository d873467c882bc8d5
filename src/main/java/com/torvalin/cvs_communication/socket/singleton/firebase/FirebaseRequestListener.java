package com.torvalin.cvs_communication.socket.singleton.firebase;

import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * Interface of callbacks for socket callbacks for Firebase token
 */
public interface FirebaseRequestListener extends BaseSocketCommunicationAPI.RequestListener {

    /**
     * Receives the raw response string, not a parsed model.
     */
    void onFirebaseTokenSet(String response);

    void onFirebaseTokenRemove(String response);
}
