package com.quanenor.mllive.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时返回 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
