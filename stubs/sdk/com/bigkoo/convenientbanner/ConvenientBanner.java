/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served here): a small working
 * banner. A ViewPager shows one page per data item (each built by a Holder from the creator),
 * pages loop when there is more than one, a row of dots at the bottom marks the current page,
 * startTurning moves to the next page at a fixed interval (paused while a finger is down), and a
 * tapped page reports its data position to the OnItemClickListener.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Where the row of dots sits along the bottom edge.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /**
     * A looping banner pretends to have this many rounds of pages and starts in the middle, so it
     * can be swiped either way for a long time.
     */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<>();

    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> mHolderCreator;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    private boolean mPointVisible = true;

    private long mTurningTime;
    private boolean mTurning;
    private boolean mCanTurn;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= mAdapter.getCount()) {
                    next = 0;
                }
                mViewPager.setCurrentItem(next, true);
                postDelayed(this, mTurningTime);
            }
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            int real = getRealCount();
            return isLooping() ? real * LOOP_ROUNDS : real;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            Holder<T> holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(6);
        mIndicatorLayout.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicatorLayout, lp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(toRealPosition(position));
            }
        });
    }

    /**
     * Shows one page per item of datas, each made by a new holder from holderCreator.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(mAdapter);
        if (isLooping()) {
            int middle = getRealCount() * (LOOP_ROUNDS / 2);
            mViewPager.setCurrentItem(middle, false);
        }
        buildDots();
        return this;
    }

    /**
     * A banner that cannot loop stops at its first and last page.
     */
    public void setCanLoop(boolean canLoop) {
        if (mCanLoop == canLoop) {
            return;
        }
        int real = toRealPosition(mViewPager.getCurrentItem());
        mCanLoop = canLoop;
        if (mHolderCreator != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(mAdapter);
            int start = isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) + real : real;
            mViewPager.setCurrentItem(start, false);
        }
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mPointVisible = visible;
        mIndicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * The two drawables of a dot: [0] for other pages, [1] for the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        buildDots();
        return this;
    }

    /**
     * The dots are centred from the start, and CENTER_HORIZONTAL is the one alignment.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        return this;
    }

    /**
     * Moves to the next page every autoTurningTime milliseconds until the view is detached.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        removeCallbacks(mTurnTask);
        mTurningTime = autoTurningTime;
        mCanTurn = true;
        mTurning = true;
        postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger on the banner holds the page still.
            if (mTurning) {
                mTurning = false;
                removeCallbacks(mTurnTask);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mCanTurn && !mTurning) {
                mTurning = true;
                postDelayed(mTurnTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        mTurning = false;
        mCanTurn = false;
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isLooping() {
        return mCanLoop && getRealCount() > 1;
    }

    private int toRealPosition(int position) {
        int real = getRealCount();
        return real == 0 ? 0 : position % real;
    }

    private void buildDots() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, lp);
            mDots.add(dot);
        }
        selectDot(toRealPosition(mViewPager.getCurrentItem()));
        mIndicatorLayout.setVisibility(mPointVisible ? VISIBLE : GONE);
    }

    private void selectDot(int realPosition) {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == realPosition ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
