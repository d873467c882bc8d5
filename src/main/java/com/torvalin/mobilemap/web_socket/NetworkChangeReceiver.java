/*
 * Reacts only to connectivity change broadcasts. Each one is logged as connected or disconnected,
 * depending on whether a data network is available, and when one is available the shared socket
 * singleton is asked to reconnect. Every such broadcast while connected triggers another reconnect
 * request; other actions are ignored.
 */
package com.torvalin.mobilemap.web_socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_utils.CvsUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (CvsUtils.Network.isDataNetworkAvailable(context)) {
                StaticObject.saveToLog(context, "Network state", "Network state: CONNECTED");
                SocketSingleton.getInstance().reconnectSocket();
            } else {
                StaticObject.saveToLog(context, "Network state", "Network state: DISCONNECTED");
            }
        }
    }
}
