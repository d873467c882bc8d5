/*
 * Checks the cvs_communication Bluetooth jobs against a LockBox installed fresh for each test. The
 * checks cover the bytes sendStatus writes and the LockStatus that ReadStatusCmd derives from the
 * box's outputs. They also cover a failed send that leaves the link free, a refused connection's
 * failure text, and BleService ranging the box as a beacon. It reuses await, read and sendStatus
 * from LockBoxExampleRun, where a wait that runs out just returns, so a timeout shows up here as a
 * failed assertion.
 */
package com.torvalin.cvs_communication.bluetooth;

import static com.torvalin.cvs_communication.bluetooth.LockBoxExampleRun.await;
import static com.torvalin.cvs_communication.bluetooth.LockBoxExampleRun.read;
import static com.torvalin.cvs_communication.bluetooth.LockBoxExampleRun.sendStatus;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.commands.ReadStatusCmd;
import com.torvalin.cvs_communication.bluetooth.commands.procedures.LockUnlockProcedure.LockStatus;
import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;
import com.torvalin.cvs_communication.bluetooth.singelton.BleCommSingelton;
import com.torvalin.cvs_communication.bluetooth.singelton.BluetoothSingleton;
import com.torvalin.cvs_communication.bluetooth.singelton.DeviceSingelton;
import com.torvalin.stubs.lockbox.LockBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The lock box jobs of cvs_communication/bluetooth against the stand-in box (BleCommSingelton, ReadStatusCmd, BleService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockBoxTest {
    private Application app;
    private LockBox box;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockBox.phone(app);
        box = new LockBox("C0:FF:EE:00:12:34", "CVS_482913").install(app);
        // This is the driver id sendStatus encodes, and the first test expects it in the second
        // frame.
        StaticObject.GPSDriverID = "4711";
        new BluetoothSingleton.Builder().setContext(app).buildSingleton();
    }

    @After
    public void tearDown() {
        // Clears any devices a test added, so the next test starts with an empty DeviceSingelton.
        DeviceSingelton.getInstance().removeAllDevices();
    }

    @Test
    public void sendStatusWritesThePinFromTheNameThenTheDriverLittleEndian() {
        BleDeviceCustom device = new BleDeviceCustom(app, BluetoothSingleton.Service_UUID, box.mac, false, -58);
        // Stopping the device's own timer means the only frames the box gets come from this
        // sendStatus call, so frames 0 and 1 are known.
        device.stopTimer();
        assertEquals("success", sendStatus(device));
        // Frame 0 is 0x01 followed by the digits after "CVS_" in the box name CVS_482913.
        assertArrayEquals(new byte[]{0x01, '4', '8', '2', '9', '1', '3'}, box.frames.get(0));
        // 4711 = 0x1267, then the user type (default 5) and the rssi
        assertArrayEquals(new byte[]{0x05, 0x67, 0x12, 0x00, 0x00, 5, -58}, box.frames.get(1));
    }

    @Test
    public void readStatusTurnsTheOutputsIntoTheLockStatus() {
        box.setOutputs(0, 0);
        assertEquals(LockStatus.LOCKED, read(app, box.mac, new ReadStatusCmd()).getLockStatus());
        box.setOutputs(1, 1);
        ReadStatusCmd status = read(app, box.mac, new ReadStatusCmd());
        assertEquals(LockStatus.UNLOCKED, status.getLockStatus());
        // The same read also reports the state before the outputs changed to (1,1), which was
        // LOCKED.
        assertEquals(LockStatus.LOCKED, status.getPreviousLockStatus());
        assertEquals(12400, status.getVIN_mV());
        box.setOutputs(9, 9); // permanently off
        // (9,9) still reads as LOCKED, while (10,10) below reads as PERMANENT_UNLOCK.
        assertEquals(LockStatus.LOCKED, read(app, box.mac, new ReadStatusCmd()).getLockStatus());
        box.setOutputs(10, 10);
        assertEquals(LockStatus.PERMANENT_UNLOCK, read(app, box.mac, new ReadStatusCmd()).getLockStatus());
        box.setOutputs(1, 0); // the two outputs disagree
        assertEquals(LockStatus.UNKNOWN, read(app, box.mac, new ReadStatusCmd()).getLockStatus());
    }

    @Test
    public void sendStatusWithoutDriverIdFailsAndLeavesTheBoxFree() {
        StaticObject.GPSDriverID = "";
        BleDeviceCustom device = new BleDeviceCustom(app, BluetoothSingleton.Service_UUID, box.mac, false, -58);
        device.stopTimer();
        assertEquals("failure Wrong id!", sendStatus(device));
        // The second call gets the same failure, not onBusy, so the first failure must have
        // released the link.
        assertEquals("failure Wrong id!", sendStatus(device)); // not busy
    }

    @Test
    public void aRefusedConnectionReachesOnConnectFailure() {
        // With connections refused, establishConnection has to report through onConnectFailure,
        // and the other two callbacks are left empty.
        box.refuseConnections();
        AtomicReference<String> failure = new AtomicReference<>();
        BleCommSingelton.getInstance().establishConnection(box.mac, new BleCommSingelton.BTConnectListener() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(String s) {
                failure.set(s);
            }

            @Override
            public void onConnectFinished() {
            }
        });
        await(() -> failure.get() != null);

        // Passing the text as the message shows the whole failure when "status 133" is not in it.
        assertTrue(failure.get(), failure.get().contains("status 133"));
    }

    @Test
    public void bleServiceRangingABeaconFillsDeviceSingelton() {
        StaticObject.mainActivityContext = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceController<BleService> service = Robolectric.buildService(BleService.class,
                new Intent(app, BleService.class).setAction(BleService.ACTION_START_BEACON_FOREGROUND_SERVICE)).create().startCommand(0, 1);
        await(() -> DeviceSingelton.getInstance().getDevices() != null && !DeviceSingelton.getInstance().getDevices().isEmpty());
        // The service is stopped before the checks, and the ranged devices stay in DeviceSingelton
        // until tearDown clears them.
        service.destroy();

        BleDeviceCustom device = DeviceSingelton.getInstance().getDevices().get(0);
        // The UUID starts with c0ffee00-1234, the box's MAC C0:FF:EE:00:12:34 in lower case.
        assertEquals("c0ffee00-1234-0000-0000-000000000000", device.mUUID);
        assertEquals(box.mac, device.mMacAddress);
        assertTrue(device.mIsBeacon);
        assertEquals(-61, device.mLastRssi);
    }
}
