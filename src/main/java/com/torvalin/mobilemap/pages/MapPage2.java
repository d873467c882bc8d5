/*
 * Shows the vehicle fleet on a Google Map as clustered markers, inside a page view that must be
 * hosted by MainActivity. Construction inflates the layout and requests the map asynchronously.
 * onMapReady sets up the shared info window, the location button and the map type, then
 * setUpClusterer builds the ClusterManager and, once remote settings arrive, wires the listeners
 * and calls loadVehicleToClusters. That load reads the shared vehicle list on a background thread,
 * filters it by the ids in mSelectedItems, and hands the items to the cluster manager on the UI
 * thread before fitting the camera around them. myClusterItems doubles as a load guard: while it
 * is non-empty, load requests return at once, so callers empty it to force a rebuild.
 */
package com.torvalin.mobilemap.pages;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.activity.VehicleDetailActivity;
import com.torvalin.mobilemap.activity.vehicletraveldata.VehicleTravelDataActivity;
import com.torvalin.mobilemap.dialogs.MapTypeDialog;
import com.torvalin.mobilemap.dialogs.VehicleClusterDialog;
import com.torvalin.mobilemap.dialogs.VehicleGroupsDialog;
import com.torvalin.mobilemap.map.MapWrapperLayout;
import com.torvalin.mobilemap.map.OnInfoWindowElemTouchListener;
import com.torvalin.mobilemap.map.clustering.CustomVehicleClusterRenderer;
import com.torvalin.mobilemap.map.clustering.MyClusterItem;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.utils.SystemUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as both the map-ready callback and the camera-move-start listener; the latter only switches
 * the location button icon back to inactive when the user drags the map.
 */
public class MapPage2 extends AbstractPage implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {

    private final static String TAG = MapPage2.class.getSimpleName();

    /**
     * Map type and overlay choices from MapTypeDialog; they are passed back into the dialog as its
     * current state, and mMapType is applied again in onMapReady.
     */
    private int mMapType = MapTypeDialog.TYPE_MAP;
    private boolean mTraffic = false;
    private boolean mBusinessLocations = false;

    /**
     * Null until onMapReady runs; everything that draws or animates relies on it being set.
     */
    private GoogleMap map;
    /**
     * Items currently handed to the cluster manager. Null or empty means the next
     * loadVehicleToClusters call will run; non-empty makes it return immediately.
     */
    public Collection<MyClusterItem> myClusterItems;

    /**
     * Set to true at the end of each load that publishes items on the UI thread.
     */
    private boolean mVehicleLoaded = false;

    private ImageView imgMapOptions;
    private SupportMapFragment mapFragment;
    private ImageView imgGroup;
    private MapWrapperLayout mapWrapperLayout;
    /**
     * One inflated info window view shared by all markers; its text views and buttons are refilled
     * for whichever marker is being shown.
     */
    private ViewGroup infoWindow;
    private TextView txtDescription;
    private TextView txtDriverName;
    private ImageButton btnPath;
    private ImageButton btnInfo;
    /**
     * Touch listeners on the two info window buttons; each is given the current marker before the
     * window is drawn, so its click opens an activity for that marker.
     */
    private OnInfoWindowElemTouchListener callPathListener;
    private OnInfoWindowElemTouchListener callInfoListener;

    /**
     * Created in setUpClusterer; loadVehicleToClusters returns early while it is still null.
     */
    private ClusterManager<MyClusterItem> mClusterManager;
    /**
     * Request code sent with the location permission request in enableMyLocationIfPermitted.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private ImageView imgLocation;

    /**
     * Looked up in onMapReady from the map wrapper; its icon shows active after the location
     * button is pressed and inactive after a user gesture moves the camera.
     */
    private ImageView mLocationButton = null;

    /**
     * Assigned the same list reference as mSelectedItems at the end of each background load.
     */
    public List<String> lastSelectedItems = null;

    /**
     * Renderer used for marker visibility, per-item updates and the marker lookup in
     * selectVehicleOnMap.
     */
    CustomVehicleClusterRenderer mRenderer = null;

    /**
     * All three constructors delegate to init, which casts the context to MainActivity, so the
     * page can only be created inside that activity.
     */
    public MapPage2(Context context) {
        super(context);
        init(context);
    }

