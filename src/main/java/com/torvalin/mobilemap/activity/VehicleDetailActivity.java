/*
 * Shows the details of one vehicle parsed from the intent's JSON extra, under a back-only top bar
 * titled with its description. On creation it registers its socket listener and then runs a chain
 * of two requests. First the vehicle details are loaded and put into the detail view. Then the
 * address for the vehicle's coordinates is looked up, set as the bar's subtitle, and the progress
 * dialog is hidden. Connection events from the listener map are forwarded to
 * refreshConnectionStatus, which updates the bar's indicator.
 */
package com.torvalin.mobilemap.activity;

import android.os.Bundle;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.staticobject.LocationSingelton;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.views.TopNavigationView;
import com.torvalin.mobilemap.views.VehicleDetailView;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.torvalin.mobilemap.web_socket.models.vehicles.VehicleDetail;

/**
 * Details of one vehicle (extra "vehicle": the Vehicle as JSON), started for result with request code 10:
 * its data (63) and the address of its position (64).
 */
public class VehicleDetailActivity extends AbstractActivity {

    private static final String TAG = "VehicleDetailActivity";

    private TopNavigationView mTopNavigationView;
    private VehicleDetailView mVehicleDetailView;

    private Vehicle mVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);

        // Parsed once; its description gives the title, its id the detail request and its
        // coordinates the address lookup.
        mVehicle = GsonUtils.fromJson(getIntent().getStringExtra("vehicle"), Vehicle.class);

        mTopNavigationView = findViewById(R.id.topNavigation);
        mTopNavigationView.setMode(TopNavigationView.BACK);
        mTopNavigationView.setTitle(mVehicle.getDescription());
        mTopNavigationView.setListener(new TopNavigationView.ClickListener() {
            @Override
            public void itemClicked(int item) {
                // Back is the only item handled; any other item code is ignored.
                if (item == TopNavigationView.CLICKED_BACK) {
                    finish();
                }
            }
        });

        mVehicleDetailView = findViewById(R.id.vehicleDetailView);

        // the answers come through this screen's listener: register it before the first request (onStart is later)
        setSocketListener();
        loadData();
    }

    private void loadData() {
        // Shown here and hidden only at the end of loadLocation, so it covers both requests.
        showProgressDialog(this, true, false);
        VehiclesSingelton.getInstance().loadVehicleDetails(mVehicle.getId(), new VehiclesSingelton.VehicleDetailsRequestListener() {
            @Override
            public void detailsLoaded(final VehicleDetail detail) {
                // The answer is posted to the UI thread because views may only be changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVehicleDetailView.setData(detail);
                        // The address is requested only after the details are shown, so the two
                        // requests run one after the other, never in parallel.
                        loadLocation();
                    }
                });
            }
        });
    }

    private void loadLocation() {
        LocationSingelton.getInstance().getLocation(mVehicle.getLat(), mVehicle.getLon(), "0", new LocationSingelton.RequestListener() {
            @Override
            public void locationLoaded(String location, final String address) {
                L.e(TAG, "locationLoaded: " + address);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTopNavigationView.setSubTitle(address);
                        // The dialog closes only after both answers have arrived.
                        hideProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    public void setSocketListener() {
        // Adds this screen's listener map, together with the activity, to the shared socket
        // singleton.
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);
    }

    @Override
    public void refreshConnectionStatus(final boolean isConnected) {
        // Posted to the UI thread so the socket callbacks below can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTopNavigationView.setConnectionStatus(isConnected);
            }
        });
    }

    /**
     * Keeps the base handling through super, then mirrors connect and disconnect into the top
     * bar's connection indicator.
     */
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
    };
}
