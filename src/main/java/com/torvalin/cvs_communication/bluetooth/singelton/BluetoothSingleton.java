/*
 * Starts and stops background detection of BLE devices that advertise either of two custom service
 * UUIDs. It does this either by keeping BleService running or by registering a low-power scan
 * whose results reach BleReceiver through a PendingIntent. One instance is created by
 * Builder.buildSingleton, which also builds BleCommSingelton, and getInstance throws until that
 * has run. startBluetoothDetection reads the stored mode and tears down the mechanism that mode
 * does not use before starting the other one. Scan calls need API 26 and an enabled adapter;
 * otherwise they only log or do nothing.
 */
package com.torvalin.cvs_communication.bluetooth.singelton;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.BleReceiver;
import com.torvalin.cvs_communication.bluetooth.BleService;

import java.util.Arrays;
import java.util.List;

public class BluetoothSingleton {
    private final static String TAG = "BluetoothSingleton";


    /**
     * Set only by Builder.buildSingleton; each build replaces the previous instance.
     */
    private static BluetoothSingleton mInstance;
    public static String ServiceMask_UUID = "FFFFFFF0-FFFF-FFFF-FFFF-FFFFFFFFFFFF";
    public static String Service_UUID = "c8530001-3093-4057-898b-801a6cf3e7d5";
    /**
     * Service_UUID1 and Service_UUIDa are the two UUIDs getScanFilters matches on.
     */
    public static String Service_UUID1 = "c8530001-3093-4057-898b-801a6cf3e7d5";
    public static String Service_UUIDa = "c853000a-3093-4057-898b-801a6cf3e7d5";
    public static String Write_UUID = "c8530003-3093-4057-898b-801a6cf3e7d5";

    /**
     * Set once from the Builder and used for system services, intents, preferences and logging for
     * the life of the singleton.
     */
    private Context mContext;

    /**************************************************************************/
    /************************** Constructor / Getter **************************/
    /**************************************************************************/

    private BluetoothSingleton(Builder builder) {
        // The constructor also builds BleCommSingelton with the same context, so one Builder call
        // sets up both singletons.
        this.mContext = builder.context;
        // Call BLE singleton to instantiate instance
        new BleCommSingelton.Builder()
                .setContext(mContext)
                .buildSingleton();
    }


    public static BluetoothSingleton getInstance() {
        if (mInstance == null) {
            // Thrown on every call until Builder.buildSingleton has run once.
            throw new IllegalStateException("BTSingleton has not been initialized. Use BTSingleton.Builder");
        }
        return mInstance;
    }

    /**************************************************************************/
    /***************************** Bluetooth Calls ****************************/
    /**************************************************************************/

