/*
 * Static MD5 helper; the private constructor stops anyone making an instance.
 */
package digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests. */
public final class DigestUtils {
    private DigestUtils() {
    }

    /** The MD5 of text's UTF-8 bytes, as 32 lowercase hex digits. */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest) {
            // Masking with 0xff keeps a negative byte such as -1 as ff instead of sign-extending
            // it, and %02x pads, so 10 prints as 0a.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
