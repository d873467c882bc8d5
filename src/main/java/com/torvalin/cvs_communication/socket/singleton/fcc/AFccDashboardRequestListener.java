/*
 * Gives empty default bodies for both dashboard callbacks, so a subclass overrides only what it
 * needs; inherited RequestListener methods such as onResponseError are not implemented here.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccDashboardResponse;

public abstract class AFccDashboardRequestListener implements FccDashboardRequestListener {
    @Override
    public void onDashboardFetched(FccDashboardResponse response) {
        // OverWrite for use
    }

    @Override
    public void onEndObstacle(PostResponse response) {
        // OverWrite for use
    }
}
