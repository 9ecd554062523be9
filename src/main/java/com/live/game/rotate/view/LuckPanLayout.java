/*
 * Draws a round base and a ring of small lights behind the layout's children, then blinks those
 * lights on a timer posted to the view's own message queue. startLuckLight starts the cycle. Each
 * run of mBlink flips mSwap, redraws, and then either posts itself again or stops once mDelayTime
 * ms have passed since mStartTime. Detaching removes the pending run but leaves mBlinking set, so
 * attaching again resumes blinking.
 */
package com.live.game.rotate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 转盘外框：在子控件(转盘、开始按钮)后面画一圈底盘和沿边排列的小灯，
 * startLuckLight 之后两种颜色的灯每 BLINK_INTERVAL 毫秒交替闪烁，持续 setDelayTime 给的毫秒数
 * (Integer.MAX_VALUE 为一直闪烁)，离开窗口时停止
 */
public class LuckPanLayout extends RelativeLayout {

    private static final int LIGHT_COUNT = 18;
    private static final long BLINK_INTERVAL = 500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRingColor = Color.parseColor("#E53935");
    private final int mLightOn = Color.parseColor("#FFF59D");
    private final int mLightOff = Color.parseColor("#FFFFFF");

    private long mDelayTime = Integer.MAX_VALUE;
    private long mStartTime;
    private boolean mBlinking;
    private boolean mSwap;

    /**
     * Every BLINK_INTERVAL ms it swaps which half of the lights is lit. The time limit is checked
     * only after the swap, so the last run still redraws. With a 3000 ms limit, runs land at about
     * 500, 1000 … 3000 ms, and the run at or past 3000 ms ends the cycle.
     */
    private final Runnable mBlink = new Runnable() {
        @Override
        public void run() {
            if (!mBlinking) {
                return;
            }
            mSwap = !mSwap;
            invalidate();
            if (mDelayTime != Integer.MAX_VALUE && SystemClock.uptimeMillis() - mStartTime >= mDelayTime) {
                mBlinking = false;
                return;
            }
            postDelayed(this, BLINK_INTERVAL);
        }
    };

    public LuckPanLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless this flag is cleared, and then neither the base nor the
        // lights would be drawn.
        setWillNotDraw(false);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public LuckPanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * 灯闪烁的总时长(毫秒)，Integer.MAX_VALUE 为不停
     */
    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void startLuckLight() {
        // Removing any pending run first stops repeated calls from stacking several blink chains,
        // which would flip the lights faster.
        removeCallbacks(mBlink);
        mBlinking = true;
        mStartTime = SystemClock.uptimeMillis();
        postDelayed(mBlink, BLINK_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBlinking) {
            removeCallbacks(mBlink);
            postDelayed(mBlink, BLINK_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mBlink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRingColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // 灯在外圈中线上(外圈宽约半径的 8%)
        float lightRadius = radius * 0.025f;
        float ring = radius * 0.96f;
        for (int i = 0; i < LIGHT_COUNT; i++) {
            double angle = 2 * Math.PI * i / LIGHT_COUNT;
            // Even-numbered lights are lit while mSwap is false and odd-numbered ones while it is
            // true, so neighbouring lights always differ, including lights 17 and 0.
            boolean on = (i % 2 == 0) != mSwap;
            mPaint.setColor(on ? mLightOn : mLightOff);
            canvas.drawCircle((float) (cx + ring * Math.cos(angle)), (float) (cy + ring * Math.sin(angle)), lightRadius, mPaint);
        }
    }
}
