package com.garrevex.core.client.charge.security;

/**
 * Hook for encrypting or decrypting the charge protocol.
 * Currently passes the data through unchanged.
 */
public class EncryptionUtil {

    public EncryptionUtil() {
    }

    /**
     * Returns its input unchanged, so encode and decode are inverses by construction.
     */
    public static String encode(String data) {
        return data;
    }

    public static String decode(String data) {
        return data;
    }
}
