package com.torvalin.cvs_communication.socket.singleton.map;

import android.os.AsyncTask;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetTravelDataRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetTravelHistoryRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import timber.log.Timber;

public class MapTravelDataSingleton {

    private static final String TAG = MapTravelDataSingleton.class.getSimpleName();

    public interface RequestListener {

        void onTravelDataFatched(String rawJSON);

        void onTravelHistoryFatched(String rawJSON);

        void onResponseError(Integer statusCode);
    }

    private RequestListener mListener;
    private static MapTravelDataSingleton mInstance;

    private MapTravelDataSingleton() {
    }

    public static synchronized MapTravelDataSingleton getInstance() {

        if (mInstance == null)
            mInstance = new MapTravelDataSingleton();

        return mInstance;
    }

    public void onResponseError(int statusCode) {
        if (mListener != null)
            mListener.onResponseError(statusCode);
    }

    public void fetchTravelData(MapGetTravelDataRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onTravelDataFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onTravelDataFatched");
                    if (mListener != null) {
                        mListener.onTravelDataFatched(rawJSON);
                        mListener = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onTravelDataFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    public void fetchTravelHistory(MapGetTravelHistoryRequest req, RequestListener listener) {
        mListener = listener;
        SocketSingleton.getInstance().sendToSocket(GsonUtils.toJson(req));
    }

    public void onTravelHistoryFatched(String rawJSON) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.d("onTravelHistoryFatched");
                    if (mListener != null) {
                        mListener.onTravelHistoryFatched(rawJSON);
                        mListener = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (mListener != null) {
                        mListener.onTravelHistoryFatched(null);
                        mListener = null;
                    }
                }
            }
        });
    }

    public static abstract class AMapTravelDataRequestListener implements RequestListener {

        @Override
        public void onTravelDataFatched(String rawJSON) {

        }

        @Override
        public void onTravelHistoryFatched(String rawJSON) {

        }
    }
}
