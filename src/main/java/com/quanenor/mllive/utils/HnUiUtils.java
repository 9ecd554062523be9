/*
 * Thin wrappers around the application Context. Resource lookups go through
 * HnApplication.getContext() rather than an activity, and a full-screen helper sets a window flag.
 */
package com.quanenor.mllive.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.quanenor.mllive.application.HnApplication;

/**
 * 界面相关的常用方法：全局 Context、资源读取、全屏
 */
public class HnUiUtils {

    /**
     * 应用的 Application Context
     */
    public static Context getContext() {
        return HnApplication.getContext();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static String[] getStrings(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * 隐藏状态栏，在 setContentView 之前调用
     */
    public static void setFullScreen(Activity activity) {
        // Passing the same value as flags and mask turns on only FLAG_FULLSCREEN and leaves other
        // window flags untouched.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
