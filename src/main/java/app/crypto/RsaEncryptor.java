/*
 * Encrypts byte arrays with the embedded Base64 X.509 RSA public key using PKCS#1 v1.5 padding,
 * splitting the input into chunks that are encrypted separately and concatenated. Any failure,
 * including null input, makes encryptWithPublicKey return null.
 */
package app.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDknDV5/aLBz82aTuN2oTEBQMGZJ9aZ2zlHRmA0kPaqzUiBR3/SP/jj180NOrebvG8OgFRbFdcz2RMpo14auIqTN5BsP9KQ3TpuprIlYd+ESjwuDBgcri9ulK/bzS0YtOtutOP7ThObxWF5cHANlZLdVlS1vp8cGyrq5aoRO3E/RQIDAQAB";


    public static byte[] encryptWithPublicKey(byte[] bytes) {
        try {
            return rsaEncrypt(bytes, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] rsaEncrypt(byte[] plainTextData, String publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The key is decoded and parsed again on every call.
        PublicKey publicKey2 = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(1, publicKey2);

        // PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block, leaving 117 plaintext bytes
        // per chunk; blockSize and the 117 limit are the same value.
        int paddingLength = 11;

        int blockSizeAfterPaddingWithPkc11 = 128;
        int blockSize = blockSizeAfterPaddingWithPkc11 - paddingLength;
        int maxPlainTextByteCountWithCurrentMaxPaddingWithPkcs1 = 117;
        int processedByteCount = 0;
        int outputByteSize = 0;
        byte[] encryptedData = null;

        int plainTextByteCount = plainTextData.length;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bufferToEncrypt;
        // For 300 bytes the chunks are 117, 117 and 66: processedByteCount goes 117, 234, then
        // 351, ending the loop after three doFinal calls. Empty input runs no chunk and returns an
        // empty array.
        while (plainTextByteCount - processedByteCount > 0) {

            if (plainTextByteCount - processedByteCount > maxPlainTextByteCountWithCurrentMaxPaddingWithPkcs1) {
                // doFinal resets the cipher to its initialised state, so one cipher serves every
                // chunk.
                bufferToEncrypt = cipher.doFinal(plainTextData, processedByteCount, maxPlainTextByteCountWithCurrentMaxPaddingWithPkcs1);
            } else {
                bufferToEncrypt = cipher.doFinal(plainTextData, processedByteCount, plainTextByteCount - processedByteCount);
            }

            byteArrayOutputStream.write(bufferToEncrypt, 0, bufferToEncrypt.length);

            outputByteSize++;
            // The offset comes from the chunk count rather than the bytes taken; the two agree
            // because every chunk but the last is exactly 117 bytes.
            processedByteCount = outputByteSize * blockSize;
        }


        encryptedData = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();

        return encryptedData;
    }
}
