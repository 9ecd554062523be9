/*
 * Adds a pull-up-to-load gesture below SwipeRefreshLayout's pull-down gesture; mDirection decides
 * which of the two is active. Pull-down is blocked by the intercept and nested-scroll overrides
 * when it is disabled or while a bottom load runs. Pull-up is only observed in dispatchTouchEvent,
 * and every event still goes on to super. mBottomStartY, mBottomPull and mBottomRefreshing are
 * written by the touch tracking and read by dispatchDraw, which draws the bottom circle.
 * setRefreshing(false) or detaching ends a bottom load. Both directions reach callers through the
 * single OnRefreshListener given to setOnRefreshListener.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quanenor.mllive.R;

/**
 * 双向刷新布局：下拉刷新（TOP）和上拉加载更多（BOTTOM）。
 * <p>
 * 方向由布局属性 app:srl_direction 决定（top / bottom / both，默认 top）。下拉沿用
 * SwipeRefreshLayout 的圆形进度；内容已滚到底部时继续上拉，底部出现一个随手指变化的圆形进度，
 * 松手时拉过阈值就回调 onRefresh(BOTTOM)，并一直转动到 setRefreshing(false)。
 */
public class HnSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * This is a separate type from super's listener, so setOnRefreshListener below is an overload
     * and does not replace super's listener.
     */
    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    /**
     * This is the pull needed to trigger a bottom load; at density 2 it is 128 px.
     */
    private static final int BOTTOM_TRIGGER_DIP = 64;
    private static final int CIRCLE_RADIUS_DIP = 18;

    private SwipeRefreshLayoutDirection mDirection = SwipeRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private View mCircleView;

    private int mTouchSlop;
    private float mBottomTrigger;
    private float mLastY;
    /**
     * 手指在内容到底后开始上拉的位置；小于 0 表示本次手势还没有开始上拉。
     */
    private float mBottomStartY = -1;
    /**
     * The pixels pulled upward past the bottom. Drawing uses min(1, pull / trigger) as progress.
     */
    private float mBottomPull;
    /**
     * Set on a release past the trigger. Cleared only by setRefreshing(false) or detach. While
     * set, new pulls and the top gesture are blocked.
     */
    private boolean mBottomRefreshing;
    private float mSpinAngle;
    /**
     * This index picks the arc color and advances once per full spin. It is taken modulo
     * mColors.length.
     */
    private int mColorIndex;

    private int[] mColors = new int[]{Color.BLUE};
    private Paint mCirclePaint;
    private Paint mArcPaint;
    private final RectF mArcRect = new RectF();

    public HnSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HnSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout 在构造时只加入了自己的圆形进度 View
        if (getChildCount() > 0) {
            mCircleView = getChildAt(0);
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnSwipeRefreshLayout);
            // When no attrs are given, the TOP default from the field stays in place.
            mDirection = SwipeRefreshLayoutDirection.getFromInt(a.getInt(R.styleable.HnSwipeRefreshLayout_srl_direction, 0));
            a.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBottomTrigger = BOTTOM_TRIGGER_DIP * density;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setShadowLayer(2 * density, 0, density, 0x40000000);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);

        // Super's no-argument callback is adapted here so that top refreshes reach mListener as
        // TOP.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh(SwipeRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public void setColorSchemeColors(int... colors) {
        super.setColorSchemeColors(colors);
        // Null or empty input is ignored, so mColors is never empty and the modulo in dispatchDraw
        // cannot divide by zero.
        if (colors != null && colors.length > 0) {
            mColors = colors;
        }
    }

    /**
     * false 同时结束下拉刷新和上拉加载。
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // false also resets the bottom state. true only reaches super, so it cannot start the
        // bottom spinner.
        if (!refreshing && (mBottomRefreshing || mBottomPull > 0)) {
            mBottomRefreshing = false;
            mBottomPull = 0;
            invalidate();
        }
        super.setRefreshing(refreshing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In BOTTOM-only mode, or during a bottom load, super never sees the pull-down gesture.
        if (!isTopAllowed() || mBottomRefreshing) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        if (!isTopAllowed() || mBottomRefreshing) {
            return false;
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pull is tracked only when no refresh of either kind is running.
        if (isBottomAllowed() && isEnabled() && !isRefreshing() && !mBottomRefreshing) {
            trackBottomPull(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 只观察手势，不拦截：内容到底后手指继续上移的距离就是上拉距离。
     */
    private void trackBottomPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mBottomPull = 0;
                // If the content is already at its end on the down event, the pull is measured
                // from the touch point.
                mBottomStartY = canTargetScrollDown() ? -1 : mLastY;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (mBottomStartY < 0) {
                    // Otherwise the pull starts at the first upward move made after the content
                    // can no longer scroll down.
                    if (y < mLastY && !canTargetScrollDown()) {
                        mBottomStartY = y;
                    }
                } else {
                    // For example, a start of 900 with y at 700 gives 200 px. Moving back below
                    // the start clamps the pull to 0.
                    mBottomPull = Math.max(0, mBottomStartY - y);
                    invalidate();
                }
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                // The pull must pass both the touch slop and the trigger; a shorter pull springs
                // back.
                if (mBottomStartY >= 0 && mBottomPull > mTouchSlop && mBottomPull >= mBottomTrigger) {
                    startBottomRefresh();
                } else {
                    mBottomPull = 0;
                    invalidate();
                }
                mBottomStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mBottomStartY = -1;
                mBottomPull = 0;
                invalidate();
                break;
            default:
                break;
        }
    }

    private void startBottomRefresh() {
        mBottomRefreshing = true;
        // The pull is pinned at the trigger, so progress stays 1 and the circle stays fully risen
        // while spinning.
        mBottomPull = mBottomTrigger;
        invalidate();
        if (mListener != null) {
            mListener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBottomPull <= 0 && !mBottomRefreshing) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = CIRCLE_RADIUS_DIP * density;
        // For example, a pull of 64 px against a 128 px trigger gives progress 0.5.
        float progress = Math.min(1f, mBottomPull / mBottomTrigger);
        float cx = getWidth() / 2f;
        // 圆从底边下方随上拉距离升起
        float cy = getHeight() + radius - progress * (2 * radius + 8 * density);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        float inner = radius * 0.55f;
        mArcRect.set(cx - inner, cy - inner, cx + inner, cy + inner);
        mArcPaint.setColor(mColors[mColorIndex % mColors.length]);
        if (mBottomRefreshing) {
            // The 270° arc turns 10° per frame. postInvalidateOnAnimation keeps redrawing until
            // mBottomRefreshing is cleared.
            canvas.drawArc(mArcRect, mSpinAngle, 270, false, mArcPaint);
            mSpinAngle += 10;
            if (mSpinAngle >= 360) {
                mSpinAngle -= 360;
                mColorIndex++;
            }
            postInvalidateOnAnimation();
        } else {
            // The arc grows from the top of the circle; progress 0.5 gives 150°, and full progress
            // gives 300°.
            canvas.drawArc(mArcRect, -90, 300 * progress, false, mArcPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the state here stops dispatchDraw from scheduling more frames.
        mBottomRefreshing = false;
        mBottomPull = 0;
        super.onDetachedFromWindow();
    }

    private boolean isTopAllowed() {
        // Only BOTTOM disables the top gesture, and only TOP disables the bottom one; any other
        // value allows both.
        return mDirection != SwipeRefreshLayoutDirection.BOTTOM;
    }

    private boolean isBottomAllowed() {
        return mDirection != SwipeRefreshLayoutDirection.TOP;
    }

    /**
     * 内容（除圆形进度外的第一个子 View）还能否继续向下滚动。
     */
    private boolean canTargetScrollDown() {
        // The first child other than the progress circle is the content. With no content, false is
        // returned, which counts as being at the end.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mCircleView) {
                return child.canScrollVertically(1);
            }
        }
        return false;
    }
}
