/*
 * Two static helpers that make an activity's status bar translucent on KitKat and later, and then
 * tint it through SystemBarTintManager; on older versions both do nothing. initState enables the
 * tint and colours it white. initStateTranslucent sets the tint colour to transparent without
 * enabling the tint.
 */
package com.quanenor.mllive.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import com.quanenor.mllive.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 状态栏帮助类
 */
public class StatusBarDark {

    /**
     * 是否沉浸状态栏
     **/
    public static void initState(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // The white tint fills the translucent status bar area.
            tintManager.setStatusBarTintResource(R.color.white);
        }
    }

    /**
     * 状态栏透明化（即全透明）
     *
     * @param context
     */
    public static void initStateTranslucent(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The tint is not enabled here; only its colour is set.
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            // 设置状态栏颜色
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        }
    }
}
