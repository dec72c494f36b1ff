/*
 * Computes an MD5 digest and renders it as lowercase hex. md5(String) encodes the text with the
 * platform default charset and hashes the 16 bytes, giving 32 hex characters. If the MD5 algorithm
 * is unavailable, the input string is returned unchanged.
 */
package com.dalnezo.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    protected static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String id) {
        try {
            id = md5(id.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static String md5(byte[] source) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(source);
        byte[] result = digest.digest();
        return toHexString(result);
    }

    private static String toHex(byte[] bytes, int off, int len) {
        StringBuffer buf = new StringBuffer(len * 2);
        int end = len + off;
        while (off < end) {
            appendHexByte(bytes[off], buf);
            off++;
        }
        return buf.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // Masking before shifting keeps indexes in 0–15 even for negative bytes. For byte 0xA7
        // (-89), (b & 0xf0) >> 4 = 10 gives 'a' and b & 0x0F = 7 gives '7', so the output is "a7".
        char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
        char c1 = HEX_DIGITS[b & 0x0F];
        buf.append(c0);
        buf.append(c1);
    }

    private static String toHexString(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }
}
