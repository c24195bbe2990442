/*
 * Generates a random Blowfish key and encrypts byte arrays with it in ECB mode with PKCS5 padding;
 * generateKey must run before encrypt or getEncodedKey.
 */
package app.crypto;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class BlowfishCipher {
    private Key key = null;
    /**
     * Key size in bits, read only by generateKey, so setKeySize has to come before it.
     */
    private int keySize = 128;

    private static byte[] blowfishEncrypt(byte[] source, Key key) {
        byte[] result = null;
        if (!(source == null || key == null)) {
            try {
                Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, key);
                // Padding fills up to the next multiple of the 8-byte block, so 10 input bytes
                // give 16 and 16 give 24.
                result = cipher.doFinal(source);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                throw th;
            }
        }
        // Null input, a null key or a failed encryption all return null.
        return result;
    }

    public byte[] encrypt(byte[] data) {
        return blowfishEncrypt(data, this.key);
    }

    public void generateKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("Blowfish");
            generator.init(this.keySize, new SecureRandom());
            this.key = generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public byte[] getEncodedKey() {
        return this.key.getEncoded();
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }
}
