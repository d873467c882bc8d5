/*
 * Shows the travel data of one vehicle for a date interval that starts as today 00:00 to 23:59 and
 * can be changed in the DateTimeView. Each load is a chain of two requests on the same interval.
 * The travel data answer is turned into list rows by getTravelDataListItems. The history answer's
 * path, markers and speed colours are stored in fields. The map arrives separately through
 * onMapReady. showHistory draws only from the stored fields and returns early while there is no
 * map, so it is called both when the map becomes ready and after each history answer. Whichever of
 * the two comes last actually draws. Tapping a cluster or a single marker opens a
 * HistoryEventsDialog for it.
 */
package com.torvalin.mobilemap.activity.vehicletraveldata;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.dialogs.HistoryEventsDialog;
import com.torvalin.mobilemap.listview.TravelHistoryListView;
import com.torvalin.mobilemap.map.clustering.MarkerClusterItem;
import com.torvalin.mobilemap.staticobject.TravelDataSingelton;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.utils.SystemUtils;
import com.torvalin.mobilemap.views.DateTimeView;
import com.torvalin.mobilemap.views.TopNavigationView;
import com.torvalin.mobilemap.web_socket.models.traveldata.MarkerObject;
import com.torvalin.mobilemap.web_socket.models.traveldata.PathObject;
import com.torvalin.mobilemap.web_socket.models.traveldata.SpeedColorObject;
import com.torvalin.mobilemap.web_socket.models.traveldata.StatusbarTotalItem;
import com.torvalin.mobilemap.web_socket.models.traveldata.TravelDataItem;
import com.torvalin.mobilemap.web_socket.models.traveldata.TravelDataListItem;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Travel data of one vehicle (extra "vehicle": the Vehicle as JSON) in a date interval: its trips with the totals (62)
 * in the list, its driven path coloured by speed and its events (61) on the map.
 */
public class VehicleTravelDataActivity extends AbstractActivity implements OnMapReadyCallback {

    private static final String TAG = "VehicleTravelDataActivity";
    /**
     * Both requests send their bounds in this minute-precision form, so seconds are never sent.
     */
    private static final String REQUEST_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";
    /**
     * Fallback handed to SpeedColorObject.getColorHexForSpeed for path segments.
     */
    private static final String DEFAULT_PATH_COLOR = "#1E4A7A";

    private TopNavigationView mTopNavigationView;
    private DateTimeView mDateTimeView;
    private TravelHistoryListView mTravelHistoryListView;
    private GoogleMap mMap;
    /**
     * Created in onMapReady and null before it, like mMap, which showHistory checks first.
     */
    private ClusterManager<MarkerClusterItem> mClusterManager;

