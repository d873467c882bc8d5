package com.torvalin.mobilemap.activity;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;

/**
 * Main screen after the login: hosts the pages, the drawer and the live updates.
 */
public class MainActivity extends AbstractActivity {

    private static final String TAG = "MainActivity";

    public DrawerLayout drawer;

    public boolean reloadGroups = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
    }

    @Override
    public void setSocketListener() {
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);
    }

    @Override
    public void refreshConnectionStatus(boolean isConnected) {
    }

    private final SocketListenerMap socketListenerMap = new SocketListenerMap() {
        @Override
        public void onConnectionError(int errorCode) {
            super.onConnectionError(errorCode);
            StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "onConnectionError() ErrorCode: " + errorCode);
        }
    };
}
