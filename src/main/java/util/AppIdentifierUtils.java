/*
 * Hex-encodes the MD5 digest of a byte array through one stateless static method.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests for app identifiers. */
public final class AppIdentifierUtils {
    private AppIdentifierUtils() {
    }

    /** The MD5 of the bytes as 32 lowercase hex digits. */
    public static String md5Hex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte 0-255, so each byte gives two digits: -1
                // gives ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
