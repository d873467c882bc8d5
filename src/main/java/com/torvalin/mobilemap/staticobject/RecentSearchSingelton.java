/*
 * Keeps a list of searched vehicles, each with a search count, and persists it as JSON in
 * preferences. loadRecentSearches fills the list from the stored JSON, and addRecentSearch updates
 * it in memory. Each add then writes the whole list back through saveRecentSearches on an
 * AsyncTask thread. getRecentSearch hands out the live list, not a copy.
 */
package com.torvalin.mobilemap.staticobject;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.utils.MapPrefUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecentSearchSingelton {

    private static RecentSearchSingelton mInstance;
    /**
     * Null until loadRecentSearches or addRecentSearch creates it.
     */
    private List<Vehicle> mRecentSearch;

    private static final String TAG = RecentSearchSingelton.class.getSimpleName();

    private static RequestListener mListener;

    public interface RequestListener {
        void serverTimeLoaded();
    }

    private RecentSearchSingelton() {
    }

    public static synchronized RecentSearchSingelton getInstance() {
        if (mInstance == null)
            mInstance = new RecentSearchSingelton();
        return mInstance;
    }

    /**
     * Does nothing before the list exists. Otherwise it serializes the current list as a Vehicle
     * array into preferences, and any exception is only logged.
     */
    public void saveRecentSearches() {
        if (mRecentSearch == null) return;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveRecentSearches");
                    Vehicle[] vehicles = new Vehicle[mRecentSearch.size()];
                    vehicles = mRecentSearch.toArray(vehicles);
                    String recentSearch = GsonUtils.toJson(vehicles);
                    MapPrefUtils.setRecentSearch(MobileMapApplication.sCntx, recentSearch);

                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Vehicles are matched by exact id. A repeated vehicle increments the count of the stored
     * entry, and the passed object is not added. A new vehicle starts at count 1 and goes to the
     * end. Example: adding id 7 twice leaves one entry with count 2.
     */
    public void addRecentSearch(Vehicle vehicle) {
        if(vehicle==null) return;
        if(mRecentSearch==null) mRecentSearch = new ArrayList<>();
        boolean isVehcFounded = false;
        for(int i=0; i<mRecentSearch.size(); i++){
            Vehicle existing = mRecentSearch.get(i);
            if(existing!=null && existing.getId().equals(vehicle.getId())){
                isVehcFounded = true;
                int searchCount = existing.getNumOfSearch() + 1;
                existing.setNumOfSearch(searchCount);
                break;
            }
        }
        if(!isVehcFounded){
            vehicle.setNumOfSearch(1);
            mRecentSearch.add(vehicle);
        }
        saveRecentSearches();
    }

    /**
     * An empty or missing stored value gives an empty list, so getRecentSearch returns non-null
     * after this call.
     */
    public void loadRecentSearches() {
        if(!StringUtils.isNullOrEmpty(MapPrefUtils.getRecentSearch(MobileMapApplication.sCntx))){
            Vehicle[] vehicles = GsonUtils.fromJson(MapPrefUtils.getRecentSearch(MobileMapApplication.sCntx), Vehicle[].class);
            mRecentSearch = new ArrayList<>(Arrays.asList(vehicles));
        }else {
            mRecentSearch = new ArrayList<>();
        }
    }

    public List<Vehicle> getRecentSearch() {
        return mRecentSearch;
    }

}
