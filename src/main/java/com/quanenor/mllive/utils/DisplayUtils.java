/*
 * Converts dp to px and reads the screen width from the context's display metrics.
 */
package com.quanenor.mllive.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 80.2 dp at density 3 gives 241 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
