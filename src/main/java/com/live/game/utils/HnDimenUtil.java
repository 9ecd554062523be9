/*
 * Converts dp to pixels using the context's display density; for example, 10 dp at density 2.0
 * gives 20.0f.
 */
package com.live.game.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class HnDimenUtil {

    /**
     * dp 转 px，返回未取整的像素值（调用处需要 int 时自行强转）
     */
    public static float dip2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
