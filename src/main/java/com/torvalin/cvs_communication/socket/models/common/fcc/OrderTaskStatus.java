/*
 * Task progress states; with no @SerializedName, Gson would use the constant names.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

public enum OrderTaskStatus {
    DEPARTURE,
    ARRIVAL,
    FINISHED,
    FINISHEDOBSTACLE
}
