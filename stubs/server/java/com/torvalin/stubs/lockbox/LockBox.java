package com.torvalin.stubs.lockbox;

// Stand-in for the vehicle lock box, the BLE device the cvs_communication bluetooth code talks to
// (BleCommSingelton, commands/*, BleService). The box lives in Robolectric's Bluetooth shadows:
// it advertises on the LE scanner (name <name>_<PIN>, service c8530001), answers each GATT connection
// with its two services, keeps the frames written to its status characteristic (c8530003), serves
// fresh PIN and command challenges and its 16 status bytes (voltages, relays, lock outputs, temperature)
// from its state, and sends its beacon (id1 = its MAC) through android-beacon-library's BeaconSimulator.

import static org.robolectric.Shadows.shadowOf;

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

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.simulator.BeaconSimulator;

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

    /** Switches the box on: Bluetooth on, the box advertising and answering connections. */
    public LockBox install(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -58, 0));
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
            byte[] challenge = new byte[16];
            random.nextBytes(challenge);
            if (i <= 3) c.setValue(challenge); // a fresh PIN / command challenge on each connection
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
