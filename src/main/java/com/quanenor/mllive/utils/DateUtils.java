/*
 * Formats millisecond timestamps with a new SimpleDateFormat per call, using the default locale
 * and time zone.
 */
package com.quanenor.mllive.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 毫秒时间戳按 format（SimpleDateFormat 格式）转成文本。
     * 声明 ParseException 是因为调用处(提现记录、账单)都按可能解析失败来 catch。
     */
    public static String longToString(long millis, String format) throws ParseException {
        // Nothing here parses; a bad pattern throws IllegalArgumentException, not ParseException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
