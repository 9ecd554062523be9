/*
 * Scrolls one line of text to the left by redrawing it at a shrinking x offset on a self-reposting
 * timer. startScroll places the text at the right edge and schedules mTick. mTick moves mOffset by
 * mSpeed every FRAME ms and wraps it back to the view width once the text has fully left; onDraw
 * only paints at mOffset. Detaching removes the pending tick but keeps mScrolling, so attaching
 * again restarts the scroll.
 */
package com.live.game.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 单行跑马灯：文字从右边进入、向左移出后再从右边进入，循环滚动。
 * 布局里可用 android:textSize、android:textColor；setText 换文字时不打断滚动
 */
public class MarqueeView extends View {

    private static final long FRAME = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private float mOffset;       // 文字左端相对控件左边的位置
    private float mSpeed;        // 每帧移动的像素
    private boolean mScrolling;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling) {
                return;
            }
            mOffset -= mSpeed;
            // The offset wraps only when the text's right end is past the left edge, so the whole
            // text has left before it reappears on the right.
            if (mOffset + mPaint.measureText(mText) < 0) {
                mOffset = getWidth();
            }
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int textColor = Color.WHITE;
        if (attrs != null) {
            // Indices 0 and 1 below follow the order of this attribute array. Without attributes,
            // the text is 14sp and white.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            a.recycle();
        }
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        // The text moves one dp per tick: at density 3 that is 3 px every 16 ms, about 188 px per
        // second.
        mSpeed = density;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // The measured width depends on the text, so a new layout is requested; mOffset is not
        // touched here.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * 开始滚动
     *
     * @param delayMillis 开始前等待的毫秒数
     */
    public void startScroll(int delayMillis) {
        removeCallbacks(mTick);
        mScrolling = true;
        mOffset = getWidth();
        postDelayed(mTick, Math.max(0, delayMillis));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            removeCallbacks(mTick);
            // Resumes at once rather than after the delay first given to startScroll.
            post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        int width = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingLeft() + getPaddingRight();
        // resolveSize lets an exact or at-most size from the parent win over the text's own width
        // and height.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText.length() == 0) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, mOffset, baseline, mPaint);
    }
}
