/*
 * Extends the pull-to-refresh frame in two ways. Every touch passes through dispatchTouchEvent. If
 * a child asked to disallow interception during the current gesture, the event goes to
 * dispatchTouchEventSupper and the pull handling in super.dispatchTouchEvent is skipped. Otherwise
 * trackLoadMore watches the gesture first: it raises the footer through setFooterOffset, and on
 * release it either calls startLoadMore or retracts the footer with animateFooterTo(0). The
 * refresh-complete hook's reset() ends a load and retracts the footer. mFooterOffset,
 * mFooterIndicator, mLoadingMore and mLoadMoreStartY are shared among all of these.
 */
package com.quanenor.mllive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * PtrFrameLayout 自己在 dispatchTouchEvent 里处理下拉，子 View（如横向滑动的轮播图）调用
 * requestDisallowInterceptTouchEvent(true) 对它不起作用。这里记下这个请求：在本次手势结束
 * （UP / CANCEL）之前，事件直接交给子 View，不再做下拉判断。
 * <p>
 * 另外支持上拉加载：setFooterView 设置底部 View，PtrHandler 是 PtrDefaultHandler2 时，内容滚到底后
 * 继续上拉，底部 View 从下边缘升起；拉过它的高度后松手就回调 onLoadMoreBegin，直到 refreshComplete()
 * 底部 View 才收回。底部 View 若实现 PtrUIHandler，会收到和头部一样的进度回调。
 */
