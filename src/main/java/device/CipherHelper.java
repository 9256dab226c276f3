package device;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a key and IV as set in algorithm, transformation and charset; under a
 * NoPadding transformation the text is padded with zero bytes to whole blocks.
 */
public final class CipherHelper {
    /** Kept as given by the caller. */
    public final int mode;
    public final boolean flag;
    public String algorithm = "AES";
    public String transformation = "AES/CBC/PKCS5Padding";
    public String charset = "UTF-8";

    public CipherHelper(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }

    public byte[] encrypt(String text, String key, String iv) throws GeneralSecurityException, java.io.UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(charset), algorithm), new IvParameterSpec(iv.getBytes(charset)));
        byte[] data = text.getBytes(charset);
        if (transformation.endsWith("NoPadding")) {
            int block = cipher.getBlockSize();
            int padded = (data.length + block - 1) / block * block;
            data = Arrays.copyOf(data, padded);
        }
        return cipher.doFinal(data);
    }
}
