/*
 * Keeps the vehicle group list fetched from the server and turns it into GroupItem entries for
 * display. getGroupsFromWeb clears the cached items, stores the listener in a static field and
 * sends the request. Both the success and the error reply go to saveGroups, which parses on an
 * AsyncTask thread and notifies the listener whether parsing succeeds or fails. getGroups then
 * joins each group's comma-separated vehicle ids with the vehicle list from VehiclesSingelton, and
 * it caches the result until the next fetch.
 */
package com.torvalin.mobilemap.staticobject;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetGroupsRequest;
import com.torvalin.cvs_communication.socket.singleton.map.MapGroupsSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupItem;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.groups.Groups;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsSingelton {

    private static GroupsSingelton mInstance;
    private static final String TAG = GroupsSingelton.class.getSimpleName();

    /**
     * Groups parsed from the last reply that parsed. It is null until one arrives, and getGroups
     * returns null while it is.
     */
    private static List<Groups> mGroupsList;
    /**
     * Cache of the built items. getGroupsFromWeb resets it to null so that the next getGroups call
     * rebuilds it from fresh data.
     */
    private static List<GroupItem> mGroupsItems;

    /**
     * Shared by all callers. If getGroupsFromWeb is called again before the first reply arrives,
     * both replies notify the newer listener.
     */
    private static RequestListener mListener;

    public interface RequestListener {
        void groupsLoaded();
    }

    private GroupsSingelton() {
    }

    public static synchronized GroupsSingelton getInstance() {
        if (mInstance == null)
            mInstance = new GroupsSingelton();
        return mInstance;
    }

    /**
     * Runs on a background thread, so the listener is called off the main thread. The error path
     * passes null here. Any exception while parsing lands in the catch, which still notifies the
     * listener and leaves mGroupsList as it was.
     */
    public static void saveGroups(final String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveGroups");
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectData = (JSONObject) jsonObject.get("data");

                    // item may be a single object or an array, and either form replaces the whole
                    // list. If item is neither, the previous list stays.
                    if (jsonObjectData.opt("item") instanceof JSONObject) { // Object. Add one item
                        mGroupsList = new ArrayList<>();
                        Groups dataObject = GsonUtils.fromJson(jsonObjectData.optString("item"), Groups.class);
                        mGroupsList.add(dataObject);
                    } else if (jsonObjectData.opt("item") instanceof JSONArray) { // Array. Add multiple items
                        Groups[] dataObject = GsonUtils.fromJson(jsonObjectData.optString("item"), Groups[].class);
                        mGroupsList = new ArrayList<>(Arrays.asList(dataObject));
                    }
                    if (mListener != null) mListener.groupsLoaded();
                } catch (Exception e) {
                    if (mListener != null) mListener.groupsLoaded();
                }
            }
        });
    }

    public static void getGroupsFromWeb(RequestListener listener) {
        mListener = listener;
        mGroupsItems = null;
        MapGroupsSingleton.getInstance().fetchGroups(new MapGetGroupsRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx)),
                new MapGroupsSingleton.AMapGroupsRequestListener() {

                    @Override
                    public void onGroupsFatched(String data) {
                        saveGroups(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveGroups(null);
                    }
                });
    }

    /**
     * Returns null while the groups or the vehicles are not loaded. Otherwise it returns the
     * cached items, and it rebuilds them only when the cache is null or empty.
     */
    public static List<GroupItem> getGroups() {
        if (mGroupsList == null) return null;
        if (mGroupsItems != null && mGroupsItems.size() > 0) return mGroupsItems;
        List<Vehicle> vehicleList = VehiclesSingelton.getInstance().getVehicleList();
        if (vehicleList == null) return null;
        mGroupsItems = new ArrayList<>();
        int i = 0;
        // The id of each item is the group's position, starting at 0, because i always equals g
        // here.
        for (int g = 0; g < mGroupsList.size(); g++) {
            Groups groups = mGroupsList.get(g);
            GroupItem groupItem = new GroupItem(i, groups.getValue(), false);
            int vehicleNum = 0;
            if (!StringUtils.isNullOrEmpty(groups.getVehicles())) {
                int j = 0;
                // Ids are split on commas without trimming. Each id is matched case-insensitively
                // against the vehicle list, and ids with no match are skipped.
                String[] vehiclesId = groups.getVehicles().split(",");
                for (int v = 0; v < vehiclesId.length; v++) {
                    String vehicleId = vehiclesId[v];
                    Vehicle vehicle = null;
                    for (int vl = 0; vl < vehicleList.size(); vl++) {
                        if (vehicleId.equalsIgnoreCase(vehicleList.get(vl).getId())) {
                            vehicle = vehicleList.get(vl);
                            break;
                        }
                    }
                    if (vehicle != null) {
                        // Vehicles inside a group are numbered from 1 in the order their ids
                        // appear in the string.
                        j++;
                        groupItem.addVehicle(j, vehicle);
                    }
                }
                vehicleNum = j;
            }
            // Example: a group with value Trucks and ids a,b,z, where z is not in the vehicle
            // list, gets two vehicles and the title Trucks (2). A group with no matches keeps its
            // bare title.
            groupItem.title = groupItem.title + (vehicleNum > 0 ? " (" + vehicleNum + ")" : "");
            mGroupsItems.add(groupItem);
            i++;
        }
        return mGroupsItems;
    }
}
