/*
 * Asks the server for the address of a position and passes the result to a listener. getLocation
 * stores the listener in a static field and sends the coordinates along with the auth token. The
 * success and the error reply both go through saveLocation, which parses on an AsyncTask thread
 * and reports either the parsed strings or two empty strings.
 */
package com.torvalin.mobilemap.staticobject;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetLocationRequest;
import com.torvalin.cvs_communication.socket.singleton.map.MapLocationSingleton;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.L;

import org.json.JSONObject;

public class LocationSingelton {

    private static LocationSingelton mInstance;
    private static final String TAG = LocationSingelton.class.getSimpleName();

    /**
     * Every getLocation call replaces it, so overlapping requests all report to the latest
     * listener.
     */
    private static RequestListener mListener;

    public interface RequestListener {
        void locationLoaded(String location, String address);
    }

    private LocationSingelton() {
    }

    public static synchronized LocationSingelton getInstance() {
        if (mInstance == null)
            mInstance = new LocationSingelton();
        return mInstance;
    }

    /**
     * Expects data.item to be an object, and optString yields an empty string when address or
     * ownLocation is missing. The error path passes null. Any exception, such as a missing data or
     * item object, reaches the listener as two empty strings, on the background thread.
     */
    public void saveLocation(final String data) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.e(TAG, "saveLocation");
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectData = (JSONObject) jsonObject.get("data");
                    JSONObject objItem = (JSONObject) jsonObjectData.get("item");

                    String address = objItem.optString("address");
                    String loc = objItem.optString("ownLocation");

                    if (mListener != null) mListener.locationLoaded(loc, address);

                } catch (Exception e) {
                    if (mListener != null) mListener.locationLoaded("", "");
                }
            }
        });
    }

    /**
     * latitude, longitude and ownLoc go into the request params unchanged. The reply always comes
     * back through saveLocation.
     */
    public void getLocation(String latitude, String longitude, String ownLoc, RequestListener listener) {
        mListener = listener;
        MapLocationSingleton.getInstance().fetchLocation(new MapGetLocationRequest(PrefUtils.getTokenAuthData(MobileMapApplication.sCntx),
                        new MapGetLocationRequest.Params(latitude, longitude, ownLoc)),
                new MapLocationSingleton.AMapLocationRequestListener() {

                    @Override
                    public void onLocationFatched(String data) {
                        saveLocation(data);
                    }

                    @Override
                    public void onResponseError(Integer erroCode) {
                        saveLocation(null);
                    }
                });
    }

}
