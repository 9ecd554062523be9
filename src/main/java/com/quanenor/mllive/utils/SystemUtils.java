/*
 * Measures the soft keyboard and the visible window area from the decor view's visible display
 * frame, and converts dp to pixels. isKeyBoardShow is built on getKeyboardHeight. Both need the
 * window to be laid out already: an unmeasured root view reports a height of 0, which yields no
 * keyboard.
 */
package com.quanenor.mllive.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘与窗口尺寸相关工具
 */
public class SystemUtils {

    /**
     * 窗口底部被遮住的高度低于该值（dp）时视为导航栏等，而不是软键盘
     */
    private static final int MIN_KEYBOARD_HEIGHT_DIP = 100;

    /**
     * dp 转 px（四舍五入，可为负数），按应用的屏幕密度换算
     */
    public static int dip2px(float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                HnUiUtils.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * 软键盘当前是否弹出
     */
    public static boolean isKeyBoardShow(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }

    /**
     * 软键盘当前占用的高度（px），键盘未弹出时为 0。
     * 取根视图高度与窗口可见区域底边之差。
     */
    public static int getKeyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Everything between the visible frame's bottom and the root view's bottom counts as
        // covered, whether it is a keyboard or a navigation bar.
        int covered = decor.getRootView().getHeight() - visible.bottom;
        int min = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                MIN_KEYBOARD_HEIGHT_DIP, activity.getResources().getDisplayMetrics()));
        // Covers below 100dp count as no keyboard. At density 3, min is 300px, so a 144px
        // navigation bar gives 0 while an 800px keyboard gives 800.
        return covered >= min ? covered : 0;
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 应用内容区当前可见的高度（px）：除去状态栏和弹出的软键盘之后的窗口可见区域高度
     */
    public static int getAppContentHeight(Activity activity) {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        // Like getKeyboardHeight, this reads the frame at call time, so the value changes as the
        // keyboard opens or closes.
        return visible.height();
    }
}
