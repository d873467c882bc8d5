/*
 * Decodes the status characteristic into fields of the command object itself, which readResult
 * returns as its own result. Five 16-bit readings come first, followed by single bytes for two
 * output states, temperature, a power-up counter and two previous lock states. The lock getters
 * map each raw state to a LockStatus, and their no-argument forms report a status only when both
 * channels agree.
 */
package com.torvalin.cvs_communication.bluetooth.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.torvalin.cvs_communication.bluetooth.commands.procedures.AGattProcedure;
import com.torvalin.cvs_communication.bluetooth.commands.procedures.LockUnlockProcedure.LockStatus;

import java.util.UUID;

public class ReadStatusCmd extends AGattCommand<ReadStatusCmd> {

    /**
     * Raw output-state codes compared against outStatus and previousLockStatus;
     * lockValueToLockStatus sorts them into LOCKED, UNLOCKED or PERMANENT_UNLOCK.
     */
    private static final int OUT_STATE_0 = 0;
    private static final int OUT_STATE_1 = 1;
    private static final int OUT_STATE_TIMEOUT_1 = 2;
    private static final int OUT_STATE_CONN_TIMEOUT_1 = 3;
    private static final int OUT_STATE_TIMEOUT_0 = 4;
    private static final int OUT_STATE_CONN_TIMEOUT_0 = 5;
    private static final int OUT_STATE_UNKNOWN_0 = 6;
    private static final int OUT_STATE_UNKNOWN_1 = 7;
    private static final int OUT_STATE_UNKNOWN_X = 8;
    private static final int OUT_STATE_PERMANENT_0 = 9;
    private static final int OUT_STATE_PERMANENT_1 = 10;

    private int AIN_1_mV;
    private int AIN_2_mV;
    private int VIN_mV;
    private int VCC;
    private int RLY;

    private int outStatus_0;
    private int outStatus_1;
    private int temperature;
    private int powerUpCounter;

    private int previousLockStatus_0;
    private int previousLockStatus_1;

    public ReadStatusCmd() {
        super(AGattProcedure.CVS_GENERIC_SERVICE_UUID, UUID.fromString("058f0006-97ad-0e97-0000-000024dcca9e"), AGattCommand.Action.READ, false);
    }

    @Override
    protected ReadStatusCmd readResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        // offsets 0..8 hold 16-bit little-endian values, the rest single bytes
        byte[] bytes = characteristic.getValue();
        // The extra i++ below fires for i up to 6, so i visits 0, 2, 4, 6 and 8. It then visits 9,
        // the high byte of RLY, which no case takes, and 10 to 15 one at a time.
        for (int i = 0; i < bytes.length; i++) {
            byte cmdByte = bytes[i];
            int word = 0;

            if (i <= 8) {
                // Little-endian pair: bytes 0x34 and 0x12 at offsets 0 and 1 give AIN_1_mV =
                // 0x1234 = 4660.
                word = (cmdByte & 0xff) | (bytes[i + 1] & 0xff) << 8;
            }

            switch (i) {
                case 0:
                    AIN_1_mV = word;
                    break;
                case 2:
                    AIN_2_mV = word;
                    break;
                case 4:
                    VIN_mV = word;
                    break;
                case 6:
                    VCC = word;
                    break;
                case 8:
                    RLY = word;
                    break;
                case 10:
                    // Single bytes are not masked, so values of 0x80 and above arrive as negative
                    // ints, and for the lock fields these map to UNKNOWN.
                    outStatus_0 = cmdByte;
                    break;
                case 11:
                    outStatus_1 = cmdByte;
                    break;
                case 12:
                    temperature = cmdByte;
                    break;
                case 13:
                    powerUpCounter = cmdByte;
                    break;
                case 14:
                    previousLockStatus_0 = cmdByte;
                    break;
                case 15:
                    previousLockStatus_1 = cmdByte;
                    break;
            }

            if (i <= 6) {
                i++;
            }
        }

