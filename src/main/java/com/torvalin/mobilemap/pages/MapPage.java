/*
 * Shows the vehicle fleet as clustered markers on a Google map, with a search bar, a vehicle-group
 * filter, a map-type dialog and a custom info window for each marker. The constructors call init,
 * which inflates the layout, wires the controls and asks for the map. onMapReady then builds the
 * info window and the location button, creates an empty myClusterItems map and calls
 * setUpClusterer. Once settings arrive from the web, setUpClusterer attaches the cluster listeners
 * and calls loadVehicleToClusters. That method fills myClusterItems on a background thread, hands
 * the items to the ClusterManager on the UI thread and fits the camera to them. myClusterItems is
 * guarded by CLUSTER_ITEMS_LOCK, and loadVehicleToClusters rebuilds only while that map is empty,
 * so createNewClusterItemsSet is how a reload is forced.
 */
package com.torvalin.mobilemap.pages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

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
import com.torvalin.mobilemap.staticobject.RecentSearchSingelton;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.utils.SystemUtils;
import com.torvalin.mobilemap.views.SearchRecentView;
import com.torvalin.mobilemap.views.SearchResultView;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The page is its own map-ready callback (passed to getMapAsync in init) and its own
 * camera-move-started listener (registered in onMapReady).
 */
public class MapPage extends AbstractPage implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {

    private static final String TAG = "MapPage";
    /**
     * Request code sent with the location permission request in enableMyLocationIfPermitted.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Static, so every MapPage instance shares one lock. It guards replacing myClusterItems and
     * reading or writing its contents across the background loaders and the UI thread.
     */
    private static final Object CLUSTER_ITEMS_LOCK = new Object();
    /**
     * Maps a vehicle id to its cluster item. It is null until onMapReady, is replaced rather than
     * cleared by createNewClusterItemsSet, and a non-empty map makes loadVehicleToClusters return
     * without reloading.
     */
    public Map<String, MyClusterItem> myClusterItems;
    /**
     * Set to the same list object as mSelectedItems at the end of every background load, whether
     * or not any vehicles were found.
     */
    public List<String> lastSelectedItems = null;
    private ImageView imgMapOptions, imgGroup, imgMenu;
    private ImageView viewOverlay, imgSearch;
    private RelativeLayout rrLayout;
    private ClusterManager<MyClusterItem> mClusterManager;
    private MapWrapperLayout mapWrapperLayout;
    private SupportMapFragment mapFragment;
    //info window
    private ViewGroup infoWindow;
    /**
     * The info-window button listeners are re-pointed at the current marker each time the info
     * window is built, because one inflated infoWindow view is reused for every marker.
     */
    private OnInfoWindowElemTouchListener callInfoListener;
    private OnInfoWindowElemTouchListener callPathListener;
    private OnInfoWindowElemTouchListener mainInfoListener;
    private TextView txtDescription, txtDriverName;
    private ImageButton btnPath, btnInfo;

    // map type
    private int mMapType = MapTypeDialog.TYPE_MAP;
    /**
     * mTraffic and mBusinessLocations are handed back to MapTypeDialog so it opens showing the
     * current choices.
     */
    private boolean mTraffic = false;
    private boolean mBusinessLocations = false;
    // location button
    private ImageView mLocationButton = null;
    // cluster stuff
    private CustomVehicleClusterRenderer mRenderer = null;
    private LinearLayout llMenu;
    private EditText editSearch;
    /**
     * Becomes true only after loadVehicleToClusters has pushed items to the cluster manager; until
     * then updateMarkerPosition ignores position updates.
     */
    private boolean mVehicleLoaded = false;
    private SearchResultView searchResultView;
    /**
     * Holds the latest search text; closeSearch resets it to empty whenever it clears the field.
     */
    private String mSearch = "";
    private SearchRecentView searchRecentView;

    /**
     * All three constructors run the matching superclass constructor and then init, so wiring is
     * the same whether the view is built in code or inflated from XML.
     */
    public MapPage(Context context) {
        super(context);
        init(context);
    }

