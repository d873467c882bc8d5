package com.torvalin.stubs.lockbox;

// Stand-in for the vehicle lock box, the BLE device the cvs_communication bluetooth code talks to
// (BleCommSingelton, commands/*, BleService). The box lives in Robolectric's Bluetooth shadows:
// it advertises on the LE scanner (name <name>_<PIN>, service c8530001), answers each GATT connection
// with its two services, keeps the frames written to its status characteristic (c8530003), serves
// fresh PIN and command challenges and its 16 status bytes (voltages, relays, lock outputs, temperature)
// from its state, and sends its beacon (id1 = its MAC) through android-beacon-library's BeaconSimulator
// (the library's BeaconService is bound here as the system would bind it: Robolectric does not start bound services).
// phone() sets up the phone's side: Bluetooth LE and location on, the user's permissions granted.

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.service.BeaconService;
import org.altbeacon.beacon.simulator.BeaconSimulator;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LockBox implements BeaconSimulator {
    public static final UUID STATUS_SERVICE = UUID.fromString("c8530001-3093-4057-898b-801a6cf3e7d5");
    public static final UUID STATUS_WRITE = UUID.fromString("c8530003-3093-4057-898b-801a6cf3e7d5");
    public static final UUID GENERIC_SERVICE = UUID.fromString("058f0001-97ad-0e97-0000-000024dcca9e");

    public final String mac;
    public final String name;
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private volatile int out0, out1, previous0, previous1;
    private volatile boolean refusing;

    public LockBox(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    /** The phone: Bluetooth LE on, location on, and the user has granted the Bluetooth and location permissions. */
    public static void phone(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    /** Switches the box on near the phone: it advertises, answers connections and sends its beacon. */
    public LockBox install(Application app) {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -58, 0));

        BeaconManager.setBeaconSimulator(this);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // the library takes simulated beacons only in debug apps
        Intent beaconService = new Intent(app, BeaconService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(beaconService, beaconService.getComponent(),
                Robolectric.setupService(BeaconService.class).onBind(beaconService));
        return this;
    }

    /** The box's two lock outputs (OUT_STATE_* values of the firmware); the old ones become the previous state. */
    public void setOutputs(int output0, int output1) {
        previous0 = out0;
        previous1 = out1;
        out0 = output0;
        out1 = output1;
    }

    /** The box stops accepting connections (out of range, or busy with another phone). */
    public void refuseConnections() {
        refusing = true;
    }

    private void onConnect(BluetoothGatt gatt) {
        if (refusing) {
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        BluetoothGattService status = new BluetoothGattService(STATUS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        status.addCharacteristic(new Characteristic(STATUS_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE));
        BluetoothGattService generic = new BluetoothGattService(GENERIC_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 2; i <= 6; i++) {
            Characteristic c = new Characteristic(UUID.fromString("058f000" + i + "-97ad-0e97-0000-000024dcca9e"),
                    i == 4 ? BluetoothGattCharacteristic.PROPERTY_WRITE : BluetoothGattCharacteristic.PROPERTY_READ);
            if (i <= 3) { // a fresh PIN / command challenge on each connection
                byte[] challenge = new byte[16];
                random.nextBytes(challenge);
                c.setValue(challenge);
            }
            generic.addCharacteristic(c);
        }
        shadowOf(gatt).addDiscoverableService(status);
        shadowOf(gatt).addDiscoverableService(generic);
        shadowOf(gatt).notifyConnection(mac);
    }

    /** 16 status bytes: AIN1, AIN2, VIN, VCC, RLY (mV / bits, 16-bit little-endian), out0, out1, temperature, power-ups, previous out0/out1. */
    byte[] statusBytes() {
        ByteBuffer b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0).putShort((short) 0).putShort((short) 12400).putShort((short) 3300).putShort((short) ((out0 & 1) | (out1 & 1) << 1));
        return b.put((byte) out0).put((byte) out1).put((byte) 21).put((byte) 1).put((byte) previous0).put((byte) previous1).array();
    }

    private byte[] advertisement() {
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        a.write(2); a.write(0x01); a.write(0x06);
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(STATUS_SERVICE.getLeastSignificantBits()).putLong(STATUS_SERVICE.getMostSignificantBits());
        a.write(17); a.write(0x07); a.write(uuid.array(), 0, 16);
        a.write(name.length() + 1); a.write(0x09); a.write(name.getBytes(), 0, name.length());
        return a.toByteArray();
    }

    @Override
    public List<Beacon> getBeacons() {
        String hex = mac.replace(":", "").toLowerCase();
        String id1 = hex.substring(0, 8) + "-" + hex.substring(8) + "-0000-0000-000000000000";
        return Collections.singletonList(new Beacon.Builder().setId1(id1).setId2("1").setId3("1")
                .setRssi(-61).setTxPower(-59).setBluetoothAddress(mac).build());
    }

    /** A characteristic of the box: reads answer from the box's state, writes reach the box. */
    private class Characteristic extends BluetoothGattCharacteristic {
        Characteristic(UUID uuid, int properties) {
            super(uuid, properties, 0);
        }

        @Override
        public byte[] getValue() {
            return getUuid().toString().startsWith("058f0006") ? statusBytes() : super.getValue();
        }

        @Override
        public boolean setValue(byte[] value) {
            if (STATUS_WRITE.equals(getUuid())) frames.add(value.clone());
            return super.setValue(value);
        }
    }
}
