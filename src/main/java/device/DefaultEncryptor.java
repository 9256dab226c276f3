package device;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts request bodies with AES/CBC/PKCS5Padding under the key and IV (16 bytes each) it is given. */
public class DefaultEncryptor {
    private final byte[] key;
    private final byte[] iv;

    public DefaultEncryptor(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    /** Encrypts the first length bytes of data. */
    public byte[] encrypt(byte[] data, int length) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, 0, length);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
