/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 upper-case hex characters.
 */
package com.live.game.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：游戏接口的 sign 参数用 MD5 生成
 */
public class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串（UTF-8）的 MD5，结果为 32 位大写十六进制串；null 返回 ""
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(data.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The & 0x0f is needed because the byte is sign-extended to int first. For
                // example, 0xFF becomes -1, >>> 4 leaves 0x0FFFFFFF, and the mask keeps 15, giving
                // 'F'. A byte of 0x3A gives '3' then 'A'.
                out[i * 2] = HEX_DIGITS[(digest[i] >>> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 MD5
            throw new IllegalStateException(e);
        }
    }
}
