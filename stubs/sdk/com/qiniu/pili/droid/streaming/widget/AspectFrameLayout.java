/*
 * Stand-in for the Qiniu streaming SDK (not served here): the frame that holds the camera
 * preview. A real FrameLayout; FULL lets the preview fill the frame (the only mode the app sets).
 */
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        FULL
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The preview surface already fills the frame (match_parent), as FULL asks. */
    public void setShowMode(SHOW_MODE mode) {
    }
}
