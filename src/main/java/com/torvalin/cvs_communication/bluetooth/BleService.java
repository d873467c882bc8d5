/*
 * Runs BLE beacon ranging through the AltBeacon library as a foreground service and feeds every
 * ranged beacon into the shared DeviceSingelton registry. A start action configures the static
 * BeaconManager, posts the scanning notification and binds. Binding later leads to
 * onBeaconServiceConnect, which installs the range notifier and starts ranging over a region that
 * matches any beacon. A stop action removes the notification and stops the service. Each beacon's
 * first identifier is turned into a MAC-style address, which is used to find or add the device and
 * update its RSSI and last-seen time. A timer started in onCreate writes a log entry every 30
 * seconds until onDestroy cancels it.
 */
package com.torvalin.cvs_communication.bluetooth;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torvalin.cvs_communication.R;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;
import com.torvalin.cvs_communication.bluetooth.singelton.DeviceSingelton;

import java.util.Calendar;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;

public class BleService extends Service implements BeaconConsumer {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private long mLastReset = 0;

    public BleService() {
    }

    public static final String ACTION_START_BEACON_FOREGROUND_SERVICE = "ACTION_START_BEACON_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_BEACON_FOREGROUND_SERVICE = "ACTION_STOP_BEACON_FOREGROUND_SERVICE";
    /**
     * Static, so it is shared beyond one service instance; onBeaconServiceConnect relies on
     * startForegroundService having set it before bind.
     */
    public static BeaconManager beaconManager;
    private BackgroundPowerSaver backgroundPowerSaver;

    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Cancels any running timer first, so repeated calls leave one timer. The task first runs
     * after 1000 ms and then every delay ms; for example, 30000 gives runs at 1 s, 31 s and 61 s.
     */
    public void startTimer(long delay) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.scheduleAtFixedRate(timerTask, 1000, delay);
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            StaticObject.saveToLog(mContext, TAG, "Timer ble service event (30s)");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept so the inner timer task and the range notifier can use the service as a Context.
        mContext = this;

        StaticObject.saveToLog(BleService.this, TAG, "onCreate BleService");

        startTimer(30000);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, so the action is
        // read only when an intent is present.
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_START_BEACON_FOREGROUND_SERVICE:
                    startForegroundService();
                    StaticObject.saveToLog(mContext, TAG, "Ble service is started.");
                    break;
                case ACTION_STOP_BEACON_FOREGROUND_SERVICE:
                    stopForegroundService();
                    StaticObject.saveToLog(mContext, TAG, "Ble service is stopped.");
                    break;
            }
        }
        return START_STICKY;
    }

    private void startForegroundService() {
        StaticObject.saveToLog(mContext, TAG, "startForegroundService BleService");

        beaconManager = BeaconManager.getInstanceForApplication(this);
        BeaconManager.setDebug(true); // enable logging to console

        // Needs StaticObject.mainActivityContext to already hold an Activity, whose class becomes
        // the target when the notification is tapped.
        Intent notificationIntent = new Intent(this, ((Activity) StaticObject.mainActivityContext).getClass());
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("bleServiceChannel", getString(R.string.ble_service_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The channel id matches the one created just above for Android O and later.
        Notification notification = new NotificationCompat.Builder(this, "bleServiceChannel")
                .setContentTitle("Scanning for beacons")
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentIntent(pendingIntent)
                .build();
        // AltBeacon requires this before bind, so that the library's scanning runs in a foreground
        // service that shows this notification.
        beaconManager.enableForegroundServiceScanning(notification, 456);

        // Scheduled scan jobs are turned off so scanning stays in the library's service; with 0 ms
        // between 1000 ms background scans, scanning runs continuously in 1-second cycles.
        beaconManager.setEnableScheduledScanJobs(false);
        beaconManager.setBackgroundBetweenScanPeriod(0);
        beaconManager.setBackgroundScanPeriod(1000);
        // Binding connects to the beacon service, which then calls onBeaconServiceConnect.
        beaconManager.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only for Oreo & over
            startForeground(1, notification);
        }
    }

    // Task was discarded.
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        StaticObject.saveToLog(mContext, TAG, "onTaskRemoved BleService");
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    // Service was destroyed.
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when no start action has run, since only startForegroundService sets it.
        if (beaconManager != null) {
            beaconManager.unbind(this);
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        StaticObject.saveToLog(mContext, TAG, "onDestroy BleService");

        stopForeground(true);
    }

    private void stopForegroundService() {
        StaticObject.saveToLog(mContext, TAG, "stopForegroundService BleService");

        Log.d(TAG, "Stop ble service.");
        // Stop foreground service and remove the notification.
        stopForeground(true);
        // Stop the foreground service.
        stopSelf();
    }


    public String getMacAddressFromBeaconUUID(String beaconUUID) {
        String uuid = beaconUUID;
        // Takes hex pairs from indexes 0 to 7, skips index 8 (the first hyphen in a standard UUID
        // string) and takes indexes 9 to 12. For example, "a1b2c3d4-e5f6-..." gives
        // "A1:B2:C3:D4:E5:F6". Input shorter than 13 characters throws
        // StringIndexOutOfBoundsException.
        String macAddress = uuid.substring(0, 2) + ":" + uuid.substring(2, 4) + ":" + uuid.substring(4, 6) + ":" + uuid.substring(6, 8) + ":" + uuid.substring(9, 11) + ":" + uuid.substring(11, 13);
        return macAddress.toUpperCase();
    }


    @Override
    public void onBeaconServiceConnect() {
        // Clears earlier notifiers so that a repeated connection does not register the same
        // handling twice.
        beaconManager.removeAllRangeNotifiers();
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                for (Beacon beacon : collection) {

                    BleDeviceCustom existingDevice = DeviceSingelton.getInstance().deviceExistsMacAddress(getMacAddressFromBeaconUUID(beacon.getId1().toString()));

                    if (existingDevice == null) {

                        // Add device to list
                        existingDevice = new BleDeviceCustom(mContext, beacon.getId1().toString(), true, beacon.getRssi());
                        DeviceSingelton.getInstance().addDevice(existingDevice);
                        existingDevice.setLastRssi(beacon.getRssi());
                        existingDevice.setLastSeenTime(Calendar.getInstance().getTime().getTime(), "");
                    } else {

                        // Update device rssi and last seen
                        existingDevice.setLastRssi(beacon.getRssi());
                        existingDevice.setLastSeenTime(Calendar.getInstance().getTime().getTime(), "");
                    }
                }
            }
        });

        try {
            // A region with all identifiers null matches every beacon.
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {
        }
    }

}
