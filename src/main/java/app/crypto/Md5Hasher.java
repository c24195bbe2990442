/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, null for null
 * input and an empty string when the digest or encoding is unavailable.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public static String md5Hex(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes("UTF8"));
            byte[] result = md5.digest();
            StringBuilder hexString = new StringBuilder();
            int len = result.length;
            for (int i = 0; i < len; i++) {
                // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and prints
                // "ff".
                int b = result[i] & 255;
                // toHexString drops leading zeros, so value 10 would print "a"; the added "0"
                // keeps every byte at two characters, giving "0a".
                if (b < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