public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrFrameLayout {

    /**
     * Finger travel is divided by this value, so a 170 px pull raises the footer 100 px.
     */
    private static final float FOOTER_RESISTANCE = 1.7f;
    private static final long FOOTER_ANIM_DURATION = 200L;

    /**
     * Set by a child's request. Cleared at ACTION_DOWN and again at the gesture's UP or CANCEL.
     */
    private boolean mDisallowInterceptTouchEvent = false;

    /**
     * Kept here because load more needs the handler to be a PtrDefaultHandler2.
     */
    private PtrHandler mHandler;
    private View mFooterView;
    /**
     * Tracks the footer separately from the header. Its "header height" is the footer's measured
     * height, which serves as the load threshold and is passed to the footer's callbacks.
     */
    private final PtrIndicator mFooterIndicator = new PtrIndicator();
    /**
     * How many pixels the footer has risen above the bottom edge.
     */
    private int mFooterOffset;
    /**
     * True from startLoadMore until the refresh-complete hook's reset().
     */
    private boolean mLoadingMore;
    private float mLastY;
    /**
     * 内容到底后开始上拉的位置；小于 0 表示本次手势没有在上拉。
     */
    private float mLoadMoreStartY = -1;
    private ValueAnimator mFooterAnimator;

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        this(context, null);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // refreshComplete() 是 final 的，它一开始会调用这个钩子的 reset()，借此得知加载结束。
        // 头部刷新结束时钩子的 run() 立即放行，头部照常收回。
        setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void run() {
                resume();
            }

            @Override
            public void reset() {
                // reset() runs on every refreshComplete(), including header refreshes, so it acts
                // only when a load-more is in progress.
                super.reset();
                if (mLoadingMore) {
                    mLoadingMore = false;
                    if (mFooterView instanceof PtrUIHandler) {
                        ((PtrUIHandler) mFooterView).onUIRefreshComplete(FixRequestDisallowTouchEventPtrFrameLayout.this);
                    }
                    // mLoadingMore is already false here, so the animation runs with COMPLETE
                    // status and its end listener sends onUIReset.
                    animateFooterTo(0);
                }
            }
        });
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowInterceptTouchEvent = disallowIntercept;
        // Still forwarded so the normal ViewGroup interception respects the request.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Clearing at DOWN keeps a request from an earlier gesture from affecting this one.
            mDisallowInterceptTouchEvent = false;
        }
        // The flag is captured before it is cleared, so the UP or CANCEL of a disallowed gesture
        // also bypasses pull handling.
        boolean disallow = mDisallowInterceptTouchEvent;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDisallowInterceptTouchEvent = false;
        }
        if (disallow) {
            // If a pull-up began before the child disallowed interception, it is dropped and the
            // footer is retracted.
            if (mLoadMoreStartY >= 0) {
                mLoadMoreStartY = -1;
                animateFooterTo(0);
            }
            return dispatchTouchEventSupper(e);
        }
        // Runs before super so footer tracking sees every event, even ones the pull handling
        // consumes.
        trackLoadMore(e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        mHandler = ptrHandler;
    }

    /**
     * 上拉加载时从底部升起的 View，宽度撑满。
     */
    public void setFooterView(View footer) {
        // Setting the same footer again keeps it attached. A different footer replaces the old
        // one.
        if (mFooterView != null && mFooterView != footer) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        if (footer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = footer.getLayoutParams();
        if (lp == null) {
            // Uses the frame's own LayoutParams type, because layoutFooter casts to
            // MarginLayoutParams.
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        footer.setLayoutParams(lp);
        if (footer.getParent() == null) {
            addView(footer);
        }
    }

    /**
     * 头部是 PtrClassicDefaultHeader 时，“上次更新”时间按这个对象分别记录。
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        View header = getHeaderView();
        if (header instanceof PtrClassicDefaultHeader) {
            ((PtrClassicDefaultHeader) header).setLastUpdateTimeRelateObject(object);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured after super. A GONE footer keeps whatever height the indicator last recorded.
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            measureChildWithMargins(mFooterView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            mFooterIndicator.setHeaderHeight(mFooterView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Repositioned after super has laid out the header and content, so the footer stays on top
        // at its current offset.
        layoutFooter();
    }

    /**
     * 底部 View 放在下边缘以下，上移 mFooterOffset 后露出来，盖在内容上面。
     */
    private void layoutFooter() {
        if (mFooterView == null || mFooterView.getVisibility() == GONE) {
            return;
        }
        MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        // With height 1000, no padding and offset 0, top is 1000, just below the edge. With offset
        // 80, top is 920.
        int top = getHeight() - getPaddingBottom() - mFooterOffset + lp.topMargin;
        mFooterView.layout(left, top, left + mFooterView.getMeasuredWidth(), top + mFooterView.getMeasuredHeight());
    }

    private boolean canLoadMore() {
        // Load more starts only when the handler is a PtrDefaultHandler2, a footer exists, the
        // view is enabled, neither a refresh nor a load is running, and the handler reports the
        // content can load more.
        return mHandler instanceof PtrDefaultHandler2 && mFooterView != null && isEnabled()
                && !isRefreshing() && !mLoadingMore
                && ((PtrDefaultHandler2) mHandler).checkCanDoLoadMore(this, getContentView(), mFooterView);
    }

    /**
     * 只观察手势，不拦截：内容到底后手指继续上移时，按距离升起底部 View。
     */
    private void trackLoadMore(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mLoadMoreStartY = -1;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                if (mLoadMoreStartY < 0) {
                    // The pull-up starts at the first upward move that finds canLoadMore() true,
                    // not at the DOWN point, so scrolling that reaches the bottom does not count.
                    if (y < mLastY && canLoadMore()) {
                        mLoadMoreStartY = y;
                        cancelFooterAnimation();
                        if (mFooterView instanceof PtrUIHandler) {
                            ((PtrUIHandler) mFooterView).onUIRefreshPrepare(this);
                        }
                    }
                } else {
                    // Example: start 600, current y 430 gives 170 / 1.7 = 100 px. Moving back
                    // below the start clamps to 0.
                    int offset = (int) (Math.max(0, mLoadMoreStartY - y) / FOOTER_RESISTANCE);
                    // The footer can rise at most twice its own height.
                    offset = Math.min(offset, mFooterIndicator.getHeaderHeight() * 2);
                    setFooterOffset(offset, true, PTR_STATUS_PREPARE);
                }
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mLoadMoreStartY >= 0) {
                    mLoadMoreStartY = -1;
                    // Only a release past the footer height starts loading. CANCEL always
                    // retracts.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && mFooterIndicator.isOverOffsetToRefresh()) {
                        startLoadMore();
                    } else {
                        animateFooterTo(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startLoadMore() {
        // Set before animating so the animation status is LOADING and its end listener skips
        // onUIReset.
        mLoadingMore = true;
        // The footer is held fully visible while loading.
        animateFooterTo(mFooterIndicator.getHeaderHeight());
        if (mFooterView instanceof PtrUIHandler) {
            ((PtrUIHandler) mFooterView).onUIRefreshBegin(this);
        }
        ((PtrDefaultHandler2) mHandler).onLoadMoreBegin(this);
    }

    private void setFooterOffset(int offset, boolean underTouch, byte status) {
        mFooterOffset = offset;
        mFooterIndicator.setCurrentPos(offset);
        // The footer is moved directly through layoutFooter, with no requestLayout pass.
        layoutFooter();
        if (mFooterView instanceof PtrUIHandler) {
            ((PtrUIHandler) mFooterView).onUIPositionChange(this, underTouch, status, mFooterIndicator);
        }
    }

    private void cancelFooterAnimation() {
        if (mFooterAnimator != null) {
            mFooterAnimator.cancel();
            mFooterAnimator = null;
        }
    }

    private void animateFooterTo(final int target) {
        // Any running animation is cancelled first so two animators never drive the offset at
        // once.
        cancelFooterAnimation();
        if (mFooterView == null) {
            mFooterOffset = 0;
            return;
        }
        // The status is fixed when the animation starts and does not change during it.
        final byte status = mLoadingMore ? PTR_STATUS_LOADING : PTR_STATUS_COMPLETE;
        ValueAnimator animator = ValueAnimator.ofInt(mFooterOffset, target);
        animator.setDuration(FOOTER_ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFooterOffset((Integer) animation.getAnimatedValue(), false, status);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onUIReset is sent only after a full retraction that did not begin a load.
                if (target == 0 && !mLoadingMore && mFooterView instanceof PtrUIHandler) {
                    ((PtrUIHandler) mFooterView).onUIReset(FixRequestDisallowTouchEventPtrFrameLayout.this);
                }
            }
        });
        mFooterAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it does not keep relaying out a detached view.
        cancelFooterAnimation();
        super.onDetachedFromWindow();
    }
}
