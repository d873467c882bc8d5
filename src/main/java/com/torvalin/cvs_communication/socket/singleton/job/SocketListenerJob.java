/*
 * Receives connection events from SocketSingleton and routes each incoming socket message to the
 * first module singleton that claims it. Connection, error, disconnect, reconnect and send events
 * are only logged. For a received message the handlers are asked in a fixed order:
 * FccVehiclesSingleton, FccTimeMgntSingleton, the job singletons, then MobilePermissionsSingleton.
 * The first whose handleResult returns true ends the search, so later handlers never see that
 * message, and a message no handler claims is logged as an error together with its text.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.FccTimeMgntSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.FccVehiclesSingleton;
import com.torvalin.cvs_communication.socket.singleton.mobile_permissions.MobilePermissionsSingleton;

import timber.log.Timber;

/**
 * Holds no state of its own; every callback either logs or passes the message on to the module
 * singletons' handleResult methods.
 */
public class SocketListenerJob implements SocketSingleton.SocketListener {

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
    public void onDataSend(String text) {
        Timber.d("onDataSend");
    }

    @Override
    public void onDataReceived(int messageID,String text) {
        Timber.d("onDataReceived; messageID[%s]",messageID);

        boolean handled;

        handled = FccVehiclesSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = FccTimeMgntSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = JobAssetsSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = JobOrderLiveDataSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = JobOrdersSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = JobMaterialLogSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = JobWorkLogSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        handled = MobilePermissionsSingleton.getInstance().handleResult(messageID,text);
        if (handled){
            Timber.d("message[%s] handled",messageID);
            return;
        }

        /** unhandled message */
        Timber.e("unhandled messageID [%s], %s",messageID,text);
    }

}