    private Vehicle mVehicle;
    private Date mDateFrom;
    private Date mDateTo;
    /**
     * The last history answer, null until the first one arrives and replaced as a whole by each
     * later one.
     */
    private List<PathObject> mPathObjects;
    private List<MarkerObject> mMarkerObjects;
    private List<SpeedColorObject> mSpeedColorObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_travel_data);

        mVehicle = GsonUtils.fromJson(getIntent().getStringExtra("vehicle"), Vehicle.class);

        mTopNavigationView = findViewById(R.id.topNavigation);
        mTopNavigationView.setMode(TopNavigationView.BACK);
        mTopNavigationView.setTitle(mVehicle.getDescription());
        mTopNavigationView.setSubTitle(getString(R.string.travel_data));
        mTopNavigationView.setListener(new TopNavigationView.ClickListener() {
            @Override
            public void itemClicked(int item) {
                if (item == TopNavigationView.CLICKED_BACK) {
                    finish();
                }
            }
        });

        // today, as the date dialog's "today"
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so both bounds are whole minutes, matching the
        // request format.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        mDateTo = calendar.getTime();
        // The same calendar is reused, so the start is 00:00 of the same day as the 23:59 end.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        mDateFrom = calendar.getTime();

        mDateTimeView = findViewById(R.id.dateTimeView);
        mDateTimeView.setDate(mDateFrom, mDateTo);
        mDateTimeView.setListener(new DateTimeView.DateChangedListener() {
            @Override
            public void onDateChanged(Date dateFrom, Date dateTo) {
                // Both bounds are replaced together, then everything is reloaded for the new
                // interval.
                mDateFrom = dateFrom;
                mDateTo = dateTo;
                loadData();
            }
        });

        mTravelHistoryListView = findViewById(R.id.travelHistoryListView);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later through onMapReady, possibly before or after the first data
        // answer.
        mapFragment.getMapAsync(this);

        // the answers come through this screen's listener: register it before the first request (onStart is later)
        setSocketListener();
        loadData();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mClusterManager = new ClusterManager<>(this, mMap);
        // The cluster manager receives camera-idle events to recluster after zooming, and marker
        // clicks so its own listeners below are called.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MarkerClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<MarkerClusterItem> cluster) {
                new HistoryEventsDialog().showDialog(VehicleTravelDataActivity.this, cluster, null);
                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                return true;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MarkerClusterItem>() {
            @Override
            public boolean onClusterItemClick(MarkerClusterItem item) {
                new HistoryEventsDialog().showDialog(VehicleTravelDataActivity.this, null, item);
                return true;
            }
        });
        // Draws a history that arrived before the map was ready; without it, that history would
        // never be shown.
        showHistory();
    }

    private void loadData() {
        showProgressDialog(this, true, false);
        // Formatted once into finals so the history request uses exactly the interval of the
        // travel data request, even if the fields change meanwhile.
        final String from = DateUtils.getFromattedStringFromDate(mDateFrom, REQUEST_DATE_FORMAT);
        final String to = DateUtils.getFromattedStringFromDate(mDateTo, REQUEST_DATE_FORMAT);
        TravelDataSingelton.getInstance().getTravelData(mVehicle.getId(), from, to, new TravelDataSingelton.RequestListenerTravelData() {
            @Override
            public void travelData(final List<TravelDataItem> travelItems, final StatusbarTotalItem distanceTotal, final StatusbarTotalItem distanceTotalCapacity, final StatusbarTotalItem distanceTotalHour) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTravelHistoryListView.updateList(getTravelDataListItems(travelItems, distanceTotal, distanceTotalCapacity, distanceTotalHour));
                        // the history of the same interval; the server reads the TMS vehicle id from its last parameter
                        TravelDataSingelton.getInstance().getHistory(mVehicle.getId(), from, to, mVehicle.getTmsVehicleID(), new TravelDataSingelton.RequestListenerHistory() {
                            @Override
                            public void travelHistory(final List<PathObject> pathObjects, final List<MarkerObject> markerObjects, final List<SpeedColorObject> speedColorObjects) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stored on the UI thread, where showHistory also reads
                                        // them.
                                        mPathObjects = pathObjects;
                                        mMarkerObjects = markerObjects;
                                        mSpeedColorObjects = speedColorObjects;
                                        showHistory();
                                        // Only the history answer closes the dialog; the travel
                                        // data answer alone leaves it open.
                                        hideProgressDialog();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    // rows of the list: per day a header, each trip as its start (with the driving data) and its end (with the stop
    // until the next trip of the day), then the totals of the interval
    private List<TravelDataListItem> getTravelDataListItems(List<TravelDataItem> travelItems, StatusbarTotalItem distanceTotal, StatusbarTotalItem distanceTotalCapacity, StatusbarTotalItem distanceTotalHour) {
        List<TravelDataListItem> items = new ArrayList<>();
        // Starts as mDateFrom cut to its day, which the totals row keeps when there are no trips;
        // each trip then overwrites it, so the totals take the last trip's day.
        Date date = DateUtils.getDateFromString(DateUtils.getFromattedStringFromDate(mDateFrom, "yyyy-MM-dd"), "yyyy-MM-dd");
        if (travelItems != null) {
            for (int i = 0; i < travelItems.size(); i++) {
                TravelDataItem travelItem = travelItems.get(i);
                // Null for the last trip, which then gets no stop time.
                TravelDataItem nextItem = i + 1 < travelItems.size() ? travelItems.get(i + 1) : null;
                date = DateUtils.getDateFromString(travelItem.getDate(), "yyyy-MM-dd");
                // A header is added whenever the date string differs from the previous trip's, so
                // trips of one day must be adjacent; a day that recurs later gets a second header.
                if (i == 0 || !travelItem.getDate().equals(travelItems.get(i - 1).getDate())) {
                    TravelDataListItem header = newListItem(0, date);
                    // A header row shows its own date in the time slot.
                    header.time = header.dateString;
                    items.add(header);
                }

                // Both times are read on the trip's own date, so an end time before the start time
                // gives a negative count and no average speed is computed.
                long minutes = getMinutesBetween(travelItem.getDate(), travelItem.getStartTime(), travelItem.getDate(), travelItem.getEndTime());
                TravelDataListItem start = newListItem(1, date);
                start.time = travelItem.getStartTime();
                start.address = travelItem.getStartLocation();
                start.drivingTime = travelItem.getDuration();
                // A distance that does not parse gives null, and then neither distance nor average
                // speed is set.
                BigDecimal km = StringUtils.getBigDecimalFromString(travelItem.getGPSDriven(), 1);
                if (km != null) {
                    start.driven = StringUtils.getFormatedNumber(km, 1, true) + " " + getString(R.string.km);
                    if (minutes > 0) {
                        // Kilometres per hour from minutes, for example 12.5 km over 25 minutes
                        // gives 12.5 * 60 / 25 = 30.
                        start.averageSpeed = StringUtils.getFormatedNumber(km.doubleValue() * 60 / minutes, 0, false) + " " + getString(R.string.kmh);
                    }
                }
                items.add(start);

                TravelDataListItem end = newListItem(1, date);
                end.time = travelItem.getEndTime();
                end.address = travelItem.getEndLocation();
                // A stop is only computed up to the next trip of the same day; for example, an end
                // at 10:15 and a next start at 11:40 give 85 minutes, shown as "1:25".
                if (nextItem != null && nextItem.getDate().equals(travelItem.getDate())) {
                    long stop = getMinutesBetween(travelItem.getDate(), travelItem.getEndTime(), nextItem.getDate(), nextItem.getStartTime());
                    end.drivingTime = String.format(Locale.ROOT, "%d:%02d", stop / 60, stop % 60);
                } else {
                    // The last trip of a day has no following stop, so this row carries no stop
                    // time.
                    end.hidePath = true;
                }
                items.add(end);
            }
        }

        if (distanceTotal != null) {
            // The totals row needs distanceTotal; the time and speed totals may each be missing
            // and are then left null.
            TravelDataListItem total = newListItem(100, date);
            total.drivingTime = distanceTotalCapacity != null ? distanceTotalCapacity.toTotalTime() : null;
            total.driven = distanceTotal.toTotalKm();
            total.averageSpeed = distanceTotalHour != null ? distanceTotalHour.toAverageSpeed() : null;
            items.add(total);
        }
        return items;
    }

    private TravelDataListItem newListItem(int type, Date date) {
        TravelDataListItem item = new TravelDataListItem();
        item.type = type;
        item.date = date;
        item.dateString = DateUtils.getFromattedStringFromDate(date, "dd.MM.yyyy");
        return item;
    }

    /**
     * Gives the whole minutes between two "yyyy-MM-dd" plus "HH:mm" pairs, truncated toward zero,
     * or 0 when either parse gives null.
     */
    private long getMinutesBetween(String dateFrom, String timeFrom, String dateTo, String timeTo) {
        Date from = DateUtils.getDateFromString(dateFrom + " " + timeFrom, "yyyy-MM-dd HH:mm");
        Date to = DateUtils.getDateFromString(dateTo + " " + timeTo, "yyyy-MM-dd HH:mm");
        if (from == null || to == null) {
            return 0;
        }
        return (to.getTime() - from.getTime()) / 60000;
    }

    // the path coloured by the speed classes and the events as markers
    private void showHistory() {
        if (mMap == null) {
            return;
        }
        mMap.clear();
        mClusterManager.clearItems();

        if (mPathObjects != null && !mPathObjects.isEmpty()) {
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            LatLng previous = null;
            for (PathObject pathObject : mPathObjects) {
                // Coordinates arrive as strings; Double.parseDouble throws on text that is not a
                // number.
                LatLng position = new LatLng(Double.parseDouble(pathObject.getLat()), Double.parseDouble(pathObject.getLon()));
                if (previous != null) {
                    // One polyline per pair of consecutive points, coloured by the speed at the
                    // later point of the pair.
                    mMap.addPolyline(new PolylineOptions()
                            .add(previous, position)
                            .width(SystemUtils.convertDpToPixel(this, 4))
                            .color(Color.parseColor(SpeedColorObject.getColorHexForSpeed(mSpeedColorObjects, pathObject.getSpeed(), DEFAULT_PATH_COLOR))));
                }
                bounds.include(position);
                previous = position;
            }
            // Fits all path points with 40 dp padding; markers do not widen the bounds, and
            // without a path the camera is not moved.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), (int) SystemUtils.convertDpToPixel(this, 40)));
        }

        if (mMarkerObjects != null) {
            for (MarkerObject markerObject : mMarkerObjects) {
                mClusterManager.addItem(new MarkerClusterItem(markerObject));
            }
        }
        // Needed to render the items added above and to drop the ones cleared earlier.
        mClusterManager.cluster();
    }

    @Override
    public void setSocketListener() {
        // Registers this screen's listener map with the shared socket singleton.
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);
    }

    @Override
    public void refreshConnectionStatus(final boolean isConnected) {
        // Posted to the UI thread so socket callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTopNavigationView.setConnectionStatus(isConnected);
            }
        });
    }

    /**
     * Keeps the base handling through super and mirrors the connection state into the top bar.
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
