package com.torvalin.cvs_btcomm;

/**
 * the top-level functions of the cvs_btcomm module (Utils.kt)
 */
public final class UtilsKt {

    private UtilsKt() {
    }

    /**
     * @return the bytes as lower-case hex, two digits per byte
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
