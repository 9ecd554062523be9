/*
 * Draws a vertical wheel by asking the adapter for row views and painting them itself around a
 * centred selection band. The position is the pair currentItem and scrollingOffset. Touch moves,
 * Scroller-driven flings and animated scrolls all feed pixel deltas into doScroll, which turns
 * whole rows of offset into a new currentItem and notifies change listeners. The animator runnable
 * steps the Scroller each frame; a fling ends in justify, and finishScrolling then closes the
 * scroll-listener bracket that startScrolling opened. Row height is measured from the adapter's
 * first row and cached until the size or the data changes.
 */
package com.quanenor.mllive.widget.WheelView.views.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.quanenor.mllive.widget.WheelView.views.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件（生日选择、省市区选择用）。
 * 一次显示 visibleItems 行，中间一行是当前选中项；手指拖动或甩动滚动，松手后对齐到最近的一行。
 * 行的视图由 WheelViewAdapter 提供，控件自己画出来（不作为子 View 加入）。
 * 当前项变化时通知 OnWheelChangedListener，开始/结束滚动时通知 OnWheelScrollListener，
 * 点到某一行时通知 OnWheelClickedListener 并滚到那一行。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    private static final int SCROLL_DURATION = 300;

    /**
     * scrollMode tells the animator what to do when the Scroller stops: after a fling it still has
     * to justify, and after a justify or scroll it finishes.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_JUSTIFY = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Zero means not measured yet; getItemHeight fills it, and size, adapter and data changes
     * reset it.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;

    // 当前项相对于中间位置的偏移（像素），向下拖为正
    private int scrollingOffset = 0;
    /**
     * This stays true between the start and finish scroll callbacks, so each bracket is reported
     * once.
     */
    private boolean isScrollingPerformed;
    private final Scroller scroller;
    private int scrollMode = MODE_NONE;
    /**
     * This is the last Scroller position the animator saw; each frame scrolls by the difference
     * from it.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean moved;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    // 按显示位置缓存的行视图，交回给 adapter 复用
    private final List<View> itemViews = new ArrayList<>();

    private final Paint centerPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Scroller values grow as the content should move up, while doScroll takes downward as
            // positive, hence last minus current.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling that doScroll stopped early at a non-cyclic end also lands in justify, which
            // springs the overshoot back.
            if (more && !scroller.isFinished()) {
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else if (scrollMode == MODE_FLING) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        centerPaint.setColor(0x1AFF4081);
        linePaint.setColor(0xFFFF4081);
        // The line width is 1 dp in pixels.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        int[] fade = new int[]{0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fade);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, fade);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The cached row views came from the old adapter, so they are dropped rather than handed
        // to the new one.
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        int count = getItemsCount();
        // The position is clamped to the new count without notifying change listeners, unlike
        // onDataChanged.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 选中 index。循环模式下超出范围的下标会绕回，否则超出范围时不动。
     * animated 为 true 时滚过去，否则直接跳过去。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic wrap example with 12 rows: -1 becomes 11 and 13 becomes 1.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int items = index - currentItem;
            if (isCyclic) {
                // 循环时走较近的方向
                int other = items > 0 ? items - count : items + count;
                // Example with 12 rows: going from 11 to 0 is -11 one way but 1 the other way, so
                // the wheel scrolls 1 row.
                if (Math.abs(other) < Math.abs(items)) {
                    items = other;
                }
            }
            scroll(items);
        } else {
            // Jumping drops any partial offset, so the new row sits exactly in the centre.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * 动画滚动 itemsToScroll 行，正数向后（下标变大）。
     */
    public void scroll(int itemsToScroll) {
        // Any running fling or justify is cancelled first, so the new animation starts from a
        // fresh Scroller and a zero lastScrollY.
        stopAnimation();
        startScrolling();
        scrollMode = MODE_JUSTIFY;
        lastScrollY = 0;
        // The distance also absorbs the current offset so that the target row ends centred; for
        // example, 2 rows of 40 px with an offset of 10 scroll 90 px and leave the offset at 0.
        scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight() + scrollingOffset, SCROLL_DURATION);
        ViewCompat.postOnAnimation(this, animator);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void onDataChanged() {
        int count = getItemsCount();
        // When rows disappear below the current position, the last row becomes current and
        // listeners hear of it, but not when the adapter is now empty.
        if (currentItem >= count) {
            int old = currentItem;
            currentItem = Math.max(0, count - 1);
            if (count > 0) {
                notifyChangingListeners(old, currentItem);
            }
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners are iterated over a copy, so one of them can add another while being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        scrollMode = MODE_NONE;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void stopAnimation() {
        scroller.forceFinished(true);
        // Removing the queued runnable keeps it from running the end-of-animation branch after the
        // Scroller was forced to finish.
        removeCallbacks(animator);
    }

    /**
     * 松手后把当前项对齐到中间。
     */
    private void justify() {
        // With no leftover offset there is nothing to animate, and the scroll bracket closes at
        // once.
        if (scrollingOffset != 0) {
            scrollMode = MODE_JUSTIFY;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLL_DURATION);
            ViewCompat.postOnAnimation(this, animator);
        } else {
            finishScrolling();
        }
    }

    /**
     * 内容移动 delta 像素（向下为正）。越过半行时换当前项，偏移留在半行以内；
     * 非循环时到了两头就不再换项，最多多拖出一行。
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        scrollingOffset += delta;
        // Example with 40 px rows: an offset of 25 gives 0 whole steps and a rest over 20, so one
        // step; the row above becomes current and the offset becomes -15.
        int steps = scrollingOffset / height;
        int rest = scrollingOffset % height;
        if (Math.abs(rest) > height / 2) {
            steps += rest > 0 ? 1 : -1;
        }
        // A positive offset means the content moved down, bringing lower indexes to the centre, so
        // steps are subtracted.
        int pos = currentItem - steps;
        if (isCyclic) {
            while (pos < 0) {
                pos += count;
            }
            pos %= count;
        } else if (pos < 0) {
            // At an end the steps are cut to what is left, and the rest of the distance stays in
            // the offset.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // Subtracting the whole rows consumed keeps the content where the finger left it after the
        // index changes.
        int offset = scrollingOffset - steps * height;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset;
        if (!isCyclic && Math.abs(scrollingOffset) > height) {
            // 到头了：停住甩动，松手后弹回
            scrollingOffset = scrollingOffset > 0 ? height : -height;
            if (scrollMode == MODE_FLING) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            View view = viewAdapter.getItem(0, null, null);
            if (view != null) {
                // Before layout the width is unknown, so the row is measured unconstrained;
                // onSizeChanged clears the cache, so a later call remeasures at the real width.
                int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : 0;
                int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
            }
        }
        if (height <= 0) {
            // This is the fallback when the adapter is empty or its first row measures zero: 40
            // dp, for example 120 px at density 3.
            height = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        itemHeight = height;
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        if (getItemsCount() > 0) {
            View view = viewAdapter.getItem(0, null, null);
            if (view != null) {
                // The preferred width is the first row's unconstrained width plus padding.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemWidth = view.getMeasuredWidth();
            }
        }
        int width = resolveSize(itemWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The preferred height is visibleItems rows; for example, 5 rows of 40 px give 200 px plus
        // padding.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached height may have been measured at another width, so it is recomputed on next
        // use.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // This is the top of the centred selection row; for a 200 px view with 40 px rows it is
        // 80.
        int centerTop = (getHeight() - height) / 2;

        // 中间选中行的底色和上下两条线
        canvas.drawRect(0, centerTop, getWidth(), centerTop + height, centerPaint);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);

        if (count > 0 && width > 0) {
            // One extra row on each side means rows sliding in from the edges are drawn during a
            // scroll; 5 visible rows give i from -3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    while (index < 0) {
                        index += count;
                    }
                    index %= count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // Slots follow screen positions, not indexes, so each position reuses the view it
                // had in the last frame.
                int slot = i + half;
                while (itemViews.size() <= slot) {
                    itemViews.add(null);
                }
                View view = viewAdapter.getItem(index, itemViews.get(slot), null);
                if (view == null) {
                    continue;
                }
                itemViews.set(slot, view);
                // Rows are never attached to the view tree, so they are measured and laid out here
                // before being drawn.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, height);
                canvas.save();
                // Each row is drawn i rows from the centre, shifted by the current drag offset.
                canvas.translate(getPaddingLeft(), centerTop + i * height + scrollingOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }

        // 上下渐隐，突出中间一行
        int shadowHeight = centerTop;
        // shadowHeight is the space above the selection row, so the fades cover everything outside
        // it.
        if (shadowHeight > 0) {
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when the wheel cannot respond, so they do not fall through to
        // views behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over a gesture that starts here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch catches a running fling or justify where it is.
                stopAnimation();
                scrollMode = MODE_NONE;
                downY = event.getY();
                lastTouchY = downY;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop stays a possible tap; dragging begins only past
                // it.
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    startScrolling();
                }
                if (moved) {
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        // Advancing by the truncated delta, rather than setting the event
                        // position, keeps the fractional remainder for the next move.
                        lastTouchY += delta;
                        doScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // 点击：算出点到的是离中间第几行
                    int height = getItemHeight();
                    // Example: a 200 px view, 40 px rows, no offset and a tap at y 170 give 70 px
                    // below centre, which rounds to 2 rows.
                    float fromCenter = event.getY() - getHeight() / 2f - scrollingOffset;
                    int items = Math.round(fromCenter / height);
                    int index = currentItem + items;
                    int count = getItemsCount();
                    if (isCyclic) {
                        // The double modulo wraps negatives too, so -1 becomes count - 1.
                        index = ((index % count) + count) % count;
                    }
                    boolean inRange = index >= 0 && index < count;
                    if (inRange) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                    // A tap on the centre row, or outside a non-cyclic range, only re-centres.
                    if (inRange && items != 0) {
                        scroll(items);
                    } else {
                        justify();
                    }
                } else {
                    // The velocity is in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scrollMode = MODE_FLING;
                        lastScrollY = 0;
                        // The velocity is negated to match the animator's sign, where growing
                        // Scroller values move content up; the wide bounds leave the fling
                        // unlimited, and doScroll stops it at non-cyclic ends.
                        scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        ViewCompat.postOnAnimation(this, animator);
                    } else {
                        justify();
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                // A cancelled gesture still re-centres on the nearest row.
                justify();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the animation here keeps the posted runnable from running on a detached view.
        stopAnimation();
    }
}
