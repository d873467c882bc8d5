/*
 * Order states with numeric IDs 1 to 6, each one above its ordinal.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

public enum OrderStatus {
    NEW(1),
    IN_PROGRESS(2),
    PAUSED(3),
    DONE_WITH_OBSTACLE(4),
    DONE(5),
    IN_PROGRESS_WITH_OBSTACLE(6);

    final int orderStatusID;

    OrderStatus(int orderStatusID) {
        this.orderStatusID = orderStatusID;
    }

    /**
     * Linear scan by ID; values outside 1 to 6, such as 0 or 7, return null.
     */
    public static OrderStatus from(int orderStatusID) {
        for (OrderStatus o : OrderStatus.values()) {
            if (o.orderStatusID == orderStatusID) {
                return o;
            }
        }
        return null;
    }
}