    /**
     * Remove filter
     */
    public void removeScanFilter() {
        // With Bluetooth disabled or absent this does nothing, so no scan is stopped in that
        // state.
        if (!isBluetoothEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StaticObject.saveToLog(mContext, TAG, "Remove ScanFilter method");
            BluetoothAdapter mBluetoothAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            Intent serviceIntent = new Intent(mContext, BleReceiver.class);
            serviceIntent.setAction("com.example.ACTION_FOUND");
            // The component, action and request code 0 are the same as in setScanFilter, so this
            // PendingIntent matches that one and stopScan ends the scan registered there.
            PendingIntent pinIntent = PendingIntent.getBroadcast(mContext, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Stop the scan registered with the same pending intent
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(pinIntent);
        }
    }

    /**
     * We scan for a custom service
     */
    public void setScanFilter() {
        if (!isBluetoothEnabled()) {
            return;
        }
        // Scans that deliver results through a PendingIntent need API 26; on older versions this
        // only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StaticObject.saveToLog(mContext, TAG, "Set ScanFilter method");
            // Scan mode
            ScanSettings mSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
            // Scan filters
            List<ScanFilter> mFilter = getScanFilters();
            // Setup intent
            BluetoothAdapter mBluetoothAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            Intent serviceIntent = new Intent(mContext, BleReceiver.class);
            serviceIntent.setAction("com.example.ACTION_FOUND");
            // FLAG_UPDATE_CURRENT reuses any matching PendingIntent, which is the one
            // removeScanFilter later passes to stopScan.
            PendingIntent pinIntent = PendingIntent.getBroadcast(mContext, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Start scan
            mBluetoothAdapter.getBluetoothLeScanner().startScan(mFilter, mSettings, pinIntent);
        } else {
            StaticObject.saveToLog(mContext, "setScanFilter", "Not supported on this version of Android");
        }
    }

    private List<ScanFilter> getScanFilters() {
        // This branch is not reached from setScanFilter, which calls this only on API 26 and
        // above; a caller below API 21 would get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StaticObject.saveToLog(mContext, "getScanFilters", "Not supported on this version of Android");
            return null;
        }
        // The scanner ORs filters, so a device advertising either Service_UUID1 or Service_UUIDa
        // matches.
        List<ScanFilter> filterList = Arrays.asList(new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(Service_UUID1))
                .build(), new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(Service_UUIDa))
                .build());
        return filterList;
    }


    /**
     * Check if service is running, if not start it
     */
    private void checkService() {
        StaticObject.saveToLog(mContext, TAG, "Set Service method");
        // Check to see if service is running
        if (!isMyServiceRunning(BleService.class)) {
            StaticObject.saveToLog(mContext, TAG, "Service not running");
            // Create intent with the start action
            Intent serviceIntent = new Intent(mContext, BleService.class);
            serviceIntent.setAction("ACTION_START_BEACON_FOREGROUND_SERVICE");
            mContext.startService(serviceIntent);

        } else {
            StaticObject.saveToLog(mContext, TAG, "Service already running");
        }
    }

    private void stopServiceIfRunning() {
        if (!isMyServiceRunning(BleService.class)) {
            return;
        }
        StaticObject.saveToLog(mContext, TAG, "Stop service");
        Intent serviceIntent = new Intent(mContext, BleService.class);
        serviceIntent.setAction("ACTION_STOP_BEACON_FOREGROUND_SERVICE");
        // The stop request goes to the running service as an intent action through startService,
        // not through stopService.
        mContext.startService(serviceIntent);

    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the ActivityManager reports, and each
        // one is matched by its fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts detection according to the configured mode
     */
    public void startBluetoothDetection() {

        // Mode 0 runs the service and mode 1 the scan filter. Mode 2 picks the scan filter on API
        // 26 and above and the service below it, and any other value changes nothing.
        // removeScanFilter always runs before setScanFilter, so an earlier scan on the same
        // PendingIntent is stopped first.
        if (PrefUtils.getMode(mContext) == 0) {
            //service Mode
            removeScanFilter();
            checkService();
        } else if (PrefUtils.getMode(mContext) == 1) {
            //filter mode
            stopServiceIfRunning();
            removeScanFilter();
            setScanFilter();
        } else if (PrefUtils.getMode(mContext) == 2) {
            //oreo mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopServiceIfRunning();
                removeScanFilter();
                setScanFilter();
            } else {
                //old mode
                removeScanFilter();
                checkService();
            }
        }
    }

    public boolean isBluetoothEnabled() {
        // Uses the default adapter; a device without Bluetooth has none and reports false.
        BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter != null) {
            return myBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**************************************************************************/
    /******************************* Builder **********************************/
    /**************************************************************************/

    public static class Builder {
        private Context context;

        /**
         * Returns this so the call chains into buildSingleton.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * Builds and links instance to singleton
         */
        public void buildSingleton() {
            // A missing context is rejected here instead of failing later inside the scan or
            // service calls.
            if (context == null) {
                throw new IllegalArgumentException("Context must be defined");
            }

            // Every call builds a fresh instance, and a fresh BleCommSingelton, replacing the
            // previous ones.
            mInstance = new BluetoothSingleton(this);
        }
    }
}
