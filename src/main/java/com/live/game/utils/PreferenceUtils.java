/*
 * Wraps one app-wide SharedPreferences file in static getters and setters keyed by string. Every
 * call goes through the static sp field set by init, so calling any of them before init throws
 * NullPointerException.
 */
package com.live.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储：登录信息、用户信息、美颜参数等都存放在同一个 SharedPreferences 文件里。
 * 使用前须在 Application 中调用 init(context)。
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp;

    public static void init(Context context) {
        // Using the application context means the static field never holds on to the caller's
        // activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later get already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public static void setFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
