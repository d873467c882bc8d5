/*
 * Route states numbered 1 to 6 exactly like OrderStatus, with a getter for the ID.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

public enum RouteStatus {
    NEW(1),
    IN_PROGRESS(2),
    PAUSED(3),
    DONE_WITH_OBSTACLE(4),
    DONE(5),
    IN_PROGRESS_WITH_OBSTACLE(6);

    final int statusID;

    RouteStatus(int statusID) {
        this.statusID = statusID;
    }

    public int getStatusID() {
        return statusID;
    }

    /**
     * Linear scan by ID: 3 gives PAUSED, and any unmatched ID gives null.
     */
    public static RouteStatus from(int statusID) {
        for (RouteStatus o : RouteStatus.values()) {
            if (o.statusID == statusID) {
                return o;
            }
        }
        return null;
    }
}
