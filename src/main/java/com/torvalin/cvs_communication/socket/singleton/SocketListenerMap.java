package com.torvalin.cvs_communication.socket.singleton;

import android.util.Log;

import com.android.volley.VolleyLog;
import com.torvalin.cvs_communication.socket.singleton.map.MapGroupsSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapLocationSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapReportsSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapSettingsSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapTravelDataSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapVehiclesSingleton;

import timber.log.Timber;

public class SocketListenerMap implements SocketSingleton.SocketListener {

    public static String lastMessage = "";

    @Override
    public void onConnectionSuccess() {
        Timber.d("onConnectionSuccess");
    }


    @Override
    public void onConnectionError(final int errorCode) {
        Timber.e("onConnectionError; %d", errorCode);
    }


    @Override
    public void onDisconnect() {
        Timber.d("onDisconnect");
    }


    @Override
    public void onReconnect() {
        Timber.d("onReconnect");
    }


    @Override
    public void onDataSend(String message) {
        Timber.d("onDataSend");
    }


    @Override
    public void onDataReceived(final int requestId, final String result) {

        Log.e(VolleyLog.TAG, "onDataReceived: "+requestId );

        /* each frame is handed to every registered map listener: handle it once; a new frame is a new String, even with the same text */
        if (lastMessage == result) return;
        else lastMessage = result;

        if (MapReportsSingleton.getInstance().handleResult(requestId, result))
            return;

        /* requestId 0 -> nothing to do */

        if (requestId != 0) {
            switch (requestId) {
                case 67:
                    MapGroupsSingleton.getInstance().onGroupsFatched(result);
                    break;
                case 62:
                    MapTravelDataSingleton.getInstance().onTravelDataFatched(result);
                    break;
                case 64:
                    MapLocationSingleton.getInstance().onLocationFatched(result);
                    break;
                case 65:
                    MapSettingsSingleton.getInstance().onServerTimeFatched(result);
                    break;
                case 66:
                    MapSettingsSingleton.getInstance().onSettingsFatched(result);
                    break;
                case 61:
                    MapTravelDataSingleton.getInstance().onTravelHistoryFatched(result);
                    break;
                case 60:
                    MapVehiclesSingleton.getInstance().onVehiclesFatched(result);
                    break;
                case 63:
                    MapVehiclesSingleton.getInstance().onVehicleDetailsFatched(result);
                    break;
                case 68:
                    MapReportsSingleton.getInstance().onReportsListFatched(result);
                    break;
                case 70:
                    MapReportsSingleton.getInstance().onReportsPdfFatched(result);
                    break;
                case 69:
                    MapReportsSingleton.getInstance().onReportsFiltersFatched(result);
                    break;
                default:
                    Timber.e("unhandled messageID [%s]", requestId);
                    break;
            }
        }


    }

}
