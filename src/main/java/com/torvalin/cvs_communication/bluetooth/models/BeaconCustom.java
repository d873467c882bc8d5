/*
 * Holds a beacon's UUID together with the epoch-millisecond time it was last seen, which setTime
 * updates.
 */
package com.torvalin.cvs_communication.bluetooth.models;

public class BeaconCustom {
    public String mUUID;
    public long mLastSeenTime;

    public BeaconCustom(String uuid, long lastSeenTime) {
        this.mUUID = uuid;
        this.mLastSeenTime = lastSeenTime;
    }

    public void setTime(long time) {
        mLastSeenTime = time;
    }

}
