package com.torvalin.mobilemap.activity;

import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

/**
 * Details of one vehicle (extra "vehicle": the Vehicle as JSON), started for result with request code 10.
 * Skeleton: the vehicle-details issue fills it.
 */
public class VehicleDetailActivity extends AbstractActivity {

    @Override
    public void setSocketListener() {
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);
    }

    @Override
    public void refreshConnectionStatus(boolean isConnected) {
    }

    private final SocketListenerMap socketListenerMap = new SocketListenerMap();
}
