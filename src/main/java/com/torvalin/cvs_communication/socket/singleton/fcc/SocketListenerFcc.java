/*
 * Receives socket lifecycle events and incoming messages for this module. Lifecycle events are
 * only logged. Each incoming message is offered in turn to the module's seven API singletons until
 * one of them claims it.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class SocketListenerFcc implements SocketSingleton.SocketListener {
    @Override
    public void onConnectionSuccess() {
        Timber.d("onConnectionSuccess");
    }

    @Override
    public void onConnectionError(int errorCode) {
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
    public void onDataSend(String data) {
        // Logs only the event name; the outgoing data itself is not written to the log.
        Timber.d("onDataSend");
    }

    /**
     * Handler for incoming socket messages
     * Method identifies message and forwards it to interested singleton
     */
    @Override
    public void onDataReceived(int messageId, String message) {
        Timber.d("onDataReceived; messageID[%s]", messageId);
        // handleResult is tried on each singleton in this fixed order, and the first one to return
        // true stops the chain, so if two singletons accepted the same id the earlier one would
        // win. getInstance creates any singleton that has not been built yet. When all seven
        // return false, the message is only logged as an error and goes no further.
        if (FccVehiclesSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else if (FccTimeMgntSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else if (FccDashboardSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else if (FccOrdersSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else if (FccTableSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else if (FccVehicleChecklistSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else if (FccGcSingleton.getInstance().handleResult(messageId, message)) {
            Timber.d("message[%s] handled", messageId);
        } else {
            Timber.e("unhandled message[%s]", messageId);
        }
    }
}
