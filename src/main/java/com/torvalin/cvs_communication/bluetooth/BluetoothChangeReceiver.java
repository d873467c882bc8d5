/*
 * Logs Bluetooth adapter state changes and restarts detection through
 * BluetoothSingleton.startBluetoothDetection when the adapter turns on or when the device finishes
 * a locked boot. Each adapter state is written to the log under the "Bluetooth state" tag, and
 * only STATE_ON also triggers detection.
 */
package com.torvalin.cvs_communication.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.singelton.BluetoothSingleton;

public class BluetoothChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields BluetoothAdapter.ERROR, which matches no case, so nothing is
            // logged.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    StaticObject.saveToLog(context, "Bluetooth state", "Bluetooth state OFF");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    StaticObject.saveToLog(context, "Bluetooth state", "Bluetooth state: Turning Off");
                    break;
                case BluetoothAdapter.STATE_ON:
                    StaticObject.saveToLog(context, "Bluetooth state", "Bluetooth state: ON");
                    BluetoothSingleton.getInstance().startBluetoothDetection();
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    StaticObject.saveToLog(context, "Bluetooth state", "Bluetooth state: Turning On");
                    break;
            }
        }

        // Sent after boot but before the user first unlocks the device, so detection can resume
        // without waiting for an unlock; this check is independent of the one above, but a given
        // action can match only one of them.
        if (Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
            StaticObject.saveToLog(context, "Boot", "Locked boot completed");
            BluetoothSingleton.getInstance().startBluetoothDetection();
        }
    }
}
