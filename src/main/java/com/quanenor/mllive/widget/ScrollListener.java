/*
 * Callback that reports a scroll as a current angle in degrees plus a boolean direction flag.
 */
package com.quanenor.mllive.widget;

/**
 * 这是Scroll回调接口
 */
public interface ScrollListener {

    void onScroll(float currentDegrees, boolean direction);

}
