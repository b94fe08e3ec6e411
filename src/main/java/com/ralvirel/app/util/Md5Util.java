/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.ralvirel.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex chars, e.g. "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String md5(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] md = digest.digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(md.length * 2);
        for (byte b : md) {
            // Each byte gives two hex digits, high nibble first; & 0xf drops the sign-extended
            // bits, e.g. byte -112 (0x90) gives '9' then '0'.
            sb.append(Character.forDigit(b >>> 4 & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
