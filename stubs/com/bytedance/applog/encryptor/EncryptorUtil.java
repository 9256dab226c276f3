// Stand-in for the app-log SDK (its services are not rebuilt): the built-in body encryption, here AES/CBC/PKCS5Padding under a key and IV of the stand-in's own.
package com.bytedance.applog.encryptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptorUtil {
    private EncryptorUtil() {
    }

    /** Encrypts the first length bytes of data. */
    public static byte[] encrypt(byte[] data, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("applog-stand-in".getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
            return cipher.doFinal(data, 0, length);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
