/*
 * Callbacks for FccDashboardSingleton: a typed dashboard response for fetchDashboard and a
 * PostResponse for endObstacle, with error reporting through the inherited RequestListener's
 * onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccDashboardResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface FccDashboardRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    void onDashboardFetched(FccDashboardResponse response);

    void onEndObstacle(PostResponse response);
}
