/*
 * Stand-in for cardslideview (com.crazysunj.cardslideview, not served here): a CardView that
 * gives way under the finger. While pressed it shrinks a little, and it springs back to full
 * size when the touch ends.
 */
package com.crazysunj.cardslideview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ElasticCardView extends CardView {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 150L;

    public ElasticCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().cancel();
                animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
