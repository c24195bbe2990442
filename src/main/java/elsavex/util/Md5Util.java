/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string for null
 * input or when MD5 is unavailable.
 */
package elsavex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String text) {
        if (text == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the hash of non-ASCII text
                // depends on it.
                digest.update(text.getBytes());
                byte[] hash;
                int length = (hash = digest.digest()).length;

                for (int i = 0; i < length; ++i) {
                    int value = hash[i];
                    // Java bytes are signed, so -1 becomes 255 here.
                    if (value < 0) {
                        value += 256;
                    }

                    // Pads single-digit values, so 10 gives "0a".
                    if (value < 16) {
                        builder.append("0");
                    }

                    builder.append(Integer.toHexString(value));
                }
            } catch (NoSuchAlgorithmException e) {

                e.printStackTrace();
            }

            return builder.toString();
        }
    }
}
