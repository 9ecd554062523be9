/*
 * Hosts the live home screen: a title bar with three tabs above a ViewPager of three child
 * fragments, plus search and ranking buttons. initData sizes a spacer to the status bar, registers
 * on EventBus, builds the tab entries and pages, and opens on tabPosition. initEvent then links
 * the tab bar and the pager, so selecting either one moves the other. A HomeEvent sends the screen
 * back to tabPosition, and onDestroy unregisters from EventBus.
 */
package com.quanenor.mllive.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.RankContriAct;
import com.quanenor.mllive.activity.second.SearchAct;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.TabBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HomeEvent;
import com.quanenor.mllive.fragment.third.HnHomeCareFrag;
import com.quanenor.mllive.listener.CustomTabEntity;
import com.quanenor.mllive.listener.OnTabSelectListener;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommonTabLayout;
import com.quanenor.mllive.widget.StatusBarDark;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播
 */
public class LiveRoomFragment extends BaseFragment {

    @Bind(R.id.home_tab_search_img)
    ImageView mHomeTabSearchImg;
    @Bind(R.id.home_tab_layout)
    CommonTabLayout mHomeTabLayout;
    @Bind(R.id.home_tab_title)
    LinearLayout mHomeTabTitle;
    @Bind(R.id.home_viewpager)
    ViewPager mHomeViewpager;
    @Bind(R.id.rl_home_con)
    RelativeLayout mRlHomeCon;
    @Bind(R.id.ll)
    LinearLayout ll;

    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private List<Fragment> mFragments;
    /**
     * Index of the tab shown first and restored on HomeEvent; 1 is the middle of the three tabs.
     * It is static, so every instance shares it.
     */
    private static int tabPosition = 1;


    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_live_room, null, false);
        // Makes the status bar translucent so content draws behind it. That is why initData pads
        // the top with a spacer the height of the status bar.
        StatusBarDark.initStateTranslucent(getActivity());
        return view;
    }

    private int statusBarHeight1 = -1;
    @Override
    protected void initData() {
        // Looks up the system's status_bar_height dimension by name. If it is not found, the id is
        // 0 and the height stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("hlc", statusBarHeight1 + "");
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.height = statusBarHeight1;
        ll.setLayoutParams(layoutParams);

        // Registered here and unregistered in onDestroy, so HomeEvent is received only between
        // initData and destruction.
        EventBus.getDefault().register(this);
        //首页tab标题初始化
        mTitles = new String[]{"关注", "热门", "附近"};
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], R.mipmap.big_ball, R.mipmap.ball));
        }
        //首页tab内容初始化
        mFragments = new ArrayList<>();
        mFragments.add(new HnHomeCareFrag());
        mFragments.add(HnHomeHotFragment.getInstance());
        mFragments.add(HnHomeNearFragment.getInstance());

        mHomeViewpager.getCurrentItem();
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        mHomeViewpager.setOffscreenPageLimit(mTitles.length);
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        mHomeViewpager.setAdapter(new MyTabPagerAdapter(getChildFragmentManager()));
        Logger.d("--size-->" + mTabEntities.toString());
        mHomeTabLayout.setTabData(mTabEntities);
        mHomeTabLayout.setCurrentTab(tabPosition);
        mHomeViewpager.setCurrentItem(tabPosition);

    }

    @Subscribe
    public void moreLive(HomeEvent event) {
        mHomeTabLayout.setCurrentTab(tabPosition);
        mHomeViewpager.setCurrentItem(tabPosition);
    }

    @Override
    protected void initEvent() {
        mHomeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page updates the tab bar, and selecting a tab below moves the pager.
                // Together they keep the two in step whichever one is touched.
                mHomeTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mHomeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mHomeViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Serves the pre-built fragments from mFragments and the titles from mTitles by position.
     * getCount follows mFragments, so both lists must stay the same length.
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

    @OnClick({R.id.home_tab_search_img, R.id.home_tab_rank_img})
    public void onClick(View view) {
        switch (view.getId()) {
            //搜索界面
            case R.id.home_tab_search_img:
                Intent intent = new Intent(HnUiUtils.getContext(), SearchAct.class);
                startActivity(intent);
                break;
            case R.id.home_tab_rank_img:
                // 排行榜
                Intent intentRank = new Intent(HnUiUtils.getContext(), RankContriAct.class);
                //进入排行榜时 请求的rid（为当前用户的v号）
                intentRank.putExtra("rid", PreferenceUtils.getString(Constants.SP.V_NUMBER, ""));
                startActivity(intentRank);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
