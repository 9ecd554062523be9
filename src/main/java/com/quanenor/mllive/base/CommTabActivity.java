/*
 * Abstract activity for a titled screen of swipeable tabs. Subclasses supply the title, the tab
 * labels and one fragment per tab. getInitView sets the header title, hides the header's
 * right-hand text, builds tab entries and the pager adapter, and then links the tab strip and the
 * pager both ways. The back image closes the activity.
 */
package com.quanenor.mllive.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.TabBean;
import com.quanenor.mllive.listener.CustomTabEntity;
import com.quanenor.mllive.listener.OnTabSelectListener;
import com.quanenor.mllive.widget.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CommTabActivity extends BaseActivity {



    @Bind(R.id.login_back_img)
    protected ImageView loginBackImg;
    @Bind(R.id.login_back_tv)
    protected TextView loginBackTv;
    @Bind(R.id.login_title_tv)
    protected TextView loginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    protected TextView logintGoregiterTv;
    @Bind(R.id.login_top_rela)
    protected RelativeLayout loginTopRela;


    @Bind(R.id.mTab)
    CommonTabLayout mTab;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    protected abstract String setTitleStr();

    protected abstract String[] setTitleData();

    protected abstract List<Fragment> setFragmentsData();


    public String[] mTitles;

    public List<Fragment> mFragments;

    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The tab and page shown first. Set it before getInitView runs, since setConfig reads it only
     * once; the default is the first tab.
     */
    public int tabPosition = 0;

    @Override
    public void getInitData() {

    }

    @Override
    public int getContextViewId() {
        return R.layout.comm_tab;
    }

    @Override
    public void getInitView() {
        loginTitleTv.setText(setTitleStr());
        logintGoregiterTv.setVisibility(View.GONE);
        setConfig();
        setEvent();
    }

    protected void setConfig() {
        mTitles = setTitleData();
        // One tab entry per title, so the strip's tab count follows mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], 0, 0));
        }
        mFragments = setFragmentsData();
        // The limit equals the tab count, so with 3 tabs every page stays alive once created
        // instead of being destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager()));
        // The strip counts titles while the pager counts fragments. getPageTitle indexes mTitles
        // by pager position, so more fragments than titles throws.
        mTab.setTabData(mTabEntities);
        // Both are set directly because the listeners that keep them in step are only attached
        // afterwards, in setEvent.
        mTab.setCurrentTab(tabPosition);
        mViewPager.setCurrentItem(tabPosition);
    }

    protected void setEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the strip to match. A tap on the strip moves the pager below, so
                // each side follows the other.
                mTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Reads the outer mFragments and mTitles each time, so those must be set before the adapter is
     * attached.
     */
    private class MyTabPagerAdapter extends FragmentPagerAdapter {
        public MyTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @OnClick(R.id.login_back_img)
    public void onClick() {
        // Tapping the back image closes the screen.
        finish();
    }
}
