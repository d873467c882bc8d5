/*
 * Routes socket frames for the map side, while connection and send callbacks only log.
 * onDataReceived first drops a frame object it has just seen. It then lets MapReportsSingleton try
 * to claim the request id, and otherwise calls a map singleton chosen from a fixed table of method
 * ids. The static lastMessage is the only state, and every instance shares it.
 */
package com.torvalin.cvs_communication.socket.singleton;

import android.util.Log;

import com.android.volley.VolleyLog;
import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.singleton.map.MapGroupsSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapLocationSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapReportsSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapSettingsSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapTravelDataSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapVehiclesSingleton;

import timber.log.Timber;

public class SocketListenerMap implements SocketSingleton.SocketListener {

    /**
     * Because it is static, all SocketListenerMap instances share one reference. onDataReceived
     * compares it with ==, so it only matches the very same String object handed to another
     * listener.
     */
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

        // This is logged before the duplicate check, so a frame delivered to several listeners is
        // logged once per listener but processed only once.
        Log.e(VolleyLog.TAG, "onDataReceived: "+requestId );

        /* each frame is handed to every registered map listener: handle it once; a new frame is a new String, even with the same text */
        if (lastMessage == result) return;
        else lastMessage = result;

        // Reports get the first chance. If handleResult claims the id, the switch is skipped, so
        // the reports-list, PDF and filters cases below run only for frames it did not claim.
        if (MapReportsSingleton.getInstance().handleResult(requestId, result))
            return;

        /* requestId 0 -> nothing to do */

        if (requestId != 0) {
            // Each id maps to one handler, but some singletons serve two ids. MapSettingsSingleton
            // gets server time and settings, MapTravelDataSingleton gets travel data and history,
            // and MapVehiclesSingleton gets the list and the details.
            switch (requestId) {
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_GROUPS:
                    MapGroupsSingleton.getInstance().onGroupsFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_TRAVEL_DATA:
                    MapTravelDataSingleton.getInstance().onTravelDataFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_LOCATION:
                    MapLocationSingleton.getInstance().onLocationFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_CURR_SERVER_TIME:
                    MapSettingsSingleton.getInstance().onServerTimeFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_SETTINGS:
                    MapSettingsSingleton.getInstance().onSettingsFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_HISTORY:
                    MapTravelDataSingleton.getInstance().onTravelHistoryFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_VEHICLES:
                    MapVehiclesSingleton.getInstance().onVehiclesFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_VEHICLE_DETAIL:
                    MapVehiclesSingleton.getInstance().onVehicleDetailsFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_REPORTS_LIST:
                    MapReportsSingleton.getInstance().onReportsListFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_REPORTS_PDF:
                    MapReportsSingleton.getInstance().onReportsPdfFatched(result);
                    break;
                case CvsSocketConst.MethodID.REQUEST_MAP_GET_REPORTS_FILTERS:
                    MapReportsSingleton.getInstance().onReportsFiltersFatched(result);
                    break;
                default:
                    // A nonzero id outside this table is only logged. The frame is still kept in
                    // lastMessage, so the same object delivered again is ignored.
                    Timber.e("unhandled messageID [%s]", requestId);
                    break;
            }
        }


    }

}
