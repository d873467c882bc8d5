/*
 * Builds the main screen from five pages stacked in one FrameLayout, each tied to a bottom
 * navigation item whose id is the page's list index, and keeps one page visible at a time. The
 * drawer opens the logs screen or logs the user out. A network change receiver stays registered
 * from onCreate to onDestroy. Socket events refresh the current page after a reconnect, clear user
 * data on an authentication error, and push vehicle updates to the map and vehicle pages.
 */
package com.torvalin.mobilemap.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.pages.AbstractPage;
import com.torvalin.mobilemap.pages.DriversPage;
import com.torvalin.mobilemap.pages.MapPage;
import com.torvalin.mobilemap.pages.PartnersPage;
import com.torvalin.mobilemap.pages.ReportsPage;
import com.torvalin.mobilemap.pages.VehiclesPage;
import com.torvalin.mobilemap.staticobject.RecentSearchSingelton;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.views.LogsFragment;
import com.torvalin.mobilemap.web_socket.NetworkChangeReceiver;
import com.torvalin.mobilemap.web_socket.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen after the login: hosts the pages, the drawer and the live updates.
 */
public class MainActivity extends AbstractActivity {

    private static final String TAG = "MainActivity";

    public DrawerLayout drawer;

    public boolean reloadGroups = false;

    /**
     * Kept apart from mPages because vehicle updates from the socket go straight to these two
     * pages.
     */
    private MapPage mapPage;
    private VehiclesPage vehiclesPage;
    /**
     * The order here is the navigation order. A page's index is both its menu item id and the
     * argument showPage receives.
     */
    private final List<AbstractPage> mPages = new ArrayList<>();
    /**
     * Null until the first showPage call near the end of onCreate.
     */
    private AbstractPage mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);

        RecentSearchSingelton.getInstance().loadRecentSearches();

        mapPage = new MapPage(this);
        vehiclesPage = new VehiclesPage(this);
        mPages.add(mapPage);
        mPages.add(vehiclesPage);
        mPages.add(new ReportsPage(this));
        mPages.add(new DriversPage(this));
        mPages.add(new PartnersPage(this));

        FrameLayout flPages = findViewById(R.id.flPages);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        // Every page starts GONE; showPage(0) at the end of onCreate makes the map page visible.
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setVisibility(View.GONE);
            flPages.addView(mPages.get(i), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Both the item id and the order equal i, which the selection listener passes straight
            // to showPage.
            bottomNavigation.getMenu().add(Menu.NONE, i, i, mPages.get(i).getTitle());
        }
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showPage(item.getItemId());
                // Returning true makes the tapped item appear selected.
                return true;
            }
        });

        findViewById(R.id.txtLogs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.END);
                displayFragment(R.id.fragment_placeholder, new LogsFragment(), null, true);
            }
        });
        findViewById(R.id.txtLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.END);
                MobileMapApplication.clearAllUserData(MainActivity.this);
            }
        });

        // Paired with unregisterReceiver in onDestroy, so the receiver covers the activity's whole
        // life.
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Index 0 is the map page, the first one added to mPages.
        showPage(0);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkChangeReceiver);
        super.onDestroy();
    }

    /**
     * The old page gets hide() before going GONE, and the new one becomes VISIBLE before show().
     * Picking the current page again runs both steps on it. An index outside mPages throws
     * IndexOutOfBoundsException.
     */
    private void showPage(int index) {
        if (mCurrentPage != null) {
            mCurrentPage.hide();
            mCurrentPage.setVisibility(View.GONE);
        }
        mCurrentPage = mPages.get(index);
        mCurrentPage.setVisibility(View.VISIBLE);
        mCurrentPage.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page receives every result, so each page must check requestCode itself.
        for (AbstractPage page : mPages) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setSocketListener() {
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);
    }

    @Override
    public void refreshConnectionStatus(boolean isConnected) {
        StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "refreshConnectionStatus() isConnected: " + isConnected);
        // A disconnect only sets the flag. The next connect refreshes the current page once and
        // clears the flag, so further connect events do nothing more. If no page is shown yet, the
        // flag stays set for a later connect.
        if (!isConnected) {
            MobileMapApplication.loadVehicleOnReconnect = true;
        } else if (MobileMapApplication.loadVehicleOnReconnect && mCurrentPage != null) {
            // pushes were missed while the socket was down
            MobileMapApplication.loadVehicleOnReconnect = false;
            mCurrentPage.refreshData(true);
        }
    }

    private final SocketListenerMap socketListenerMap = new SocketListenerMap() {
        @Override
        public void onConnectionSuccess() {
            super.onConnectionSuccess();
            refreshConnectionStatus(true);
        }

        @Override
        public void onDisconnect() {
            super.onDisconnect();
            refreshConnectionStatus(false);
        }

        @Override
        public void onConnectionError(int errorCode) {
            super.onConnectionError(errorCode);
            StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "onConnectionError() ErrorCode: " + errorCode);
            // Only the authentication error clears user data; other codes are just logged.
            if (errorCode == SocketSingleton.ERROR_EXCEPTION_AUTHENTICATION) {
                MobileMapApplication.clearAllUserData(MainActivity.this);
            }
        }

        @Override
        public void onDataReceived(int requestId, String result) {
            super.onDataReceived(requestId, result);
            // Only request id 0 is parsed as a vehicle update; other ids go no further than the
            // base class.
            if (requestId == 0) {
                // "<vehicle id>;LOC|WEATHER|FMS|UDS|FUELLEVEL|BORDER|COMM_ETANAV", empty when not parsed
                String update = Parser.onReceiveUpdateMessage(result);
                if (!StringUtils.isNullOrEmpty(update)) {
                    // The vehicle id is the text before the first ';', for example "42;LOC" gives
                    // "42". The same id updates the map marker and the vehicle page.
                    String id = update.split(";")[0];
                    mapPage.updateMarkerPosition(id);
                    vehiclesPage.updateVehicle(id, true);
                }
            }
        }
    };
}
