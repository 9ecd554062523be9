/*
 * Builds the home screen: a status-bar spacer, a three-tab strip kept in step with a ViewPager of
 * three feeds, and an avatar reloaded from the profile endpoint each time the fragment resumes.
 * initData sizes the spacer, registers with EventBus and creates the tabs, pages and adapter.
 * initEvent links tab taps and page swipes in both directions. A HomeEvent moves both the strip
 * and the pager to the second tab.
 */
package com.quanenor.mllive.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.quanenor.mllive.activity.MineActivity;
import com.quanenor.mllive.activity.second.SearchAct;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.TabBean;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.eventbus.HomeEvent;
import com.quanenor.mllive.fragment.third.HnHomeCareFrag;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.CustomTabEntity;
import com.quanenor.mllive.listener.OnTabSelectListener;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommonTabLayout;
import com.live.game.wight.FrescoImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnHomeFragment extends BaseFragment {


    @Bind(R.id.fiv_user_avatar)
    FrescoImageView mFivUserAvatar;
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

    private List<Fragment> mFragments;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles;
    /**
     * Index of the tab shown at start and after a HomeEvent; 1 selects the second of the three
     * titles. Nothing in this class reassigns it.
     */
    private static int tabPosition = 1;
    private HnProfileBean mInfoBean;

    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Stays at -1 if the platform dimension is not found, and -1 is the value of
     * LayoutParams.MATCH_PARENT.
     */
    private int statusBarHeight1 = -1;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.home_framgnet, null, false);
        return view;
    }

    @Override
    protected void initData() {

        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("hlc", statusBarHeight1 + "");
        // The spacer ll takes the status bar's pixel height, so ll must already be bound when
        // initData runs.
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.height = statusBarHeight1;
        ll.setLayoutParams(layoutParams);
        // Registered here and unregistered in onDestroy, so moreLive receives events from initData
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
        //初始化标签试图
        mTitles = new String[]{
                "关注",
                "热门",
                "附近"
        };
        // Creates one tab entity per title, each with the same pair of icons. mTitles and
        // mFragments must keep the same length and order, because the adapter reads titles and
        // pages by the same index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], R.mipmap.big_ball, R.mipmap.ball));
        }
        mFragments = new ArrayList<>();
        mFragments.add(new HnHomeCareFrag());
        mFragments.add(HnHomeHotFragment.getInstance());
        mFragments.add(HnHomeNearFragment.getInstance());
        mHomeViewpager.getCurrentItem();
        // A limit of 3 with three pages keeps every page's view alive while the user swipes
        // between them.
        mHomeViewpager.setOffscreenPageLimit(mTitles.length);
        mHomeViewpager.setAdapter(new MyTabPagerAdapter(getFragmentManager()));
        Logger.d("--size-->" + mTabEntities.toString());
        mHomeTabLayout.setTabData(mTabEntities);
        mHomeTabLayout.setCurrentTab(tabPosition);
        mHomeViewpager.setCurrentItem(tabPosition);
    }
    /**
    * 更多直播，切换到热门分类
    */
    @Subscribe
    public void moreLive(HomeEvent homeEvent) {
        // EventBus calls this on the posting thread by default, and it touches views, so a
        // HomeEvent has to be posted from the main thread.
        mHomeTabLayout.setCurrentTab(tabPosition);
        mHomeViewpager.setCurrentItem(tabPosition);
    }

    @Override
    protected void initEvent() {
        // Page swipes select the matching tab, and tab taps below move the pager, so the two stay
        // in step whichever one the user touches.
        mHomeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

    @OnClick({R.id.fiv_user_avatar, R.id.home_tab_search_img})
    public void onClick(View view) {
        // The avatar opens MineActivity and the search icon opens SearchAct; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.fiv_user_avatar:
                Intent intent = new Intent(HnUiUtils.getContext(), MineActivity.class);
                startActivity(intent);
                break;
            case R.id.home_tab_search_img:
                Intent intent1 = new Intent(HnUiUtils.getContext(), SearchAct.class);
                startActivity(intent1);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile, and with it the avatar, every time the fragment resumes.
        executeNet();
    }

    private void executeNet() {
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, "获取我的信息", new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
            @Override
            public void hnSuccess(String response) {
                // model is the parsed HnProfileMode set by the handler; when its payload is null,
                // the avatar keeps its current image.
                mInfoBean = model.getD();
                if (mInfoBean != null) {
                    // The profile's avatar path is appended to a fixed upload prefix to form the
                    // image URI.
                    mFivUserAvatar.setImageURI(Uri.parse("http://cdn.example/upload/" + mInfoBean.getAvatar()));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error the user sees only a short toast with the server message, and mInfoBean
                // is left unchanged.
                HnToast.showToastShort(msg);
            }
        });
    }


    /**
     * Serves pages from mFragments and titles from mTitles by position; with three of each,
     * positions run from 0 to 2.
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
}
