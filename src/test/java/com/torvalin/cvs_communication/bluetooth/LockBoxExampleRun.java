/*
 * Walks the cvs_communication Bluetooth flow against a LockBox under Robolectric and prints each
 * outcome; run itself asserts nothing. A scan finds the box, BleCommSingelton.sendStatus sends the
 * status frames, and ReadStatusCmd reads the lock state before and after the box's outputs change.
 * BleService then ranges the box as a beacon, and the ranged device sends its status on its own.
 * The static helpers sendStatus, read and await turn callbacks into blocking calls by running the
 * main looper, and LockBoxTest reuses them.
 */
package com.torvalin.cvs_communication.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.polidea.rxandroidble2.scan.ScanResult;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.commands.AGattCommand;
import com.torvalin.cvs_communication.bluetooth.commands.ReadStatusCmd;
import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;
import com.torvalin.cvs_communication.bluetooth.singelton.BleCommSingelton;
import com.torvalin.cvs_communication.bluetooth.singelton.BluetoothSingleton;
import com.torvalin.cvs_communication.bluetooth.singelton.DeviceSingelton;
import com.torvalin.stubs.lockbox.LockBox;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Example of the lock box and beacon jobs of cvs_communication against the stand-in box (stubs/server/java/.../LockBox):
 * a scan, sending the status (connection, PIN, driver), reading the lock status, and BleService ranging the box's beacon.
 * Run: mvn -B test -Dtest=LockBoxExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockBoxExampleRun {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // LockBox.phone runs before the box is installed, in the same order LockBoxTest's setUp
        // uses.
        LockBox.phone(app);
        LockBox box = new LockBox("C0:FF:EE:00:12:34", "CVS_482913").install(app);
        box.setOutputs(0, 0);
        // sendStatus encodes this driver id, and with an empty id it fails with "Wrong id!", as
        // LockBoxTest shows.
        StaticObject.GPSDriverID = "4711";
        // BluetoothSingleton is built before any BleCommSingelton call below.
        new BluetoothSingleton.Builder().setContext(app).buildSingleton();

        List<ScanResult> seen = new ArrayList<>();
        BleCommSingelton.getInstance().scanUUID(BluetoothSingleton.Service_UUID, new BleCommSingelton.BTScanListener() {
            @Override
            public void onScanSuccess(ScanResult scanResult) {
                seen.add(scanResult);
            }

            @Override
            public void onScanFailure(String s) {
                System.out.println("scan failed: " + s);
            }
        });
        // await does not fail when it runs out of time, so if no result arrived, seen.get(0) below
        // would throw IndexOutOfBoundsException.
        await(() -> !seen.isEmpty());
        BleCommSingelton.getInstance().stopScan();
        String mac = seen.get(0).getBleDevice().getMacAddress();
        System.out.println("scan: " + mac + " " + seen.get(0).getBleDevice().getName() + " rssi " + seen.get(0).getRssi());

        // The scan's rssi is passed on, and LockBoxTest shows it returning as the last byte of the
        // second status frame.
        BleDeviceCustom device = new BleDeviceCustom(app, BluetoothSingleton.Service_UUID, mac, false, seen.get(0).getRssi());
        device.stopTimer(); // we send the status ourselves here instead of the device's retry timer
        String result = sendStatus(device);
        // Prints StaticObject.mLogList from its last entry back to its first.
        for (int i = StaticObject.mLogList.size() - 1; i >= 0; i--) System.out.println("log: " + StaticObject.mLogList.get(i));
        System.out.println("sendStatus: " + result + ", the box got " + frames(box));

        ReadStatusCmd status = read(app, mac, new ReadStatusCmd());
        System.out.println("lock status: " + status.getLockStatus() + " (" + status + ")");
        // LockBoxTest reads outputs (1,1) as UNLOCKED, where (0,0) from the start reads as LOCKED.
        box.setOutputs(1, 1);
        System.out.println("lock status after the box unlocked: " + read(app, mac, new ReadStatusCmd()).getLockStatus());

        // mainActivityContext is assigned before BleService is created, the same order LockBoxTest
        // uses.
        StaticObject.mainActivityContext = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceController<BleService> service = Robolectric.buildService(BleService.class,
                new Intent(app, BleService.class).setAction(BleService.ACTION_START_BEACON_FOREGROUND_SERVICE)).create().startCommand(0, 1);
        await(() -> DeviceSingelton.getInstance().getDevices() != null && !DeviceSingelton.getInstance().getDevices().isEmpty());
        for (BleDeviceCustom d : DeviceSingelton.getInstance().getDevices()) {
            System.out.println("ranged beacon: " + d.mUUID + " -> device " + d.mMacAddress + " rssi " + d.mLastRssi + " beacon " + d.mIsBeacon);
        }
        // Each status reaches the box as two frames, the PIN frame and then the driver frame, so
        // waiting for before + 2 waits for one more full status.
        int before = box.frames.size();
        await(() -> box.frames.size() >= before + 2);
        System.out.println("the ranged device sent its status on its own: the box got " + frames(box));
        // Stopping the service and clearing DeviceSingelton keeps the ranged device out of later
        // code in this process that uses DeviceSingelton.
        service.destroy();
        DeviceSingelton.getInstance().removeAllDevices();
    }

    /** Reads one command's characteristic over a GATT connection to the box, as the command classes are made to be used. */
    /** BleCommSingelton.sendStatus's outcome: success, failure and its text, or busy. */
    static String sendStatus(BleDeviceCustom device) {
        // await stops once any of the three callbacks has set a value, and that value is returned.
        AtomicReference<String> result = new AtomicReference<>();
        BleCommSingelton.getInstance().sendStatus(device, new BleCommSingelton.BTSendStatusListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onFailure(String s) {
                result.set("failure " + s);
            }

            @Override
            public void onBusy() {
                result.set("busy");
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    static <R> R read(Context context, String mac, AGattCommand<R> cmd) {
        AtomicReference<R> result = new AtomicReference<>();
        ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(mac)
                .connectGatt(context, false, new BluetoothGattCallback() {
                    @Override
                    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                        // Service discovery starts only on STATE_CONNECTED. Other state changes
                        // are ignored, so a link that never connects leaves await to run out and
                        // read returns null.
                        if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices();
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        gatt.readCharacteristic(gatt.getService(cmd.getGattServiceUUID()).getCharacteristic(cmd.getCharacteristicUUID()));
                    }

                    @Override
                    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                        // The result is stored before the link is closed. A null result looks the
                        // same as no answer: await runs its full length and read returns null.
                        result.set(cmd.validateAndReadResult(gatt, characteristic));
                        gatt.disconnect();
                        gatt.close();
                    }
                });
        await(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper (and its clock) until done, for at most 30 s. */
    static void await(BooleanSupplier done) {
        // Each round moves the looper clock 100 ms ahead and sleeps 20 ms, so 1500 rounds allow
        // 150 s of looper time and about 30 s of real time, letting delayed messages fire.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, and callers then read whatever state they
                // have.
                return;
            }
        }
    }

    private static String frames(LockBox box) {
        List<String> hex = new ArrayList<>();
        // Copies frames before looping instead of iterating the box's list directly. Each frame
        // becomes lower-case hex, so {0x01, '4'} gives "0134".
        for (byte[] f : new ArrayList<>(box.frames)) hex.add(Hex.encodeHexString(f));
        return hex.toString();
    }
}
