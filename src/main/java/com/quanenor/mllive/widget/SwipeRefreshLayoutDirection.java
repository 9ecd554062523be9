/*
 * Maps integer codes 0, 1 and 2 to the top, bottom and both-sides refresh directions.
 */
package com.quanenor.mllive.widget;

/**
 * 下拉刷新方向
 */
public enum SwipeRefreshLayoutDirection {
    TOP(0x0),
    BOTTOM(0x1),
    BOTH(0x2);

    private int mValue;

    SwipeRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipeRefreshLayoutDirection getFromInt(int value) {
        for (SwipeRefreshLayoutDirection refresh : SwipeRefreshLayoutDirection.values()) {
            if (refresh.mValue == value) {
                return refresh;
            }
        }
        // Any unknown code, such as 5, falls back to BOTH.
        return BOTH;
    }
}
