/*
 * Tracks one BLE device or beacon and sends it a status through BleCommSingelton, retrying after
 * random delays. The UUID/MAC constructors and forceConnect reset the counters and call
 * tryToConnect. That method runs a one-shot DeviceTimerTask on a fresh Timer. The task's listener
 * then decides the next step: success stamps mLastConnect and clears the try count, failure counts
 * a try and reschedules, and busy reschedules without counting. The copy constructor starts no
 * send, and stopTimer or onDestroy cancels anything pending.
 */
package com.torvalin.cvs_communication.bluetooth.models;

import android.content.Context;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.singelton.BleCommSingelton;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BleDeviceCustom {
    /**
     * Period for startTimer: the first run comes after 10 s and then repeats every 10 s.
     */
    private final static int TIMER_TASK_MILLIS = 10000;
    private static String TAG = "BleDeviceCustom";
    /**
     * Because tryToConnect allows mNumOfTry <= NUM_OF_RETRY, a value of 3 permits sends at counts
     * 0 to 3, so four sends happen before it gives up.
     */
    public static int NUM_OF_RETRY = 3;
    /**
     * Centre of the retry delay; tryToConnect picks between 1500 and 2500 ms inclusive.
     */
    public static int RETRY_CONNECTION_RANDOM_MILLIS = 2000;
    /**
     * Epoch milliseconds, with -1 meaning the value has not been set yet.
     */
    public long mLastSeenTime = -1,
            mCreateTime = -1,
            mLastConnect = -1,
            mRestartTime = -1,
            mStartAfter = -1;
    public int mLastRssi = -1,
            mNumOfTry = 0;
    public String mMacAddress = null,
            mUUID = null;
    public boolean mIsBeacon = false;
    private long mLastRandom = 0;
    private TimerTask timerTask = null;
    boolean isTaskCompleted = true;
    private Context mContext = null;
    private Timer timer = null;
    private BleDeviceCustom thisDevice = null;

    /**
     * Copies only the identity fields and resets the counters, without scheduling a send.
     */
    public BleDeviceCustom(Context context, BleDeviceCustom device) {
        mContext = context;
        thisDevice = this;
        this.mUUID = device.mUUID;
        this.mMacAddress = device.mMacAddress;
        this.mIsBeacon = device.mIsBeacon;
        mLastRssi = 0;
        mStartAfter = 0;
        mNumOfTry = 0;
        mRestartTime = getCurrTime();
        mCreateTime = getCurrTime();
        // Put a minute in the past, so the logged difference reads about 60000.
        mLastConnect = getCurrTime() - 1000 * 60;
    }

    /**
     * The mac argument is stored as mUUID and the MAC is derived from it. It must be a UUID-style
     * string of at least 13 characters with a dash at index 8.
     */
    public BleDeviceCustom(Context context, String mac, boolean isBeacon, int rssi) {
        mContext = context;
        thisDevice = this;
        this.mUUID = mac;
        this.mMacAddress = getMacAddressFromBeaconUUID();
        this.mIsBeacon = isBeacon;
        mLastRssi = rssi;
        mStartAfter = 0;
        mNumOfTry = 0;
        mRestartTime = getCurrTime();
        mCreateTime = getCurrTime();
        mLastConnect = getCurrTime() - 1000 * 60;
        StaticObject.saveToLog(mContext, TAG, "New Device " + mMacAddress + ", " + (mIsBeacon ? "(Beacon)" : "(UUID: " + this.mUUID + ")") + ", " + (getCurrTime() - mLastConnect));
        tryToConnect();
    }

    public BleDeviceCustom(Context context, String uuid, String mac, boolean isBeacon, int rssi) {
        mContext = context;
        thisDevice = this;
        this.mUUID = uuid;
        this.mMacAddress = mac;
        this.mIsBeacon = isBeacon;
        mLastRssi = rssi;
        mStartAfter = 0;
        mNumOfTry = 0;
        mRestartTime = getCurrTime();
        mCreateTime = getCurrTime();
        mLastConnect = getCurrTime() - 1000 * 60;
        StaticObject.saveToLog(mContext, TAG, "New Device " + mMacAddress + " seen " + (mIsBeacon ? "(Beacon)" : "(UUID: " + this.mUUID + ")") + ", " + (getCurrTime() - mLastConnect));
        tryToConnect();
    }

    /**
     * Cancels any pending send and restarts the retry cycle from a try count of zero.
     */
    public void forceConnect() {
        stopTimer();
        mLastRssi = 0;
        mStartAfter = 0;
        mNumOfTry = 0;
        mRestartTime = getCurrTime();
        mCreateTime = getCurrTime();
        mLastConnect = getCurrTime() - 1000 * 60;
        StaticObject.saveToLog(mContext, TAG, "Force connect on status change " + mMacAddress + ", " + (mIsBeacon ? "(Beacon)" : "(UUID: " + mUUID + ")") + ", " + (getCurrTime() - mLastConnect));
        tryToConnect();
    }

    public void setLastSeenTime(long time, String rssideb) {
        mLastSeenTime = time;
    }

    public void setLastRssi(int lastRssi) {
        mLastRssi = lastRssi;
    }

    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new DeviceTimerTask();
        timer.scheduleAtFixedRate(timerTask, TIMER_TASK_MILLIS, TIMER_TASK_MILLIS);
    }

    private void initTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new DeviceTimerTask();
    }


    /**
     * Can be called when nothing is scheduled. Nulling the fields makes the next initTimer create
     * a new Timer, since a cancelled Timer cannot schedule again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    // Schedules one status send after a random delay while retries remain; otherwise resets the retry counter.
    private void tryToConnect() {
        // For example, 2000 - 500 = 1500 and 2000 + 500 = 2500.
        mLastRandom = getRandom(RETRY_CONNECTION_RANDOM_MILLIS - 500, RETRY_CONNECTION_RANDOM_MILLIS + 500);

        if (mNumOfTry <= NUM_OF_RETRY) {
            StaticObject.saveToLog(mContext, TAG, "Device " + mMacAddress + " Try to connect after: " + mLastRandom);
            // Cancelling the previous Timer keeps at most one send pending.
            initTimer();
            isTaskCompleted = false;
            timer.schedule(new DeviceTimerTask(), mLastRandom);
        } else {
            StaticObject.saveToLog(mContext, TAG, "Device " + mMacAddress + " Stop trying to connect");
            // Resetting gives a later cycle its full retries, and mLastConnect records when this
            // device gave up.
            mNumOfTry = 0;
            mLastConnect = getCurrTime();
            isTaskCompleted = true;
        }
    }

    // Builds a MAC address from the first six bytes of the beacon UUID, skipping the dash at index 8.
    public String getMacAddressFromBeaconUUID() {
        // For example, "a1b2c3d4-e5f6-..." becomes "A1:B2:C3:D4:E5:F6". A string shorter than 13
        // characters throws StringIndexOutOfBoundsException.
        return (mUUID.substring(0, 2) + ":" +
                mUUID.substring(2, 4) + ":" +
                mUUID.substring(4, 6) + ":" +
                mUUID.substring(6, 8) + ":" +
                mUUID.substring(9, 11) + ":" +
                mUUID.substring(11, 13)).toUpperCase();
    }

    private int getRandom(int min, int max) {
        // nextInt(1001) returns 0 to 1000, and adding 1500 gives 1500 to 2500 inclusive.
        return new Random().nextInt(max - min + 1) + min;
    }

    private long getCurrTime() {
        // Current epoch milliseconds.
        return Calendar.getInstance().getTime().getTime();
    }

    public void onDestroy() {
        stopTimer();
    }

    /**
     * Runs on the Timer's background thread; thisDevice passes the outer instance to sendStatus.
     */
    private class DeviceTimerTask extends TimerTask {
        @Override
        public void run() {
            StaticObject.saveToLog(mContext, TAG, "Device " + mMacAddress + " timer event (" + mLastRandom + ")");
            BleCommSingelton.getInstance().sendStatus(thisDevice, new BleCommSingelton.BTSendStatusListener() {
                @Override
                public void onSuccess() {
                    // Success marks the cycle finished and stamps the connect time.
                    isTaskCompleted = true;
                    mNumOfTry++;
                    mLastConnect = getCurrTime();
                    mNumOfTry = 0;
                }

                @Override
                public void onFailure(String reason) {
                    StaticObject.saveToLog(mContext, TAG, "Device " + mMacAddress + " sendStatus onFailure");
                    isTaskCompleted = true;
                    // Failure is counted before rescheduling, so once the count passes
                    // NUM_OF_RETRY, tryToConnect stops.
                    mNumOfTry++;
                    tryToConnect();
                }

                @Override
                public void onBusy() {
                    // Busy replies reschedule without counting, so busy replies alone never use up
                    // the retries.
                    isTaskCompleted = true;
                    tryToConnect();
                }
            });
        }
    }
}
