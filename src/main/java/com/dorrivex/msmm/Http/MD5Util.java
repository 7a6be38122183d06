/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as lowercase hex.
 */
package com.dorrivex.msmm.Http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * UTF-8 字节的 MD5，32位小写十六进制(接口的 apisign)
     */
    public static String ToMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255 and %02x pads it to two digits (for
                // example, -1 becomes "ff" and 10 becomes "0a"), giving 32 characters for 16
                // bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform is required to provide MD5 and UTF-8, so this is reached only on
            // a broken runtime.
            throw new IllegalStateException(e);
        }
    }
}
