/*
 * Fetches a vehicle's travel history and travel data through MapTravelDataSingleton and turns the
 * JSON replies into model objects for callers. Each fetch method stores the caller's listener in a
 * static field, sends the request with the auth token read by PrefUtils, and hands the raw reply,
 * or null on a response error, to the matching save method. The save methods parse on an AsyncTask
 * background thread, call the stored listener once and then clear it, so results reach callers off
 * the main thread. Only one listener of each kind is held at a time, so a new request replaces one
 * that is still pending.
 */
package com.torvalin.mobilemap.staticobject;

import android.os.AsyncTask;
import android.util.Log;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetTravelDataRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetTravelHistoryRequest;
import com.torvalin.cvs_communication.socket.singleton.map.MapTravelDataSingleton;
import com.torvalin.cvs_utils.CvsUtils;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.traveldata.MarkerObject;
import com.torvalin.mobilemap.web_socket.models.traveldata.PathObject;
import com.torvalin.mobilemap.web_socket.models.traveldata.SpeedColorObject;
import com.torvalin.mobilemap.web_socket.models.traveldata.StatusbarTotalItem;
import com.torvalin.mobilemap.web_socket.models.traveldata.TravelDataItem;
import com.torvalin.mobilemap.web_socket.models.traveldata.TravelMapResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TravelDataSingelton {

    private static final String TAG = TravelDataSingelton.class.getSimpleName();

    /**
     * Lazily created by getInstance; the class keeps no per-instance state, since every field is
     * static and shared by all callers.
     */
    private static TravelDataSingelton mInstance;
    private static TravelMapResponse mTravelMapResponse;
    /**
     * Holds the one pending travel-data callback; it is set by getTravelData and nulled right
     * after it is called, so each reply is delivered at most once.
     */
    private static RequestListenerTravelData mTravelDataListener;
    /**
     * Holds the one pending history callback, with the same set-then-clear rule as
     * mTravelDataListener.
     */
    private static RequestListenerHistory mHistoryListener;

    private TravelDataSingelton() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized TravelDataSingelton getInstance() {
        if (mInstance == null) {
            mInstance = new TravelDataSingelton();
        }

        return mInstance;
    }

    public void getHistory(String vehicleNo, String startTime, String endTime, String timeZone, RequestListenerHistory listener) {
        // Stored before the request is sent; a second call before the reply arrives overwrites it,
        // and that reply then goes to the newer listener.
        mHistoryListener = listener;
        MapTravelDataSingleton.getInstance().fetchTravelHistory(new MapGetTravelHistoryRequest(
                PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                new MapGetTravelHistoryRequest.Params(vehicleNo, startTime, endTime, timeZone, "vehicle")
        ), new MapTravelDataSingleton.AMapTravelDataRequestListener() {
            @Override
            public void onTravelHistoryFatched(String json) {
                saveHistory(json);
            }

            @Override
            public void onResponseError(Integer responseCode) {
                // An error still goes through saveHistory, so the stored listener is called with
                // null results and cleared instead of being left waiting.
                saveHistory(null);
            }
        });
    }

    // Parses the travel history response in the background and notifies the listener
    public void saveHistory(String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<PathObject> pathObjects = null;
                List<MarkerObject> markerObjects = null;
                List<SpeedColorObject> speedColorObjects = null;
                try {
                    // Expected shape is data.item; a null string from the error path, or a missing
                    // level, throws here or on the next line and ends in the outer catch.
                    JSONObject dataObject = (JSONObject) new JSONObject(data).opt("data");
                    JSONObject itemObject = (JSONObject) dataObject.opt("item");

                    // With no pathData key the listener receives three nulls, not empty lists.
                    if (!itemObject.has("pathData")) {
                        if (mHistoryListener != null) {
                            mHistoryListener.travelHistory(pathObjects, markerObjects, speedColorObjects);
                            mHistoryListener = null;
                        }

                        return;
                    }

                    // From here pathObjects is non-null, so the listener may get an empty list
                    // when every entry is skipped.
                    pathObjects = new ArrayList<>();

                    // Path data object will converting into string[]
                    String[] pathDatas = itemObject.optString("pathData").split(";");
                    for (int i = 0; i < pathDatas.length; i++) {
                        try {
                            // Blank entries and the literal [[""]] placeholder are skipped rather
                            // than parsed.
                            if (StringUtils.isNullOrEmpty(pathDatas[i])
                                    || pathDatas[i].equals("[[\"\"]]")) {
                                continue;
                            }

                            // Fields are taken by position: for an entry "d,a,b,x,s", date is d,
                            // lat a, lon b and speed s, while index 3 is ignored. An entry with
                            // fewer than five fields throws ArrayIndexOutOfBoundsException, which
                            // the inner catch logs, skipping only that entry.
                            String[] pathData = pathDatas[i].split(",");
                            PathObject pathObject = new PathObject();
                            pathObject.setDate(pathData[0]);
                            pathObject.setLat(pathData[1]);
                            pathObject.setLon(pathData[2]);
                            pathObject.setSpeed(pathData[4]);
                            pathObjects.add(pathObject);
                        } catch (Exception e) {
                            Log.e(TAG, "Error saveHistory : " + e.getMessage());
                        }
                    }

                    // markerData is optional; a missing or non-object value leaves markerObjects
                    // null.
                    if (itemObject.opt("markerData") instanceof JSONObject) {
                        JSONObject markerObject = (JSONObject) itemObject.opt("markerData");
                        if (markerObject.opt("data") instanceof JSONObject) {
                            JSONObject markerItem = (JSONObject) markerObject.opt("data");
                            // The server may send item either as a single object or as an array; a
                            // single object is wrapped in a one-element list so callers always get
                            // a list.
                            if (markerItem.opt("item") instanceof JSONObject) {
                                MarkerObject markerObjectObj = GsonUtils.fromJson(markerItem.optString("item"), MarkerObject.class);
                                markerObjects = new ArrayList<>();
                                markerObjects.add(markerObjectObj);
                            } else if (markerItem.opt("item") instanceof JSONArray) {
                                markerObjects = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(markerItem.optString("item"), MarkerObject[].class)));
                            }
                        }
                    }

                    if (itemObject.opt("speedClass") instanceof JSONObject) {
                        JSONObject speedColorObject = (JSONObject) itemObject.opt("speedClass");


                        if (speedColorObject.opt("data") instanceof JSONObject) {
                            JSONObject speedColorItem = (JSONObject) speedColorObject.opt("data");
                            // Each speedClass entry must carry an int speed and a string color;
                            // getInt or getString throws on a missing key, which skips the
                            // remaining entries and goes to the outer catch with whatever was
                            // built so far.
                            if (speedColorItem.opt("item") instanceof JSONArray) {
                                JSONArray speedColorArray = speedColorItem.getJSONArray("item");
                                speedColorObjects = new ArrayList<>();
                                for (int i = 0; i < speedColorArray.length(); i++) {
                                    JSONObject speedColor = speedColorArray.getJSONObject(i);
                                    int speed = speedColor.getInt("speed");
                                    String color = speedColor.getString("color");
                                    SpeedColorObject speedColorObject1 = new SpeedColorObject(speed, color);
                                    speedColorObjects.add(speedColorObject1);
                                }
                            }
                        }
                    }

                    if (mHistoryListener != null) {
                        mHistoryListener.travelHistory(pathObjects, markerObjects, speedColorObjects);
                        mHistoryListener = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener is still called on any parse failure, with every list that was
                    // built before the exception and null for the rest.
                    if (mHistoryListener != null) {
                        mHistoryListener.travelHistory(pathObjects, markerObjects, speedColorObjects);
                        mHistoryListener = null;
                    }
                }
            }
        });
    }

    public void getTravelData(String vehicleNo, String startTime, String endTime, RequestListenerTravelData listener) {
        mTravelDataListener = listener;
        MapTravelDataSingleton.getInstance().fetchTravelData(
                new MapGetTravelDataRequest(
                        PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetTravelDataRequest.Params(vehicleNo, startTime, endTime, "VehicleTrackLogReport")
                ), new MapTravelDataSingleton.AMapTravelDataRequestListener() {
                    @Override
                    public void onTravelDataFatched(String json) {
                        saveTravelData(json);
                    }

                    @Override
                    public void onResponseError(Integer responseCode) {
                        // As with history, a null reply is routed through saveTravelData so the
                        // pending listener is called and cleared.
                        saveTravelData(null);
                    }
                });
    }

    // Parses the travel data response in the background and notifies the listener
    public void saveTravelData(String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<TravelDataItem> travelDataItems = null;
                StatusbarTotalItem travelDataTotal = null;
                StatusbarTotalItem travelDataTotalHour = null;
                StatusbarTotalItem travelDataTotalCapacity = null;
                try {
                    // Expected shape is data.item holding datagrid1.data and Statusbar_total; any
                    // missing level throws and ends in the catch with all results null.
                    JSONObject dataObject = (JSONObject) new JSONObject(data).opt("data");
                    JSONObject itemObject = (JSONObject) dataObject.opt("item");
                    JSONObject datagrid = (JSONObject) itemObject.opt("datagrid1");
                    JSONObject datagridItem = (JSONObject) datagrid.opt("data");
                    JSONObject statusbar = (JSONObject) itemObject.opt("Statusbar_total");

                    // No rows means all four callback values stay null.
                    if (!datagridItem.has("item")) {

                        if (mTravelDataListener != null) {
                            mTravelDataListener.travelData(travelDataItems, travelDataTotal, travelDataTotalHour, travelDataTotalCapacity);
                            mTravelDataListener = null;
                        }

                        return;
                    }

                    travelDataItems = new ArrayList<>();

                    // A single row arrives as an object and is wrapped in a one-element list;
                    // several rows arrive as an array.
                    if (datagridItem.opt("item") instanceof JSONObject) {
                        TravelDataItem travelDataItem = GsonUtils.fromJson(datagridItem.optString("item"), TravelDataItem.class);
                        travelDataItems = new ArrayList<>();
                        travelDataItems.add(travelDataItem);
                    } else if (datagridItem.opt("item") instanceof JSONArray) {
                        travelDataItems = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(datagridItem.optString("item"), TravelDataItem[].class)));
                    }

                    // Totals are computed only when rows came as an array, so a single-row reply
                    // leaves all three totals null.
                    if (statusbar.has("item") && datagridItem.opt("item") instanceof JSONArray) {
                        StatusbarTotalItem[] statusbarTotalItems = GsonUtils.fromJson(statusbar.optString("item"), StatusbarTotalItem[].class);
                        // The status bar items are used by position: index 0 is the capacity and
                        // index 1 is the total; with fewer than two items the totals stay null.
                        if (statusbarTotalItems.length >= 2) {
                            travelDataTotal = statusbarTotalItems[1];
                            travelDataTotalCapacity = statusbarTotalItems[0];

                            // Capacity is read as a number of days and turned into seconds, so "1"
                            // gives 86400.
                            double totalCapacity = Double.parseDouble(travelDataTotalCapacity.getValue());
                            double day = TimeUnit.DAYS.toSeconds(1);
                            double toSecond = day * totalCapacity;

                            // The total is rounded half up to one decimal, divided by the capacity
                            // in seconds, multiplied by 3600 and rounded half up to a long. For
                            // example, total "8640" with capacity "1" gives 8640 / 86400 = 0.1,
                            // and 0.1 × 3600 = 360. A capacity of 0 makes the quotient non-finite,
                            // so BigDecimal.valueOf throws NumberFormatException and the catch
                            // delivers the total and capacity with the hour value null.
                            long totalHours = CvsUtils.Number.toLongRoundHalfUp(
                                    BigDecimal.valueOf(
                                            CvsUtils.Number.roundHalfUp(
                                                    Double.parseDouble(travelDataTotal.getValue()), 1)
                                                    .doubleValue() / toSecond
                                    ).multiply(
                                            BigDecimal.valueOf(TimeUnit.HOURS.toSeconds(1))
                                    ).doubleValue()
                            );
                            travelDataTotalHour = new StatusbarTotalItem();
                            // Zero or negative results are reported as "0".
                            if (totalHours > 0) {
                                travelDataTotalHour.setValue("" + totalHours);
                            } else {
                                travelDataTotalHour.setValue("0");
                            }
                        }
                    }

                    if (mTravelDataListener != null) {
                        // The argument order (total, capacity, hour) matches the parameter order
                        // of RequestListenerTravelData.travelData.
                        mTravelDataListener.travelData(travelDataItems, travelDataTotal, travelDataTotalCapacity, travelDataTotalHour);
                        mTravelDataListener = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mTravelDataListener != null) {
                        mTravelDataListener.travelData(travelDataItems, travelDataTotal, travelDataTotalCapacity, travelDataTotalHour);
                        mTravelDataListener = null;
                    }
                }
            }
        });
    }

    /**
     * Called once per getTravelData request on a background thread. Any argument may be null when
     * the reply had no rows, lacked totals or failed to parse.
     */
    public interface RequestListenerTravelData {
        void travelData(List<TravelDataItem> travelItems, StatusbarTotalItem distanceTotal, StatusbarTotalItem distanceTotalCapacity, StatusbarTotalItem distanceTotalHour);
    }

    /**
     * Called once per getHistory request on a background thread. pathObjects is null only when
     * pathData is absent or parsing failed early, and the other lists are null when their sections
     * are missing.
     */
    public interface RequestListenerHistory {
        void travelHistory(List<PathObject> pathObjects, List<MarkerObject> markerObjects, List<SpeedColorObject> speedColorObjects);
    }
}