    public MapPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.map);
    }

    @Override
    public void show() {
        // Showing the page uses the vehicles already held in memory, because refreshData(false)
        // does not go to the server.
        L.e(TAG, "Map page: show");
        refreshData(false);
    }

    @Override
    public void refreshData(boolean fromServer) {
        L.e(TAG, "Map page: refreshData");
        if (fromServer) {
            VehiclesSingelton.getInstance().loadVehicle(new VehiclesSingelton.VehicleRequestListener() {
                @Override
                public void vehiclesLoaded(List<Vehicle> vehicles) {
                    // Reads the singleton's list again instead of using the callback's vehicles
                    // parameter.
                    List<Vehicle> vehicleList = VehiclesSingelton.getInstance().getVehicleList();

                    if (vehicleList != null) {
                        for (int i = 0; i < vehicleList.size(); i++) {
                            updateClusterItem(vehicleList.get(i));
                        }
                    }
                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mClusterManager != null) {
                                mClusterManager.cluster();
                            }
                        }
                    });

                }
            });
        } else {
            loadData();
        }
    }

    @Override
    public void hide() {
        // Dismisses the progress dialog that loadVehicleToClusters may still be showing.
        L.e(TAG, "Map page: hide");
        ((MainActivity) mContext).hideProgressDialog();
    }

    private void init(Context context) {

        // attachToRoot is true, so the layout's children become children of this page and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.page_map, this, true);

        mContext = context;


        // selected groups as a vehicle filter
        mSelectedItems = new ArrayList<>();

        rrLayout = (RelativeLayout) findViewById(R.id.rrLayout);
        viewOverlay = (ImageView) findViewById(R.id.viewOverlay);
        // The overlay starts GONE, which is the state showOverlayView checks before it fades the
        // overlay in.
        viewOverlay.setVisibility(GONE);

        imgMapOptions = (ImageView) findViewById(R.id.imgMapOptions);
        // Closes the search without clearing its text and opens the map-type dialog. The chosen
        // type is converted by getGoogleMapType and applied together with the traffic flag; the
        // business-locations flag is only stored.
        imgMapOptions.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch(false);

                new MapTypeDialog().showDialog((AbstractActivity) mContext, mMapType, mTraffic, mBusinessLocations, new MapTypeDialog.ItemClickedListener() {
                    @Override
                    public void itemClicked(int mapType, boolean trafficData, boolean myBusinessLocations) {
                        mMapType = mapType;
                        mTraffic = trafficData;
                        mBusinessLocations = myBusinessLocations;

                        int mapTypeValue = getGoogleMapType(mMapType);

                        mapWrapperLayout.setMapType(mapTypeValue);
                        mapWrapperLayout.setTrafficEnabled(mTraffic);
                    }
                });

            }
        });

        imgGroup = findViewById(R.id.imgGroup);
        imgGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group dialog in multi-select mode, seeded with the current selection.
                // On confirm, the selection is replaced, the items map is emptied and the vehicles
                // are reloaded. The group icon shows the selected state whenever at least one
                // entry is chosen.
                new VehicleGroupsDialog().showDialog((MainActivity) mContext, getResources().getString(R.string.select_vehicles_vehicle_groups), VehicleGroupsDialog.MULTI_SELECT, mSelectedItems, new VehicleGroupsDialog.ClickListener() {
                    @Override
                    public void selected(List<String> selectedItems) {
                        mSelectedItems = selectedItems;
                        // Without emptying the map first, loadData would find items already
                        // present and keep the old filter.
                        createNewClusterItemsSet();
                        loadData();
                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSelectedItems.size() > 0) {
                                    imgGroup.setImageResource(R.drawable.map_vehicle_groups_selected);
                                } else
                                    imgGroup.setImageResource(R.drawable.map_vehicle_groups);
                            }
                        });
                    }
                });
            }
        });

        imgMenu = findViewById(R.id.imgMenu);
        imgMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // open menu
                ((MainActivity) mContext).drawer.openDrawer(GravityCompat.END);
            }
        });

        mapWrapperLayout = findViewById(R.id.mapWrapperLayout);
        // The map fragment is looked up in the host activity's fragment manager, so this page
        // needs a MainActivity host whose layout holds R.id.map. getMapAsync calls onMapReady
        // later.
        mapFragment = (SupportMapFragment) ((MainActivity) mContext).getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        llMenu = findViewById(R.id.llMenu);
        llMenu.setVisibility(VISIBLE);
        editSearch = (EditText) findViewById(R.id.editSearch);
        // The search field starts without focus, and each text change drives onSearchTextChanged.
        editSearch.clearFocus();
        editSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                onSearchTextChanged();
            }
        });
        // The field starts non-focusable (see below), so this touch is what turns focus back on.
        // It switches the search icon to a close icon, hides the menu row, fades in the overlay
        // and shows recent searches for the current group filter. Setting the text to itself runs
        // the text watcher again so the results refresh, then moves the cursor to the end.
        // Returning false lets the EditText still handle the touch.
        editSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                imgSearch.setImageDrawable(getResources().getDrawable(R.drawable.map_search_close));
                llMenu.setVisibility(GONE);
                editSearch.setHintTextColor(getResources().getColor(R.color.colorBnvUnselected));
                showOverlayView();
                searchRecentView.reload(mSelectedItems);
                showRecentSearches();
                if (!StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
                    editSearch.setText(editSearch.getText().toString());
                    editSearch.setSelection(editSearch.getText().length());
                }

                return false;
            }
        });
        // Kept non-focusable while search is inactive; the touch listener above enables focus, and
        // the full-close branch of closeSearch disables it again.
        editSearch.setFocusable(false);
        editSearch.setFocusableInTouchMode(false);
        editSearch.setHintTextColor(getResources().getColor(R.color.colorMapSearchUnactiveText));
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        // The search icon is empty while search is inactive; tapping it calls closeSearch(true).
        imgSearch.setImageDrawable(null);
        imgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch(true);
            }
        });

        searchResultView = (SearchResultView) findViewById(R.id.searchResultView);
        searchResultView.setVisibility(GONE);
        // Tapping a result centers the map on that vehicle. Path and info open their activity with
        // the vehicle as JSON under "vehicle" and request code 10. All three actions record the
        // vehicle as a recent search.
        searchResultView.setListener(new SearchResultView.ClickListener() {
            @Override
            public void itemClicked(Vehicle vehicle) {
                // Clearing the text first fires the watcher, so recent searches reload. It also
                // means closeSearch(true) then sees an empty field and takes its full-close branch
                // instead of only clearing the text.
                editSearch.setText("");
                closeSearch(true);

                showVehicle(vehicle);
                RecentSearchSingelton.getInstance().addRecentSearch(vehicle);
            }

            @Override
            public void pathClicked(Vehicle vehicle) {
                Intent intent = new Intent(mContext, VehicleTravelDataActivity.class);
                intent.putExtra("vehicle", GsonUtils.toJson(vehicle));
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
                RecentSearchSingelton.getInstance().addRecentSearch(vehicle);
            }

            @Override
            public void infoClicked(Vehicle vehicle) {
                Intent intent = new Intent(mContext, VehicleDetailActivity.class);
                intent.putExtra("vehicle", GsonUtils.toJson(vehicle));
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
                RecentSearchSingelton.getInstance().addRecentSearch(vehicle);
            }
        });


        searchRecentView = (SearchRecentView) findViewById(R.id.searchRecentView);
        searchRecentView.setVisibility(GONE);
        // The recent list is loaded once here with the selection as it stands during init, and
        // reloaded on each touch of the search field.
        searchRecentView.reload(mSelectedItems);
        searchRecentView.setListener(new SearchRecentView.ClickListener() {
            @Override
            public void itemClicked(Vehicle vehicle) {
                // Same order as in the result listener: clear the text, then close, so
                // closeSearch(true) fully closes the search.
                editSearch.setText("");
                closeSearch(true);

                showVehicle(vehicle);
                RecentSearchSingelton.getInstance().addRecentSearch(vehicle);
            }

            @Override
            public void pathClicked(Vehicle vehicle) {
                Intent intent = new Intent(mContext, VehicleTravelDataActivity.class);
                intent.putExtra("vehicle", GsonUtils.toJson(vehicle));
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
                RecentSearchSingelton.getInstance().addRecentSearch(vehicle);
            }

            @Override
            public void infoClicked(Vehicle vehicle) {
                Intent intent = new Intent(mContext, VehicleDetailActivity.class);
                intent.putExtra("vehicle", GsonUtils.toJson(vehicle));
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
                RecentSearchSingelton.getInstance().addRecentSearch(vehicle);
            }
        });

        // Walks the whole inflated tree once all listeners above are set.
        setupUI(this);
    }

    /**
     * Replaces the map with a new empty synchronized map under the lock instead of clearing it.
     * The ClusterManager's own items are left alone until the next loadVehicleToClusters clears
     * them.
     */
    private void createNewClusterItemsSet() {
        synchronized (CLUSTER_ITEMS_LOCK) {
            myClusterItems = Collections.synchronizedMap(new HashMap<>());
        }
    }

    /**
     * Every keystroke stores the text and calls loadData, which only rebuilds markers if the items
     * map is empty or a group reload is flagged. Empty text hides the result list and may show
     * recent searches; non-empty text shows results filtered by the text and the current group
     * selection, and hides recent searches.
     */
    private void onSearchTextChanged() {
        mSearch = editSearch.getText().toString();
        loadData();
        if (StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
            // setData is still called with the empty text before the result view is hidden.
            searchResultView.setData(editSearch.getText().toString(), mSelectedItems);
            searchResultView.setVisibility(GONE);
            showRecentSearches();
        } else {
            searchResultView.setData(editSearch.getText().toString(), mSelectedItems);
            searchResultView.setVisibility(VISIBLE);
            searchRecentView.setVisibility(GONE);
            editSearch.setHintTextColor(getResources().getColor(R.color.colorBnvUnselected));
        }
    }

    /**
     * With closeSearch true and non-empty text, the call only clears the text and search stays
     * open: with "abc" typed, the first tap on the close icon empties the field and the second,
     * now on an empty field, closes everything. Any other call hides the keyboard and overlay,
     * restores the menu row and makes the field non-focusable again. Only closeSearch true also
     * clears the recent data. With false, the text is kept.
     */
    private void closeSearch(boolean closeSearch) {
        if (closeSearch && !StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
            editSearch.setText("");
            mSearch = "";
        } else {
            hideSoftKeyboard((AbstractActivity) mContext);
            hideOverlayView();

            if (closeSearch) {
                editSearch.setText("");
                editSearch.setHintTextColor(getResources().getColor(R.color.colorMapSearchUnactiveText));
                mSearch = "";
                // The recent list is emptied here and rebuilt by reload on the next touch of the
                // search field.
                searchRecentView.clearData();
            }


            imgSearch.setImageDrawable(null);
            llMenu.setVisibility(VISIBLE);
            editSearch.setHintTextColor(getResources().getColor(R.color.colorMapSearchUnactiveText));
            editSearch.setFocusable(false);
            editSearch.setFocusableInTouchMode(false);
            searchRecentView.setVisibility(GONE);
            searchResultView.setVisibility(GONE);
            imgSearch.setImageDrawable(null);
            llMenu.setVisibility(VISIBLE);
        }
    }

    /**
     * Only starts a fade when the overlay is GONE. The visibility changes to VISIBLE only after
     * the 200 ms alpha animation ends.
     */
    private void showOverlayView() {
        if (viewOverlay.getVisibility() == GONE) {
            viewOverlay.animate().alpha(1.0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    viewOverlay.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Mirror of showOverlayView: fades to alpha 0 over 200 ms and sets GONE only after the
     * animation ends.
     */
    private void hideOverlayView() {
        if (viewOverlay.getVisibility() == View.VISIBLE) {
            viewOverlay.animate().alpha(0.0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    viewOverlay.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Recent searches appear only when the list has entries and the search field is empty.
     */
    private void showRecentSearches() {
        if (searchRecentView.hasData() && StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
            searchRecentView.setVisibility(VISIBLE);
        } else
            searchRecentView.setVisibility(GONE);
    }

    /**
     * Recursively gives every non-EditText view a touch listener that returns false, so touches
     * are not consumed and normal handling continues. A view holds a single touch listener, so
     * skipping EditText keeps the search field's own listener set in init.
     */
    public void setupUI(View view) {

        //Set up touch listener for non-text box views.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Uses the window token of the activity's currently focused view; if nothing has focus, the
     * keyboard is left as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
     */
    public void showKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * When the activity has set reloadGroups, the items map is emptied and the flag is cleared, so
     * the forced rebuild happens once. Either way loadVehicleToClusters runs, and it exits early
     * if items already exist.
     */
    public void loadData() {
        if (((MainActivity) mContext).reloadGroups) {
            createNewClusterItemsSet();
            ((MainActivity) mContext).reloadGroups = false;
        }
        loadVehicleToClusters();
    }

    /**
     * Applies the group filter by switching each existing item's visibility in the renderer,
     * without rebuilding items. It then re-clusters and animates the camera over 250 ms to the
     * bounds of the visible items.
     */
    public void reloadData() {
        synchronized (CLUSTER_ITEMS_LOCK) {
            if (myClusterItems != null) {
                LatLngBounds.Builder builder = LatLngBounds.builder();


                for (MyClusterItem item : myClusterItems.values()) {
                    // An empty selection shows every vehicle. Otherwise the vehicle's id must
                    // appear in the selection, so selection entries are compared with vehicle ids.
                    if (mSelectedItems.size() == 0 || mSelectedItems.contains(item.getVehicle().getId())) {
                        mRenderer.setVisibilityClusterForItem(item, true);
                        builder.include(item.getPosition());
                    } else {
                        mRenderer.setVisibilityClusterForItem(item, false);
                    }
                }
                mClusterManager.cluster();

                // 70 dp of padding converted to pixels keeps the edge markers away from the screen
                // border.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 70));

                mapWrapperLayout.animateCamera(cameraUpdate, 250, null);
            }

        }
    }

    /**
     * Scales by the screen density and adds 0.5 before truncating to round to the nearest pixel.
     * For example, 30 dp at density 2.75 gives 82.5 + 0.5 = 83.0, so 83 px.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onCameraMoveStarted(int i) {

        // Only user gestures switch the location icon to its inactive image and close the search;
        // moves started by the code's own animateCamera calls do not.
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mLocationButton.setImageResource(R.drawable.my_location_unactive);
            closeSearch(false);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
       Timber.d("onMapReady");
        // Passes the map and a 30 dp value, converted with getPixelsFromDp, to the wrapper layout.
        mapWrapperLayout.init(googleMap, getPixelsFromDp(mContext, 30));


        // Inflated once with no parent; the same view and its text fields are refilled for every
        // marker.
        this.infoWindow = (ViewGroup) ((AbstractActivity) mContext).getLayoutInflater().inflate(
                R.layout.info_window_layout, null);
        this.txtDescription = (TextView) infoWindow.findViewById(R.id.txtDescription);
        this.txtDriverName = (TextView) infoWindow.findViewById(R.id.txtDriverName);

        this.btnPath = (ImageButton) infoWindow.findViewById(R.id.btnPath);
        this.btnInfo = (ImageButton) infoWindow.findViewById(R.id.btnInfo);
        // Each button listener is built with the button and two drawables. A confirmed tap opens
        // the matching activity, passing the marker's snippet, the vehicle JSON, as the "vehicle"
        // extra with request code 10.
        this.callPathListener = new OnInfoWindowElemTouchListener(btnPath,
                R.drawable.vehiclepath,
                R.drawable.vehiclepath_unselected) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                Intent intent = new Intent(mContext, VehicleTravelDataActivity.class);
                intent.putExtra("vehicle", marker.getSnippet());
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
            }
        };
        btnPath.setOnTouchListener(callPathListener);
        this.callInfoListener = new OnInfoWindowElemTouchListener(btnInfo,
                R.drawable.info,
                R.drawable.info_unselected) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                Intent intent = new Intent(mContext, VehicleDetailActivity.class);
                intent.putExtra("vehicle", marker.getSnippet());
                ((AbstractActivity) mContext).startActivityForResult(intent, 10);
            }
        };

        btnInfo.setOnTouchListener(callInfoListener);

        // Both adapter methods close the search, point the two button listeners at the tapped
        // marker, parse the snippet as a Vehicle, fill the shared view and register marker and
        // view with the wrapper before returning the view.
        mapWrapperLayout.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                closeSearch(false);
                callInfoListener.setMarker(marker);
                callPathListener.setMarker(marker);
                // If the snippet does not parse to a Vehicle, the text views are left unchanged.
                Vehicle vehicle = GsonUtils.fromJson(marker.getSnippet(), Vehicle.class);
                if (vehicle != null) {
                    // The description is shown unless it is empty or equals "ZZZZZZ" or "Ω"
                    // ignoring case; in those cases the no_data string is shown instead.
                    if (!StringUtils.isNullOrEmpty(vehicle.getDescription()) && !vehicle.getDescription().equalsIgnoreCase("ZZZZZZ") && !vehicle.getDescription().equalsIgnoreCase("Ω"))
                        txtDescription.setText(vehicle.getDescription());
                    else
                        txtDescription.setText(MobileMapApplication.sCntx.getResources().getString(R.string.no_data));
                    // The driver-name line follows the same rule, but it is hidden rather than
                    // filled with no_data.
                    if (!StringUtils.isNullOrEmpty(vehicle.getDrivername()) && !vehicle.getDrivername().equalsIgnoreCase("ZZZZZZ") && !vehicle.getDrivername().equalsIgnoreCase("Ω")) {
                        txtDriverName.setText(vehicle.getDrivername());
                        txtDriverName.setVisibility(VISIBLE);
                    } else
                        txtDriverName.setVisibility(GONE);
                }
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                callInfoListener.setMarker(marker);
                callPathListener.setMarker(marker);
                Vehicle vehicle = GsonUtils.fromJson(marker.getSnippet(), Vehicle.class);
                if (vehicle != null) {
                    // Same rule as in getInfoWindow: an empty or placeholder description is
                    // replaced by no_data.
                    if (!StringUtils.isNullOrEmpty(vehicle.getDescription()) && !vehicle.getDescription().equalsIgnoreCase("ZZZZZZ") && !vehicle.getDescription().equalsIgnoreCase("Ω"))
                        txtDescription.setText(vehicle.getDescription());
                    else
                        txtDescription.setText(MobileMapApplication.sCntx.getResources().getString(R.string.no_data));
                    // Same rule as in getInfoWindow: an empty or placeholder driver name hides the
                    // line.
                    if (!StringUtils.isNullOrEmpty(vehicle.getDrivername()) && !vehicle.getDrivername().equalsIgnoreCase("ZZZZZZ") && !vehicle.getDrivername().equalsIgnoreCase("Ω")) {
                        txtDriverName.setText(vehicle.getDrivername());
                        txtDriverName.setVisibility(VISIBLE);
                    } else
                        txtDriverName.setVisibility(GONE);

                }
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }
        });

        // cluster stuff
        mapWrapperLayout.getMap().setOnCameraMoveStartedListener(this);

        // my location button
        int locationButton = Integer.parseInt("2");
        // Looks up a child view of the wrapper layout by the id parsed just above and treats it as
        // an ImageView for the location icon.
        mLocationButton = mapWrapperLayout.findViewById(locationButton);
        mLocationButton.setImageResource(R.drawable.my_location_unactive);
        // Returning false lets the map run its default my-location behavior after the icon is
        // switched to its active image.
        mapWrapperLayout.getMap().setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                closeSearch(false);
                mLocationButton.setImageResource(R.drawable.my_location_active);
                return false;
            }
        });


        // reset position of location button
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLocationButton.getLayoutParams();
        // position on right bottom
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        // Removing ALIGN_PARENT_TOP (value 0) and adding ALIGN_PARENT_BOTTOM moves the button to
        // the bottom. The margins put it 15 dp from the right and 10 dp from the bottom.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, (int) SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 15), (int) SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 10));

        // check permission for my location
        enableMyLocationIfPermitted();
        // set default map type
        int mapTypeValue = getGoogleMapType(mMapType);
        // Applies the stored map type, which is TYPE_MAP, and so the normal map, unless the dialog
        // changed it before the map was ready.
        mapWrapperLayout.setMapType(mapTypeValue);
        mapWrapperLayout.initUiSettings();

        // A tap on empty map area closes the search but keeps its text.
        mapWrapperLayout.getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                closeSearch(false);
            }
        });

        // Starts with no group filter and a fresh empty items map, so the load run after settings
        // arrive builds every marker from scratch.
        mSelectedItems = new ArrayList<>();
        createNewClusterItemsSet();
        setUpClusterer(googleMap);
    }

    /**
     * If fine location is not yet granted, both fine and coarse are requested; the my-location
     * layer is turned on only when the permission is already held at this point.
     */
    private void enableMyLocationIfPermitted() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AbstractActivity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            mapWrapperLayout.setMyLocationEnabled(mContext, true);
        }
    }

    /**
     * The manager and renderer are created at once, but the cluster-click handler, the camera and
     * marker listeners and the first vehicle load are attached only after the web settings arrive.
     * The error callback leaves all of them unset.
     */
    private void setUpClusterer(GoogleMap googleMap) {
        // Initialize the manager with the context and the map.
        mClusterManager = new ClusterManager<>(mContext, googleMap);

        // The renderer receives the map's current zoom and 18.0F along with the map and the
        // manager.
        CustomVehicleClusterRenderer renderer = new CustomVehicleClusterRenderer(mContext, googleMap, mClusterManager, googleMap.getCameraPosition().zoom, 18.0F);
        mClusterManager.setRenderer(renderer);
        mRenderer = renderer;

        SettingsSingelton.getInstance().getSettingsFromWeb(new SettingsSingelton.RequestListener() {
            @Override
            public void settingsLoaded() {
                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The web setting chkUseCluster decides whether the renderer groups
                        // markers into clusters.
                        if (SettingsSingelton.getInstance().getSettings().chkUseCluster)
                            mRenderer.setMarkersToCluster(true);
                        else
                            mRenderer.setMarkersToCluster(false);
                        // A cluster tap closes the search, collects the cluster's vehicles and
                        // lists them in a dialog; picking one centers the map on it. Returning
                        // true marks the click as consumed.
                        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyClusterItem>() {
                            @Override
                            public boolean onClusterClick(Cluster<MyClusterItem> cluster) {
                                closeSearch(false);

                                List<Vehicle> vehicles = new ArrayList<Vehicle>();

                                for (MyClusterItem item : cluster.getItems()) {
                                    vehicles.add(item.getVehicle());
                                }

                                new VehicleClusterDialog().showDialog((MainActivity) mContext, vehicles, new VehicleClusterDialog.ItemClickedListener() {
                                    @Override
                                    public void itemClicked(Vehicle vehicle) {
                                        selectVehicleOnMap(vehicle, myClusterItems);
                                    }
                                });


                                return true;
                            }
                        });
                        // point the map's listeners at the renderer and the cluster manager
                        googleMap.setOnCameraMoveListener(mRenderer);
                        googleMap.setOnCameraIdleListener(mClusterManager);
                        googleMap.setOnMarkerClickListener(mClusterManager);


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
     * Does nothing when the map or vehicle is null or the id has no item. Otherwise the camera
     * animates over 250 ms to bounds holding just that item's position. One second after the
     * animation finishes, the item's info window opens if the renderer currently has a marker for
     * it.
     */
    private void selectVehicleOnMap(Vehicle vehicle, Map<String, MyClusterItem> myClusterItems) {
        if (myClusterItems != null && vehicle != null) {
            final LatLngBounds.Builder builder = LatLngBounds.builder();
            final MyClusterItem clusterItem = myClusterItems.get(vehicle.getId());

            if (clusterItem != null) {

                Timber.e("vehicle: %s, clusterItem.getVehicle(): %s", vehicle.getId(), clusterItem.getVehicle().getId());

                builder.include(clusterItem.getPosition());

                LatLngBounds bounds = builder.build();

                Timber.d("selectVehicleOnMap");

               mapWrapperLayout.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 70)), 250, new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Marker marker = mRenderer.getMarker(clusterItem);
                                        if (marker != null)
                                            marker.showInfoWindow();
                                    }
                                });
                            }
                        }, 1000);
                    }


                    // If the animation is cancelled, no info window is opened.
                    @Override
                    public void onCancel() {
                        Timber.d("animateCamera onCancel()");
                    }
                });
            }
        }
    }

    /**
     * Runs on a background thread and only touches vehicles that already have an item. It attaches
     * a data-change listener so later changes reach the renderer on the UI thread, and also pushes
     * the current data right away.
     */
    private void updateClusterItem(final Vehicle vehicle) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CLUSTER_ITEMS_LOCK) {
                    if (myClusterItems != null) {
                        final MyClusterItem clusterItem = myClusterItems.get(vehicle.getId());
                        if (clusterItem != null) {
                            vehicle.setListener(new Vehicle.OnDataChangedReceivedListener() {
                                @Override
                                public void onDataChanged(final Vehicle vehicleChanged) {
                                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRenderer.updateClusterItem(clusterItem, vehicleChanged);
                                        }
                                    });
                                }
                            });
                            ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRenderer.updateClusterItem(clusterItem, vehicle);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing while items exist or before the cluster manager is created. Otherwise it shows
     * a progress dialog, clears the map and manager, and builds items from the singleton's
     * vehicles on a background thread. For example, with selection ["7"] and vehicles 7 and 9,
     * only vehicle 7 is considered, and if its latitude is empty it is skipped too. The map stays
     * empty, the camera does not move, and the next call rebuilds again.
     */
    private void loadVehicleToClusters() {
        synchronized (CLUSTER_ITEMS_LOCK) {
            if (myClusterItems != null && myClusterItems.size() > 0) {
                /*The cluster items are already loaded*/
                return;
            }
        }

        if (mClusterManager == null)
            return;


        Timber.d("loadVehicleToClusters");
        ((MainActivity) mContext).showProgressDialog(mContext, true, true);

        // The list scan and item creation run off the UI thread; every view and marker change
        // inside is posted back with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapWrapperLayout.clearMap();


                        if (mSelectedItems != null && mSelectedItems.size() > 0) {
                            imgGroup.setImageResource(R.drawable.map_vehicle_groups_selected);
                        } else
                            imgGroup.setImageResource(R.drawable.map_vehicle_groups);
                    }
                });

                // Removes the manager's previous items so that addItems below starts from an empty
                // set.
                mClusterManager.clearItems();

                List<Vehicle> vehicleList = VehiclesSingelton.getInstance().getVehicleList();

                if (vehicleList != null) {
                    synchronized (CLUSTER_ITEMS_LOCK) {
                        for (int i = 0; i < vehicleList.size(); i++) {
                            // Same filter as reloadData: an empty selection takes every vehicle,
                            // otherwise only ids found in the selection.
                            if (mSelectedItems.size() == 0 || mSelectedItems.contains(vehicleList.get(i).getId())) {
                                final Vehicle vehicle = vehicleList.get(i);

                                if (vehicle != null) {
                                    // Vehicles missing latitude, longitude or description get no
                                    // marker.
                                    if (!StringUtils.isNullOrEmpty(vehicle.getLat()) && !StringUtils.isNullOrEmpty(vehicle.getLon()) && !StringUtils.isNullOrEmpty(vehicle.getDescription())) {
                                        MyClusterItem myCLusterItem = new MyClusterItem(vehicle);
                                        vehicle.setListener(new Vehicle.OnDataChangedReceivedListener() {
                                            @Override
                                            public void onDataChanged(final Vehicle vehicleChanged) {
                                                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mRenderer.updateClusterItem(myCLusterItem, vehicleChanged);
                                                    }
                                                });
                                            }
                                        });

                                        // Keyed by vehicle id, so a later vehicle with the same id
                                        // replaces the earlier item.
                                        myClusterItems.put(vehicle.getId(), myCLusterItem);
                                    }
                                }

                            }
                        }
                    }
                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Back on the UI thread, all collected items are added and clustered
                            // at once, then the progress dialog is hidden.
                            mClusterManager.addItems(myClusterItems.values());
                            mClusterManager.cluster();
                            ((MainActivity) mContext).hideProgressDialog();
                            synchronized (CLUSTER_ITEMS_LOCK) {
                                if (myClusterItems != null && myClusterItems.size() > 0) {

                                    // Fits the camera to every item added, with the same 70 dp
                                    // padding and 250 ms animation used elsewhere.
                                    com.google.android.gms.maps.model.LatLngBounds.Builder builder = com.google.android.gms.maps.model.LatLngBounds.builder();
                                    for (MyClusterItem item : myClusterItems.values()) {
                                        builder.include(item.getPosition());
                                    }
                                    com.google.android.gms.maps.model.LatLngBounds bounds = builder.build();

                                    Log.e(TAG, "animate");
                                    mapWrapperLayout.animateCamera(
                                            CameraUpdateFactory.newLatLngBounds(bounds, (int) SystemUtils.convertDpToPixel(MobileMapApplication.sCntx, 70)), 250, null
                                    );
                                }

                            }

                            mVehicleLoaded = true;
                        }
                    });
                } else {
                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) mContext).hideProgressDialog();
                        }
                    });
                }
                // Runs after both branches, so it is set even when the singleton has no vehicle
                // list.
                lastSelectedItems = mSelectedItems;
            }
        });
    }

    /**
     * Ignored until the first load has finished. Otherwise it finds the vehicle with the given id
     * and, on the UI thread, updates that item in the renderer and re-clusters.
     */
    public void updateMarkerPosition(final String id) {
        if (!mVehicleLoaded)
            return;
        List<Vehicle> vehicleList = VehiclesSingelton.getInstance().getVehicleList();

        Vehicle changedVehicle = null;
        // The loop does not stop at a match, so if ids repeat, the last matching vehicle is used.
        for (int i = 0; i < vehicleList.size(); i++) {
            if (vehicleList.get(i).getId().equals(id))
                changedVehicle = vehicleList.get(i);
        }
        if (changedVehicle != null) {
            final Vehicle vehicleFinal = changedVehicle;
            L.e(TAG, "Changed vehicle id: " + changedVehicle.getId() + ", lat: " + changedVehicle.getLat() + ", lng: " + changedVehicle.getLon());

            ((MainActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-clusters whenever the map has items, even if this id has none.
                    synchronized (CLUSTER_ITEMS_LOCK) {
                        if (myClusterItems != null && myClusterItems.size() > 0) {
                            final MyClusterItem item = myClusterItems.get(id);
                            if (item != null) {
                                mRenderer.updateClusterItem(item, vehicleFinal);
                            }
                            mClusterManager.cluster();
                        }
                    }
                }
            });

        }
    }


    /**
     * Centers on the vehicle using whichever items map is current at the time of the call.
     */
    public void showVehicle(Vehicle vehicle) {
        selectVehicleOnMap(vehicle, myClusterItems);
    }


    /**
     * Translates the dialog's map-type constants into GoogleMap map types.
     */
    private int getGoogleMapType(int mapType) {
        switch (mapType) {
            case MapTypeDialog.TYPE_MAP:
                return GoogleMap.MAP_TYPE_NORMAL;
            case MapTypeDialog.TYPE_SATELLITE:
                return GoogleMap.MAP_TYPE_SATELLITE;
            case MapTypeDialog.TYPE_HYBRID:
                return GoogleMap.MAP_TYPE_HYBRID;
            case MapTypeDialog.TYPE_TERRAIN:
                return GoogleMap.MAP_TYPE_TERRAIN;
            // Any unrecognized value falls back to the normal map.
            default:
                return GoogleMap.MAP_TYPE_NORMAL;
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
