/*
 * Models one GATT operation: the service and characteristic it targets, whether it reads or
 * writes, a protected flag and a byte payload. The payload comes from a constructor,
 * setCommandValue or setCommandValueUINT8, and decryptData can replace it in place. Callers hand a
 * received characteristic to validateAndReadResult, which screens it and then delegates to the
 * subclass's readResult.
 */
package com.torvalin.cvs_communication.bluetooth.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.BitSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

import timber.log.Timber;

public abstract class AGattCommand<RESULT> {

    public enum Action {
        READ, WRITE
    }

    /**
     * Resolved at runtime, so it holds the concrete subclass's name, such as ReadStatusCmd, not
     * AGattCommand.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected final UUID gattServiceUUID;
    protected final UUID characteristicUUID;
    /**
     * Not final because the setters and decryptData replace it; the four-argument constructor
     * leaves it null, which both crypto methods treat as nothing to do.
     */
    protected byte[] commandValue;
    protected final Action type;
    protected final boolean isProtected;

    public AGattCommand(UUID gattServiceUUID,
                        UUID characteristicUUID,
                        Action type,
                        boolean isProtected) {
        this.gattServiceUUID = gattServiceUUID;
        this.characteristicUUID = characteristicUUID;
        this.type = type;
        this.isProtected = isProtected;
    }

    public AGattCommand(UUID gattServiceUUID, UUID characteristicUUID, byte[] commandValue, Action type, boolean isProtected) {
        this(gattServiceUUID, characteristicUUID, type, isProtected);
        this.commandValue = commandValue;
    }

    public void setCommandValue(byte[] commandValue) {
        this.commandValue = commandValue;
    }

    public void setCommandValueUINT8(int... commandValue) {
        // Serves only as an encoder: setValue with FORMAT_UINT8 at offset 0 stores the low 8 bits,
        // so 300 (0x12C) becomes 0x2C.
        BluetoothGattCharacteristic tmpCharacteristic = new BluetoothGattCharacteristic(null, -1, -1);

        // One byte per argument, so setCommandValueUINT8(7, 255) yields {0x07, 0xFF} and no
        // arguments yield an empty array.
        int payloadSize = 1 * commandValue.length;
        ByteBuffer buffer = ByteBuffer.allocate(payloadSize);

        for (int value : commandValue) {
            tmpCharacteristic.setValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            buffer.put(tmpCharacteristic.getValue());
        }

        this.commandValue = buffer.array();
    }

    public UUID getGattServiceUUID() {
        return gattServiceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public byte[] getCommandValue() {
        return commandValue;
    }

    public Action getType() {
        return type;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public void encryptData(byte[] staticKey, byte[] data) {
        if (commandValue == null || commandValue.length == 0) return;

        try {
            // The key arrives as ASCII hex text, so 32 hex characters decode to a 16-byte AES key;
            // non-hex text throws and is only logged.
            byte[] key = Hex.decodeHex(new String(staticKey).toCharArray());
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(data);

            BitSet result = BitSet.valueOf(encrypted);
            BitSet commandValueBS = BitSet.valueOf(commandValue);

            // BitSet numbers bits from the low bit of byte 0, so bits 64 to 127 are ciphertext
            // bytes 8 to 15, which are then XORed with the payload bits.
            BitSet encryptedBS2 = result.get(64, 128);
            encryptedBS2.xor(commandValueBS);

            byte[] resultFirst64 = result.get(0, 64).toByteArray();
            byte[] secondBlock = encryptedBS2.get(0, 64).toByteArray();
            byte[] test1 = Arrays.copyOf(resultFirst64, 8);
            byte[] test2 = Arrays.copyOf(secondBlock, 8);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Here the key is used as raw bytes, not hex text, and NoPadding needs a payload length that
     * is a multiple of 16; otherwise doFinal throws, the error is logged and commandValue keeps
     * its old bytes.
     */
    public void decryptData(byte[] staticKey) {
        if (commandValue == null || commandValue.length == 0) return;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(staticKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            commandValue = cipher.doFinal(commandValue);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns null after logging when gatt is null or the characteristic is null or carries
     * another UUID, so readResult only sees a matching characteristic from this path.
     */
    public RESULT validateAndReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null) {
            Timber.e("BluetoothGatt is null");
            return null;
        }
        if (characteristic == null || !characteristicUUID.equals(characteristic.getUuid())) {
            Timber.e("BluetoothGattCharacteristic invalid: %s, compared characteristic = %s", characteristic != null ? characteristic.getUuid() : "null", characteristicUUID);
            return null;
        }
        return readResult(gatt, characteristic);
    }

    protected abstract RESULT readResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

}