        // Returning this makes the result and the command the same object; offsets beyond a short
        // value leave their fields at earlier values, which are zero on a fresh instance.
        return this;
    }

    public int getAIN_1_mV() {
        return AIN_1_mV;
    }

    public int getAIN_2_mV() {
        return AIN_2_mV;
    }

    public int getVIN_mV() {
        return VIN_mV;
    }

    public int getVCC() {
        return VCC;
    }

    public int getRLY() {
        return RLY;
    }

    public int getOutStatus_0() {
        return outStatus_0;
    }

    public int getOutStatus_1() {
        return outStatus_1;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Both previous-state bytes must map to the same LockStatus: codes 0 and 4 both give LOCKED,
     * while 0 and 1 give UNKNOWN.
     */
    public LockStatus getPreviousLockStatus() {
        LockStatus previousLockStatus_0 = getPreviousLockStatus(0);
        LockStatus previousLockStatus_1 = getPreviousLockStatus(1);

        return previousLockStatus_0 == previousLockStatus_1 ? previousLockStatus_0 : LockStatus.UNKNOWN;
    }

    /**
     * Any index other than 0 or 1 keeps -1, which maps to UNKNOWN.
     */
    public LockStatus getPreviousLockStatus(int index) {
        int lockStatusValue = -1;
        if (index == 0) {
            lockStatusValue = previousLockStatus_0;
        }
        else if (index == 1) {
            lockStatusValue = previousLockStatus_1;
        }
        return lockValueToLockStatus(lockStatusValue);
    }

    /**
     * Applies the same agreement rule as getPreviousLockStatus to the current output states from
     * offsets 10 and 11.
     */
    public LockStatus getLockStatus() {
        LockStatus status0 = getLockStatus(0);
        LockStatus status1 = getLockStatus(1);
        return status0 == status1 ? status0 : LockStatus.UNKNOWN;
    }

    public LockStatus getLockStatus(int index) {
        int lockStatusValue = -1;
        if (index == 0) {
            lockStatusValue = outStatus_0;
        } else if (index == 1) {
            lockStatusValue = outStatus_1;
        }
        return lockValueToLockStatus(lockStatusValue);
    }

    /**
     * Codes 0, 4, 5, 6 and 9 give LOCKED, 1, 2, 3 and 7 give UNLOCKED and 10 gives
     * PERMANENT_UNLOCK; 8, -1 and any other value give UNKNOWN.
     */
    private LockStatus lockValueToLockStatus(int value) {
        LockStatus toReturn;
        switch (value) {
            case OUT_STATE_0:
            case OUT_STATE_TIMEOUT_0:
            case OUT_STATE_CONN_TIMEOUT_0:
            case OUT_STATE_UNKNOWN_0:
            case OUT_STATE_PERMANENT_0:
                toReturn = LockStatus.LOCKED;
                break;
            case OUT_STATE_1:
            case OUT_STATE_TIMEOUT_1:
            case OUT_STATE_CONN_TIMEOUT_1:
            case OUT_STATE_UNKNOWN_1:
                toReturn = LockStatus.UNLOCKED;
                break;
            case OUT_STATE_PERMANENT_1:
                toReturn = LockStatus.PERMANENT_UNLOCK;
                break;
            default:
                toReturn = LockStatus.UNKNOWN;
                break;
        }
        return toReturn;
    }

    /**
     * Prints the raw stored ints, not their mapped LockStatus values.
     */
    @Override
    public String toString() {
        return "ReadStatusCmd{" +
                "AIN_1_mV=" + AIN_1_mV +
                ", AIN_2_mV=" + AIN_2_mV +
                ", VIN_mV=" + VIN_mV +
                ", VCC=" + VCC +
                ", RLY=" + RLY +
                ", outStatus_0=" + outStatus_0 +
                ", outStatus_1=" + outStatus_1 +
                ", temperature=" + temperature +
                ", powerUpCounter=" + powerUpCounter +
                ", previousLockStatus_0=" + previousLockStatus_0 +
                ", previousLockStatus_1=" + previousLockStatus_1 +
                '}';
    }
}
