/*
 * Hosts a two-page ViewPager for the viewer: page 0 is an empty Fragment and page 1 is an
 * HnAudienceLiveFragment playing the room passed to newInstance. The room goes into the arguments
 * bundle and is read back in onCreate. It is handed to the live page when the adapter creates it.
 * initData opens the pager on page 1, so the empty page lies one swipe to the left.
 */
package com.quanenor.mllive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.RoomInfo;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.widget.ScrollListener;

/**
 * 观众页面直播界面的框架类
 */
public class HnAudienceLiveFragments extends BaseFragment {
    private ScrollListener mListener;
    @Bind(R.id.root_views)
    RelativeLayout mRootView;
    /**
     * Page count returned by getCount; being static, it is shared by every instance.
     */
    private static int page = 2;
    @Bind(R.id.vp_audiencelives)
    ViewPager mViewPager;
    private HnAudienceActivity mAudienceActivity;
    private RoomInfo roomInfo;
    private int posstions;

    public static HnAudienceLiveFragments newInstance(ScrollListener listener, HnAudienceActivity hnAudienceActivity, RoomInfo roomInfo) {
        HnAudienceLiveFragments fragment = new HnAudienceLiveFragments();
        Bundle b = new Bundle();
        b.putSerializable("roomInfo", roomInfo);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance, which stores the room under this key.
        roomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_audiencelives, null);
        return rootView;
    }

    @Override
    protected void initData() {
        HnAudienceActivity activity = (HnAudienceActivity) getActivity();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        Log.e("hlc", posstions + "-----------");

        // The child fragment manager ties the pages to this fragment; FragmentPagerAdapter calls
        // getItem only for positions it has not created yet.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is a blank page; position 1 plays the room.
                if (position == 0) {
                    return new Fragment();
                } else if (position == 1) {
                    return HnAudienceLiveFragment.newInstance(roomInfo);
                }
                return null;
            }

            @Override
            public int getCount() {
                return page;
            }
        });
        // Opens directly on the live page instead of the blank one.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void initEvent() {

    }
}
