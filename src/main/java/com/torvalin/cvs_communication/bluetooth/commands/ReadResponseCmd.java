/*
 * Protected read of the 058f0005 characteristic on the CVS generic service, passing its bytes
 * through undecoded.
 */
package com.torvalin.cvs_communication.bluetooth.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.torvalin.cvs_communication.bluetooth.commands.procedures.AGattProcedure;

import java.util.UUID;

public class ReadResponseCmd extends AGattCommand<byte[]> {

    public ReadResponseCmd() {
        super(AGattProcedure.CVS_GENERIC_SERVICE_UUID, UUID.fromString("058f0005-97ad-0e97-0000-000024dcca9e"), Action.READ, true);
    }

    /**
     * Returns the characteristic's value array unchanged; readResult is only reached through
     * validateAndReadResult's UUID check when called that way.
     */
    @Override
    protected byte[] readResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        return characteristic.getValue();
    }
}
