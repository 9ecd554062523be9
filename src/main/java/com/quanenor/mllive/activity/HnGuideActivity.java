/*
 * Shows a swipeable introduction whose page count, background colours, titles and descriptions
 * come from three parallel resource arrays indexed by page position. getInitView builds one
 * indicator dot per page, installs the adapter and a page listener, and calls showPage so the dots
 * and the enter button follow the selected page. Skip, enter and Back all go through enter, which
 * records the first-use flag as false, opens the login screen and closes this one.
 */
package com.quanenor.mllive.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.game.utils.PreferenceUtils;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;

/**
 * 引导页：第一次使用时由欢迎界面打开。左右滑动看几页介绍，最后一页点"立即体验"，或任一页点"跳过"，
 * 记下已看过（"SPLASH_FIRST_USE" 置为 false，欢迎界面以后不再打开本页），然后进入登录界面。
 */
public class HnGuideActivity extends BaseActivity implements View.OnClickListener {

    /** 欢迎界面读取的"第一次使用"标记 */
    public static final String KEY_FIRST_USE = "SPLASH_FIRST_USE";

    /**
     * COLORS, TITLES and DESCS must have the same length, because getCount and the dot loop use
     * COLORS.length while instantiateItem reads all three at the same index.
     */
    private static final int[] COLORS = {R.color.acct_guide_1, R.color.acct_guide_2, R.color.acct_guide_3};
    private static final int[] TITLES = {R.string.acct_guide_title_1, R.string.acct_guide_title_2, R.string.acct_guide_title_3};
    private static final int[] DESCS = {R.string.acct_guide_desc_1, R.string.acct_guide_desc_2, R.string.acct_guide_desc_3};

    private ViewPager mPager;
    private TextView mTvEnter;
    private LinearLayout mDots;

    @Override
    public int getContextViewId() {
        return R.layout.acct_activity_guide;
    }

    @Override
    public void getInitView() {
        mPager = (ViewPager) findViewById(R.id.acct_guide_pager);
        mTvEnter = (TextView) findViewById(R.id.acct_guide_enter);
        mDots = (LinearLayout) findViewById(R.id.acct_guide_dots);
        findViewById(R.id.acct_guide_skip).setOnClickListener(this);
        mTvEnter.setOnClickListener(this);

        int size = getResources().getDimensionPixelSize(R.dimen.acct_guide_dot);
        for (int i = 0; i < COLORS.length; i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot size on each side leaves one full dot size between neighbouring dots.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mDots.addView(dot, lp);
        }
        mPager.setAdapter(new GuideAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager does not fire onPageSelected for the initial page, so page 0 is drawn here
        // explicitly.
        showPage(0);
    }

    @Override
    public void getInitData() {

    }

    /**
     * 当前页的圆点为白色；"立即体验"只在最后一页出现
     */
    private void showPage(int position) {
        // Relies on the dots being added in page order, so dot i belongs to page i.
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? R.drawable.acct_dot_on : R.drawable.acct_dot_off);
        }
        // With three pages only position 2 shows the button. INVISIBLE rather than GONE keeps its
        // space, so the layout does not shift between pages.
        mTvEnter.setVisibility(position == COLORS.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acct_guide_skip:
            case R.id.acct_guide_enter:
                enter();
                break;
        }
    }

    private void enter() {
        // The flag is written before leaving, so Back or skip on the first page also marks the
        // guide as seen.
        PreferenceUtils.setBoolean(KEY_FIRST_USE, false);
        openActivity(HnLoginActivity.class);
        // The login screen is started before this activity is finished.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键同"跳过"：不能回到已关闭的欢迎界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            enter();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return COLORS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the page is added to the container explicitly just
            // below. That same view is returned as the key that isViewFromObject compares against.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.acct_item_guide, container, false);
            page.setBackgroundColor(ContextCompat.getColor(HnGuideActivity.this, COLORS[position]));
            ((TextView) page.findViewById(R.id.acct_guide_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.acct_guide_desc)).setText(DESCS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