    public MapPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapPage2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public String getTitle() { return getResources().getString(R.string.map); }

    @Override
    public void show() {

        // Showing the page goes through the normal load path, which does nothing if items are
        // already loaded.
        refreshData(false);
    }

    /**
     * The clear flag is ignored; whether anything reloads is decided by loadData from the
     * activity's reloadGroups flag and the item guard.
     */
    @Override
    public void refreshData(boolean clearBeforLoad) {
        loadData();
    }

    /**
     * Dismisses any progress dialog a pending load may have left open when the page is hidden.
     */
    @Override
    public void hide() {
        ((MainActivity)mContext).hideProgressDialog();
    }

    /**
     * Wires the map options and group buttons and starts the asynchronous map request; the map
     * itself is only available later, in onMapReady.
     */
    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.page_map, this, true);
        // mContext must be set before the click listeners and the fragment lookup below, all of
        // which cast it to an activity.
        this.mContext = context;

        imgMapOptions = (ImageView) findViewById(R.id.imgMapOptions);
        imgMapOptions.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MapTypeDialog mapTypeDialog = new MapTypeDialog();
                // The dialog is opened with the current three choices and reports all three back
                // together on confirm.
                mapTypeDialog.showDialog((AbstractActivity) mContext, mMapType, mTraffic, mBusinessLocations, new MapTypeDialog.ItemClickedListener() {
                    @Override
                    public void itemClicked(int mapType, boolean traffic, boolean businessLocations) {
                        mMapType = mapType;
                        mTraffic = traffic;
                        mBusinessLocations = businessLocations;

                        // Each of the four dialog types maps to a GoogleMap constant; any other
                        // value leaves the current map type unchanged.
                        if (mMapType == MapTypeDialog.TYPE_MAP) {
                            // normal
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        } else if (mMapType == MapTypeDialog.TYPE_HYBRID) {
                            // hybrid
                            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        } else if (mMapType == MapTypeDialog.TYPE_SATELLITE) {
                            // satellite
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        } else if (mMapType == MapTypeDialog.TYPE_TERRAIN) {
                            // terrain
                            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }

                        if (mTraffic) {
                            map.setTrafficEnabled(true);
                        } else {
                            map.setTrafficEnabled(false);
                        }
                    }
                });
            }
        });

        imgGroup = (ImageView) findViewById(R.id.imgGroup);
        imgGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VehicleGroupsDialog vehicleGroupsDialog = new VehicleGroupsDialog();
                // The current mSelectedItems are passed in and replaced wholesale by the list the
                // callback returns.
                vehicleGroupsDialog.showDialog((MainActivity) mContext, getResources().getString(R.string.select_vehicles_vehicle_groups), VehicleGroupsDialog.MULTI_SELECT, mSelectedItems, new VehicleGroupsDialog.ClickListener() {
                    @Override
                    public void selected(List<String> selectedGroups) {
                        mSelectedItems = selectedGroups;
                        // Emptying the item set is what lets loadVehicleToClusters get past its
                        // guard and rebuild the markers for the new selection.
                        myClusterItems = new HashSet<>();
                        loadData();

                        ((MainActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The group icon shows its selected variant whenever at least one
                                // id is selected; an empty list means every vehicle is shown.
                                if(mSelectedItems.size() > 0) {
                                    imgGroup.setImageResource(R.drawable.map_vehicle_groups_selected);
                                }else {
                                    imgGroup.setImageResource(R.drawable.map_vehicle_groups);
                                }
                            }
                        });
                    }
                });
            }
        });

        mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.mapWrapperLayout);

        // The map fragment is found through MainActivity's fragment manager rather than this
        // page's inflated view; onMapReady is called back once the map is ready.
        mapFragment = (SupportMapFragment) ((MainActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Clears the item set when MainActivity has flagged reloadGroups and resets that flag, so the
     * forced rebuild happens once. It then asks for a load, which proceeds only if the set is
     * empty.
     */
    public void loadData(){

        if(((MainActivity)mContext).reloadGroups)
        {
            myClusterItems = new HashSet<>();
            ((MainActivity)mContext).reloadGroups = false;
        }

        loadVehicleToClusters();
    }

    /**
     * Applies the current selection to existing items without rebuilding them: items not in the
     * selection are hidden through the renderer, and selected ones are shown and added to the
     * camera bounds. With selection {A} and items for vehicles A and B, B is hidden and the camera
     * fits only A; with an empty selection every item is shown.
     */
    public void reloadData(){

        if(myClusterItems == null) return;

        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean hasPoints = false;

        for(MyClusterItem item : myClusterItems) {

            if (mSelectedItems.size() != 0 && !mSelectedItems.contains(item.getVehicle().getId())) {

                mRenderer.setVisibilityClusterForItem(item, false);
                continue;
            }else {
                mRenderer.setVisibilityClusterForItem(item, true);
            }


            builder.include(item.getPosition());
            hasPoints = true;
        }
        // Re-clustering after the visibility changes lets the renderer redraw. The camera only
        // moves when at least one item stayed visible, since building bounds with no points
        // throws.
        mClusterManager.cluster();
        if (!hasPoints) return;
        LatLngBounds bounds = builder.build();
        // Fits all visible items with 70 dp of padding, converted to pixels, over a 250 ms
        // animation.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int)SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 70)), 250, null);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 30 dp at density 2.0 gives
     * 60.5, so 60; at density 1.5 it gives 45.5, so 45.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onCameraMoveStarted(int i) {

        // Only user gestures reset the icon; camera moves started by API or developer animations,
        // including the location button's own move, keep its current state.
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mLocationButton.setImageResource(R.drawable.my_location_unactive);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;

        // The wrapper receives the map and a 30 dp value converted to pixels.
        mapWrapperLayout.init(googleMap, getPixelsFromDp(mContext, 30));

        // We want to reuse the info window for all the markers,
        // so let's create only one class member instance
        this.infoWindow = (ViewGroup) ((AbstractActivity)mContext).getLayoutInflater().inflate(R.layout.info_window_layout, null);
        this.txtDescription = (TextView) infoWindow.findViewById(R.id.txtDescription);
        this.txtDriverName = (TextView) infoWindow.findViewById(R.id.txtDriverName);
        this.btnPath = (ImageButton) infoWindow.findViewById(R.id.btnPath);
        this.btnInfo = (ImageButton) infoWindow.findViewById(R.id.btnInfo);

        // Setting custom OnTouchListener which deals with the pressed state
        // so it shows up
        this.callPathListener = new OnInfoWindowElemTouchListener(btnPath, R.drawable.vehiclepath, R.drawable.vehiclepath_unselected) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {

                // The marker snippet is forwarded unchanged as the vehicle extra, so the opened
                // activity gets the same JSON the info window parses.
                Intent myIntent = new Intent(mContext, VehicleTravelDataActivity.class);
                myIntent.putExtra("vehicle", marker.getSnippet());
                ((AbstractActivity) mContext).startActivityForResult(myIntent, 10);
            }

        };
        this.btnPath.setOnTouchListener(this.callPathListener);

        this.callInfoListener = new OnInfoWindowElemTouchListener(btnInfo, R.drawable.info, R.drawable.info_unselected) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {

                Intent myIntent = new Intent(mContext, VehicleDetailActivity.class);
                myIntent.putExtra("vehicle", marker.getSnippet());
                ((AbstractActivity) mContext).startActivityForResult(myIntent, 10);
            }
        };
        this.btnInfo.setOnTouchListener(this.callInfoListener);

        // Both adapter methods do the same work. Because getInfoWindow always returns a view, the
        // map uses it for the whole window.
        this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Updating both button listeners first makes their later clicks act on the marker
                // whose window is being drawn.
                callInfoListener.setMarker(marker);
                callPathListener.setMarker(marker);

                // The snippet is parsed as Vehicle JSON; if that yields null, the views keep the
                // text set for the previously shown marker.
                Vehicle vehicle = GsonUtils.fromJson(marker.getSnippet(), Vehicle.class);
                if (vehicle != null) {

                    // A missing description, or one that equals either literal marker in the
                    // condition (ignoring case), shows the no-data string instead.
                    if (StringUtils.isNullOrEmpty(vehicle.getDescription()) || vehicle.getDescription().equalsIgnoreCase("ZZZZZZ") || vehicle.getDescription().equalsIgnoreCase("Ω")) {
                        txtDescription.setText(MobileMapApplication.sCntx.getResources().getString(R.string.no_data));
                    } else {
                        txtDescription.setText(vehicle.getDescription());
                    }

                    // The driver line is hidden when the name is missing or matches one of those
                    // markers. Otherwise it is filled and made visible again, because the view is
                    // reused across markers.
                    if (StringUtils.isNullOrEmpty(vehicle.getDrivername()) || vehicle.getDrivername().equalsIgnoreCase("ZZZZZZ") || vehicle.getDrivername().equalsIgnoreCase("Ω")) {

                        txtDriverName.setVisibility(View.GONE);
                    } else {
                        txtDriverName.setText(vehicle.getDrivername());
                        txtDriverName.setVisibility(View.VISIBLE);
                    }

                }

                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }

            // Repeats getInfoWindow step for step; the map only consults it when the window method
            // returns null.
            @Override
            public View getInfoContents(Marker marker) {
                callInfoListener.setMarker(marker);
                callPathListener.setMarker(marker);

                Vehicle vehicle = GsonUtils.fromJson(marker.getSnippet(), Vehicle.class);
                if (vehicle != null) {

                    if (StringUtils.isNullOrEmpty(vehicle.getDescription()) || vehicle.getDescription().equalsIgnoreCase("ZZZZZZ") || vehicle.getDescription().equalsIgnoreCase("Ω")) {
                        txtDescription.setText(MobileMapApplication.sCntx.getResources().getString(R.string.no_data));
                    } else {
                        txtDescription.setText(vehicle.getDescription());
                    }

                    if (StringUtils.isNullOrEmpty(vehicle.getDrivername()) || vehicle.getDrivername().equalsIgnoreCase("ZZZZZZ") || vehicle.getDrivername().equalsIgnoreCase("Ω")) {
                        txtDriverName.setVisibility(View.GONE);
                    } else {
                        txtDriverName.setText(vehicle.getDrivername());
                        txtDriverName.setVisibility(View.VISIBLE);
                    }
                }

                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }
        });

        map.setOnCameraMoveStartedListener(this);
        // The child with view id 2 in the wrapper is taken as the location button. Its layout
        // params are cast to RelativeLayout below, so this throws if no such view exists or its
        // parent uses another layout.
        mLocationButton = (ImageView) mapWrapperLayout.findViewById(Integer.parseInt("2"));
        mLocationButton.setImageResource(R.drawable.my_location_unactive);

        map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                mLocationButton.setImageResource(R.drawable.my_location_active);
                // Returning false keeps the map's default behaviour of moving the camera to the
                // user's location after the icon is switched to active.
                return false;
            }
        });

        // move the location button to the bottom
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLocationButton.getLayoutParams();
        // Removing the top-alignment rule (0) and adding bottom alignment (-1, which is
        // RelativeLayout.TRUE) moves the button down; the margins put it 15 dp from the right and
        // 10 dp from the bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.setMargins(0, 0,(int)SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 15), (int)SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 10));
        // Without permission this only sends the request; the location layer is turned on here
        // only when permission is already granted.
        enableMyLocationIfPermitted();

        // Applies the stored map type, which is TYPE_MAP unless the options dialog has already
        // changed it.
        if (mMapType == MapTypeDialog.TYPE_MAP) {
            // normal
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (mMapType == MapTypeDialog.TYPE_HYBRID) {
            // hybrid
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (mMapType == MapTypeDialog.TYPE_SATELLITE) {
            // satellite
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (mMapType == MapTypeDialog.TYPE_TERRAIN) {
            // terrain
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }

        // Zoom buttons and the map toolbar are turned off, while the compass and all gestures are
        // turned on.
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);

        // Resets the selection and the item set before clustering starts, so the first load shows
        // every vehicle and passes the empty-set guard.
        mSelectedItems = new ArrayList<>();
        myClusterItems = new HashSet<>();

        setUpClusterer(map);
    }

    /**
     * Checks fine location only. When it is missing, fine and coarse are requested together and
     * the result goes to the host activity; the location layer is switched on only when permission
     * is granted and the map exists.
     */
    private void enableMyLocationIfPermitted() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AbstractActivity) mContext,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        } else if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    private void setUpClusterer(GoogleMap map1) {

        // The manager and renderer are created before the settings request, so
        // loadVehicleToClusters can proceed, but the click and camera listeners are attached only
        // after settings load.
        mClusterManager = new ClusterManager<>(mContext, map1);
        // Register a custom render
        mRenderer = new CustomVehicleClusterRenderer(mContext, map1, mClusterManager, map1.getCameraPosition().zoom, 18);
        mClusterManager.setRenderer(mRenderer);

        // Settings arrive asynchronously, and the success callback switches to the UI thread
        // because it touches the renderer and the map. On error nothing is wired and no load is
        // started from here.
        SettingsSingelton.getInstance().getSettingsFromWeb(new SettingsSingelton.RequestListener() {
            @Override
            public void settingsLoaded() {
                ((MainActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The remote chkUseCluster setting decides whether the renderer groups
                        // nearby markers or draws them individually.
                        if (SettingsSingelton.getInstance().getSettings().chkUseCluster) {
                            mRenderer.setMarkersToCluster(true);
                        }else {
                            mRenderer.setMarkersToCluster(false);
                        }

                        // A cluster click lists its vehicles in a dialog, and picking one zooms to
                        // that vehicle among the cluster's items. Returning true consumes the
                        // click, so the manager's default handling does not run.
                        mClusterManager.setOnClusterClickListener(
                                new ClusterManager.OnClusterClickListener<MyClusterItem>() {
                                    @Override
                                    public boolean onClusterClick(Cluster<MyClusterItem> cluster) {

                                        List<Vehicle> vehicles = new ArrayList<>();

                                        for (MyClusterItem item : cluster.getItems()) {
                                            vehicles.add(item.getVehicle());
                                        }

                                        VehicleClusterDialog vehicleClusterDialog = new VehicleClusterDialog();
                                        vehicleClusterDialog.showDialog((MainActivity) mContext, vehicles, new VehicleClusterDialog.ItemClickedListener() {
                                            @Override
                                            public void itemClicked(Vehicle vehicle) {

                                                selectVehicleOnMap(vehicle, cluster.getItems());
                                            }
                                        });

                                        return true;
                                    }
                                });

                        // Camera moves go to the renderer, while camera idle and marker clicks go
                        // to the cluster manager, which re-clusters once the camera settles.
                        map1.setOnCameraMoveListener(mRenderer);
                        map1.setOnCameraIdleListener(mClusterManager);
                        map1.setOnMarkerClickListener(mClusterManager);

                        // Loads vehicles now that the listeners are in place; if an earlier call
                        // already filled the items, this returns at once.
                        loadVehicleToClusters();
                    }
                });
            }

            @Override
            public void error() {

            }
        });

    }

    /**
     * For each item whose vehicle id matches, fits the camera to that single position with 70 dp
     * padding. One second after the animation finishes, it opens the item's info window if the
     * renderer has a marker for it. A null vehicle matches nothing, and a cancelled animation
     * never opens the window.
     */
    private void selectVehicleOnMap(Vehicle vehicle, Collection<MyClusterItem> items){
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for(MyClusterItem item : items) {
            if(vehicle != null && vehicle.getId().equals(item.getVehicle().getId())){
                Log.e(TAG, "vehicle: "+vehicle.getId()+", item.getVehicle(): "+ item.getVehicle().getId());
                builder.include(item.getPosition());

                LatLngBounds bounds = builder.build();

                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int)SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 70)), 250, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // The handler is created on the thread running onFinish, and the delayed
                        // work is posted to the UI thread again before the marker is fetched.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                        ((MainActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getMarker may return null, so the window opens only when a
                                // marker is found.
                                Marker m = mRenderer.getMarker(item);
                                if(m != null){
                                    m.showInfoWindow();
                                }
                            }
                        });
                            }
                        }, 1000);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * For each item whose vehicle id matches, attaches a listener to the given vehicle that
     * forwards later changes to the renderer on the UI thread, and applies the vehicle itself once
     * right away. Nothing happens when the item set is null or no id matches.
     */
    private void updateClusterItem(Vehicle vehicle){
        if(myClusterItems != null)
        {
            for(final MyClusterItem item : myClusterItems) {

                if(item.getVehicleId().equals(vehicle.getId())){

                    vehicle.setListener(new Vehicle.OnDataChangedReceivedListener() {
                        @Override
                        public void onDataChanged(final Vehicle vehicleChanged) {
                            ((MainActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mRenderer.updateClusterItem(item, vehicleChanged);
                                }
                            });
                        }
                    });

                    ((MainActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRenderer.updateClusterItem(item, vehicle );
                        }
                    });

                }
            }
        }
    }


    /**
     * Exits early when items are already present or when there is no cluster manager yet.
     * Otherwise it shows a progress dialog and builds the items on a background thread.
     */
    private void loadVehicleToClusters() {


        if(myClusterItems != null && myClusterItems.size() > 0){
            return;
        }

        if(mClusterManager == null){
            return;
        }

        ((MainActivity)mContext).showProgressDialog(mContext, true, true);

        // Work runs on the shared AsyncTask executor; every map, view and cluster manager change
        // inside it is posted back to the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                ((MainActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the map removes every drawn marker and shape before the new set
                        // is added.
                        if (map != null) {
                            map.clear();
                        }

                        if (mSelectedItems != null && mSelectedItems.size() > 0) {
                            imgGroup.setImageResource(R.drawable.map_vehicle_groups_selected);
                        }else {
                            imgGroup.setImageResource(R.drawable.map_vehicle_groups);
                        }
                    }
                });

                // Items are collected into a local set and published to myClusterItems only on the
                // UI thread, so the field never holds a partly built set.
                final Collection<MyClusterItem> loadedItems = new HashSet<>();

                final List<Vehicle> vehicles = VehiclesSingelton.getInstance().getVehicleList();

                // When the shared vehicle list is null, no items are published and only the
                // progress dialog is dismissed.
                if (vehicles != null) {
                    for (int iCount = 0; iCount < vehicles.size(); iCount++) {
                        // An empty selection accepts every vehicle; otherwise the vehicle id must
                        // be in the list. For selection {A, C} and vehicles A, B and C, only A and
                        // C go on.
                        if (mSelectedItems.size() == 0 || mSelectedItems.contains(vehicles.get(iCount).getId())) {

                            Vehicle vehicle = vehicles.get(iCount);

                            // Vehicles without a latitude, longitude or description get no marker.
                            if (vehicle != null && !StringUtils.isNullOrEmpty(vehicle.getLat()) && !StringUtils.isNullOrEmpty(vehicle.getLon()) && !StringUtils.isNullOrEmpty(vehicle.getDescription())) {

                                final MyClusterItem myCLusterItem = new MyClusterItem(vehicle);

                                // Each vehicle gets a listener that pushes its later data changes
                                // into this item's rendering on the UI thread.
                                vehicle.setListener(new Vehicle.OnDataChangedReceivedListener() {
                                    @Override
                                    public void onDataChanged(final Vehicle vehicleChanged) {
                                        ((MainActivity)mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                mRenderer.updateClusterItem(myCLusterItem, vehicleChanged);
                                            }
                                        });
                                    }
                                });

                                loadedItems.add(myCLusterItem);


                            }
                        }
                    }
                    ((MainActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The manager's old items are cleared before the new set is added and
                            // clustered, so the new set replaces the old one rather than merging
                            // with it.
                            myClusterItems = loadedItems;
                            mClusterManager.clearItems();
                            mClusterManager.addItems(myClusterItems);
                            mClusterManager.cluster();
                            ((MainActivity)mContext).hideProgressDialog();

                            // The camera fit runs only when at least one item exists, since bounds
                            // cannot be built from no points.
                            if (myClusterItems != null && myClusterItems.size() > 0) {
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (MyClusterItem item : myClusterItems) {
                                    builder.include(item.getPosition());
                                }

                                LatLngBounds bounds = builder.build();
                                Log.e(TAG, "animate");
                                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 70)), 250, null);
                            }

                            mVehicleLoaded = true;
                        }
                    });

                } else {
                    ((MainActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity)mContext).hideProgressDialog();
                        }
                    });
                }

                // Runs on the background thread right after the UI work is posted, and stores the
                // selection reference used for this load.
                lastSelectedItems = mSelectedItems;
            }
        });
    }

    /**
     * Zooms to the given vehicle among all loaded items and opens its info window; nothing moves
     * if no loaded item has that vehicle's id.
     */
    public void showVehicle(Vehicle vehicle) {
        selectVehicleOnMap(vehicle, myClusterItems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



    public void updateMarkerPosition(String vehicleId) {
    }
}
