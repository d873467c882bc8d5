/*
 * Keeps one app-wide cache of the fleet's vehicles, the DIN descriptions and a private-DIN number.
 * The cache is filled from server JSON and then patched in place by positional update messages.
 * loadVehicle and loadVehicleDetails each store a one-shot listener and send a request through
 * MapVehiclesSingleton. They pass the returned JSON, or null on error, to saveVehicles or
 * saveVehiclesDetails, which parse it on an AsyncTask background thread, call the listener once
 * and then clear it. The update methods find vehicles by id in the cached list and change their
 * fields, and most of them leave private vehicles untouched. getGroups turns a country-sorted list
 * into GroupItems.
 */
package com.torvalin.mobilemap.staticobject;

import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehicleDetailRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehiclesRequest;
import com.torvalin.cvs_communication.socket.singleton.map.MapVehiclesSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupItem;
import com.torvalin.mobilemap.utils.ComperatorUtils;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Din;
import com.torvalin.mobilemap.web_socket.models.vehicles.Fuellevel;
import com.torvalin.mobilemap.web_socket.models.vehicles.NavigationObject;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.torvalin.mobilemap.web_socket.models.vehicles.VehicleDetail;
import com.torvalin.mobilemap.web_socket.models.vehicles.VehicleListObject;
import com.torvalin.mobilemap.web_socket.models.vehicles.VehicleObject;
import com.torvalin.mobilemap.web_socket.models.vehicles.Weather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class VehiclesSingelton {

    private final static String TAG = VehiclesSingelton.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VehiclesSingelton mInstance = null;

    private VehicleObject mVehiclesObject;
    private VehicleListObject mVehiclesListObject;

    /**
     * Null until the first vlist is parsed, then replaced as a whole by each saveVehicles call;
     * every update method returns early while it is null.
     */
    private List<Vehicle> mVehicleList = null;
    /**
     * Reset to null at the start of each parse, then holds one Din or several, depending on the
     * shape of dindescr.item.
     */
    private List<Din> mDinList = null;
    /**
     * Zero when the response has no privateDIN or it is JSON null.
     */
    private int mPrivateDin = 0;

    /**
     * Synchronized so that two threads making the first call at once still share a single
     * instance.
     */
    public static synchronized VehiclesSingelton getInstance() {
        if (null == mInstance) {
            mInstance = new VehiclesSingelton();
        }
        return mInstance;
    }

    // Constructor
    private VehiclesSingelton() {


    }

    /**
     * Expects the shape data.item holding optional dindescr, privateDIN and vlist. Any exception
     * during parsing is logged and reported to the pending listener as null.
     */
    public void saveVehicles(final String json) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveVehicles");
                    JSONObject jobject = new JSONObject(json);
                    // A missing or non-object data or item makes the next opt call or cast throw,
                    // and the catch block turns that into a null result.
                    jobject = (JSONObject) jobject.opt("data");
                    jobject = (JSONObject) jobject.opt("item");
                    JSONObject dindescr;
                    JSONObject vlist;

                    // Cleared first so that a response without dindescr leaves no DIN list from an
                    // earlier load.
                    mDinList = null;
                    if (jobject.opt("dindescr") instanceof JSONObject) {

                        dindescr = (JSONObject) jobject.opt("dindescr");

                        // The server sends a single entry as an object and several as an array, so
                        // both shapes are accepted; optString re-serializes the value so Gson can
                        // read it.
                        if (dindescr.opt("item") instanceof JSONObject) {
                            mDinList = new ArrayList<>();
                            Din mDin = GsonUtils.fromJson(dindescr.optString("item"), Din.class);
                            mDinList.add(mDin);
                        } else if (dindescr.opt("item") instanceof JSONArray) {
                            mDinList = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(dindescr.optString("item"), Din[].class)));
                        }
                    }

                    // Parsed from its string form; a non-numeric value throws into the catch block
                    // after mDinList has already been replaced.
                    if (jobject.has("privateDIN") && !jobject.isNull("privateDIN")){
                        mPrivateDin = Integer.parseInt(jobject.optString("privateDIN"));
                    } else {
                        mPrivateDin = 0;
                    }

                    // If vlist is absent or not an object, mVehicleList keeps its previous value
                    // and the listener receives null.
                    if (jobject.opt("vlist") instanceof JSONObject) {
                        vlist = (JSONObject) jobject.opt("vlist");

                        if (vlist.opt("item") instanceof JSONObject) {

                            mVehicleList = new ArrayList<>();
                            Vehicle mVechicle = GsonUtils.fromJson(vlist.optString("item"), Vehicle.class);
                            // Empty countries and driver names get fixed placeholder values, so
                            // getCountry() is non-null when getGroups calls equals on it.
                            if (StringUtils.isNullOrEmpty(mVechicle.getCountry())) mVechicle.setCountry("ZZZZZZ");
                            if (StringUtils.isNullOrEmpty(mVechicle.getDrivername())) mVechicle.setDrivername("Ω");
                            mVechicle.getVehicleStatus(true);
                            // Marks the vehicle as freshly loaded, so the first odometer update in
                            // updateVehicleData uses GPS distance instead of an odometer
                            // difference.
                            mVechicle.setFirstDistFlag(true);
                            mVechicle.getDrivenUDS();
                            // A driver status that came with the vehicle list is copied into the
                            // UDS status field.
                            if (!StringUtils.isNullOrEmpty(mVechicle.getDriverStatusVlistRefresh())) {
                                mVechicle.setDriverStatusUDS(mVechicle.getDriverStatusVlistRefresh());
                            }
                            mVehicleList.add(mVechicle);
                        } else if (vlist.opt("item") instanceof JSONArray) {

                            // Same normalisation as the single-object branch, applied to each
                            // parsed vehicle.
                            mVehicleList = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(vlist.optString("item"), Vehicle[].class)));

                            if (!mVehicleList.isEmpty()) {

                                for (Vehicle mVehicle : mVehicleList) {
                                    if (StringUtils.isNullOrEmpty(mVehicle.getCountry()))
                                        mVehicle.setCountry("ZZZZZZ");
                                    if (StringUtils.isNullOrEmpty(mVehicle.getDrivername()))
                                        mVehicle.setDrivername("Ω");
                                    mVehicle.setFirstDistFlag(true);
                                    mVehicle.getVehicleStatus(true);
                                    mVehicle.getDrivenUDS();

                                    if (!StringUtils.isNullOrEmpty(mVehicle.getDriverStatusVlistRefresh())) {
                                        mVehicle.setDriverStatusUDS(mVehicle.getDriverStatusVlistRefresh());
                                    }
                                }

                                // Sorting by country lets getGroups build groups from consecutive
                                // runs of the same country.
                                Collections.sort(mVehicleList, new ComperatorUtils.CountryComperator());
                            }
                        }

                        // The listener runs on the background thread and is cleared after one
                        // call. When vlist.item is neither an object nor an array, it receives the
                        // previous list unchanged.
                        if (mVehicleListener != null) {
                            mVehicleListener.vehiclesLoaded(mVehicleList);
                            mVehicleListener = null;
                        }
                    } else if (mVehicleListener != null) {

                        mVehicleListener.vehiclesLoaded(null);
                        mVehicleListener = null;
                    }
                } catch (Exception e) {
                    L.e(TAG, "Exception saveVehicle: " + e.getMessage());

                    if (mVehicleListener != null) {
                        mVehicleListener.vehiclesLoaded(null);
                        mVehicleListener = null;
                    }
                }

            }
        });
    }

    public Integer getPrivateDIN() {
        return mPrivateDin;
    }

    public void setPrivateDIN(int privateDIN) {
        this.mPrivateDin = privateDIN;
    }

    public List<Din> getDinList() {
        return mDinList;
    }

    public List<Vehicle> getVehicleList() {
        return mVehicleList;
    }

    /**
     * Holds only the latest caller; a second loadVehicle before the first response arrives
     * replaces it, so the first caller is never notified.
     */
    private VehicleRequestListener mVehicleListener;

    public interface VehicleRequestListener {
        void vehiclesLoaded(List<Vehicle> list);
    }

    /**
     * The error callback passes null to saveVehicles, so parsing fails and the listener still gets
     * one call, with null.
     */
    public void loadVehicle(VehicleRequestListener listener) {
        this.mVehicleListener = listener;
        MapGetVehiclesRequest request = new MapGetVehiclesRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx));
        MapVehiclesSingleton.getInstance().fetchVehicles(request, new MapVehiclesSingleton.AMapVehiclesRequestListener() {
            @Override
            public void onVehiclesFatched(String json) {
                VehiclesSingelton.this.saveVehicles(json);
            }

            @Override
            public void onResponseError(Integer errorCode) {
                VehiclesSingelton.this.saveVehicles(null);
            }
        });
    }

    /**
     * Returns null until a vehicle list has been loaded.
     */
    public List<GroupItem> getGroupList() {
        return getGroups(mVehicleList);
    }

    /**
     * Puts an "all vehicles" group with id 0 first, then one group per run of equal countries,
     * numbered from 1 and titled with their size. For example, countries DE, DE, FR give All
     * vehicles, "DE (2)" with id 1 and "FR (1)" with id 2. An unsorted list gives repeated groups
     * for the same country.
     */
    public List<GroupItem> getGroups(List<Vehicle> fleet) {
        if (fleet == null) return null;
        int count = 0;

        List<GroupItem> array = new ArrayList<>();
        GroupItem allVehiclesGroup = new GroupItem(0, MobileMapApplication.sCntx.getResources().getString(R.string.all_vehicles), true);
        array.add(allVehiclesGroup);

        GroupItem group = null;

        // Start value that differs from any real country, so the first vehicle always opens a
        // group.
        String lastHeader = "null";
        int pos = 0;

        for (int i = 0; i < fleet.size(); i++) {
            Vehicle item = fleet.get(i);
            // A change of country closes the current group by appending its count and starts a new
            // one.
            if (!item.getCountry().equals(lastHeader)) {
                pos++;
                if (group != null) {
                    group.title += " (" + count + ")";
                    array.add(group);
                }
                group = new GroupItem(pos, StringUtils.isNullOrEmpty(item.getCountry()) ?
                        MobileMapApplication.sCntx.getResources().getString(R.string.no_country) :
                        item.getCountry(), true);

                lastHeader = item.getCountry();
                count = 0;
            }
            // count is the vehicle's index inside its group and, after the loop, the group size.
            group.addVehicle(count, item);
            count++;
        }

        // Closes the last group, which the loop never closes by itself.
        if (group != null) {
            group.title += " (" + count + ")";
            array.add(group);
        }
        return array;
    }

    /**
     * One-shot listener for details, replaced by each loadVehicleDetails call.
     */
    private VehicleDetailsRequestListener mVehicleDetailsListener;

    public interface VehicleDetailsRequestListener {

        void detailsLoaded(VehicleDetail detail);
    }

    /**
     * Reads data.item into a VehicleDetail; a response without item, or any parse failure, gives
     * the listener null.
     */
    public void saveVehiclesDetails(final String json) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveVehiclesDetails");
                    JSONObject jobject = new JSONObject(json);
                    jobject = (JSONObject) jobject.opt("data");

                    if (jobject.has("item")) {
                        VehicleDetail mVechicleDetail = GsonUtils.fromJson(jobject.optString("item"), VehicleDetail.class);

                        if (mVehicleDetailsListener != null) {
                            mVehicleDetailsListener.detailsLoaded(mVechicleDetail);
                            mVehicleDetailsListener = null;
                        }
                    } else if (mVehicleDetailsListener != null) {
                        mVehicleDetailsListener.detailsLoaded(null);
                        mVehicleDetailsListener = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (mVehicleDetailsListener != null) {
                        mVehicleDetailsListener.detailsLoaded(null);
                        mVehicleDetailsListener = null;
                    }
                }
            }
        });
    }

    /**
     * The error callback passes null so the listener is still called exactly once, with null.
     */
    public void loadVehicleDetails(final String vehicleId, VehicleDetailsRequestListener listener) {
        mVehicleDetailsListener = listener;

        MapGetVehicleDetailRequest request = new MapGetVehicleDetailRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx), new MapGetVehicleDetailRequest.Params(vehicleId));
        MapVehiclesSingleton.getInstance().fetchVehicleDetails(request, new MapVehiclesSingleton.AMapVehiclesRequestListener() {
            @Override
            public void onVehicleDetailsFatched(String json) {
                VehiclesSingelton.this.saveVehiclesDetails(json);
            }

            @Override
            public void onResponseError(Integer errorCode) {
                VehiclesSingelton.this.saveVehiclesDetails(null);
            }
        });
    }

    /**
     * The loop does not stop at the first match, so every non-private vehicle with this id is
     * updated and callDataChanged is called for each.
     */
    public void updateWeather(String id, Weather weather) {

        if (mVehicleList == null) return;

        for (int i = 0; i < mVehicleList.size(); i++) {
            Vehicle v = mVehicleList.get(i);
            if (id.equals(v.getId()) && !v.isPrivate()) {

                v.setWeather(weather);
                v.callDataChanged();
            }
        }
    }

    public void updateFuelLevel(String id, Fuellevel fuellevel) {

        long lastUpdate = System.currentTimeMillis();

        if (mVehicleList == null) return;

        for (int i = 0; i < mVehicleList.size(); i++) {
            Vehicle v = mVehicleList.get(i);
            if (id.equals(v.getId()) && !v.isPrivate()) {

                v.setFuellevel(fuellevel);
                v.callDataChanged();
            }
        }
    }

    public void updateBorder(String id, String country) {

        long lastUpdate = System.currentTimeMillis();

        if (null == mVehicleList) return;

        for (int i = 0; i < mVehicleList.size(); i++) {
            Vehicle v = mVehicleList.get(i);
            if (id.equals(v.getId()) && !v.isPrivate()) {

                v.setCountry(country);
                v.callDataChanged();
            }
        }
    }

    /**
     * result is a positional array: the id is at index 1, position at 6 and 7, destination
     * distance and duration at 8 and 9, and the version at 11. A shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void updateNavigation(String[] result) {

        long lastUpdate = System.currentTimeMillis();

        if (null == mVehicleList) return;

        for (int i = 0; i < mVehicleList.size(); i++) {
            Vehicle v = mVehicleList.get(i);
            if (result[1].equals(v.getId()) && !v.isPrivate()) {

                // Creates the navigation object on first use so the setters below have a target.
                if (null == v.getNavigationObject())
                    v.setNavigationObject(new NavigationObject());

                NavigationObject navigation = v.getNavigationObject();
                navigation.setLat(result[6]);
                navigation.setLng(result[7]);
                navigation.setDestDist(result[8]);
                navigation.setDestDur(result[9]);
                navigation.setVersion(result[11]);
                v.setNavigationObject(navigation);
            }
        }
    }

    /**
     * result is positional: the id is at 1, fuel litres at 9, engine state at 12 and movement
     * state at 13.
     */
    public void updateFMS(String[] result) {

        if(mVehicleList == null) return;

        for (Vehicle v : mVehicleList) {
            if (!v.isPrivate()) {
                if (result[1].equals(v.getId())) {
                    if (null == v.getFuellevel()) v.setFuellevel(new Fuellevel());

                    // Litres are written only when hasSonda is non-empty and parses as false. For
                    // example, "false" writes them, while "true" or an empty value keeps the old
                    // fuel level.
                    if (!TextUtils.isEmpty(v.getHasSonda()) && !Boolean.parseBoolean(v.getHasSonda())) {
                        Fuellevel fuel = v.getFuellevel();
                        fuel.setLiters(result[9]);
                        v.setFuellevel(fuel);
                    }

                    String engineState = result[12];
                    String movementState = result[13];

                    // Both states must be present; non-numeric text throws NumberFormatException,
                    // which this method does not catch.
                    if(!TextUtils.isEmpty(engineState) && !TextUtils.isEmpty(movementState)) {

                        int eState = Integer.parseInt(engineState);
                        int mState = Integer.parseInt(movementState);

                        // -1 keeps the previously stored state, so idling is computed from the
                        // latest known values.
                        if (eState != -1) v.setFmsEngineStateInt(eState);
                        if (mState != -1) v.setFmsMovementStateInt(mState);

                        //is vehicle idling
                        boolean idling = (v.getFmsEngineStateInt() == 1 && v.getFmsMovementStateInt() == 0);
                        v.setIsIdling(idling);

                    }
                }
            }
        }
    }

    /**
     * content is positional: the id is at 1, the timestamp at 2, position at 3 and 4, then speed
     * at 5, heading at 6, altitude at 7, alarms at 10, distance at 11 and an odometer marker at
     * 12. Private vehicles get only their alarms updated.
     */
    public void updateVehicleData(String[] content) {

        long lastUpdate = System.currentTimeMillis();

        if (null == mVehicleList) return;

        for (int i = 0; i < mVehicleList.size(); i++) {
            Vehicle v = mVehicleList.get(i);
            if (content[1].equals(v.getId())) {

                if (!v.isPrivate()) {

                    try {
                        Integer lastDist = 0;
                        Integer prevDist = 0;

                        // Uses the speed stored before this update, because setSpeed runs later;
                        // distance and time are added only when the vehicle was moving at more
                        // than 7.
                        if (v.getSpeedFloat() > 7) {
                            //distance driven (driver distance)
                            Double timeDriven = v.getTimeDrivenDouble();
                            // The millisecond gap to the previous update is converted to days. For
                            // example, 1,800,000 ms divided by 86,400,000 adds about 0.0208 to
                            // timeDriven.
                            double diff = Math.abs(DateUtils.getDateTime(content[2]).getTime() - DateUtils.getDateTime(v.getLastUpdate()).getTime());
                            diff = diff / (24 * 60 * 60 * 1000);
                            v.setTimeDriven(String.valueOf(timeDriven + diff));
                            v.setLastDrive(content[2]);

                            // An "AM" marker means content[11] is an absolute odometer total;
                            // otherwise it is treated as an increment.
                            if (!StringUtils.isNullOrEmpty(content[12]) && content[12].contains("AM")) {
                                Log.e(TAG, "Get driven: " + v.getDriven());
                                if (!StringUtils.isNullOrEmpty(v.getDriven())) {
                                    lastDist = Integer.parseInt(v.getDriven());
                                }
                                if (!StringUtils.isNullOrEmpty(v.getTotalDist())) {
                                    prevDist = Integer.parseInt(v.getTotalDist());
                                }

                                //RVD distance
                                Integer currentDist = Integer.parseInt(content[11]);
                                //use the odometer difference once a previous total exists and it grew; otherwise fall back to the GPS distance
                                if ((!v.getFirstDistFlag() && prevDist > 0 && currentDist > prevDist)) {
                                    Integer diff1 = currentDist - prevDist;
                                    v.setDriven(String.valueOf(lastDist + diff1));
                                } else {
                                    v.setFirstDistFlag(false);
                                    Location currLoc = new Location("");
                                    currLoc.setLatitude(Double.parseDouble(v.getLat()));
                                    currLoc.setLongitude(Double.parseDouble(v.getLon()));
                                    Location nextLoc = new Location("");
                                    nextLoc.setLatitude(Double.parseDouble(content[3]));
                                    nextLoc.setLongitude(Double.parseDouble(content[4]));
                                    // distanceTo gives metres as a float, truncated here, measured
                                    // from the stored position to the new one.
                                    Integer distance = (int) currLoc.distanceTo(nextLoc);
                                    v.setDriven(String.valueOf(lastDist + distance));
                                }
                                v.setTotalDist(String.valueOf(currentDist));
                            }//CanBus RVD
                            else if (!StringUtils.isNullOrEmpty(content[11])) {
                                Integer curr = Integer.parseInt(content[11]);

                                if (!StringUtils.isNullOrEmpty(v.getDriven())) {
                                    v.setDriven(String.valueOf(Integer.parseInt(v.getDriven()) + curr));
                                } else {
                                    v.setDriven(String.valueOf(curr));
                                }

                                if (!StringUtils.isNullOrEmpty(v.getTotalDist())) {
                                    v.setTotalDist(String.valueOf(Integer.parseInt(v.getTotalDist()) + curr));
                                } else {
                                    v.setTotalDist(String.valueOf(curr));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure skips only the distance step; the position and status
                        // fields below are still written.
                        e.printStackTrace();
                    }

                    // These writes come after the distance step because that step reads the old
                    // timestamp and coordinates.
                    v.setId(content[1]);
                    v.setLastUpdate(content[2]);
                    v.setLat(content[3]);
                    v.setLon(content[4]);
                    v.setSpeed(content[5]);
                    v.setHeading(content[6]);
                    v.setAlt(content[7]);
                    v.setAlarms(content[10]);

                    v.callDataChanged();

                } else {
                  v.setAlarms(content[10]);
                }
            }
        }
    }

    /**
     * Updates only the first vehicle with id content[1], private or not, recording the current
     * time as the refresh time and content[3] as the status.
     */
    public void updateUDS(String[] content) {

        if (mVehicleList == null) return;

        Optional<Vehicle> vehicleOptional = mVehicleList.stream().filter(e -> e.getId().equals(content[1])).findFirst();
        if (vehicleOptional.isPresent()){
            Timber.d("setLastUDSRefresh [%s][%s][%s]",content[1],vehicleOptional.get().getDescription(), content[3]);
            vehicleOptional.get().setTduLastRefresh(new Date());
            vehicleOptional.get().setDriverStatusUDS(content[3]);
        }

    }
}
