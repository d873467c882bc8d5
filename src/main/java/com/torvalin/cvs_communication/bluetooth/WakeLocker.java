package com.torvalin.cvs_communication.bluetooth;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds at most one partial wake lock for the whole process, kept in a static field.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /**
     * Acquires the wake lock. Creates a new wake lock with
     * PowerManager.PARTIAL_WAKE_LOCK and calls acquire() on it. If there is
     * already an existing wake lock, it is released before the new wake lock is
     * acquired.
     */
    public static void acquire(Context context) {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();

        PowerManager pMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mobileJob:" + "WakeLock");
        // Acquired with no timeout, so it stays held until release() is called.
        wakeLock.acquire();
    }

    /**
     * Releases the wake lock. If there is no current wake lock, the call is
     * ignored.
     */
    public static void release() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();

        // The field is cleared even when the lock was not held, so the next acquire() always
        // creates a fresh lock.
        wakeLock = null;
    }

}
