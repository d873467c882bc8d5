/*
 * Declares the lock states, with UNKNOWN as a catch-all, for this AGattProcedure subclass.
 */
package com.torvalin.cvs_communication.bluetooth.commands.procedures;

public class LockUnlockProcedure extends AGattProcedure {

    public enum LockStatus {
        LOCKED, UNLOCKED, PERMANENT_UNLOCK, UNKNOWN
    }
}
