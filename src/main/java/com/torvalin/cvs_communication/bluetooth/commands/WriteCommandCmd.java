/*
 * Protected write to the 058f0004 characteristic on the CVS generic service, with named opcode
 * bytes for the payload and no result to decode.
 */
package com.torvalin.cvs_communication.bluetooth.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.torvalin.cvs_communication.bluetooth.commands.procedures.AGattProcedure;

import java.util.UUID;

public class WriteCommandCmd extends AGattCommand<Void> {

    /**
     * Opcode bytes: passing one to setCommandValueUINT8, as in setCommandValueUINT8(CMD_REBOOT),
     * yields the one-byte payload {0x07}.
     */
    public static final byte CMD_CLEAR_BONDS = 0x08;
    public static final byte CMD_REBOOT  =0x07;
    public static final byte CMD_START_BOOTLOADER  =0x0D;
    public static final byte CMD_GET_VER  =0x0f;
    public static final byte CMD_SET_BITS_OUT  = 0x13;
    public static final byte CMD_SET_OUT  =0x0E;
    public static final byte CMD_SET_BITS_CONN_TIMEOUT  =0x14;
    public static final byte CMD_SET_BITS_TIMEOUT =0x15;
    public static final byte CMD_SET_TIMEOUT_0  =0x11;
    public static final byte CMD_SET_CONN_TIMEOUT_0  =0x12;
    public static final byte CMD_SET_CONN_TIMEOUT_1 =0x0C;
    public static final byte CMD_SET_0  =0x0A;
    public static final byte CMD_SET_1  =0x09;
    public static final byte CMD_SET_TIMEOUT_1 =0x0B;
    public static final byte CMD_SET_PERMANENT_1 =0x16;
    public static final byte CMD_SET_PERMANENT_0  =0x17;
    public static final byte CMD_SET_PERMANENT_BITS  =0x19;
    public static final byte CMD_SET_PERMANENT_OUT  =0x18;

    public WriteCommandCmd() {
        super(AGattProcedure.CVS_GENERIC_SERVICE_UUID, UUID.fromString("058f0004-97ad-0e97-0000-000024dcca9e"), Action.WRITE, true);
    }

    /**
     * Void admits only null, so validateAndReadResult returns null for this command whether or not
     * the characteristic checks pass.
     */
    @Override
    public Void readResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        return null;
    }
}
