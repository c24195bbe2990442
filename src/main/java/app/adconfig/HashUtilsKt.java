/*
 * Static helpers for the request signer: a printable-ASCII check, plus MD5 and SHA-1 digests
 * rendered as lowercase hex. Both digests hash the string's UTF-8 bytes. Null or empty input, or a
 * missing algorithm, yields an empty string rather than an exception.
 */
package app.adconfig;

import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;

public abstract class HashUtilsKt {
    public static final boolean isPrintableAscii(String value) {
        int n = value.length();

        for(int i = 0; i < n; ++i) {
            char ch = value.charAt(i);
            // Only codes 32 through 126 pass. An empty string returns true, while a tab or any
            // non-ASCII letter returns false.
            if (Intrinsics.compare(ch, 31) > 0 && Intrinsics.compare(ch, 127) < 0) {
                continue;
            }
            return false;
        }

        return true;
    }
    
    public static final String md5(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] inputBytes = value.getBytes(Charsets.UTF_8);
            byte[] digest = messageDigest.digest(inputBytes);
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            
        }
        return "";
    }
    
    public static final String sha1(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] inputBytes = value.getBytes(Charsets.UTF_8);
            byte[] digest = messageDigest.digest(inputBytes);
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            
        }
        return "";
    }
    
    private static final String toHex(byte[] bs) {
        if (bs == null || bs.length == 0) {
            return "";
        }
        
        StringBuffer sb = new StringBuffer();
        int length = bs.length;
        
        for (int i = 0; i < length; ++i) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") instead of a
            // sign-extended int.
            String hex = Integer.toHexString(bs[i] & 0xFF);
            // Single-digit values get a leading zero (10 gives "0a"), so each byte becomes two
            // characters and an MD5 result is 32 characters long.
            if (hex.length() < 2) {
                sb.append("0");
            }
            
            sb.append(hex);
        }
        
        String hexString = sb.toString();
        return hexString;
    }
}
