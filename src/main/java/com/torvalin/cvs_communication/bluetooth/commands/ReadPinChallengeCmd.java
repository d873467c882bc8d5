/*
 * Reads the unprotected pin challenge characteristic and derives a six-digit PIN from it by
 * AES-encrypting the challenge in ECB mode under a key given as hex text. The PIN is returned as
 * ASCII digit bytes, and any failure along the way ends in null.
 */
package com.torvalin.cvs_communication.bluetooth.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.torvalin.cvs_btcomm.UtilsKt;
import com.torvalin.cvs_communication.bluetooth.commands.procedures.AGattProcedure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import timber.log.Timber;

public class ReadPinChallengeCmd extends AGattCommand<byte[]> {

    /**
     * Hex text of the AES key, such as 32 characters for 16 bytes; stays null with the no-argument
     * constructor, and calculatePin then returns null.
     */
    private byte[] secret;

    public ReadPinChallengeCmd() {
        super(AGattProcedure.CVS_GENERIC_SERVICE_UUID, UUID.fromString("058f0002-97ad-0e97-0000-000024dcca9e"), Action.READ, false);
    }

    public ReadPinChallengeCmd(byte[] secret) {
        this();
        this.secret = secret;
    }

    /**
     * Exceptions from hex decoding, encryption or a too-short number are caught here and turned
     * into null.
     */
    @Override
    public byte[] readResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        try {
            return calculatePin(characteristic.getValue(), secret);
        } catch (Exception e) {
            Timber.e(e, "exception reading pin challenge");
            return null;
        }
    }

    public byte[] calculatePin(byte[] pinChallenge, byte[] secretKey) throws DecoderException {
        if (secretKey == null) {
            Timber.w("secret key is missing");
            return null;
        }

        String pinChallengeHex = UtilsKt.toHex(pinChallenge);

        Timber.d("pinChallengeHex = %s", pinChallengeHex);

        byte[] pinChallengeBytes = Hex.decodeHex(pinChallengeHex.toCharArray());
        byte[] secretKeyBytes = Hex.decodeHex((new String(secretKey)).toCharArray());

        SecretKeySpec skeySpec = new SecretKeySpec(secretKeyBytes, "AES");

        // NoPadding means the challenge must be a whole number of 16-byte blocks; otherwise
        // encryptPinChallenge logs and returns null.
        byte[] result = encryptPinChallenge(pinChallengeBytes, skeySpec);
        if (result == null) return null;

        // pin = last six decimal digits of the first four bytes read as an unsigned little-endian int
        byte[] sub = Arrays.copyOfRange(result, 0, 4);
        ByteBuffer wrapped = ByteBuffer.wrap(sub);
        wrapped.order(ByteOrder.LITTLE_ENDIAN);

        // The mask makes the int unsigned: bytes 01 00 00 80 read as 0x80000001, which is
        // -2147483647 signed and 2147483649 after masking, giving PIN 483649.
        String pinDigits = Long.toString(wrapped.getInt() & 4294967295L);

        // A value below 100000 has fewer than six digits, so substring throws
        // StringIndexOutOfBoundsException, which readResult catches and turns into null.
        String stringToSend = pinDigits.substring(pinDigits.length() - 6, pinDigits.length());
        Timber.d("calculated pin = %s", stringToSend);
        return stringToSend.getBytes();
    }


    private byte[] encryptPinChallenge(byte[] pinChallengeBytes, SecretKeySpec skeySpec) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(pinChallengeBytes);
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }
}
