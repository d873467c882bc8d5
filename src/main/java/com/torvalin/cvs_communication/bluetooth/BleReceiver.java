/*
 * Handles broadcasts that carry BLE scan results and keeps a shared device registry in step with
 * them. Each result's MAC address is looked up in DeviceSingelton. If the first advertised service
 * UUID equals BluetoothSingleton.Service_UUID1, the device is added or its RSSI and last-seen time
 * are refreshed, and StaticObject.mLatestBleDevice is pointed at a new object built from it. If
 * that UUID equals Service_UUIDa instead, a known device is logged and removed. Results with any
 * other first UUID, or with no UUIDs, leave the registry unchanged.
 */
package com.torvalin.cvs_communication.bluetooth;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;
import com.torvalin.cvs_communication.bluetooth.singelton.BluetoothSingleton;
import com.torvalin.cvs_communication.bluetooth.singelton.DeviceSingelton;

import java.util.ArrayList;
import java.util.Calendar;

public class BleReceiver extends BroadcastReceiver {
    /**
     * Used as the log tag for the removal message below.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // BluetoothLeScanner puts EXTRA_CALLBACK_TYPE on intents from PendingIntent-based scans,
        // so the -1 default marks an intent without it, and such an intent is ignored.
        int callbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1);

        if (callbackType != -1) {
            // Scan results delivered
            ArrayList<ScanResult> scanResults = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
            for (ScanResult result : scanResults) {
                // A result without a device has no address to key the registry on, so it is
                // skipped.
                if (result == null || result.getDevice() == null) continue;

                BleDeviceCustom existingDevice = DeviceSingelton.getInstance().deviceExistsMacAddress(result.getDevice().getAddress());

                // Only the first service UUID in the advertisement is compared, as a string.
                if (result.getScanRecord() != null && result.getScanRecord().getServiceUuids() != null && result.getScanRecord().getServiceUuids().get(0).toString().equals(BluetoothSingleton.Service_UUID1)) {
                    if (existingDevice == null) {

                        // Add device to list
                        existingDevice = new BleDeviceCustom(context, result.getScanRecord().getServiceUuids().get(0).toString(), result.getDevice().getAddress(), false, result.getRssi());
                        DeviceSingelton.getInstance().addDevice(existingDevice);
                        existingDevice.setLastRssi(result.getRssi());
                        // Last-seen time is the current epoch time in milliseconds, passed
                        // together with the matched service UUID.
                        existingDevice.setLastSeenTime(Calendar.getInstance().getTime().getTime(), result.getScanRecord().getServiceUuids().get(0).toString());
                    } else {

                        // Update device rssi and last seen
                        existingDevice.setLastRssi(result.getRssi());
                        existingDevice.setLastSeenTime(Calendar.getInstance().getTime().getTime(), result.getScanRecord().getServiceUuids().get(0).toString());
                    }

                    // Set latest device
                    StaticObject.mLatestBleDevice = new BleDeviceCustom(context, existingDevice);

                } else if (result != null && result.getScanRecord() != null && result.getScanRecord().getServiceUuids() != null && result.getScanRecord().getServiceUuids().get(0).toString().equals(BluetoothSingleton.Service_UUIDa)) {
                    // Removal applies only to a device already in the registry; an unknown address
                    // advertising this UUID is ignored.
                    if (existingDevice != null) {

                        // Remove device
                        StaticObject.saveToLog(context, TAG, "Device " + result.getDevice().getAddress() + " removed");
                        DeviceSingelton.getInstance().removeDeviceMacAddress(result.getDevice().getAddress());
                    }
                }
            }

        }
    }
}
