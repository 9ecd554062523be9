/*
 * Opens the "config" preferences file through the application context. The returned object is
 * discarded, because only the early open matters.
 */
package com.quanenor.mllive.utils;

import android.content.Context;

/**
 * 在 Application 启动时打开应用的配置文件（与 com.live.game.utils.PreferenceUtils 是同一个文件），
 * 让系统提前在后台把它读进内存，首个页面读取登录信息时就不必等磁盘。
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "config";

    public static void config(Context context) {
        context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
